package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import com.valmerix.commondialog.CommonDialog2;

import com.valmerix.activity.PhoneVerifyActivity;

/** State and prompts shared by several screens. */
public class AppStateUtils {
    private static String pendingMessage;

    /** Forgets the state that a screen left behind. */
    public static void clear() {
        pendingMessage = null;
    }

    /** A short message to the user over the current screen. */
    public static void showMessage(Activity activity, String message) {
        // The message is kept until clear() is called, as well as shown.
        pendingMessage = message;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** Asks the user to verify a mobile number: opens the OTP screen with a header text. */
    public static void requestMobileVerification(Activity activity, String header) {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        // This opens the same screen as showVerifyMobileDialog, but under the extra "header"
        // rather than "source".
        intent.putExtra("header", header);
        activity.startActivity(intent);
    }

    /**
     * Asks the user to verify their mobile number first; Verify opens the phone verification
     * screen, named by class so that this check does not depend on it.
     */
    public static void showVerifyMobileDialog(final Activity activity, final String source) {
        // The dialog can be cancelled. Cancel and dismissal only close it.
        CommonDialog2.getInstance(activity).showDialog("Verify your mobile number",
                "Please verify your mobile number to continue.", "Verify", "Cancel", true,
                new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.PhoneVerifyActivity");
                        intent.putExtra("source", source);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }
}
