package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

public class AppStateUtils {

    /** Sends a user whose phone is not verified to the phone verification screen. */
    public static void requestMobileVerification(Activity activity, String source) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.valmerix.activity.PhoneVerifyActivity");
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void openPhoneVerification(Activity activity, String source) {
        requestMobileVerification(activity, source);
    }
}
