/*
 * Gson model of one user's profile and account flags, also Serializable so a whole instance can go
 * through Java serialization. Most fields are fixed after parsing. Setters exist only for the
 * ad-disabled, mobile-verified and subscribed flags, the coupon code, the ISD code and the phone,
 * so a caller can update those values on an instance it already holds. phone has a setter but no
 * getter in this class.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Profile and account data of a user, as returned by getUserInfo, login and signUp and kept in
 * the session (the token comes with it on sign-in). sImage is the small picture and oImage the
 * original one. getFollowersString gives the followers count as text.
 */
public class UserData implements Serializable {

    @Expose
    @SerializedName("userId")
    private int userId;
    /**
     * The token is not transient, so Java serialization of a UserData writes it along with every
     * other field.
     */
    @Expose
    @SerializedName("token")
    private String token;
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
    @SerializedName("isdCode")
    private String isdCode;
    @Expose
    @SerializedName("sImage")
    private String sImage;
    @Expose
    @SerializedName("oImage")
    private String oImage;
    @Expose
    @SerializedName("about")
    private String about;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("institution")
    private String institution;
    /**
     * levelNew is a long while the counts below are ints; a missing key gives 0 for each of them.
     */
    @Expose
    @SerializedName("levelNew")
    private long levelNew;
    /**
     * Registration time is kept as the server's string, unparsed.
     */
    @Expose
    @SerializedName("registeredDateTime")
    private String registeredDateTime;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    /**
     * followers, following and coursesCreated are ints, so a missing key reads as 0 and cannot be
     * told apart from a real zero.
     */
    @Expose
    @SerializedName("followers")
    private int followers;
    @Expose
    @SerializedName("following")
    private int following;
    @Expose
    @SerializedName("coursesCreated")
    private int coursesCreated;
    /**
     * Each account flag is false when the reply omits its key; isSubscribed, isAdDisabled and
     * isMobileVerified can also be changed later through setters.
     */
    @Expose
    @SerializedName("isSubscribed")
    private boolean isSubscribed;
    @Expose
    @SerializedName("isAdDisabled")
    private boolean isAdDisabled;
    @Expose
    @SerializedName("isMobileVerified")
    private boolean isMobileVerified;
    @Expose
    @SerializedName("isChatAllowed")
    private boolean isChatAllowed;
    /**
     * isFollow and isFollowing come from separate keys with separate getters; nothing here links
     * their values.
     */
    @Expose
    @SerializedName("isFollow")
    private boolean isFollow;
    @Expose
    @SerializedName("isFollowing")
    private boolean isFollowing;
    /**
     * List of ActiveSubscription entries; null when absent, and its getter returns the list
     * itself.
     */
    @Expose
    @SerializedName("activeSubscriptions")
    private ArrayList<ActiveSubscription> activeSubscriptions;

    public String getAbout() {
        return about;
    }

    public ArrayList<ActiveSubscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public String getCity() {
        return city;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getCoursesCreated() {
        return coursesCreated;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowers() {
        return followers;
    }

    /**
     * Converts the int with String.valueOf, so 1250 becomes "1250" with no grouping or
     * abbreviation, and a missing count gives "0".
     */
    public String getFollowersString() {
        return String.valueOf(followers);
    }

    public int getFollowing() {
        return following;
    }

    public String getInstitution() {
        return institution;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public long getLevelNew() {
        return levelNew;
    }

    public String getName() {
        return name;
    }

    public String getOImage() {
        return oImage;
    }

    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public String getSImage() {
        return sImage;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAdDisabled() {
        return isAdDisabled;
    }

    public boolean isChatAllowed() {
        return isChatAllowed;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isMobileVerified() {
        return isMobileVerified;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * Setter names drop the is prefix of their fields: setAdDisabled writes isAdDisabled and
     * setSubscribed writes isSubscribed.
     */
    public void setAdDisabled(boolean isAdDisabled) {
        this.isAdDisabled = isAdDisabled;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public void setMobileVerified(boolean isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
