/*
 * Gson wrapper for a search reply with five separate result lists, one per JSON array. Each getter
 * returns the parsed ArrayList itself, or null when its key is missing, so callers check every
 * list separately.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Search result across courses, documents and videos, tests, people and questions.
 */
public class SearchAllModel {

    @Expose
    @SerializedName("courseList")
    private ArrayList<Course> courseList;
    /**
     * combinedList holds SubCourseContent items and questionList reuses ForumPost, so these lists
     * share their element types with other replies.
     */
    @Expose
    @SerializedName("combinedList")
    private ArrayList<SubCourseContent> combinedList;
    @Expose
    @SerializedName("testList")
    private ArrayList<Test> testList;
    @Expose
    @SerializedName("peopleList")
    private ArrayList<Person> peopleList;
    @Expose
    @SerializedName("questionList")
    private ArrayList<ForumPost> questionList;

    public ArrayList<SubCourseContent> getCombinedList() {
        return combinedList;
    }

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    public ArrayList<Person> getPeopleList() {
        return peopleList;
    }

    public ArrayList<ForumPost> getQuestionList() {
        return questionList;
    }

    public ArrayList<Test> getTestList() {
        return testList;
    }
}
