/*
 * Retry handler for the grouped sub-category dialog: Retry reloads the same main category id
 * through the failed callback's fragment, and Cancel does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class DividedRetryListener implements CommonDialog2.CommonDialogListener {
    final DividedSubCategoriesCallback fragment;

    DividedRetryListener(DividedSubCategoriesCallback fragmentObj) {
        this.fragment = fragmentObj;
    }

    public void onPositiveClick() {
        fragment.fragment.loadDividedSubCategories(fragment.mainCategoryId);
    }

    public void onNegativeClick() {

    }
}
