/*
 * Retry handler for the category course dialog: Retry repeats loadCategoriesCourses with the id
 * and name kept in the failed callback, and Cancel does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class CategoriesRetryListener implements CommonDialog2.CommonDialogListener {
    final CategoriesCoursesCallback fragment;

    CategoriesRetryListener(CategoriesCoursesCallback fragmentObj) {
        this.fragment = fragmentObj;
    }

    public void onPositiveClick() {
        fragment.fragment.loadCategoriesCourses(fragment.catId, fragment.catName);
    }

    public void onNegativeClick() {

    }
}
