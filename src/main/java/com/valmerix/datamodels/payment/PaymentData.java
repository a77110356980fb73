/*
 * Holds the fields of a payment request as read from JSON through Gson. Every field carries
 * @Expose and a @SerializedName equal to its JSON key, and the class offers only getters, so
 * values arrive through Gson's reflective deserialization rather than through code in the class.
 * Implementing Serializable lets an instance be put into an Intent or Bundle as a whole.
 */
package com.valmerix.datamodels.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentData implements Serializable
{
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("salt")
    private String salt;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("productinfo")
    private String productinfo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("surl")
    private String surl;
    @Expose
    @SerializedName("furl")
    private String furl;
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("txnid")
    private String txnid;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("udf1")
    private String udf1;
    @Expose
    @SerializedName("udf2")
    private String udf2;
    @Expose
    @SerializedName("udf3")
    private String udf3;
    @Expose
    @SerializedName("udf4")
    private String udf4;
    @Expose
    @SerializedName("udf5")
    private String udf5;


    /**
     * Each getter returns null when its key was absent from the parsed JSON, because no field has
     * a default.
     */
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
