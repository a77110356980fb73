/*
 * Retry handler for the course-list error dialog: a positive click reloads the same category's
 * courses through the host activity, and a negative click does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class CourseListRetryListener implements CommonDialog2.CommonDialogListener {

    final CourseListResolver resolver;

    CourseListRetryListener(CourseListResolver courseListResolver) {
        resolver = courseListResolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.host.loadCourses(resolver.categoryId, resolver.categoryName);
    }

    @Override
    public void onNegativeClick() {
    }
}
