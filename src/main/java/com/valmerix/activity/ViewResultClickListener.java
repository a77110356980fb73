/*
 * Handles the view-result choice in the second-attempt popup. After logging an analytics event, it
 * opens TestResultActivity for the quiz from the start-quiz response and closes the instructions
 * screen. It reads the activity's sub-course, position, list and Infinity state through the
 * callback.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.datamodels.StartQuiz;
import com.valmerix.gatemech.R;
import com.google.gson.Gson;

class ViewResultClickListener implements View.OnClickListener {
    final StartQuizCallback callback;
    final StartQuiz quiz;

    ViewResultClickListener(StartQuizCallback callback, StartQuiz quiz) {
        this.callback = callback;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        callback.activity.analytics.logEvent("TestScr_practice_popup_view_result", null);

        // Course id, a non-zero quiz id, GUID and title must all be present. Otherwise only a
        // toast is shown and nothing else changes.
        if (!TextUtils.isEmpty(quiz.getCourseId())
                && quiz.getId() != 0
                && !TextUtils.isEmpty(quiz.getGuid())
                && !TextUtils.isEmpty(quiz.getTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", quiz.getCourseId());
            // The activity's subCourseId is used unless it is empty or "0", in which case the
            // quiz's own sub-course id is sent.
            bundle.putString("subCourseId", !TextUtils.isEmpty(callback.activity.subCourseId) && !callback.activity.subCourseId.equalsIgnoreCase("0") ? callback.activity.subCourseId : quiz.getSubCourseId());
            // The numeric id is sent as a string, so 42 becomes "42".
            bundle.putString("quizId", String.valueOf(quiz.getId()));
            bundle.putString("quizGuid", quiz.getGuid());
            bundle.putString("quizName", quiz.getTitle());
            bundle.putBoolean("isInfinity", callback.activity.isInfinity);
            // A position of -1 means the launcher gave none, so the list is not forwarded.
            if (callback.activity.position != -1) {
                bundle.putInt("position", callback.activity.position);
                bundle.putString("docsVideosList", new Gson().toJson(callback.activity.docsVideosList));
            }
            Intent intent = new Intent(callback.activity, TestResultActivity.class);
            intent.putExtras(bundle);
            callback.activity.startActivity(intent);
            callback.activity.finish();
        } else
            Toast.makeText(callback.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
