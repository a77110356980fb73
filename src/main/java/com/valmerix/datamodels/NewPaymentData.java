package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Paytm order to pay: order id, merchant id, amount, callback URL and the transaction token.
 */
public class NewPaymentData {

    /**
     * orderId, mid and txnAmount are all text. txnAmount is passed on as given, not parsed here.
     */
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("txnAmount")
    private String txnAmount;
    @Expose
    @SerializedName("callbackUrl")
    private String callbackUrl;
    /**
     * The token is reached through getPaytmResponse().getBody().getTxnToken(), and each step is
     * null if its key is missing.
     */
    @Expose
    @SerializedName("paytmResponse")
    private PaytmResponse paytmResponse;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaytmResponse getPaytmResponse() {
        return paytmResponse;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    /**
     * The payment gateway's reply to the order.
     */
    public static class PaytmResponse {

        /**
         * The nested classes are static so Gson can create them without an outer instance.
         */
        @Expose
        @SerializedName("body")
        private Body body;

        public Body getBody() {
            return body;
        }
    }

    /**
     * Body of the gateway reply: the transaction token.
     */
    public static class Body {

        @Expose
        @SerializedName("txnToken")
        private String txnToken;

        public String getTxnToken() {
            return txnToken;
        }
    }
}
