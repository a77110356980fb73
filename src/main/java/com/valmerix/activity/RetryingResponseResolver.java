/*
 * Handles replies to saving time spent on a content page. Success is ignored and leaves
 * currentStep unchanged. Failures are counted in the activity's currentStep. Starting from 1, the
 * first two failures each advance the step and resend. The third resets the step to 1 and shows an
 * error dialog whose retry button sends again. A step above 3 does nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import okhttp3.ResponseBody;

class RetryingResponseResolver extends ResponseResolver<ResponseBody> {

    final ContentPageActivity activity;
    final long timeSpent;

    RetryingResponseResolver(ContentPageActivity activity, Activity mContext, String apiName, String requestString, long timeSpent){
        super(mContext, apiName, requestString);
        this.activity = activity;
        this.timeSpent = timeSpent;
    }


    @Override
    public void success(ResponseBody response) {}

    // Retries silently a few times, then lets the user retry from a dialog
    @Override
    public void failure(APIError error) {
        if (activity.currentStep < 3) {
            activity.runOnUiThread(new RetryRunnable(this));
        } else if (activity.currentStep == 3) {
            activity.currentStep = 1;
            CommonDialog.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), true,
                    new RetryDialogCallback(this));

        }
    }
}
