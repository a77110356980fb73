// Stand-in for PayU India SDK's PaymentRelatedDetailsListener (the SDK is not served).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
