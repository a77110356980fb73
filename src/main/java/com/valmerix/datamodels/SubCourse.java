/*
 * Gson model of an id and a title, each filled from the JSON key of the same name; a missing key
 * leaves that field null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sub-course (chapter) of a course.
 */
public class SubCourse {

    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;
    @Expose
    @SerializedName("title")
    private String title;

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }
}
