/*
 * Gson model for one search hit inside a course, with no setters, so it is read-only after
 * deserialization. type decides whether a caller uses conId or quizId. The id it does not use
 * keeps its default when the key is absent, 0 for conId and null for quizId. courseId and
 * subCourseId locate the hit's chapter.
 */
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
    /**
     * conId is a long, so ids beyond the int range still parse.
     */
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    /**
     * Unlike conId, quizId is kept as a string.
     */
    @Expose
    @SerializedName("quizId")
    private String quizId;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getSubCourseTitle() {
        return subCourseTitle;
    }

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }
}
