package com.valmerix.util;

import android.content.Context;
import android.content.Intent;

import com.valmerix.activity.CourseActivity;

/** Opens the app's pages for an item by its id. */
public class CourseNavigator {

    /** The course page of courseId. */
    public static void openCourse(Context context, String courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }
}
