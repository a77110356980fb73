/*
 * Retries the course-details fetch with a "taking longer" message after advancing the activity's
 * defaultIndex, reusing the resolver's showProgress flag.
 */
package com.valmerix.activity;

class SlowLoadNotifier implements Runnable {
    final CourseDetailsResolver resolver;

    SlowLoadNotifier(CourseDetailsResolver courseActivity$CourseDetailsResolver) {
        this.resolver = courseActivity$CourseDetailsResolver;
    }

    public void run() {
        this.resolver.courseActivity.defaultIndex++;
        this.resolver.courseActivity.fetchCourseDetails(this.resolver.showProgress, "This is taking a bit longer, please wait...");
    }
}
