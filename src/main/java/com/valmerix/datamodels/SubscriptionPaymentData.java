/*
 * Gson model of one subscription-page reply; it holds data and computes nothing. Each plan has a
 * pair of doubles, one to pay and one to show, while the prices after e-money, the e-money total
 * and the end dates arrive as strings, so no arithmetic is done on them here. Each plan also has
 * an int disabled flag and its own message strings. Only the three payable amounts and cacheDate
 * have setters, and no other field changes after parsing. Absent keys leave 0, false or null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Everything the subscription page shows for a category or bundle: prices of the monthly, yearly
 * and two-year plans (amounts to pay and amounts shown struck through), which plans are disabled
 * (1) or on (0), offer texts, end dates, wallet (e-money) balance and prices after using it,
 * currency, countdown timer, support numbers, referral data, FAQs, included courses and other
 * packages. cacheDate records when the reply was stored on the device.
 */
public class SubscriptionPaymentData {

    /**
     * catId is an int while bundleId is a String; an absent catId reads as 0 and an absent
     * bundleId as null, so a 0 here cannot be told apart from a missing key.
     */
    @Expose
    @SerializedName("catId")
    private int catId;
    @Expose
    @SerializedName("catName")
    private String catName;
    @Expose
    @SerializedName("bundleId")
    private String bundleId;
    @Expose
    @SerializedName("bundleTitle")
    private String bundleTitle;
    @Expose
    @SerializedName("bundleIconPath")
    private String bundleIconPath;
    /**
     * The three bundle-kind flags are independent booleans; nothing in this class stops more than
     * one from being true, and each is false when its key is missing.
     */
    @Expose
    @SerializedName("isInfinityBundle")
    private boolean isInfinityBundle;
    @Expose
    @SerializedName("isHasBundle")
    private boolean isHasBundle;
    @Expose
    @SerializedName("isCourseOnlyBundle")
    private boolean isCourseOnlyBundle;
    @Expose
    @SerializedName("isAlreadySubscribed")
    private boolean isAlreadySubscribed;
    /**
     * Payable amounts for the one-month, one-year and two-year plans are doubles, so a value such
     * as 499.5 keeps its fraction; the setters below may replace them after parsing.
     */
    @Expose
    @SerializedName("oneMonthAmount")
    private double oneMonthAmount;
    @Expose
    @SerializedName("oneYearAmount")
    private double oneYearAmount;
    @Expose
    @SerializedName("biYearlySubscriptionAmount")
    private double biYearlySubscriptionAmount;
    /**
     * Showing amounts are separate doubles, not derived from the payable ones: a reply with 499.0
     * to pay and 999.0 to show keeps both exactly as given.
     */
    @Expose
    @SerializedName("oneMonthShowingAmount")
    private double oneMonthShowingAmount;
    @Expose
    @SerializedName("oneYearShowingAmount")
    private double oneYearShowingAmount;
    @Expose
    @SerializedName("biYearlySubscriptionShowingAmount")
    private double biYearlySubscriptionShowingAmount;
    /**
     * Disabled flags are ints, not booleans, so callers compare them with a value; a missing key
     * gives 0, the same value as a plan that is on.
     */
    @Expose
    @SerializedName("monthlyDisabled")
    private int monthlyDisabled;
    @Expose
    @SerializedName("yearlyDisabled")
    private int yearlyDisabled;
    @Expose
    @SerializedName("biyearlyDisabled")
    private int biyearlyDisabled;
    /**
     * Offer texts exist only for the monthly and yearly plans; there is no offer field for the
     * two-year plan.
     */
    @Expose
    @SerializedName("monthlyOffer")
    private String monthlyOffer;
    @Expose
    @SerializedName("yearlyOffer")
    private String yearlyOffer;
    /**
     * Each plan has an STypeMessage and a main message, and the two-year plan also has a second
     * line in biyearlyMessageLine2.
     */
    @Expose
    @SerializedName("monthlySTypeMessage")
    private String monthlySTypeMessage;
    @Expose
    @SerializedName("yearlySTypeMessage")
    private String yearlySTypeMessage;
    @Expose
    @SerializedName("biyearlySTypeMessage")
    private String biyearlySTypeMessage;
    @Expose
    @SerializedName("monthlyMessage")
    private String monthlyMessage;
    @Expose
    @SerializedName("yearlyMessage")
    private String yearlyMessage;
    @Expose
    @SerializedName("biyearlyMessage")
    private String biyearlyMessage;
    @Expose
    @SerializedName("biyearlyMessageLine2")
    private String biyearlyMessageLine2;
    /**
     * End dates stay as the strings the server sends; no date parsing happens here, so their
     * format is whatever the reply uses.
     */
    @Expose
    @SerializedName("monthlyEndDate")
    private String monthlyEndDate;
    @Expose
    @SerializedName("yearlyEndDate")
    private String yearlyEndDate;
    @Expose
    @SerializedName("biYearlyEndDate")
    private String biYearlyEndDate;
    @Expose
    @SerializedName("subscriptionEndDate")
    private String subscriptionEndDate;
    /**
     * The e-money total and the three prices after using it are strings, unlike the double plan
     * amounts, so a caller must parse them before doing any arithmetic.
     */
    @Expose
    @SerializedName("totalEmoney")
    private String totalEmoney;
    @Expose
    @SerializedName("finalMonthlyPriceAfterUseEmoney")
    private String finalMonthlyPriceAfterUseEmoney;
    @Expose
    @SerializedName("finalYearlyPriceAfterUseEmoney")
    private String finalYearlyPriceAfterUseEmoney;
    @Expose
    @SerializedName("finalBiYearlyPriceAfterUseEmoney")
    private String finalBiYearlyPriceAfterUseEmoney;
    @Expose
    @SerializedName("showCurrencySymbol")
    private String showCurrencySymbol;
    @Expose
    @SerializedName("showCurrencyType")
    private String showCurrencyType;
    /**
     * isShowTimer and remainingSeconds are independent; remainingSeconds is an int, so a missing
     * key gives 0 even when isShowTimer is true.
     */
    @Expose
    @SerializedName("isShowTimer")
    private boolean isShowTimer;
    @Expose
    @SerializedName("remainingSeconds")
    private int remainingSeconds;
    @Expose
    @SerializedName("joinedInLastOneHour")
    private int joinedInLastOneHour;
    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;
    @Expose
    @SerializedName("whatsAppNumber")
    private String whatsAppNumber;
    /**
     * inviteAmount is kept as a string, so any arithmetic on it needs parsing by the caller.
     */
    @Expose
    @SerializedName("inviteAmount")
    private String inviteAmount;
    @Expose
    @SerializedName("referralCode")
    private String referralCode;
    /**
     * Gson fills each list as an ArrayList; it is null when its key is absent and empty when the
     * reply sends an empty array, so callers handle both cases.
     */
    @Expose
    @SerializedName("whatYouGet")
    private ArrayList<String> whatYouGet;
    @Expose
    @SerializedName("bundleFAQList")
    private ArrayList<BundleFAQ> bundleFAQList;
    /**
     * bundleCourses and catCourseElasticList share the Course type but are read from different
     * keys and kept apart.
     */
    @Expose
    @SerializedName("bundleCourses")
    private ArrayList<Course> bundleCourses;
    @Expose
    @SerializedName("catCourseElasticList")
    private ArrayList<Course> catCourseElasticList;
    @Expose
    @SerializedName("bundleList")
    private ArrayList<Package> bundleList;
    /**
     * cacheDate has a setter but no getter in this class; it is written out with the other fields
     * when Gson serializes the object.
     */
    @Expose
    @SerializedName("cacheDate")
    private String cacheDate;

