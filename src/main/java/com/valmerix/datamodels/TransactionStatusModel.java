/*
 * Gson model of a finished payment with no setters, so every value comes from the reply. Keys use
 * mixed casing such as bundletitle, ishasbundle and isCourseOnlybundle, and each must match the
 * server JSON exactly, because Gson matches @SerializedName names case-sensitively. Booleans are
 * read through getIs getters rather than is getters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * State of a payment after it was made: whether it completed, whether it was a gift (and to whom),
 * the bundle bought with its courses, and the refreshed user data.
 */
public class TransactionStatusModel {

    @Expose
    @SerializedName("ispaymentComplete")
    private boolean ispaymentComplete;
    /**
     * isGift belongs with the four giftSub strings; when keys are absent, isGift is false and the
     * gift strings are null.
     */
    @Expose
    @SerializedName("isGift")
    private boolean isGift;
    @Expose
    @SerializedName("bundletitle")
    private String bundletitle;
    @Expose
    @SerializedName("bundleiconpath")
    private String bundleiconpath;
    /**
     * Courses of the bought bundle; getBundlecourses returns this list itself, or null if the key
     * was missing.
     */
    @Expose
    @SerializedName("bundlecourses")
    private ArrayList<Course> bundlecourses;
    @Expose
    @SerializedName("isInfinitybundle")
    private boolean isInfinitybundle;
    @Expose
    @SerializedName("ishasbundle")
    private boolean ishasbundle;
    @Expose
    @SerializedName("isCourseOnlybundle")
    private boolean isCourseOnlybundle;
    /**
     * UserData parsed from the same reply as this object; null if the key is missing.
     */
    @Expose
    @SerializedName("userData")
    private UserData userData;
    @Expose
    @SerializedName("giftSubName")
    private String giftSubName;
    @Expose
    @SerializedName("giftSubEmailId")
    private String giftSubEmailId;
    @Expose
    @SerializedName("giftSubphn")
    private String giftSubphn;
    @Expose
    @SerializedName("giftSubCoupon")
    private String giftSubCoupon;
    /**
     * Link string passed through unchanged; null when absent.
     */
    @Expose
    @SerializedName("subscriptionPageLink")
    private String subscriptionPageLink;

    public ArrayList<Course> getBundlecourses() {
        return bundlecourses;
    }

    public String getBundleiconpath() {
        return bundleiconpath;
    }

    public String getBundletitle() {
        return bundletitle;
    }

    public String getGiftSubCoupon() {
        return giftSubCoupon;
    }

    public String getGiftSubEmailId() {
        return giftSubEmailId;
    }

    public String getGiftSubName() {
        return giftSubName;
    }

    public String getGiftSubphn() {
        return giftSubphn;
    }

    public boolean getIsCourseOnlybundle() {
        return isCourseOnlybundle;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public boolean getIsInfinitybundle() {
        return isInfinitybundle;
    }

    public boolean getIshasbundle() {
        return ishasbundle;
    }

    public boolean getIspaymentComplete() {
        return ispaymentComplete;
    }

    public String getSubscriptionPageLink() {
        return subscriptionPageLink;
    }

    public UserData getUserData() {
        return userData;
    }
}
