package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

/** Stand-in for the PayU SDK (not served): told when the payment details arrive. */
public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
