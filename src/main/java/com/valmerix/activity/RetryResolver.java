/*
 * Handles the reply to a quiz resubmission made through resubmitQuiz; a success takes no action
 * here. Failures follow the same count as the first submit: below 2, RetryRunnable raises
 * retryCount and resubmits on the UI thread; at 2, the count drops to 1 and a one-button error
 * dialog lets the user try again.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

class RetryResolver extends ResponseResolver<StatusMessage> {
  final TestActivity testActivity;
  final long timeMillis;
  final int mode;

  RetryResolver(TestActivity testActivity, Activity activity, String friendlyName, String params, long timeMillis, int mode) {
    super(activity, friendlyName, params);
    this.testActivity = testActivity;
    this.timeMillis = timeMillis;
    this.mode = mode;
  }

  @Override
  public void success(StatusMessage statusMessage) {
  }

  @Override
  public void failure(APIError apiError) {
    if (testActivity.retryCount < 2) {
      testActivity.runOnUiThread(new RetryRunnable(RetryResolver.this));
    } else if (testActivity.retryCount == 2) {
      // we tried 2 times but did not get a response.
      testActivity.retryCount = 1;
      CommonDialog.getInstance(testActivity).showDialog("Error", apiError.getMessage(), testActivity.getString(R.string.retry), false, new RetryDialogCallback(this));
    }
  }
}
