package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search result inside a course: a document or video (type 1, conId) or a test (quizId), with
 * the chapter it is in.
 */
public class CourseActivitySearchResult {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("subCourseTitle")
    private String subCourseTitle;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getSubCourseTitle() {
        return subCourseTitle;
    }
}
