// Stand-in for PayU India SDK's PayuHashes (the SDK is not served): the hashes of one payment.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only three hashes, unlike PayU's class, which holds many more; the Parcel constructor
 * must read them in writeToParcel's order.
 */
public class PayuHashes implements Parcelable {
    private String paymentHash, paymentRelatedDetailsForMobileSdkHash, vasForMobileSdkHash;

    public PayuHashes() {
    }

    protected PayuHashes(Parcel in) {
        paymentHash = in.readString();
        paymentRelatedDetailsForMobileSdkHash = in.readString();
        vasForMobileSdkHash = in.readString();
    }

    public String getPaymentHash() { return paymentHash; }
    public void setPaymentHash(String hash) { paymentHash = hash; }
    public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { paymentRelatedDetailsForMobileSdkHash = hash; }
    public String getVasForMobileSdkHash() { return vasForMobileSdkHash; }
    public void setVasForMobileSdkHash(String hash) { vasForMobileSdkHash = hash; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentHash);
        dest.writeString(paymentRelatedDetailsForMobileSdkHash);
        dest.writeString(vasForMobileSdkHash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
        public PayuHashes createFromParcel(Parcel in) { return new PayuHashes(in); }
        public PayuHashes[] newArray(int size) { return new PayuHashes[size]; }
    };
}
