/*
 * Gson-mapped, read-only description of a test before it is taken: its identifiers, size, timing
 * and open dates, plus nine booleans that screens combine to decide what to offer. Each boolean
 * defaults to false when its key is missing, so an absent isAccessible reads as not accessible.
 * Nothing here checks the flags against each other or against the dates.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of a test before it starts: ids, title, number of questions, time in minutes, total
 * marks, the dates it is open and what the user may do with it.
 */
public class StartQuiz {

    /**
     * id is an int while guid, courseId and subCourseId are Strings, so the test carries
     * identifiers of different types; a missing id reads as 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;
    @Expose
    @SerializedName("currentBundleId")
    private int currentBundleId;
    @Expose
    @SerializedName("ques")
    private int ques;
    /**
     * time is whole minutes, so 90 means an hour and a half, and a timer in milliseconds would
     * need 90 * 60 * 1000 = 5,400,000.
     */
    @Expose
    @SerializedName("time")
    private int time;
    /**
     * totalMarks is text while ques is an int, so marks per question need totalMarks parsed first;
     * for example, 100 marks over 25 questions gives 4.
     */
    @Expose
    @SerializedName("totalMarks")
    private String totalMarks;
    /**
     * startDate and endDate are unparsed text; the isStarted and isExpired flags come from the
     * reply and are not computed here from these dates.
     */
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;
    @Expose
    @SerializedName("isPractice")
    private boolean isPractice;
    @Expose
    @SerializedName("isAccessible")
    private boolean isAccessible;
    @Expose
    @SerializedName("isPurchasable")
    private boolean isPurchasable;
    @Expose
    @SerializedName("isSecondAttempt")
    private boolean isSecondAttempt;
    @Expose
    @SerializedName("isResume")
    private boolean isResume;
    @Expose
    @SerializedName("isStarted")
    private boolean isStarted;
    @Expose
    @SerializedName("isExpired")
    private boolean isExpired;
    @Expose
    @SerializedName("isDateDependent")
    private boolean isDateDependent;

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public int getQues() {
        return ques;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    public boolean isDateDependent() {
        return isDateDependent;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isPractice() {
        return isPractice;
    }

    public boolean isPurchasable() {
        return isPurchasable;
    }

    public boolean isResume() {
        return isResume;
    }

    public boolean isSecondAttempt() {
        return isSecondAttempt;
    }

    public boolean isStarted() {
        return isStarted;
    }
}
