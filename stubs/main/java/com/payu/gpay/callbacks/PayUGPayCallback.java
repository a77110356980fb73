// Stand-in for PayU's com.payu.gpay.callbacks.PayUGPayCallback (the SDK is not served).
package com.payu.gpay.callbacks;

public abstract class PayUGPayCallback {
    public void onPaymentInitialisationFailure(int errorCode, String description) {
    }

    public void onPaymentInitialisationSuccess() {
    }
}
