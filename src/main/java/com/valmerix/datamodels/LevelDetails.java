/*
 * Gson-mapped learning level figures: three int counters plus a NewLevel object parsed from the
 * newLevel key. The counters default to 0 and newLevel to null when absent, so callers must
 * null-check getNewLevel before calling getCorrectAnswers on it.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's learning level: content read, tests attempted and correct questions.
 */
public class LevelDetails {

    @Expose
    @SerializedName("conRead")
    private int conRead;
    @Expose
    @SerializedName("testAttempted")
    private int testAttempted;
    @Expose
    @SerializedName("totalCorrectQuestions")
    private int totalCorrectQuestions;
    @Expose
    @SerializedName("newLevel")
    private NewLevel newLevel;

    public int getConRead() {
        return conRead;
    }

    public NewLevel getNewLevel() {
        return newLevel;
    }

    public int getTestAttempted() {
        return testAttempted;
    }

    public int getTotalCorrectQuestions() {
        return totalCorrectQuestions;
    }

    /**
     * Progress towards the next level.
     */
    public static class NewLevel {

        /**
         * correctAnswers defaults to 0 when absent; being a static nested class, NewLevel needs no
         * enclosing LevelDetails instance to be created.
         */
        @Expose
        @SerializedName("correctAnswers")
        private int correctAnswers;

        public int getCorrectAnswers() {
            return correctAnswers;
        }
    }
}
