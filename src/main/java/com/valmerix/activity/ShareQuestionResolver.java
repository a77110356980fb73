/*
 * Handles the reply to a request for a share link for the current question. A non-empty URL is
 * combined with the question text, with HTML stripped and cut to 100 characters, into one of two
 * share messages chosen by isAnswerShare, and shared with a screenshot. An empty URL shows a
 * generic error. A failed call shows a retry dialog whose retry calls shareQuestion again with the
 * same flag.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;
import com.valmerix.gatemech.R;

class ShareQuestionResolver extends ResponseResolver<StatusMessage> {
    /**
     * Chooses the message and analytics event: true gives the "check out my answer" text, false
     * the "couldn't find the answer" text.
     */
    final boolean isAnswerShare;

    final QuestionActivity questionActivity;

    ShareQuestionResolver(QuestionActivity activity, Activity context, boolean showProgress, boolean showError, String apiName, String params, boolean answerShare) {
        super(context, showProgress, showError, apiName, params);
        questionActivity = activity;
        isAnswerShare = answerShare;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2 dialog = CommonDialog2.getInstance(questionActivity);
        String hintStr = questionActivity.getString(R.string.retry);
        dialog.showDialog("Error", error.getMessage(), hintStr, questionActivity.getString(R.string.cancel), false, new ShareRetryListener(this));
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // The loading dialog is dismissed explicitly before the share is built.
        LoadingDialog.dismiss();
        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
            String url = statusMessage.getUrl();
            String q = AppUtils.stripHtmlTags(questionActivity.questionText);
            // the question text is cut to at most 100 characters in the share message
            int length = Math.min(q.length(), 100);
            String shareText;
            if (isAnswerShare) {
                questionActivity.analytics.logEvent("Posting_Answer_Share_Click", null);
                shareText = "Hey, check out my answer to this question \"" + q.substring(0, length) + "\" Do Upvote, if you like it! " + url;
                AppUtils.shareScreenshot(questionActivity, shareText);
            } else {
                questionActivity.analytics.logEvent("Question_Screen_Share_Click", null);
                shareText = "Hey, I couldn't find the answer to this question \"" + q.substring(0, length) + "\" , Please help out by answering this question on StudyHub. " + url;
                AppUtils.shareScreenshot(questionActivity, shareText);
            }
        } else {
            CommonDialog dialog = CommonDialog.getInstance(questionActivity);
            // The button label here is a fixed "OK" string rather than a resource.
            dialog.showDialog(null, questionActivity.getString(com.valmerix.gatemech.R.string.something_went_wrong), "OK", false, new ShareErrorOkListener(this));
        }
    }
}
