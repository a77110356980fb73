package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One test (quiz) in a list. sortOrder and enabled are set by the screens for display.
 */
public class Test {

    /**
     * The id is a String here, so compare it with equals.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("parentSubCourseTitle")
    private String parentSubCourseTitle;

    // Local state set by the app, not part of the server reply.
    private int sortOrder;
    private boolean enabled;

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getParentSubCourseTitle() {
        return parentSubCourseTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
