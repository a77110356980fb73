package com.valmerix.adapter;

import com.valmerix.datamodels.Course;

/**
 * The course cards' shared state that the enrolment screens reset: the count of picked courses
 * and each card's mark. (Only the members that the enrolment screens call; the cards themselves
 * belong to the Learn tab.)
 */
public class CourseCardAdapter {
    private static int count;

    public static void updateCount(int newCount) {
        count = newCount;
    }

    public static void unmarkCourse(Course course) {
        course.setFlag(false);
    }
}
