package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment link that someone else can pay.
 */
public class AskSomeOnePaymentLinkModel {

    /**
     * Null when the reply has no urlLink key.
     */
    @Expose
    @SerializedName("urlLink")
    private String urlLink;

    public String getUrlLink() {
        return urlLink;
    }
}
