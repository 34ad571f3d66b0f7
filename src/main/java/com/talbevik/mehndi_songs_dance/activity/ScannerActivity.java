/*
 * Runs a scanner-style screen. Holding a finger on the scanner image plays a sound, vibrates,
 * lights the LEDs and sweeps a bar animation. After three repeats of that sweep, a spinning
 * progress dialog appears, and five seconds later the Mood screen opens. Lifting the finger early
 * resets the count and shows an abort message. The help, sound and vibration switches are stored
 * as ints in default shared preferences, and the same activity can swap in a settings layout that
 * writes them back and restarts itself. Launches of other screens bump a counter in AppController
 * that shows an interstitial ad on every second launch.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ScannerActivity extends Activity implements Animation.AnimationListener {

    private ImageView imgViewScanner;
    private ImageView help;
    GoogleAds googleAds;
    private ImageView Setting;
    private ImageView scanAnim;
    private ImageView imgViewBar;
    private Animation animZoomIn;
    private TextView guide;
    private TextView scanAborted;

    private Handler h;
    private Runnable r;
    private ImageView led;
    private ImageView ledd;
    private TransparentProgressDialog pd;
    private SharedPreferences settingPref;
    private SharedPreferences.Editor Edit;

    /**
     * Preference flags where 1 means enabled and 0 disabled; RetrieveSettings fills them.
     */
    private int helpbtn;
    private int sound;
    private int vibrate;
    private Animation animation1;
    private MediaPlayer PlaceAgain;
    private  Vibrator vibrator ;
    /**
     * Counts repeats of animation1 during the current press. 3 marks a completed scan, it is
     * raised to 4 once analysis starts, and ACTION_UP resets it to 0.
     */
    private int counter = 0;
    /**
     * True once the settings layout has replaced the scanner layout; while true the back button
     * does nothing.
     */
    private boolean settingLayout = false;
    private static Activity mActivity = null;

    AppController mGlobal;
    AdView adview;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A keyguard-dialog window with FLAG_SHOW_WHEN_LOCKED lets the screen appear over the lock
        // screen, and FLAG_KEEP_SCREEN_ON keeps the display on while it is shown.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scanner);

        // init must run before the listener setup below, which uses animZoomIn, animation1 and the
        // views that init looks up.
        init();
        initializeAds();
        sendAnalyticsData();
        h = new Handler();
        pd = new TransparentProgressDialog(this, R.drawable.spinner);

        // Posted five seconds after a completed scan. The isShowing check makes it do nothing if
        // the dialog is already gone.
        r = new Runnable() {

            @Override
            public void run() {

                if (pd.isShowing()) {
                    pd.dismiss();
                    Intent newActivity = new Intent(ScannerActivity.this,
                            Mood.class);
                    startActivity(newActivity);
                    ((AppController) getApplicationContext()).adPos++;
                    if (((AppController) getApplicationContext()).adPos == 2) {
                        ((AppController) getApplicationContext()).adPos = 0;
                        InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(ScannerActivity.this);
                        mInterstitialAdSingleton.showInterstitial();
                    }
                }

            }

        };


        // The activity's own listener methods are empty, so this registration triggers no
        // behaviour.
        animZoomIn.setAnimationListener(this);

        // Loads helpbtn, sound and vibrate, which the help visibility below and the touch handler
        // depend on.
        RetrieveSettings();

        if (helpbtn == 1)
            help.setVisibility(View.VISIBLE);
        else
            help.setVisibility(View.GONE);


        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                imgViewBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                // Each repeat of the bar sweep counts one step towards the three that make a full
                // scan.
                counter++;

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The end callback fires after all repeats, so a count of exactly three means the
                // finger stayed down for the whole sweep. Raising the counter to 4 stops ACTION_UP
                // from showing the abort text.
                if (counter == 3) {
                    counter++;
                    guide.setText("Analysing!");

                    if (sound == 1) {
                        PlaceAgain.start();
                    }

                    pd.show();
                    scanAborted.setText("Please Wait");
                    scanAborted.setVisibility(View.VISIBLE);
                    // The 5000 ms delay is how long the dialog spins before r opens the Mood
                    // screen.
                    h.postDelayed(r, 5000);
                } else {
                    if (sound == 1) {
                        PlaceAgain.start();
                    }

                }

            }


        });


        // Returning true consumes ACTION_DOWN, so this view also receives the matching ACTION_UP.
        imgViewScanner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scanAnim.setVisibility(View.VISIBLE);
                imgViewBar.bringToFront();
                /**
                 * Creating Translate Animation with options: from Xdelta,ToXDelta, from YDelta,toYDelta
                 */
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 500);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scanAborted.setVisibility(View.GONE);
                        scanAnim.startAnimation(animZoomIn);
                        // A new player is created for each press, and ACTION_UP of the same
                        // gesture stops it. The previous press's player is released first.
                        if (PlaceAgain != null)
                            PlaceAgain.release();
                        PlaceAgain = MediaPlayer.create(getApplicationContext(),
                                R.raw.scannersound);
                        if (sound == 1) {
                            PlaceAgain.start();
                        }

                        imgViewScanner.setImageResource(R.drawable.scanner);
                        animation.setDuration(2000);
                        // set movement to false
                        animation.setFillAfter(false);
                        // animation1 drives the scan; its repeats feed counter through the
                        // listener set in onCreate.
                        imgViewBar.startAnimation(animation1);
                        imgViewBar.setVisibility(View.VISIBLE);
                        led.setImageResource(R.drawable.led2);
                        ledd.setImageResource(R.drawable.led2);
                        guide.setText("VERIFYING");
                        guide.setTextColor(Color.GREEN);
                        // Vibrates for 2000 ms, cut short by vibrator.cancel() on ACTION_UP.
                        if (vibrate == 1) {
                            vibrator.vibrate(2000);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops the press sound when the finger lifts mid-scan.
                        PlaceAgain.stop();
                        scanAnim.clearAnimation();
                        scanAnim.setVisibility(View.GONE);
                        imgViewScanner.setImageResource(R.drawable.scanner);
                        vibrator.cancel();
                        imgViewBar.setBackgroundResource(R.drawable.bar);
                        imgViewBar.bringToFront();
                        imgViewBar.clearAnimation();
                        led.setImageResource(R.drawable.led1);
                        ledd.setImageResource(R.drawable.led1);
                        // A lift with counter below 3, for example after one repeat, means the
                        // scan did not finish, so the abort message shows. A completed scan leaves
                        // counter at 4 and skips this branch.
                        if(counter < 3){
                            guide.setText("SCAN ABORTED");
                            guide.setTextColor(Color.RED);
                            scanAborted.setText("Please Keep your Finger on Scanner");
                            scanAborted.setVisibility(View.VISIBLE);
                        }
                        // Reset so the next press starts counting from zero.
                        counter = 0;

                        break;
                }

                return true;
            }
        });


    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass mAnalyticSingaltonClass = AnalyticSingaltonClass.getInstance(ScannerActivity.this);
        mAnalyticSingaltonClass.sendScreenAnalytics("Scanner Screen");
    }

    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
    }

    private void init() {
        // Kept static so Finish() can close this screen from elsewhere. Each new instance
        // overwrites it, and onDestroy clears it.
        mActivity = this;
        imgViewBar = (ImageView) findViewById(R.id.ImageViewBar);
        imgViewBar.bringToFront();
        imgViewScanner = (ImageView) findViewById(R.id.ImageViewScanner);
        scanAnim = (ImageView) findViewById(R.id.viewanim);
        scanAborted = (TextView) findViewById(R.id.scanaborted);
        help = (ImageView) findViewById(R.id.help);
        Setting = (ImageView) findViewById(R.id.setting);
        animation1 = AnimationUtils.loadAnimation(this, R.anim.tran);
        led = (ImageView) findViewById(R.id.led);
        ledd = (ImageView) findViewById(R.id.led1);
        guide = (TextView) findViewById(R.id.Text_guide);
        // Applies the typeface held by AppController to the guide text.
        guide.setTypeface(((AppController) this.getApplicationContext()).faceContent);
        vibrator =
                (Vibrator) ScannerActivity.this.getApplication()
                        .getSystemService(Context.VIBRATOR_SERVICE);
        animZoomIn = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.zoom_in);
        help.bringToFront();
        Setting.bringToFront();
    }


    /**
     * These callbacks belong to the listener registered on animZoomIn and are left empty.
     */
    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null.
     * Otherwise the network must be both connected and available.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetInfo != null && mNetInfo.isConnected() && mNetInfo.isAvailable();
    }

    private void RetrieveSettings() {
        settingPref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields 1, so on first run help is shown and sound and vibration are on.
        helpbtn = settingPref.getInt("HELP", 1);
        sound = settingPref.getInt("SOUND", 1);
        vibrate = settingPref.getInt("VIBRATION", 1);
    }

    private void SaveSettings() {
        settingPref = PreferenceManager.getDefaultSharedPreferences(this);
        Edit = settingPref.edit();
        Edit.putInt("HELP", helpbtn);
        Edit.putInt("SOUND", sound);
        Edit.putInt("VIBRATION", vibrate);
        // commit writes synchronously, so the values are stored before the restarted activity
        // reads them back.
        Edit.commit();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ad calls pause with the activity and resume in onResume.
        googleAds.stopAdsCall();

    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    public void onBackPressed() {

        // While the settings layout is showing, back is ignored, and pressing Save is the way out.
        if (!settingLayout)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing r stops a pending Mood launch after the screen is gone. Dismissing the dialog
        // keeps its window from outliving the activity.
        h.removeCallbacks(r);
        if (pd.isShowing())
            pd.dismiss();
        // Save starts a new instance, which may set mActivity before this one is destroyed; the
        // check keeps that newer reference.
        if (mActivity == this)
            mActivity = null;
        super.onDestroy();
        googleAds.destroyAds();


    }

    /**
     * Dispatches on the view's tag: 1 opens Help, 2 swaps in settings, 3 opens a store search, 4
     * opens the rate dialog, and other values do nothing. The tag must be a decimal string,
     * because parseInt throws otherwise.
     */
    public void openActivity(View view) {
        int tag;
        tag = Integer.parseInt(view.getTag().toString());
        switch (tag) {
            case 1:
                Intent helpScreen = new Intent(this, Help.class);
                startActivity(helpScreen);
                ((AppController) ScannerActivity.this.getApplicationContext()).adPos++;
                if (((AppController) ScannerActivity.this.getApplicationContext())
                        .adPos == 2) {
                    ((AppController) ScannerActivity.this.getApplicationContext())
                            .adPos = 0;
                    InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(ScannerActivity.this);
                    mInterstitialAdSingleton.showInterstitial();
                }
                break;
            case 2: {

                // The settings layout replaces the scanner layout inside this same activity, so
                // the scanner views found by init are no longer on screen.
                setContentView(R.layout.settings);
                settingLayout = true;
                RetrieveSettings();
                final Button saveSetting = (Button) findViewById(R.id.button_save);
                final CheckBox soundd = (CheckBox) findViewById(R.id.checkBox_sound);
                final CheckBox vibratee = (CheckBox) findViewById(R.id.checkBox_vibrate);
                final CheckBox help = (CheckBox) findViewById(R.id.CheckBox_help);
                // Rebinds the ad view, because the settings layout has its own adView.
                initializeAds();


                // The boxes are inverted: a checked box means the feature is off. With sound
                // stored as 1, the sound box starts unchecked.
                if (sound == 1)
                    soundd.setChecked(false);
                else
                    soundd.setChecked(true);

                if (vibrate == 1)
                    vibratee.setChecked(false);
                else
                    vibratee.setChecked(true);

                if (helpbtn == 1)
                    help.setChecked(false);
                else
                    help.setChecked(true);


                saveSetting.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Mirrors the inverted mapping when saving: a checked box stores 0 and an
                        // unchecked box stores 1.
                        if (soundd.isChecked())
                            sound = 0;
                        else
                            sound = 1;
                        if (vibratee.isChecked())
                            vibrate = 0;
                        else
                            vibrate = 1;
                        if (help.isChecked())
                            helpbtn = 0;
                        else
                            helpbtn = 1;

                        SaveSettings();
                        // Finishing and starting a fresh instance brings back the scanner layout,
                        // and onCreate reloads the saved values.
                        finish();
                        Intent settings = new Intent(ScannerActivity.this, ScannerActivity.class);
                        startActivity(settings);

                    }

                });
                ((AppController) ScannerActivity.this.getApplicationContext()).adPos++;
                if (((AppController) ScannerActivity.this.getApplicationContext())
                        .adPos == 2) {
                    ((AppController) ScannerActivity.this.getApplicationContext())
                            .adPos = 0;
                    InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(ScannerActivity.this);
                    mInterstitialAdSingleton.showInterstitial();
                }

                break;
            }
            case 3:
                // The store search is only attempted with a connection; otherwise a toast reports
                // that there is none.
                if (isNetworkConnected()) {
                    String url = "market://search?q=pub:Sample+Studio+Apps";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(browserIntent);
                } else
                    Toast
                            .makeText(this,
                                    "No Internet Connection", Toast.LENGTH_LONG)
                            .show();
                break;
            case 4:
                Intent rateus = new Intent(this, RateUsDialog.class);
                startActivity(rateus);
                ((AppController) ScannerActivity.this.getApplicationContext()).adPos++;
                if (((AppController) ScannerActivity.this.getApplicationContext())
                        .adPos == 2) {
                    ((AppController) ScannerActivity.this.getApplicationContext())
                            .adPos = 0;
                    InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(ScannerActivity.this);
                    mInterstitialAdSingleton.showInterstitial();
                }

                break;
            default:
                break;
        }

    }


    /**
     * A full-width dialog showing one image that spins while visible. It cannot be cancelled by
     * the user, so the runnable or onDestroy dismisses it.
     */
    private class TransparentProgressDialog extends Dialog {
        private ImageView iv;

        public TransparentProgressDialog(Context context,
                                         int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // Rotates the image about its centre, one turn every 3000 ms with a linear
            // interpolator, repeating forever. A new animation starts on every show.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }

    }

    /**
     * Does nothing until an instance has run init(), or once that instance is destroyed.
     */
    public static void Finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