    public String getBiYearlyEndDate() {
        return biYearlyEndDate;
    }

    public double getBiYearlySubscriptionAmount() {
        return biYearlySubscriptionAmount;
    }

    public double getBiYearlySubscriptionShowingAmount() {
        return biYearlySubscriptionShowingAmount;
    }

    public int getBiyearlyDisabled() {
        return biyearlyDisabled;
    }

    public String getBiyearlyMessage() {
        return biyearlyMessage;
    }

    public String getBiyearlyMessageLine2() {
        return biyearlyMessageLine2;
    }

    public String getBiyearlySTypeMessage() {
        return biyearlySTypeMessage;
    }

    /**
     * List getters return the stored list itself, not a copy, so a caller that changes it also
     * changes this object.
     */
    public ArrayList<Course> getBundleCourses() {
        return bundleCourses;
    }

    public ArrayList<BundleFAQ> getBundleFAQList() {
        return bundleFAQList;
    }

    public String getBundleIconPath() {
        return bundleIconPath;
    }

    public String getBundleId() {
        return bundleId;
    }

    public ArrayList<Package> getBundleList() {
        return bundleList;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public ArrayList<Course> getCatCourseElasticList() {
        return catCourseElasticList;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getFinalBiYearlyPriceAfterUseEmoney() {
        return finalBiYearlyPriceAfterUseEmoney;
    }

    public String getFinalMonthlyPriceAfterUseEmoney() {
        return finalMonthlyPriceAfterUseEmoney;
    }

    public String getFinalYearlyPriceAfterUseEmoney() {
        return finalYearlyPriceAfterUseEmoney;
    }

    public String getInviteAmount() {
        return inviteAmount;
    }

    public int getJoinedInLastOneHour() {
        return joinedInLastOneHour;
    }

    public int getMonthlyDisabled() {
        return monthlyDisabled;
    }

    public String getMonthlyEndDate() {
        return monthlyEndDate;
    }

    public String getMonthlyMessage() {
        return monthlyMessage;
    }

    public String getMonthlyOffer() {
        return monthlyOffer;
    }

    public String getMonthlySTypeMessage() {
        return monthlySTypeMessage;
    }

    public double getOneMonthAmount() {
        return oneMonthAmount;
    }

    public double getOneMonthShowingAmount() {
        return oneMonthShowingAmount;
    }

    public double getOneYearAmount() {
        return oneYearAmount;
    }

    public double getOneYearShowingAmount() {
        return oneYearShowingAmount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public String getShowCurrencyType() {
        return showCurrencyType;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public ArrayList<String> getWhatYouGet() {
        return whatYouGet;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public int getYearlyDisabled() {
        return yearlyDisabled;
    }

    public String getYearlyEndDate() {
        return yearlyEndDate;
    }

    public String getYearlyMessage() {
        return yearlyMessage;
    }

    public String getYearlyOffer() {
        return yearlyOffer;
    }

    public String getYearlySTypeMessage() {
        return yearlySTypeMessage;
    }

    public boolean isAlreadySubscribed() {
        return isAlreadySubscribed;
    }

    public boolean isCourseOnlyBundle() {
        return isCourseOnlyBundle;
    }

    public boolean isHasBundle() {
        return isHasBundle;
    }

    public boolean isInfinityBundle() {
        return isInfinityBundle;
    }

    public boolean isShowTimer() {
        return isShowTimer;
    }

    /**
     * These setters overwrite only the parsed payable amounts; the showing amounts and the
     * after-e-money strings are left as they were, so the two can disagree afterwards.
     */
    public void setBiYearlySubscriptionAmount(double biYearlySubscriptionAmount) {
        this.biYearlySubscriptionAmount = biYearlySubscriptionAmount;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    public void setOneMonthAmount(double oneMonthAmount) {
        this.oneMonthAmount = oneMonthAmount;
    }

    public void setOneYearAmount(double oneYearAmount) {
        this.oneYearAmount = oneYearAmount;
    }

    /**
     * One question and answer about a package.
     */
    public static class BundleFAQ {

        /**
         * Either string is null if its key is missing from the FAQ entry.
         */
        @Expose
        @SerializedName("question")
        private String question;
        @Expose
        @SerializedName("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }
}
