/*
 * Retry handler for the sub-category-or-courses dialog: Retry repeats the request with the failed
 * callback's category id, name and tap position, and Cancel does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class SubCategoriesRetryListener implements CommonDialog2.CommonDialogListener {
    final SubCategoryCoursesCallback fragment;

    public void onNegativeClick() {

    }

    SubCategoriesRetryListener(SubCategoryCoursesCallback fragmentObj) {
        this.fragment = fragmentObj;
    }

    public void onPositiveClick() {
        fragment.fragment.loadSubCategoriesOrCourses(fragment.catId, fragment.catName, fragment.position);
    }
}
