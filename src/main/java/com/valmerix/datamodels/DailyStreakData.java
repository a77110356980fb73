package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's learning streak for a day: time spent, streak length and total learning days.
 */
public class DailyStreakData {

    /**
     * All three values are text and null when absent. Parse them before comparing or adding.
     */
    @Expose
    @SerializedName("readTime")
    private String readTime;
    @Expose
    @SerializedName("streakcount")
    private String streakcount;
    @Expose
    @SerializedName("totallearningdays")
    private String totallearningdays;

    public String getReadTime() {
        return readTime;
    }

    public String getStreakcount() {
        return streakcount;
    }

    public String getTotallearningdays() {
        return totallearningdays;
    }
}
