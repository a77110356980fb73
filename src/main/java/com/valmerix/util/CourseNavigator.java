package com.valmerix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.activity.TestInstructionsActivity;

/** Opens the app's screens for a course, a test, a profile or a question. */
public class CourseNavigator {

    // ---- Tests ----

    /** A test opens on its instructions, which decide whether it may be taken. */
    public static void openTest(Context context, String quizId, String quizGuid, String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", quizGuid);
        bundle.putString("courseId", courseId);
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
