/*
 * Retry handler for the sub-category dialog: retry reloads sub-categories with the same mode, and
 * cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class SubCategoryRetryListener implements CommonDialog2.CommonDialogListener {
    final SubCategoryCallback callback;

    SubCategoryRetryListener(SubCategoryCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        this.callback.activity.loadSubCategories(this.callback.mode);
    }

    @Override
    public void onCancel() {
    }
}
