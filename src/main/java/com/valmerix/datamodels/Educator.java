/*
 * Gson-mapped, read-only summary of one educator; userId and both counts are ints that default to
 * 0 when their JSON keys are absent, while a missing name leaves null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One top educator: the user, and how many courses and learners they have.
 */
public class Educator {

    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * coursesCount and learnersCount are taken straight from the reply, and nothing here checks
     * that they are non-negative.
     */
    @Expose
    @SerializedName("coursesCount")
    private int coursesCount;
    @Expose
    @SerializedName("learnersCount")
    private int learnersCount;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getCoursesCount() {
        return coursesCount;
    }

    public int getLearnersCount() {
        return learnersCount;
    }
}
