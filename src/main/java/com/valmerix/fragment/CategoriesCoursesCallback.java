/*
 * Handles the reply to a request for one category's course list. On success it refills the
 * fragment's shared courses list in place and shows or hides the empty layout. On failure it shows
 * a retry dialog whose CategoriesRetryListener sends the same request again. It writes straight
 * into the fragment's package-visible views, list and adapter, so it needs onCreateView to have
 * set them up first.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class CategoriesCoursesCallback extends ResponseResolver<ArrayList<Course>> {
    final CourseEnrollFragment fragment;
    /**
     * The name and id are kept so the empty message can name the category and a retry can repeat
     * the exact request.
     */
    final String catName;
    final String catId;

    CategoriesCoursesCallback(CourseEnrollFragment fragment, Activity activity, boolean showProgress, String apiName, String logParams, String catName, String catId) {
        super(activity, showProgress, apiName, logParams);
        this.fragment = fragment;
        this.catName = catName;
        this.catId = catId;
    }

    public void success(ArrayList<Course> courses) {
        // A non-empty reply replaces the list. An empty reply clears it and shows the empty
        // layout, so courses from an earlier category never stay on screen.
        if (courses.size() != 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.separator.setVisibility(View.GONE);
            fragment.courses.clear();
            fragment.courses.addAll(courses);
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            // getString needs an attached fragment. When detached, the empty layout still shows,
            // but its text is not updated.
            if (fragment.isAdded()) {
                fragment.emptyView.setText(fragment.getString(com.valmerix.gatemech.R.string.courses_not_added_yet, catName));
            }
            fragment.courses.clear();
        }
        fragment.coursesAdapter.notifyDataSetChanged();
    }

    public void failure(APIError error) {
        if (fragment.isAdded()) {
            CommonDialog2.getInstance(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new CategoriesRetryListener(this));
        }
    }
}
