// Stand-in for Firebase Analytics, which is not served here: it takes the app's events and sends
// them nowhere. Only the members that the app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores the name and the params alike, where Firebase would record the event.
     */
    public void logEvent(String name, Bundle params) {
    }
}
