package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.commondialog.CommonDialog2;

/** Checks of the user's account state that gate some actions. */
public class AppStateUtils {

    // Added for profiles (issue 11).

    /**
     * Asks the user to verify their mobile number first; Verify opens the phone verification
     * screen (issues 13 and 14), named by class so that this check does not depend on it.
     */
    public static void showVerifyMobileDialog(final Activity activity, final String source) {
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
