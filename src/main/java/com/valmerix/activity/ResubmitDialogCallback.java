/*
 * Handles the dialog shown after repeated submit failures: retry submits the quiz again with the
 * stored time and mode and a loading message, while cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.gatemech.R;

class ResubmitDialogCallback implements CommonDialog2.CommonDialogListener {
    final QuizSubmitResolver resolver;

    ResubmitDialogCallback(QuizSubmitResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        TestActivity activity = resolver.testActivity;
        activity.submitWithMessage(resolver.timeMillis, resolver.mode, activity.getString(R.string.loading));
    }
}
