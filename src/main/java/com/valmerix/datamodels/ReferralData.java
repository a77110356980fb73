/*
 * Gson-mapped reply to applying a code. Two booleans report which kind of code took effect,
 * message carries text to show, bundleName and bundleIds describe the bundles involved, and a
 * nested InfinityOfferPrice holds the resulting prices. All members are read-only. When
 * infinityOfferPrice is absent its getter returns null, so any price lookup needs a guard.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to applying a referral, coupon or gift code.
 */
public class ReferralData {

    /**
     * Both flags default to false when absent, which reads the same as a code that was not
     * applied.
     */
    @Expose
    @SerializedName("isCodeApplied")
    private boolean isCodeApplied;
    @Expose
    @SerializedName("isGiftSubCodeApplied")
    private boolean isGiftSubCodeApplied;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("bundleName")
    private String bundleName;
    /**
     * bundleIds is a single String, not a list; splitting it into separate ids is up to the
     * caller.
     */
    @Expose
    @SerializedName("bundleIds")
    private String bundleIds;
    @Expose
    @SerializedName("infinityOfferPrice")
    private InfinityOfferPrice infinityOfferPrice;

    public String getBundleIds() {
        return bundleIds;
    }

    public String getBundleName() {
        return bundleName;
    }

    public InfinityOfferPrice getInfinityOfferPrice() {
        return infinityOfferPrice;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCodeApplied() {
        return isCodeApplied;
    }

    public boolean isGiftSubCodeApplied() {
        return isGiftSubCodeApplied;
    }

    /**
     * Plan prices after the code is applied.
     */
    public static class InfinityOfferPrice {

        /**
         * The six base figures are doubles that default to 0.0 when absent, while the three final
         * prices below are Strings that default to null.
         */
        @Expose
        @SerializedName("monthlyprice")
        private double monthlyprice;
        @Expose
        @SerializedName("yearlyprice")
        private double yearlyprice;
        @Expose
        @SerializedName("biyearlyprice")
        private double biyearlyprice;
        @Expose
        @SerializedName("yearlyMinPayAmount")
        private double yearlyMinPayAmount;
        @Expose
        @SerializedName("yearlyCouponDiscount")
        private double yearlyCouponDiscount;
        @Expose
        @SerializedName("yearlyTotalDiscount")
        private double yearlyTotalDiscount;
        /**
         * The final prices arrive as text and are not derived here from the doubles above, so they
         * can be displayed exactly as sent.
         */
        @Expose
        @SerializedName("finalMonthlyPriceAfterUseEmoney")
        private String finalMonthlyPriceAfterUseEmoney;
        @Expose
        @SerializedName("finalYearlyPriceAfterUseEmoney")
        private String finalYearlyPriceAfterUseEmoney;
        @Expose
        @SerializedName("finalBiYearlyPriceAfterUseEmoney")
        private String finalBiYearlyPriceAfterUseEmoney;

        public double getBiyearlyprice() {
            return biyearlyprice;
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

        public double getMonthlyprice() {
            return monthlyprice;
        }

        public double getYearlyCouponDiscount() {
            return yearlyCouponDiscount;
        }

        public double getYearlyMinPayAmount() {
            return yearlyMinPayAmount;
        }

        public double getYearlyTotalDiscount() {
            return yearlyTotalDiscount;
        }

        public double getYearlyprice() {
            return yearlyprice;
        }
    }
}
