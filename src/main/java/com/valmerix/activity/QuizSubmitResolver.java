/*
 * Handles the server's reply to a quiz submission. On success it records the elapsed time, closes
 * the test screen, opens the result screen when the quiz fields are filled, and broadcasts the
 * attempt. On failure it shares retryCount with TestActivity: below 2, ShowLoadingRunnable raises
 * the count and submits again on the UI thread; at 2, the count goes back to 1 and a two-button
 * dialog lets the user resubmit through ResubmitDialogCallback.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;
import com.valmerix.gatemech.R;

class QuizSubmitResolver extends ResponseResolver<StatusMessage> {
  /**
   * Kept with timeMillis and mode so a retry can resubmit with the same arguments as the first
   * call.
   */
  final TestActivity testActivity;
  final long timeMillis;
  final int mode;

  QuizSubmitResolver(TestActivity testActivity, Activity activity, String friendlyName, String params, long timeMillis, int mode) {
    super(activity, friendlyName, params);
    this.testActivity = testActivity;
    this.timeMillis = timeMillis;
    this.mode = mode;
  }

  @Override
  public void success(StatusMessage statusMessage) {
    // Whole seconds since startTimeMillis; a 95400 ms attempt gives 95. The result screen reads it
    // in milliseconds as timeTaken.
    testActivity.timeTakenSeconds = (System.currentTimeMillis() - testActivity.startTimeMillis) / 1000L;
    LoadingDialog.dismiss();
    // Finished before either branch, so the test screen closes even when the result screen cannot
    // be opened.
    testActivity.finish();

    if (TextUtils.isEmpty(testActivity.courseId) ||
        TextUtils.isEmpty(testActivity.quizId) ||
        TextUtils.isEmpty(testActivity.quizGuid) ||
        TextUtils.isEmpty(testActivity.quizName)) {
      Toast.makeText(testActivity, com.valmerix.gatemech.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("courseId", testActivity.courseId);
      bundle.putString("subCourseId", testActivity.subCourseId);
      bundle.putString("quizId", testActivity.quizId);
      bundle.putString("quizGuid", testActivity.quizGuid);
      bundle.putString("quizName", testActivity.quizName);
      bundle.putBoolean("showPopup", true);
      bundle.putLong("timeTaken", testActivity.timeTakenSeconds * 1000L);
      // The list and position go to the result screen only when position is set; at -1 the result
      // screen gets neither key.
      if (testActivity.position != -1) {
        bundle.putString("docsVideosList", new Gson().toJson(testActivity.docsVideosList));
        bundle.putInt("position", testActivity.position);
      }

      Intent intent = new Intent(testActivity, TestResultActivity.class);
      intent.putExtras(bundle);
      testActivity.startActivity(intent);
    }
    // Sent in both branches, so listeners learn of the attempt even when the result screen was
    // skipped.
    Intent intent1 = new Intent("test_attempted");
    intent1.putExtra("AttemptedTestID", testActivity.quizId);
    LocalBroadcastManager.getInstance(testActivity).sendBroadcast(intent1);
    testActivity.finishAttempt();
  }

  @Override
  public void failure(APIError apiError) {
    if (testActivity.retryCount < 2) {
      testActivity.runOnUiThread(new ShowLoadingRunnable(QuizSubmitResolver.this));
    } else if (testActivity.retryCount == 2) {
      // we tried 2 times but did not get a response.
      testActivity.retryCount = 1;
      LoadingDialog.dismiss();
      CommonDialog2.getInstance(testActivity).showDialog("Error", apiError.getMessage(), testActivity.getString(R.string.retry), testActivity.getString(R.string.cancel), false, new ResubmitDialogCallback(this));
    }
  }
}
