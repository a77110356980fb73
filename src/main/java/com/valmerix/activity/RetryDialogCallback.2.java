/*
 * Retry button of the error dialog from RetryResolver; it calls resubmitQuiz again with the stored
 * time and mode.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogCallback implements CommonDialog.DialogActionListener {
    final RetryResolver resolver;

    RetryDialogCallback(RetryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.testActivity.resubmitQuiz(resolver.timeMillis, resolver.mode);
    }
}
