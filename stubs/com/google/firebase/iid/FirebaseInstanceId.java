// Stand-in for Firebase instance ids, which are not served here. No token is ever generated.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return null;
    }
}
