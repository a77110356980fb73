package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One course: its ids, title, image, the counts of documents, videos and tests, the number of
 * enrolled users and its category. bundleId is 0 when the course is not a bundle. flag and
 * rowEnabled are set by the screens for display.
 */
public class Course {

    /**
     * Ids arrive as text here but bundleId below is a number. A missing key gives null for the
     * text ids and 0 for bundleId.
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
    /**
     * The three counts default to 0 when absent, so a zero does not prove the course is empty.
     */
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
    @Expose
    @SerializedName("catId")
    private String catId;
    @Expose
    @SerializedName("catName")
    private String catName;
    @Expose
    @SerializedName("catNameId")
    private String catNameId;
    /**
     * The class comment's "not a bundle" reading of 0 also covers a reply that left the key out.
     */
    @Expose
    @SerializedName("bundleId")
    private int bundleId;
    @Expose
    @SerializedName("isEnrolled")
    private boolean isEnrolled;
    @Expose
    @SerializedName("about")
    private String about;

    // Local state set by the app, not part of the server reply.
    private boolean flag;
    private boolean rowEnabled;

    public Course() {
    }

    /**
     * The parameter order (title, image, courseId, name) differs from the field order. The four
     * Strings swap silently if a caller mixes them up. bundleId stays 0, isEnrolled stays false,
     * and the category fields stay null.
     */
    public Course(String title, String image, String courseId, String name, int docCount, int vidCount,
            int quizCount, int enrolled) {
        this.title = title;
        this.image = image;
        this.courseId = courseId;
        this.name = name;
        this.docCount = docCount;
        this.vidCount = vidCount;
        this.quizCount = quizCount;
        this.enrolled = enrolled;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatNameId() {
        return catNameId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getDocCount() {
        return docCount;
    }

    public String getImage() {
        return image;
    }

    /**
     * Gson fills isEnrolled through the "isEnrolled" key, not through this getter's name.
     */
    public boolean getIsEnrolled() {
        return isEnrolled;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public String getTitle() {
        return title;
    }

    public int getVidCount() {
        return vidCount;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setRowEnabled(boolean rowEnabled) {
        this.rowEnabled = rowEnabled;
    }

    public String getAbout() {
        return about;
    }
}
