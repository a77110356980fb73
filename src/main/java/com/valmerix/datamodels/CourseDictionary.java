/*
 * Gson wrapper for the purchasedCourses array, parsed into Course objects. If the key is absent,
 * the list is null, not empty.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The courses the user is enrolled in.
 */
public class CourseDictionary {

    @Expose
    @SerializedName("purchasedCourses")
    private ArrayList<Course> purchasedCourses;

    public ArrayList<Course> getPurchasedCourses() {
        return purchasedCourses;
    }
}
