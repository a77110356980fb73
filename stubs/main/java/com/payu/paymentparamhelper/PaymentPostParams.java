// Stand-in for PayU's com.payu.paymentparamhelper.PaymentPostParams (the SDK is not served): the
// form body that a payment screen posts to PayU for a payment mode (CC, NB, UPI, CASH, TEZ, ...).
package com.payu.paymentparamhelper;

import android.net.Uri;

public class PaymentPostParams {
    private final PaymentParams params;
    private final String mode;

    public PaymentPostParams(PaymentParams params, String mode) {
        this.params = params;
        this.mode = mode;
    }

    public PostData getPaymentPostParams() {
        if (params.getKey() == null || params.getTxnId() == null || params.getAmount() == null || params.getHash() == null)
            return new PostData(5001, "Mandatory param key, txnid, amount or hash is missing");
        // Name, email, phone and the udf fields stay out; PayU's helper posts them.
        Uri.Builder b = new Uri.Builder()
                .appendQueryParameter("key", params.getKey())
                .appendQueryParameter("txnid", params.getTxnId())
                .appendQueryParameter("amount", params.getAmount())
                .appendQueryParameter("productinfo", params.getProductInfo())
                .appendQueryParameter("surl", params.getSurl())
                .appendQueryParameter("furl", params.getFurl())
                .appendQueryParameter("hash", params.getHash())
                .appendQueryParameter("pg", mode);
        if (params.getBankCode() != null)
            b.appendQueryParameter("bankcode", params.getBankCode());
        return new PostData(0, b.build().getEncodedQuery());
    }
}
