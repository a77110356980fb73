/*
 * Handles the positive button of the raise-demand dialog. It logs the submit, checks that a type
 * is chosen and a topic entered, maps the chosen radio button to a numeric type, and passes topic
 * and type to the course activity before dismissing the dialog. The activity, inputs and analytics
 * bundle all come from the RaiseDemandDialogListener that created it.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.gatemech.R;
import com.valmerix.util.FormValidator;

class RaiseDemandClickListener implements View.OnClickListener {
    final RaiseDemandDialogListener listener;
    final DialogInterface dialog;

    RaiseDemandClickListener(RaiseDemandDialogListener raiseDemandDialogListener, DialogInterface dialogInterface) {
        this.listener = raiseDemandDialogListener;
        this.dialog = dialogInterface;
    }

    public void onClick(View v) {
        this.listener.courseActivity.analytics.logEvent("Raise_Demand_Submit", this.listener.bundle);
        // The toast only warns; the check is repeated below, so nothing is saved without a type.
        if (this.listener.typeGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this.listener.courseActivity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        int type = 0;
        // Document maps to 1, video to 2 and test to 3; any other checked id leaves type at 0.
        if (new FormValidator(this.listener.courseActivity).validateRequired(this.listener.topicInput, "Please enter a related topic") && this.listener.typeGroup.getCheckedRadioButtonId() != -1) {
            switch (this.listener.typeGroup.getCheckedRadioButtonId()) {
                case R.id.rbDocument:
                    type = 1;
                    break;
                case R.id.rbTest:
                    type = 3;
                    break;
                case R.id.rbVideo:
                    type = 2;
                    break;
            }
            this.listener.courseActivity.analytics.logEvent("CourseScr_improve_raise_demand_click", null);
            this.listener.courseActivity.saveDemand2(this.listener.topicInput.getText().toString().trim(), type);
            // The dialog is dismissed only after a valid submit, so an invalid one keeps it open
            // for correction.
            this.dialog.dismiss();
        }
    }
}
