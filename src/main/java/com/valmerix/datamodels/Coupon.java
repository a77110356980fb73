/*
 * Gson model for a coupon code and its discount. With no setters, only deserialization fills the
 * values.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An available coupon and its fixed discount.
 */
public class Coupon {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    /**
     * Stored as a double, so a JSON 50 arrives as 50.0.
     */
    @Expose
    @SerializedName("fixedDiscountAmount")
    private double fixedDiscountAmount;

    public String getCouponCode() {
        return couponCode;
    }

    public double getFixedDiscountAmount() {
        return fixedDiscountAmount;
    }
}
