/*
 * Runs when the question dialog appears and gives its positive button the submit listener, so
 * pressing that button runs validation in place of the button's own handling. The button is read
 * from the activity's dialog field, and nothing is attached when that dialog has no positive
 * button.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class QuestionDialogShowListener implements DialogInterface.OnShowListener {

    final ContentPageActivity activity;
    final EditText input;

    QuestionDialogShowListener(ContentPageActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }


    @Override
    public void onShow(final DialogInterface dialog) {

        Button b = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        if(b!=null){
            b.setOnClickListener(new QuestionSubmitListener(this, dialog));
        }

    }
}
