/*
 * Handles the response of a course-list request for one category on behalf of
 * JoinNewCourseActivity, writing results straight into that activity's courses list, header, empty
 * and placeholder layouts and course adapter. On failure it shows a retry dialog whose listener
 * calls loadCourses again with the category id and name kept here.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class CourseListResolver extends ResponseResolver<ArrayList<Course>> {

    final JoinNewCourseActivity host;

    final String categoryName;

    final String categoryId;

    CourseListResolver(JoinNewCourseActivity joinNewCourseActivity, Activity activity, boolean showLoading, String apiName, String apiParams, String categoryName, String categoryId) {
        super(activity, showLoading, apiName, apiParams);
        host = joinNewCourseActivity;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(host).showDialog("Error", error.getMessage(), host.getString(R.string.retry), host.getString(R.string.cancel), false, new CourseListRetryListener(this));
    }

    @Override
    public void success(ArrayList<Course> arrayList) {
        // A non-empty list replaces the shared courses contents wholesale; an empty list clears
        // them and shows the empty layout with the category name filled into its message.
        if(arrayList.size() != 0) {
            host.headerText.setText(String.format("All %s Courses", categoryName));
            host.emptyLayout.setVisibility(View.GONE);
            host.placeholderLayout.setVisibility(View.GONE);
            host.courses.clear();
            host.courses.addAll(arrayList);
        } else {
            host.emptyLayout.setVisibility(View.VISIBLE);
            host.emptyMessageText.setText(host.getString(com.valmerix.gatemech.R.string.courses_not_added_yet, categoryName));
            host.courses.clear();
        }
        // Runs after both branches so the adapter redraws from the updated list, including a
        // cleared one.
        host.courseAdapter.notifyDataSetChanged();
    }
}
