/*
 * Retry handler for the course-list dialog: retry reloads courses with the same category id and
 * title, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class CoursesRetryListener implements CommonDialog2.CommonDialogListener {
    final CoursesCallback callback;

    CoursesRetryListener(CoursesCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        this.callback.activity.loadCourses(this.callback.categoryId, this.callback.categoryTitle);
    }

    @Override
    public void onCancel() {
    }
}
