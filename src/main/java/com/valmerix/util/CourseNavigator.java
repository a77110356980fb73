package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens for an item. */
public class CourseNavigator {
    /** The course page (CourseActivity) for a course id. */
    public static void openCourse(Activity activity, String courseId) {
        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.CourseActivity");
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }
}
