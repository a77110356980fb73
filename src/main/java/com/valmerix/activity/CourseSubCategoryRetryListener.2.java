/*
 * Retry handler for the course sub-category dialog: retry repeats loadCourseSubCategories with the
 * failed request's id, name and position, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class CourseSubCategoryRetryListener implements CommonDialog2.CommonDialogListener {
    final CourseSubCategoryCallback callback;

    CourseSubCategoryRetryListener(CourseSubCategoryCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        this.callback.activity.loadCourseSubCategories(this.callback.sourceId, this.callback.sourceName, this.callback.position);
    }

    @Override
    public void onCancel() {
    }
}
