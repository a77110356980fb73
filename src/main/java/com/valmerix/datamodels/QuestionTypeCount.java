/*
 * Gson-mapped set of per-difficulty question counts, each an int that defaults to 0 when its key
 * is absent. No total is stored, so callers add the three themselves; for example, 5 easy, 3
 * medium and 2 hard give 10.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many questions of each difficulty a sub-course has.
 */
public class QuestionTypeCount {

    @Expose
    @SerializedName("questionCountEasy")
    private int questionCountEasy;
    @Expose
    @SerializedName("questionCountMedium")
    private int questionCountMedium;
    @Expose
    @SerializedName("questionCountHard")
    private int questionCountHard;

    public int getQuestionCountEasy() {
        return questionCountEasy;
    }

    public int getQuestionCountHard() {
        return questionCountHard;
    }

    public int getQuestionCountMedium() {
        return questionCountMedium;
    }
}
