package com.payu.india.Tasks;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

/**
 * Stand-in for the PayU SDK's fetch of payment options (the PayU SDK is not served). PayU can't
 * be reached here, so it answers at once with a response that holds no payment options.
 */
public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        listener.onPaymentRelatedDetailsResponse(new PayuResponse());
    }
}
