package com.talbevik.mehndi_songs_dance;

/**
 * Holds the custom permission name declared for this application package.
 */
public final class Manifest {
    public static final class permission {
        /**
         * The permission which must be held to receive C2DM messages
         */
        public static final String C2D_MESSAGE="com.talbevik.mehndi_songs_dance.permission.C2D_MESSAGE";
    }
}
