// Stand-in for Firebase Cloud Messaging, which is not served here. A topic subscription only
// writes a log line (tag "FirebaseMessaging"), since no messaging server answers.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
