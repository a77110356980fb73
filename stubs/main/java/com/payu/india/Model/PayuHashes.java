package com.payu.india.Model;

/** Stand-in for the PayU SDK's hashes (the PayU SDK is not served). */
public class PayuHashes {
    private String paymentHash;
    private String paymentRelatedDetailsForMobileSdkHash;

    public String getPaymentHash() { return paymentHash; }
    public void setPaymentHash(String paymentHash) { this.paymentHash = paymentHash; }
    public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { this.paymentRelatedDetailsForMobileSdkHash = hash; }
}
