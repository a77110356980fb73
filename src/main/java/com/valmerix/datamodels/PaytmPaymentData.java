package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

import java.io.Serializable;

/**
 * All values are kept as Strings, including the amount, so they pass through exactly as set and no
 * number formatting is applied.
 */
public class PaytmPaymentData implements Serializable {

    @a_2
    @c("MOBILE_NO")
    private String mOBILENO;
    @a_2
    @c("CUST_ID")
    private String cUSTID;
    /**
     * The amount is held as text; no parsing or rounding happens here.
     */
    @a_2
    @c("TXN_AMOUNT")
    private String tXNAMOUNT;
    @a_2
    @c("ORDER_ID")
    private String oRDERID;
    /**
     * Unlike its neighbours this field starts with a capital letter; the getter and setter still
     * use the same CALLBACKURL spelling.
     */
    @a_2
    @c("CALLBACK_URL")
    private String CALLBACKURL;
    @a_2
    @c("CHANNEL_ID")
    private String cHANNELID;
    @a_2
    @c("MID")
    private String mID;
    @a_2
    @c("WEBSITE")
    private String wEBSITE;
    @a_2
    @c("CHECKSUM")
    private String cHECKSUM;
    @a_2
    @c("INDUSTRY_TYPE_ID")
    private String iNDUSTRYTYPEID;
    @a_2
    @c("EMAIL")
    private String eMAIL;
    /**
     * txnToken can be read through getTxnToken but has no setter in this class.
     */
    @a_2
    @c("txnToken")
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

    public String getTxnToken() {
        return txnToken;
    }

    public String getWEBSITE() {
        return wEBSITE;
    }

    /**
     * The parameter name differs in case from the field; the assignment is made through
     * this.CALLBACKURL.
     */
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
