/*
 * Backs the retry button of the error dialog: it resends the same time-spent value, with
 * currentStep already reset to 1 by the resolver.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogCallback implements CommonDialog.DialogActionListener {

    final RetryingResponseResolver resolver;

    RetryDialogCallback(RetryingResponseResolver resolver){
        this.resolver = resolver;
    }

    @Override
    public void onButtonClick() {
        resolver.activity.saveTimeSpent(resolver.timeSpent);
    }
}
