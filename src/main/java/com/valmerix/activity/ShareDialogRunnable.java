/*
 * Builds and shows the share bottom sheet on the question screen and stores it in the activity's
 * shareDialog field. Its two click listeners receive this runnable and use that field to dismiss
 * the sheet. The isUnanswered flag picks which view event is logged here, and in the share
 * listener it decides whether the answered click event is logged.
 */
package com.valmerix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.valmerix.gatemech.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class ShareDialogRunnable implements Runnable {
    final QuestionActivity questionActivity;

    final boolean isUnanswered;

    ShareDialogRunnable(QuestionActivity activity, boolean unanswered) {
        questionActivity = activity;
        isUnanswered = unanswered;
    }

    public void run() {
        // Inflated with no parent; the sheet supplies one when the view is set as its content.
        View view = LayoutInflater.from(questionActivity).inflate(R.layout.dialog_answer_share, null);
        CardView cvShare = view.findViewById(R.id.cvShare);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        questionActivity.shareDialog = new BottomSheetDialog(questionActivity);
        questionActivity.shareDialog.setContentView(view);
        questionActivity.shareDialog.setCancelable(true);
        questionActivity.shareDialog.setCanceledOnTouchOutside(true);
        ((View)view.getParent()).setBackgroundColor(questionActivity.getResources().getColor(android.R.color.transparent));
        ivClose.setOnClickListener(new CloseShareDialogListener(this));
        cvShare.setOnClickListener(new ShareAnswerClickListener(this));
        // Any exception from logging or showing is caught and printed, so a failed show does not
        // end the screen.
        try {
            if(!questionActivity.isFinishing() && !questionActivity.isDestroyed()) {
                if(isUnanswered) {
                    questionActivity.analytics.logEvent("QuesScr_Unanswered_share_after_ans_v", null);
                } else {
                    questionActivity.analytics.logEvent("QuesScr_Answered_share_after_ans_v", null);
                }
                questionActivity.shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
