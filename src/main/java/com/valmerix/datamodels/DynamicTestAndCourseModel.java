/*
 * Groups two lists returned together, courses and dynamic tests, each made of a small nested bean
 * with plain getters and setters. No field carries @SerializedName or @Expose, so any JSON mapping
 * has to match the Java field names exactly.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class DynamicTestAndCourseModel {

    /**
     * Both lists stay null until they are set. The getters hand back the list itself, so a caller
     * that adds or removes items changes this model's contents.
     */
    private ArrayList<CoursesBean> courses;
    private ArrayList<DynamicTestBean> dynamicTest;

    public ArrayList<CoursesBean> getCourses() {
        return courses;
    }

    public ArrayList<DynamicTestBean> getDynamicTest() {
        return dynamicTest;
    }

    /**
     * Identifies a course by couId as a String, while CoursesBean uses an int courseId, so
     * matching the two needs a conversion.
     */
    public static class DynamicTestBean {

        private double conversion;
        private String couId;
        private int purchaseCount;
        private String title;

        public double getConversion() {
            return conversion;
        }

        public String getCouId() {
            return couId;
        }

        public int getPurchaseCount() {
            return purchaseCount;
        }

        public String getTitle() {
            return title;
        }

        public void setConversion(double conversion) {
            this.conversion = conversion;
        }

        public void setCouId(String couId) {
            this.couId = couId;
        }

        public void setPurchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public void setCourses(ArrayList<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setDynamicTest(ArrayList<DynamicTestBean> dynamicTest) {
        this.dynamicTest = dynamicTest;
    }

    public static class CoursesBean {

        private int courseId;
        private String courseName;
        private String image;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getImage() {
            return image;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
