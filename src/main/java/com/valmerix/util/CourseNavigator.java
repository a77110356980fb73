package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

/** Opens the course page and a test's instructions from any list. */
public class CourseNavigator {

    public static void openCourse(Activity activity, String courseId) {
        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.CourseActivity");
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }

    public static void openTest(Activity activity, String quizId, String subCourseId, String courseId) {
        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.TestInstructionsActivity");
        intent.putExtra("quizId", quizId);
        intent.putExtra("subCourseId", subCourseId);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }
}
