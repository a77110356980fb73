// Stand-in for PayU's Google Pay module com.payu.gpay.GPay (the SDK is not served). Google Pay is
// not on this device, so the check answers that it can't be used.
package com.payu.gpay;

import android.app.Activity;

import com.payu.gpay.callbacks.PayUGPayCallback;

public class GPay {
    private static final GPay INSTANCE = new GPay();

    public static GPay getInstance() {
        return INSTANCE;
    }

    public void checkForPaymentAvailability(Activity activity, PayUGPayCallback callback, String hash, String key, String userCredentials) {
        activity.runOnUiThread(() -> callback.onPaymentInitialisationFailure(2, "Google Pay is not available on this device"));
    }
}
