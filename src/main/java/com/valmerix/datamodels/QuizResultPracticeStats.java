/*
 * Gson-mapped, read-only comparison figures for one score. All six are Strings, so a missing key
 * gives null rather than 0, and callers parse them before comparing; for example, rank "4" out of
 * totalAttempt "120".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a score stands among all attempts of a test (or of a dynamic test).
 */
public class QuizResultPracticeStats {

    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("totalAttempt")
    private String totalAttempt;
    @Expose
    @SerializedName("percentile")
    private String percentile;
    /**
     * The three average keys are all lower case (avgaccuracy, avgpercentage, avgtimetaken), unlike
     * QuizResult's camel-case keys, so the two classes cannot share one field mapping.
     */
    @Expose
    @SerializedName("avgaccuracy")
    private String avgaccuracy;
    @Expose
    @SerializedName("avgpercentage")
    private String avgpercentage;
    @Expose
    @SerializedName("avgtimetaken")
    private String avgtimetaken;

    public String getAvgaccuracy() {
        return avgaccuracy;
    }

    public String getAvgpercentage() {
        return avgpercentage;
    }

    public String getAvgtimetaken() {
        return avgtimetaken;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalAttempt() {
        return totalAttempt;
    }
}
