package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upsell banner: its type, image, the day text, the coupon it carries and when it expires.
 */
public class BannerAd {

    /**
     * All five values stay as raw strings; expires is not parsed here, and any absent key leaves
     * null.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("day")
    private String day;
    @Expose
    @SerializedName("coupon")
    private String coupon;
    @Expose
    @SerializedName("expires")
    private String expires;

    public String getCoupon() {
        return coupon;
    }

    public String getDay() {
        return day;
    }

    public String getExpires() {
        return expires;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
