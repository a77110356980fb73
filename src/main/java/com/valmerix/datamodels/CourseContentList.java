/*
 * Gson model for one entry in a course's content list. It is filled from JSON and can then be
 * rewritten by callers through setters for title, type, question text, content type, price, read
 * status and the attempted flag. conId, quizId and subCourseId have no setters, so they keep
 * whatever the reply gave.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a course's contents: a document or video (type 1, conId) or a test (quizId).
 */
public class CourseContentList {

    @Expose
    @SerializedName("conId")
    private long conId;
    /**
     * A test entry whose reply has no conId key leaves conId at 0, and a document entry leaves
     * quizId null.
     */
    @Expose
    @SerializedName("quizId")
    private String quizId;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("ques")
    private String ques;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * readStatus is a free string, with no check on its values here.
     */
    @Expose
    @SerializedName("readStatus")
    private String readStatus;
    /**
     * Gson maps this field by its SerializedName. The accessors are isAttempted() and
     * setIsAttempted, which Gson does not use.
     */
    @Expose
    @SerializedName("isAttempted")
    private boolean isAttempted;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;

    public long getConId() {
        return conId;
    }

    public String getQuizId() {
        return quizId;
    }

    public int getType() {
        return type;
    }

    public String getQues() {
        return ques;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The setters let a caller build or change an entry after parsing. For example, one created
     * with the default constructor starts with every field at 0, false or null until set.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIsAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public String getSubCourseId() {
        return subCourseId;
    }
}
