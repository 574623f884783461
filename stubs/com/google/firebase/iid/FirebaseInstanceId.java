// Stand-in for Firebase instance ids (cloud push registration, not served): one token made on this device.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The token made when the instance was first asked for; it stays the same for the process.
     */
    public String getToken() {
        return token;
    }
}
