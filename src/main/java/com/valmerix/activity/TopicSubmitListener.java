/*
 * Validates and submits a request for new content from the topic dialog, logging an analytics
 * event first on every press.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.gatemech.R;
import com.valmerix.util.FormValidator;

class TopicSubmitListener implements View.OnClickListener {

    final TopicDialogShowListener showListener;
    final DialogInterface dialog;

    TopicSubmitListener(TopicDialogShowListener showListener, DialogInterface dialog){
        this.showListener = showListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        showListener.activity.analytics.logEvent("DocScr_need_something_submit", null);
        // The toast alone does not stop the handler; the topic check below still runs and may show
        // its own error, but nothing is submitted until a type is selected.
        if (showListener.group.getCheckedRadioButtonId() == -1) {
            Toast.makeText(showListener.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        FormValidator formValidator = new FormValidator(showListener.activity);
        if (formValidator.validateRequired(showListener.topicInput, "Please enter a related topic")) {
            if (showListener.group.getCheckedRadioButtonId() != -1) {
                // Content type code sent with the request
                int type = 0;
                // Document maps to 1, video to 2 and test to 3, and any other checked id keeps 0.
                // Example: Video checked with topic " algebra " calls submitDemand("algebra", 2).
                switch (showListener.group.getCheckedRadioButtonId()) {
                    case R.id.rbDocument:
                        type = 1;
                        break;
                    case R.id.rbVideo:
                        type = 2;
                        break;
                    case R.id.rbTest:
                        type = 3;
                        break;
                }
                showListener.activity.submitDemand(showListener.topicInput.getText().toString().trim(), type);
                // The dialog closes only after a submit; after any failed check it stays open.
                dialog.dismiss();
            }
        }
    }
}
