/*
 * Handles the course-details answer for a CourseActivity by writing straight into that activity's
 * fields and views. On success it clears the loading and error views and fills the weekly-learner
 * and rating texts. It stores the answer on the activity and rebinds the page only when the
 * answer's JSON differs from the one already held. On failure, what is shown depends on whether a
 * copy is already held and on the activity's defaultIndex counter. The activity, params and key
 * are handed to ResponseResolver.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import android.view.View;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    final CourseActivity courseActivity;
    final boolean showProgress;

    CourseDetailsResolver(CourseActivity courseActivity, Activity activity, String params, String key, boolean showProgress) {
        super(activity, params, key);
        this.courseActivity = courseActivity;
        this.showProgress = showProgress;
    }

    public void success(CourseDetailsObject t) {
        // The loading and error views are cleared before the null and status checks, so even a
        // null or non-200 answer shows the scroll content and stops the refresh spinner.
        this.courseActivity.placeholderLayout.setVisibility(View.GONE);
        this.courseActivity.noInternetLayout.setVisibility(View.GONE);
        this.courseActivity.scrollContainer.setVisibility(View.VISIBLE);
        this.courseActivity.loadingView.setVisibility(View.GONE);
        this.courseActivity.loadingView.cancelAnimation();
        this.courseActivity.swipeRefresh.setRefreshing(false);
        if (t != null) {
            if (t.getStatus() == 200) {
                long updateTime;
                if (t.getEnrolled() > 0) {
                    // Shows a tenth of the enrolled count as this week's learners, formatted by
                    // countFormat; for example, 250 enrolled reads "25 students learning this
                    // week". A count of zero or less leaves the text as it was.
                    updateTime = (long) (t.getEnrolled() / 10);
                    this.courseActivity.enrolledUsersView.setText(String.format("%s students learning this week", new Object[]{this.courseActivity.countFormat.format(updateTime)}));
                }
                if (t.getAvgRating() > 0.0f) {
                    // The rating line is written only for a positive average. A rater count is
                    // appended only when it is above zero, so 4.5 from 12 users reads "Rated 4.5
                    // Stars(12+ users)", with the number shaped by ratingFormat.
                    this.courseActivity.ratingText.setText(String.format("Rated %s Stars", new Object[]{this.courseActivity.ratingFormat.format((double) t.getAvgRating())}));
                    if (t.getUsersRated() > 0) {
                        this.courseActivity.ratingText.append(String.format("(%s+ users)", new Object[]{Integer.valueOf(t.getUsersRated())}));
                    }
                }
            this.courseActivity.courseDetails = t.getCourseDetails();
                // The new answer and the held one are both serialised before the held one is
                // replaced, so the comparison below sees the previous state. When nothing was
                // held, Gson writes null as "null", which never equals a real answer.
                String course = this.courseActivity.gson.toJson(t);
                String old = this.courseActivity.gson.toJson(this.courseActivity.courseDetailsObject);
                this.courseActivity.courseDetailsObject = t;
                // Related courses are requested only while that list is still empty and a session
                // token exists, so later refreshes do not fetch them again.
                if (this.courseActivity.relatedCourses.size() == 0 && !TextUtils.isEmpty(this.courseActivity.userSession.getToken())) {
                    this.courseActivity.loadRelatedCourses(this.courseActivity.courseDetails.getTitle(), this.courseActivity.courseDetails.getCatName(), this.courseActivity.courseDetails.getCatId());
                }
                // An answer whose JSON matches the held one returns here without marking, saving
                // or rebinding, so an unchanged refresh keeps the page as it is.
                if (!old.equals(course)) {
                    // Mark the content just viewed or the test just attempted
                    int index = 0;
                    // Stops at the first match. Type 1 entries match their conId against
                    // viewedContentId, and every other type matches its quizId against
                    // attemptedTestId. The flag is set after the JSON comparison, so it does not
                    // affect whether the page rebinds.
                    while (index < t.getCourseContentList().size()) {
                        if (((CourseContentList) t.getCourseContentList().get(index)).getType() == 1) {
                            if (((CourseContentList) t.getCourseContentList().get(index)).getConId() == this.courseActivity.viewedContentId) {
                                ((CourseContentList) t.getCourseContentList().get(index)).setReadStatus("1");
                                break;
                            }
                            index++;
                        } else {
                            if (((CourseContentList) t.getCourseContentList().get(index)).getQuizId() != null && ((CourseContentList) t.getCourseContentList().get(index)).getQuizId().equals(this.courseActivity.attemptedTestId)) {
                                ((CourseContentList) t.getCourseContentList().get(index)).setIsAttempted(true);
                                break;
                            }
                            index++;
                        }
                    }
                    this.courseActivity.enrolled = this.courseActivity.courseDetails.getIsEnrolled();
                    // Saving comes after the marking and before binding, so the stored copy
                    // carries the same read and attempted flags as the screen.
                    this.courseActivity.saveCourseToDb(t);
                    // The leave card follows the enrolment flag of the new details: shown when
                    // enrolled, hidden otherwise.
                    if (this.courseActivity.enrolled) {
                        this.courseActivity.leaveCourseCard.setVisibility(View.VISIBLE);
                    } else {
                        this.courseActivity.leaveCourseCard.setVisibility(View.GONE);
                    }
                    this.courseActivity.bindCourse(this.courseActivity.courseDetails);
                    this.courseActivity.showCourseContents(t.getCourseContentList(), this.courseActivity.courseDetails.getCatId(), this.courseActivity.courseDetails.getCatName(), this.courseActivity.courseDetails.getTitle());
                    ArrayList<Course> list = t.getSubCourses();
                    this.courseActivity.showSubCourses(list);
                    return;
                }
                return;
            }
        }
        return;
    }

    public void failure(APIError error) {
        // With a course already held, a failure only stops the loading indicators and keeps the
        // current content on screen.
        if (this.courseActivity.courseDetailsObject != null) {
            this.courseActivity.loadingView.cancelAnimation();
            this.courseActivity.loadingView.setVisibility(View.GONE);
            this.courseActivity.swipeRefresh.setRefreshing(false);
        } else if (this.courseActivity.defaultIndex < 2) {
            this.courseActivity.runOnUiThread(new SlowLoadNotifier(this));
        } else if (this.courseActivity.defaultIndex == 2) {
            this.courseActivity.loadingView.cancelAnimation();
            this.courseActivity.loadingView.setVisibility(View.GONE);
            // The counter is set back to 1 when the placeholder is shown.
            this.courseActivity.defaultIndex = 1;
            this.courseActivity.placeholderLayout.setVisibility(View.VISIBLE);
            this.courseActivity.swipeRefresh.setRefreshing(false);
            // Without a connection, the offline layout is shown and the method returns before the
            // message and retry button are set.
            if (error.isNoInternet()) {
                this.courseActivity.noInternetLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.courseActivity.placeholderText.setText(error.getMessage());
            this.courseActivity.noInternetLayout.setVisibility(View.GONE);
            this.courseActivity.okButton.setText(R.string.retry);
            this.courseActivity.okButton.setVisibility(View.VISIBLE);
            // The retry listener receives this resolver.
            this.courseActivity.okButton.setOnClickListener(new CourseDetailsRetryClickListener(this));
        }
    }
}
