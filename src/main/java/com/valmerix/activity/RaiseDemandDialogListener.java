/*
 * Once the raise-demand dialog is shown, replaces its positive button's click handler with a
 * RaiseDemandClickListener, so that listener decides when to dismiss. The fields hand the
 * activity, analytics bundle and form inputs to that listener.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

class RaiseDemandDialogListener implements DialogInterface.OnShowListener {
    final Bundle bundle;
    final CourseActivity courseActivity;
    final EditText topicInput;
    final RadioGroup typeGroup;

    RaiseDemandDialogListener(CourseActivity courseActivity, Bundle bundle, RadioGroup radioGroup, EditText editText) {
        this.courseActivity = courseActivity;
        this.bundle = bundle;
        this.typeGroup = radioGroup;
        this.topicInput = editText;
    }

    public void onShow(DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE; an AlertDialog's buttons exist only once it is
        // shown, which is why this runs in onShow.
        this.courseActivity.activeDialog.getButton(-1).setOnClickListener(new RaiseDemandClickListener(this, dialog));
    }
}
