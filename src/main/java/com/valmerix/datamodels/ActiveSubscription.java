/*
 * Gson model holding the course id of one active subscription. The no-argument constructor lets
 * Gson build an instance before filling courseId. Serializable lets the object travel in Intent or
 * Bundle extras.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course the user holds an active subscription for.
 */
public class ActiveSubscription implements Serializable {

    @Expose
    @SerializedName("courseId")
    private int courseId;

    public ActiveSubscription() {
    }

    public ActiveSubscription(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }
}
