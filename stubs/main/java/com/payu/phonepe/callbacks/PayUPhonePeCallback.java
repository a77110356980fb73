// Stand-in for PayU's com.payu.phonepe.callbacks.PayUPhonePeCallback (the SDK is not served).
package com.payu.phonepe.callbacks;

public abstract class PayUPhonePeCallback {
    public void onPaymentOptionInitialisationFailure(int errorCode, String description) {
    }

    public void onPaymentOptionInitialisationSuccess(boolean isPhonePeAvailable) {
    }
}
