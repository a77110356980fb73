/*
 * Runs when the topic request dialog appears and puts a submit listener, sharing the radio group
 * and topic input, on its positive button. The button comes from the activity's dialog field and
 * is used without a check, so that dialog must have a positive button.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class TopicDialogShowListener implements DialogInterface.OnShowListener{
    final ContentPageActivity activity;
    final RadioGroup group;
    final EditText topicInput;

    TopicDialogShowListener(ContentPageActivity activity, RadioGroup group, EditText topicInput){
        this.activity = activity;
        this.group = group;
        this.topicInput = topicInput;
    }

    @Override
    public void onShow(final DialogInterface dialog) {

        Button b = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new TopicSubmitListener(this, dialog));
    }
}
