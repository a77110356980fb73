/*
 * Retry tap on the no-internet view: it resends the start-quiz request with the ids the failed
 * callback was created with.
 */
package com.valmerix.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StartQuizCallback callback;

    RetryClickListener(StartQuizCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.startQuiz2(callback.quizId, callback.quizGuid, callback.courseId);
    }
}
