/*
 * Gson model of a teacher's courses answer. It holds three lists under the keys bundles,
 * allCourses and popularCourses, and each element is a small id-and-title class. Because the
 * fields are marked @Expose, they are read only by a Gson built to honour that annotation.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Courses created by a teacher.
 */
public class TeacherCreatedCourses {

    /**
     * Stays null when the JSON has no "bundles" key, because the field has no initialiser.
     */
    @Expose
    @SerializedName("bundles")
    private ArrayList<Bundle> bundles;
    @Expose
    @SerializedName("allCourses")
    private ArrayList<AllCourse> allCourses;
    @Expose
    @SerializedName("popularCourses")
    private ArrayList<Popular> popularCourses;

    /**
     * Returns the field itself, so a caller's changes to the list show in this object, and it may
     * be null.
     */
    public ArrayList<AllCourse> getAllCourses() {
        return allCourses;
    }

    public ArrayList<Bundle> getBundles() {
        return bundles;
    }

    public ArrayList<Popular> getPopularCourses() {
        return popularCourses;
    }

    /**
     * A popular course of the teacher.
     */
    public static class Popular {

        /**
         * Reads as 0 when "couId" is missing from the JSON.
         */
        @Expose
        @SerializedName("couId")
        private int couId;
        @Expose
        @SerializedName("title")
        private String title;

        public int getCouId() {
            return couId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A course of the teacher.
     */
    public static class AllCourse {

        @Expose
        @SerializedName("couId")
        private int couId;
        @Expose
        @SerializedName("title")
        private String title;

        public int getCouId() {
            return couId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A bundle of the teacher. No member is read anywhere in the app yet.
     */
    public static class Bundle {

        /**
         * Reads as 0 when "bundleId" is missing, like the other ids.
         */
        @Expose
        @SerializedName("bundleId")
        private int bundleId;
        @Expose
        @SerializedName("title")
        private String title;

        public int getBundleId() {
            return bundleId;
        }

        public String getTitle() {
            return title;
        }
    }
}
