/*
 * Clicking calls fetchCourseDetails on the resolver's activity again, reusing the resolver's
 * showProgress flag and passing an empty string.
 */
package com.valmerix.activity;

import android.view.View;

class CourseDetailsRetryClickListener implements View.OnClickListener {
    final CourseDetailsResolver resolver;

    CourseDetailsRetryClickListener(CourseDetailsResolver courseActivity$CourseDetailsResolver) {
        this.resolver = courseActivity$CourseDetailsResolver;
    }

    public void onClick(View v) {
        this.resolver.courseActivity.fetchCourseDetails(this.resolver.showProgress, "");
    }
}
