package com.valmerix.datamodels.payment;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

import java.io.Serializable;

public class PaymentData implements Serializable
{
    /**
     * Each JSON key must stay spelled exactly as the payload sends it; renaming a key leaves that
     * field null after parsing.
     */
    @a_2
    @c("key")
    private String key;
    @a_2
    @c("salt")
    private String salt;
    @a_2
    @c("amount")
    private String amount;
    /**
     * The amount is held as a string, so any numeric formatting is passed through unchanged.
     */
    @a_2
    @c("productinfo")
    private String productinfo;
    @a_2
    @c("name")
    private String name;
    @a_2
    @c("email")
    private String email;
    @a_2
    @c("phone")
    private String phone;
    @a_2
    @c("surl")
    private String surl;
    @a_2
    @c("furl")
    private String furl;
    @a_2
    @c("hash")
    private String hash;
    @a_2
    @c("txnid")
    private String txnid;
    @a_2
    @c("url")
    private String url;
    @a_2
    @c("udf1")
    private String udf1;
    @a_2
    @c("udf2")
    private String udf2;
    @a_2
    @c("udf3")
    private String udf3;
    @a_2
    @c("udf4")
    private String udf4;
    @a_2
    @c("udf5")
    private String udf5;


    public String getAmount() {
        return amount;
    }

    public String getEmail() {
        return email;
    }

    public String getFurl() {
        return furl;
    }

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public String getSalt() {
        return salt;
    }

    public String getSurl() {
        return surl;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUrl() {
        return url;
    }
}
