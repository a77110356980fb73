package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Counts on another user's profile. learningTime is in minutes, as text.
 */
public class OtherProfileBasicCountModel {

    /**
     * Both counts are text and null when absent. Parse learningTime (in minutes) before formatting
     * it, for example 90 gives 1 h 30 min.
     */
    @Expose
    @SerializedName("learningTime")
    private String learningTime;
    @Expose
    @SerializedName("totalCorrectAnswers")
    private String totalCorrectAnswers;

    public String getLearningTime() {
        return learningTime;
    }

    public String getTotalCorrectAnswers() {
        return totalCorrectAnswers;
    }
}
