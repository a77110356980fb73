/*
 * Retry handler for the top-level category error dialog: a positive click calls loadSubCategories
 * again with the stored category type, and a negative click does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class SubCategoryRetryListener implements CommonDialog2.CommonDialogListener {

    final SubCategoryResolver resolver;

    SubCategoryRetryListener(SubCategoryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.host.loadSubCategories(resolver.categoryType);
    }

    @Override
    public void onNegativeClick() {
    }
}
