package com.valmerix.activity;

class CourseActivity$CourseDetailsResolver$SlowLoadNotifier implements Runnable {
    final CourseActivity$CourseDetailsResolver resolver;

    CourseActivity$CourseDetailsResolver$SlowLoadNotifier(CourseActivity$CourseDetailsResolver courseActivity$CourseDetailsResolver) {
        this.resolver = courseActivity$CourseDetailsResolver;
    }

    public void run() {
        this.resolver.courseActivity.defaultIndex++;
        this.resolver.courseActivity.fetchCourseDetails(this.resolver.showProgress, "This is taking a bit longer, please wait...");
    }
}
