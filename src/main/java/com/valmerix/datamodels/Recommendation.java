/*
 * Gson wrapper holding three independent lists, one per JSON array; any array left out of the
 * reply makes its getter return null, so each list needs its own null check before it is iterated.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Recommended content, tests and courses.
 */
public class Recommendation {

    @Expose
    @SerializedName("content")
    private ArrayList<Content> content;
    @Expose
    @SerializedName("test")
    private ArrayList<Test> test;
    @Expose
    @SerializedName("courses")
    private ArrayList<Course> courses;

    public ArrayList<Content> getContent() {
        return content;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public ArrayList<Test> getTest() {
        return test;
    }
}
