/*
 * Handles the reply to a forum post update sent from the edit dialog. Status 406 shows a warning
 * whose OK dismisses the edit dialog kept here. Any other status reloads the answers, first
 * reporting a saved answer unless the click listener's flag is set.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class UpdateForumPostResolver extends ResponseResolver<StatusMessage> {
    final DialogInterface dialog;

    final EditForumPostClickListener clickListener;

    UpdateForumPostResolver(EditForumPostClickListener listener, Activity context, String apiName, String params, DialogInterface dialogInterface) {
        // Uses the shorter base constructor, which takes no progress or error flags.
        super(context, apiName, params);
        clickListener = listener;
        dialog = dialogInterface;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(StatusMessage statusMessage) {
        if(statusMessage.getStatus() == 406) {
            CommonDialog dialog2 = CommonDialog.getInstance(clickListener.questionActivity);
            dialog2.showDialog("Warning!", statusMessage.getMessage(), "OK", false, new ForumWarningOkListener(this));
        } else {
            if(!clickListener.setFlag) {
                // The argument is true only when exactly one answer is listed.
                clickListener.questionActivity.onAnswerSaved(clickListener.questionActivity.answerList.size() == 1);
            }
            clickListener.questionActivity.refreshAnswers();
        }
    }
}
