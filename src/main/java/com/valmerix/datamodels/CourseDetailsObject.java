/*
 * Gson model for the course page reply. It nests a Course for the details, a list of
 * CourseContentList entries and a list of Course sub-courses, next to the status, enrolled count
 * and rating figures. A list whose key is missing stays null rather than empty, so callers must
 * check before iterating.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the course page: the course, its contents and sub-courses, the enrolled count and the
 * rating.
 */
public class CourseDetailsObject {

    @Expose
    @SerializedName("status")
    private int status;
    /**
     * This enrolled count comes from the reply's top level, apart from the nested course details.
     */
    @Expose
    @SerializedName("enrolled")
    private int enrolled;
    /**
     * avgRating is a float, so a reply like 4.5 keeps its fraction, while usersRated is a whole
     * count.
     */
    @Expose
    @SerializedName("avgRating")
    private float avgRating;
    @Expose
    @SerializedName("usersRated")
    private int usersRated;
    @Expose
    @SerializedName("courseDetails")
    private Course courseDetails;
    @Expose
    @SerializedName("courseContentList")
    private ArrayList<CourseContentList> courseContentList;
    @Expose
    @SerializedName("subCourses")
    private ArrayList<Course> subCourses;

    public float getAvgRating() {
        return avgRating;
    }

    public ArrayList<CourseContentList> getCourseContentList() {
        return courseContentList;
    }

    public Course getCourseDetails() {
        return courseDetails;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Course> getSubCourses() {
        return subCourses;
    }

    public int getUsersRated() {
        return usersRated;
    }
}
