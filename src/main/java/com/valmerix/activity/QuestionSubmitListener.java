/*
 * Handles the question dialog's positive button. The typed question must pass a minimum-length
 * check of 15 before it is posted, trimmed, through the activity and the dialog is dismissed. When
 * the check fails, nothing is posted and the dialog stays open for editing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.valmerix.gatemech.R;
import com.valmerix.util.FormValidator;

class QuestionSubmitListener implements View.OnClickListener{

    final QuestionDialogShowListener showListener;
    final DialogInterface dialog;

    QuestionSubmitListener(QuestionDialogShowListener showListener, DialogInterface dialog){
        this.showListener = showListener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        FormValidator formValidator = new FormValidator(showListener.activity);
        if (formValidator.validateMinLength(showListener.input,
                showListener.activity.getString(R.string.error_question_length), 15)) {
            showListener.activity.postDiscussion(showListener.input.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
