// Stand-in for Firebase Cloud Messaging, which is not served here: there is no push token to
// delete. Only the members that the app calls.
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase's deleteToken returns a Task that can be awaited. This one returns nothing.
     */
    public void deleteToken() {
    }
}
