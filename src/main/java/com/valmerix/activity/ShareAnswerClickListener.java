/*
 * Handles a tap on the share card in the share bottom sheet. It logs analytics, with an extra
 * event only for answered questions, then starts an answer share through shareQuestion(true) and
 * closes the sheet.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.AppUtils;

class ShareAnswerClickListener implements View.OnClickListener {
    final ShareDialogRunnable runnable;

    ShareAnswerClickListener(ShareDialogRunnable dialogRunnable) {
        runnable = dialogRunnable;
    }

    public void onClick(View view) {
        if(!runnable.isUnanswered) {
            runnable.questionActivity.analytics.logEvent("QuesScr_Answered_share_after_ans_c", null);
        }
        AppUtils.logShareClick(runnable.questionActivity, "Question Screen Share Answer popup");
        runnable.questionActivity.shareQuestion(true);
        runnable.questionActivity.shareDialog.dismiss();
    }
}
