/*
 * Builds an explicit intent for one screen, puts its ids in under fixed extra keys, and starts it
 * through start. start adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, so these
 * helpers also work from other contexts.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestInstructionsActivity;

/** Opens the app's screens for a course, a test, a profile or a question. */
public class CourseNavigator {

    public static void openCourse(Context context, String courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("courseId", courseId);
        start(context, intent);
    }

    /** A test opens on its instructions, which decide whether it may be taken. */
    public static void openTest(Context context, String quizId, String quizGuid, String courseId) {
        // The three ids go into one bundle together, and a null id is still stored under its key.
        Bundle bundle = new Bundle();
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", quizGuid);
        bundle.putString("courseId", courseId);
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void openProfile(Context context, String userId) {
        Intent intent = new Intent(context, NewProfileActivity.class);
        // Key styles differ between screens (courseId, user_id, forum_id), so each key must be
        // spelt exactly as it is here.
        intent.putExtra("user_id", userId);
        start(context, intent);
    }

    /** The question page; openAnswer opens the answer box at once. */
    public static void openQuestion(Context context, String forumId, boolean openAnswer) {
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", forumId);
        bundle.putBoolean("OpenAnswerDialog", openAnswer);
        // Always false here, so the question opens without its share dialog.
        bundle.putBoolean("ShareQuestionDialog", false);
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtras(bundle);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task, and without the flag Android throws at startActivity.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
