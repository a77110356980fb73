package com.valmerix.activity;

import android.view.View;

class CourseActivity$CourseDetailsResolver$RetryClickListener implements View.OnClickListener {
    final CourseActivity$CourseDetailsResolver resolver;

    CourseActivity$CourseDetailsResolver$RetryClickListener(CourseActivity$CourseDetailsResolver courseActivity$CourseDetailsResolver) {
        this.resolver = courseActivity$CourseDetailsResolver;
    }

    public void onClick(View v) {
        this.resolver.courseActivity.fetchCourseDetails(this.resolver.showProgress, "");
    }
}
