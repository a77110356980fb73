/*
 * Receives the category course list for CoursesFragment and writes into the fragment's
 * package-private state. Courses not already in enrolledCourses go into courses, then the card
 * adapter is notified and the section is shown or hidden. On failure it shows the fragment's
 * placeholder and offers a retry, either through the Try Again text or through a dialog. Both
 * retry paths call loadCategoryCourses with the same categoryId.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.Logger;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class CategoryCoursesResolver extends ResponseResolver<ArrayList<Course>> {

    final CoursesFragment fragment;
    /**
     * Kept so that any retry requests the same category that failed.
     */
    final String categoryId;

    CategoryCoursesResolver(CoursesFragment fragment, Activity activity, String str, String params, String categoryId) {
        super(activity, str, params);
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void success(final ArrayList<Course> list) {
        // The placeholder is hidden for any successful response, including an empty list.
        fragment.binding.placeholder.rlPlaceholder.setVisibility(View.GONE);
        if (list.size() != 0) {
            fragment.courses.clear();
            Logger.log("courses size1", String.valueOf(list.size()));
            ArrayList<Course> tempCourses = new ArrayList<>(list);
            tempCourses.addAll(fragment.enrolledCourses);
            // Keep only the courses the user has not joined yet
            ArrayList<Course> uniqueCourse = new ArrayList<>();
            // A course is dropped when an enrolled course has the same title or is equal to it, so
            // enrolled titles must be non-null. Example: list [A, B] with enrolled [B] gives
            // courses [A]. Filtering uses whatever enrolledCourses holds when this response
            // arrives.
            for (Course course : list) {
                boolean isDuplicate = false;
                for (Course enrolledCourse : fragment.enrolledCourses) {
                    if (enrolledCourse.getTitle().equals(course.getTitle()) || enrolledCourse.equals(course)) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    uniqueCourse.add(course);
                }
            }
            fragment.courses.addAll(uniqueCourse);
            Logger.log("courses size2", String.valueOf(tempCourses.size()));
            Logger.log("courses size3", String.valueOf(fragment.courses.size()));
            fragment.courseCardAdapter.notifyDataSetChanged();
            fragment.binding.llCourses.setVisibility(View.VISIBLE);
        } else {
            fragment.courses.clear();
            fragment.courseCardAdapter.notifyDataSetChanged();
            fragment.binding.llCourses.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(final APIError error) {
        // Stops when the fragment is detached, because getString and getActivity below need an
        // attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.placeholder.rlPlaceholder.setVisibility(View.VISIBLE);
        if (error.isNoInternet()) {
            fragment.binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
            fragment.binding.placeholder.tvTryAgain.setOnClickListener(view -> reload(categoryId, view));
        } else {
            fragment.binding.placeholder.tvPlaceholder.setText(error.getMessage());
            fragment.binding.placeholder.llNoInternet.setVisibility(View.GONE);
            // Retry on the dialog reloads through CategoryRetryListener, while cancel only closes
            // it.
            CommonDialog2.getInstance(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new CategoryRetryListener(this));
        }
    }

    private void reload(String categoryId, View view) {
        fragment.loadCategoryCourses(categoryId);
    }
}
