/*
 * Gson-mapped, read-only result of a test attempt. Nearly every figure is a String,
 * currentBundleId is the only int, and four booleans steer what a result screen shows. A missing
 * String key leaves null and a missing boolean leaves false, so an absent isShowResult reads as
 * the result not being shown yet. Nothing here computes the figures or checks them against each
 * other.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of one test attempt. The numbers are text, as the result screen parses them; timeTaken
 * is in seconds. When isShowResult is false the result is published at resultTime on resultDate.
 */
public class QuizResult {

    /**
     * total, correct and incorrect are separate Strings, and nothing enforces any sum between
     * them; parse each one, guarding against null, before doing arithmetic.
     */
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("correct")
    private String correct;
    @Expose
    @SerializedName("incorrect")
    private String incorrect;
    /**
     * totalScore and maxMarks are kept apart from percentage, which arrives ready-made; any figure
     * derived from the first two is the caller's own calculation.
     */
    @Expose
    @SerializedName("totalScore")
    private String totalScore;
    @Expose
    @SerializedName("maxMarks")
    private String maxMarks;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    @Expose
    @SerializedName("avgPercentage")
    private String avgPercentage;
    @Expose
    @SerializedName("percentile")
    private String percentile;
    @Expose
    @SerializedName("accuracy")
    private String accuracy;
    @Expose
    @SerializedName("avgAccuracy")
    private String avgAccuracy;
    /**
     * timeTaken is seconds held as text; for example, "125" parses to 125, which is 2 minutes and
     * 5 seconds once divided by 60 with the remainder kept.
     */
    @Expose
    @SerializedName("timeTaken")
    private String timeTaken;
    @Expose
    @SerializedName("avgTimeTaken")
    private String avgTimeTaken;
    /**
     * rankinAll and maxRank are Strings; a missing key gives null, which Integer.parseInt rejects
     * with a NumberFormatException.
     */
    @Expose
    @SerializedName("rankinAll")
    private String rankinAll;
    @Expose
    @SerializedName("maxRank")
    private String maxRank;
    @Expose
    @SerializedName("catName")
    private String catName;
    @Expose
    @SerializedName("currentBundleId")
    private int currentBundleId;
    /**
     * resultDate and resultTime are free text; nothing here parses them into a date or time type.
     */
    @Expose
    @SerializedName("resultDate")
    private String resultDate;
    @Expose
    @SerializedName("resultTime")
    private String resultTime;
    /**
     * These flags are read from keys that keep the is prefix, and each getter has the same name as
     * its field, so isInfinity() returns isInfinity.
     */
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;
    @Expose
    @SerializedName("isShowResult")
    private boolean isShowResult;
    @Expose
    @SerializedName("isShowWait")
    private boolean isShowWait;
    @Expose
    @SerializedName("isUserRated")
    private boolean isUserRated;

    public String getAccuracy() {
        return accuracy;
    }

    public String getAvgAccuracy() {
        return avgAccuracy;
    }

    public String getAvgPercentage() {
        return avgPercentage;
    }

    public String getAvgTimeTaken() {
        return avgTimeTaken;
    }

    public String getCatName() {
        return catName;
    }

    public String getCorrect() {
        return correct;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMaxRank() {
        return maxRank;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getRankinAll() {
        return rankinAll;
    }

    public String getResultDate() {
        return resultDate;
    }

    public String getResultTime() {
        return resultTime;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isShowResult() {
        return isShowResult;
    }

    public boolean isShowWait() {
        return isShowWait;
    }

    public boolean isUserRated() {
        return isUserRated;
    }
}
