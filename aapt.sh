#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-x
res=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
  -J $t/generated-sources/r -F $t/resources.ap_
# The app keeps its own Manifest class for the C2D_MESSAGE permission.
rm -f $t/generated-sources/r/com/talbevik/mehndi_songs_dance/Manifest.java
