/*
 * Gson-mapped, read-only record of one child entry of a category. Each field is filled from the
 * JSON key named in its SerializedName, and each getter returns that value unchanged. There are no
 * setters, so an instance gets its values only from deserialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a category's children: either a course (courseId set) or a sub-category (id set).
 * An entry with neither and status 200 means the category is empty.
 */
public class CourseSubCategory {

    /**
     * status, orderBy and the three counts are ints that stay 0 when their key is absent from the
     * JSON, so a missing status cannot be told apart from a literal 0.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("categoryTitle")
    private String categoryTitle;
    @Expose
    @SerializedName("orderBy")
    private int orderBy;
    /**
     * courseId and id are Strings, so an absent key leaves null rather than an empty string;
     * telling a course from a sub-category means testing these for null.
     */
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("docCount")
    private int docCount;
    @Expose
    @SerializedName("vidCount")
    private int vidCount;
    @Expose
    @SerializedName("quizCount")
    private int quizCount;
    @Expose
    @SerializedName("enrolled")
    private int enrolled;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getVidCount() {
        return vidCount;
    }
}
