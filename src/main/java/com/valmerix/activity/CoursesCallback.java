/*
 * Fills SearchActivity's course list from the reply for one category and sets the header to the
 * category title. When no courses come back it shows the empty-state message instead. The adapter
 * is notified in both cases so the screen matches the list. On failure a retry dialog passes the
 * category id and title to CoursesRetryListener.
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

class CoursesCallback extends ResponseResolver<ArrayList<Course>> {
    final SearchActivity activity;
    final String categoryTitle;
    final String categoryId;

    CoursesCallback(
            SearchActivity searchActivity,
            Activity context,
            boolean showLoader,
            String apiName,
            String params,
            String catTitle,
            String catId) {
        super(context, showLoader, apiName, params);
        this.activity = searchActivity;
        this.categoryTitle = catTitle;
        this.categoryId = catId;
    }

    @Override
    public void success(ArrayList<Course> list) {
        if (list.size() != 0) {
            // For example, a title of Physics gives the header All Physics Courses.
            this.activity.headerText.setText(String.format("All %s Courses", this.categoryTitle));
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.hintLayout.setVisibility(View.GONE);
            this.activity.courses.clear();
            this.activity.courses.addAll(list);
        } else {
            // An empty reply clears old courses so a previous category's cards don't stay on
            // screen, and the message names this category.
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.emptyText.setText(this.activity.getString(com.valmerix.gatemech.R.string.courses_not_added_yet, this.categoryTitle));
            this.activity.courses.clear();
        }
        this.activity.courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false,
                new CoursesRetryListener(this));
    }
}
