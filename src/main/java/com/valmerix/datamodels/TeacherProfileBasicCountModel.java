/*
 * Gson model of five profile counts, each boxed as Integer so a missing key stays null instead of
 * turning into 0; every getter returns that Integer unchanged.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Counts on a teacher's profile; any of them may be absent (null).
 */
public class TeacherProfileBasicCountModel {

    @Expose
    @SerializedName("studentCount")
    private Integer studentCount;
    @Expose
    @SerializedName("courseCount")
    private Integer courseCount;
    @Expose
    @SerializedName("answerCount")
    private Integer answerCount;
    @Expose
    @SerializedName("docVideoCount")
    private Integer docVideoCount;
    @Expose
    @SerializedName("testCount")
    private Integer testCount;

    /**
     * Unboxing a null result, for example by assigning it to an int, throws NullPointerException,
     * so check it first.
     */
    public Integer getAnswerCount() {
        return answerCount;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public Integer getDocVideoCount() {
        return docVideoCount;
    }

    public Integer getStudentCount() {
        return studentCount;
    }

    public Integer getTestCount() {
        return testCount;
    }
}
