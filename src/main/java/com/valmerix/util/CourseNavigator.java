package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's pages for an id. */
public class CourseNavigator {

    /** The course page (CourseActivity, extra courseId). */
    public static void openCourse(Activity activity, String courseId) {
        if (activity == null)
            return;
        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.CourseActivity");
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }
}
