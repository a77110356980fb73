/*
 * Gson target for a combined search reply; each getter returns the parsed ArrayList itself, so a
 * caller's changes to it are seen by later getter calls.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Search result: matching courses and categories.
 */
public class CourseWithCategories {

    @Expose
    @SerializedName("courses")
    private ArrayList<Course> courses;
    @Expose
    @SerializedName("categories")
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
