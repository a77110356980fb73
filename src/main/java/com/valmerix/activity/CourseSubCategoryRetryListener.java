/*
 * Retry handler for the sub-category error dialog: a positive click repeats
 * loadCourseSubCategories with the same category id, name and tapped position, and a negative
 * click does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class CourseSubCategoryRetryListener implements CommonDialog2.CommonDialogListener {

    final CourseSubCategoryResolver resolver;

    CourseSubCategoryRetryListener(CourseSubCategoryResolver courseSubCategoryResolver) {
        resolver = courseSubCategoryResolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.host.loadCourseSubCategories(resolver.categoryId, resolver.categoryName, resolver.position);
    }

    @Override
    public void onNegativeClick() {
    }
}
