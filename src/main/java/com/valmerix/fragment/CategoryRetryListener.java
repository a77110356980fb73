/*
 * Handles the retry dialog for a failed category load: the positive button reloads the resolver's
 * category through its fragment, and the negative button does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class CategoryRetryListener implements CommonDialog2.CommonDialogListener {

    final CategoryCoursesResolver resolver;

    CategoryRetryListener(CategoryCoursesResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        resolver.fragment.loadCategoryCourses(resolver.categoryId);
    }
}
