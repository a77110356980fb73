package com.valmerix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.activity.QuestionActivity;

/** Opens the app's item screens: a profile, a test, a course, a question. */
public class CourseNavigator {

    public static void openProfile(Context context, String userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.valmerix.activity.NewProfileActivity");
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openTest(Context context, String testId, String testGuid, String courseId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.valmerix.activity.TestInstructionsActivity");
        intent.putExtra("quizId", testId);
        intent.putExtra("quizGuid", testGuid);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    public static void openCourse(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.valmerix.activity.CourseActivity");
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    /** The question page; openAnswer opens the answer box at once. */
    public static void openQuestion(Context context, String forumId, boolean openAnswer) {
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", forumId);
        bundle.putBoolean("OpenAnswerDialog", openAnswer);
        bundle.putBoolean("ShareQuestionDialog", false);
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
