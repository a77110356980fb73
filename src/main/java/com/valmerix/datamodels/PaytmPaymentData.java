/*
 * Carries a set of payment request values as strings, each bound by @SerializedName to an
 * upper-case JSON key, plus a txnToken under a camel-case key. It implements Serializable, so a
 * whole instance can pass through Java serialization. Its getters and setters copy values in and
 * out without checks.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaytmPaymentData implements Serializable {

    /**
     * Every field, including the amount, is a String, so a value such as "100.00" passes through
     * exactly as written, with no numeric parsing or rounding.
     */
    @Expose
    @SerializedName("MOBILE_NO")
    private String mOBILENO;
    @Expose
    @SerializedName("CUST_ID")
    private String cUSTID;
    @Expose
    @SerializedName("TXN_AMOUNT")
    private String tXNAMOUNT;
    @Expose
    @SerializedName("ORDER_ID")
    private String oRDERID;
    @Expose
    @SerializedName("CALLBACK_URL")
    private String CALLBACKURL;
    @Expose
    @SerializedName("CHANNEL_ID")
    private String cHANNELID;
    @Expose
    @SerializedName("MID")
    private String mID;
    @Expose
    @SerializedName("WEBSITE")
    private String wEBSITE;
    @Expose
    @SerializedName("CHECKSUM")
    private String cHECKSUM;
    @Expose
    @SerializedName("INDUSTRY_TYPE_ID")
    private String iNDUSTRYTYPEID;
    @Expose
    @SerializedName("EMAIL")
    private String eMAIL;
    @Expose
    @SerializedName("txnToken")
    private String txnToken;

    public String getCALLBACKURL() {
        return CALLBACKURL;
    }

    public String getCHANNELID() {
        return cHANNELID;
    }

    public String getCHECKSUM() {
        return cHECKSUM;
    }

    public String getCUSTID() {
        return cUSTID;
    }

    public String getEMAIL() {
        return eMAIL;
    }

    public String getINDUSTRYTYPEID() {
        return iNDUSTRYTYPEID;
    }

    public String getMID() {
        return mID;
    }

    public String getMOBILENO() {
        return mOBILENO;
    }

    public String getORDERID() {
        return oRDERID;
    }

    public String getTXNAMOUNT() {
        return tXNAMOUNT;
    }

    /**
     * txnToken has a getter but no setter in this class, so here it is filled by deserialization
     * rather than through a setter.
     */
    public String getTxnToken() {
        return txnToken;
    }

    public String getWEBSITE() {
        return wEBSITE;
    }

    public void setCALLBACKURL(String cALLBACKURL) {
        this.CALLBACKURL = cALLBACKURL;
    }

    public void setCHANNELID(String cHANNELID) {
        this.cHANNELID = cHANNELID;
    }

    public void setCHECKSUM(String cHECKSUM) {
        this.cHECKSUM = cHECKSUM;
    }

    public void setCUSTID(String cUSTID) {
        this.cUSTID = cUSTID;
    }

    public void setEMAIL(String eMAIL) {
        this.eMAIL = eMAIL;
    }

    public void setINDUSTRYTYPEID(String iNDUSTRYTYPEID) {
        this.iNDUSTRYTYPEID = iNDUSTRYTYPEID;
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setMOBILENO(String mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    public void setORDERID(String oRDERID) {
        this.oRDERID = oRDERID;
    }

    public void setTXNAMOUNT(String tXNAMOUNT) {
        this.tXNAMOUNT = tXNAMOUNT;
    }

    public void setWEBSITE(String wEBSITE) {
        this.wEBSITE = wEBSITE;
    }

}
