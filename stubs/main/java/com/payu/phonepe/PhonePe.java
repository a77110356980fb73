// Stand-in for PayU's PhonePe module com.payu.phonepe.PhonePe (the SDK is not served). PhonePe is
// not on this device: the check answers error 2, "not installed".
package com.payu.phonepe;

import android.app.Activity;

import com.payu.phonepe.callbacks.PayUPhonePeCallback;

public class PhonePe {
    private static final PhonePe INSTANCE = new PhonePe();

    public static PhonePe getInstance() {
        return INSTANCE;
    }

    public void checkForPaymentAvailability(Activity activity, PayUPhonePeCallback callback, String hash, String key, String userCredentials) {
        activity.runOnUiThread(() -> callback.onPaymentOptionInitialisationSuccess(false));
    }
}
