// Stand-in for PayU's com.payu.paymentparamhelper.PaymentParams (the SDK is not served).
package com.payu.paymentparamhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only these seventeen strings, without PayU's card fields such as number and CVV. It
 * parcels them as one string array read back by index, key at 0 through userCredentials at 16, so
 * an added field must take the same index in writeToParcel and in the Parcel constructor.
 */
public class PaymentParams implements Parcelable {
    private String key, amount, productInfo, firstName, email, txnId, phone, surl, furl,
            udf1, udf2, udf3, udf4, udf5, hash, bankCode, userCredentials;

    public PaymentParams() {
    }

    protected PaymentParams(Parcel in) {
        String[] v = in.createStringArray();
        key = v[0]; amount = v[1]; productInfo = v[2]; firstName = v[3]; email = v[4]; txnId = v[5];
        phone = v[6]; surl = v[7]; furl = v[8]; udf1 = v[9]; udf2 = v[10]; udf3 = v[11]; udf4 = v[12];
        udf5 = v[13]; hash = v[14]; bankCode = v[15]; userCredentials = v[16];
    }

    public void setKey(String key) { this.key = key; }
    public String getKey() { return key; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getAmount() { return amount; }
    public void setProductInfo(String productInfo) { this.productInfo = productInfo; }
    public String getProductInfo() { return productInfo; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getFirstName() { return firstName; }
    public void setEmail(String email) { this.email = email; }
    public String getEmail() { return email; }
    public void setTxnId(String txnId) { this.txnId = txnId; }
    public String getTxnId() { return txnId; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhone() { return phone; }
    public void setSurl(String surl) { this.surl = surl; }
    public String getSurl() { return surl; }
    public void setFurl(String furl) { this.furl = furl; }
    public String getFurl() { return furl; }
    public void setUdf1(String udf1) { this.udf1 = udf1; }
    public String getUdf1() { return udf1; }
    public void setUdf2(String udf2) { this.udf2 = udf2; }
    public String getUdf2() { return udf2; }
    public void setUdf3(String udf3) { this.udf3 = udf3; }
    public String getUdf3() { return udf3; }
    public void setUdf4(String udf4) { this.udf4 = udf4; }
    public String getUdf4() { return udf4; }
    public void setUdf5(String udf5) { this.udf5 = udf5; }
    public String getUdf5() { return udf5; }
    public void setHash(String hash) { this.hash = hash; }
    public String getHash() { return hash; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankCode() { return bankCode; }
    public void setUserCredentials(String userCredentials) { this.userCredentials = userCredentials; }
    public String getUserCredentials() { return userCredentials; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{key, amount, productInfo, firstName, email, txnId, phone, surl, furl,
                udf1, udf2, udf3, udf4, udf5, hash, bankCode, userCredentials});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        public PaymentParams createFromParcel(Parcel in) { return new PaymentParams(in); }
        public PaymentParams[] newArray(int size) { return new PaymentParams[size]; }
    };
}
