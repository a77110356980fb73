/*
 * Handles the server reply after an answer is posted from the question screen. A blocked reply or
 * status 406 becomes a dialog. If the reply carries a positive already-answered id, the dialog
 * offers to edit that answer or dismiss; otherwise it is a one-button warning. Any other reply
 * clears the input, reports the save, toggles the answer panel and reloads the answers. The
 * resolver is passed to its dialog listeners, which reach the activity through its
 * questionActivity field.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class AnswerPostResolver extends ResponseResolver<StatusMessage> {
    /**
     * Activity whose views and dialog field this resolver changes; the dialog listeners read it
     * through this field.
     */
    final QuestionActivity questionActivity;

    AnswerPostResolver(QuestionActivity activity, Activity context, boolean showProgress, boolean showError, String apiName, String params) {
        super(context, showProgress, showError, apiName, params);
        questionActivity = activity;
    }

    @Override
    public void failure(APIError error) {}

    @Override
    public void success(StatusMessage statusMessage) {
        // Either condition counts as a rejection, so a reply with status 200 but isBlocked true
        // still takes this branch.
        if(statusMessage.isBlocked() || statusMessage.getStatus() == 406) {
            // An id of zero or below means there is no earlier answer to offer for editing.
            if (statusMessage.getAlreadyAnsweredId() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(questionActivity);
                builder.setIcon(R.drawable.ic_valmerix_50dp)
                        .setTitle(R.string.valmerix)
                        .setMessage(statusMessage.getMessage())
                        .setCancelable(false)
                        .setPositiveButton(R.string.edit_answer, new EditAnswerClickListener(this, statusMessage))
                        .setNegativeButton(R.string.okay_sure, new DismissDialogListener(this));
                // Stored on the activity before the liveness check, so the field is set even when
                // the dialog is not shown.
                questionActivity.alreadyAnsweredDialog = builder.create();
                // Showing a dialog on a finishing or destroyed activity fails, so it is shown only
                // while the activity is alive.
                if(!questionActivity.isFinishing() && !questionActivity.isDestroyed()) {
                    questionActivity.alreadyAnsweredDialog.show();
                    // AlertDialog buttons exist only after show(), so this lookup must follow it;
                    // the null check covers a missing button.
                    Button button = questionActivity.alreadyAnsweredDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if(button != null) {
                        button.setTextColor(ContextCompat.getColor(questionActivity, R.color.gray));
                    }
                }
            } else {
                CommonDialog dialog = CommonDialog.getInstance(questionActivity);
                dialog.showDialog(questionActivity.getString(R.string.warning), statusMessage.getMessage(), questionActivity.getString(R.string.okay), false, new WarningOkListener(this));
            }
        } else {
            questionActivity.answerInput.setText("");
            // Passes true only when the answer list holds exactly one entry.
            questionActivity.onAnswerSaved(questionActivity.answerList.size() == 1);
            // performClick runs the toggle's click listener as if the user had tapped it.
            questionActivity.answerToggle.performClick();
            questionActivity.refreshAnswers();
        }
    }
}
