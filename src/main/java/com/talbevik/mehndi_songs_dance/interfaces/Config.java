package com.talbevik.mehndi_songs_dance.interfaces;

/**
 * SoundCloud API address and client ids. MusicActivity moves to the next id when one is rate
 * limited, so there are twelve.
 */
public interface Config {
    String API_URL = "https://api.soundcloud.com";
    String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID_1";
    String[] CLIENT_IDS = {
            CLIENT_ID,
            "YOUR_SOUNDCLOUD_CLIENT_ID_2",
            "YOUR_SOUNDCLOUD_CLIENT_ID_3",
            "YOUR_SOUNDCLOUD_CLIENT_ID_4",
            "YOUR_SOUNDCLOUD_CLIENT_ID_5",
            "YOUR_SOUNDCLOUD_CLIENT_ID_6",
            "YOUR_SOUNDCLOUD_CLIENT_ID_7",
            "YOUR_SOUNDCLOUD_CLIENT_ID_8",
            "YOUR_SOUNDCLOUD_CLIENT_ID_9",
            "YOUR_SOUNDCLOUD_CLIENT_ID_10",
            "YOUR_SOUNDCLOUD_CLIENT_ID_11",
            "YOUR_SOUNDCLOUD_CLIENT_ID_12"
    };
}
