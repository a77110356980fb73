// Stand-in for PayU India SDK's GetPaymentRelatedDetailsTask (the SDK is not served). PayU's
// merchant web service can't be reached, so the answer lists no payment options: an empty wallet
// list, delivered on the main thread as the SDK's AsyncTask does.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        // The configs are ignored; PayU's task posts their data.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentRelatedDetailsResponse(new PayuResponse()));
    }
}
