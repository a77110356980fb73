/*
 * Receives the unattempted tests for one course and either reports the failure with a retry dialog
 * or shows the tests grouped by parent sub-course title in the fragment's expandable list. It
 * writes directly into CourseTestsFragment's binding and package-private fields, and keeps
 * courseId so RetryDialogListener can repeat the same request.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.adapter.GroupedTestAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ViewUtils;

import java.util.ArrayList;

class UnAttemptedTestsCallback extends ResponseResolver<ArrayList<Test>> {

    final CourseTestsFragment fragment;
    final String courseId;

    UnAttemptedTestsCallback(CourseTestsFragment fragment, Activity activity, boolean showDialog,  String apiName, String data, String courseId)
    {
        super(activity, showDialog, apiName, data);
        this.fragment = fragment;
        this.courseId = courseId;
    }

    @Override
    public void failure(APIError error) {
        // The dialog is built only while the fragment is attached, as it needs its activity and
        // string resources.
        if(fragment.isAdded()) {
            CommonDialog2.getInstance(fragment.getActivity())
                    .showDialog(fragment.getString(R.string.error),
                            error.getMessage(),
                            fragment.getString(R.string.okay),
                            fragment.getString(R.string.cancel),
                            false,
                            new RetryDialogListener(this));
        }
    }

    @Override
    public void success(ArrayList<Test> data) {
        if(!fragment.isAdded())
            return;
        // An empty result returns to the course list and leaves the previous tests and groups
        // untouched.
        if (data.size() == 0) {
            fragment.binding.elvTests.setVisibility(View.GONE);
            fragment.binding.rvCourses.setVisibility(View.VISIBLE);
            ViewUtils.runLayoutAnimation(fragment.binding.rvCourses);
            return;
        }

        fragment.binding.elvTests.setVisibility(View.VISIBLE);
        ViewUtils.runLayoutAnimation(fragment.binding.elvTests);
        fragment.binding.rvCourses.setVisibility(View.GONE);

        // Maintain insertion-order.
        for (int ii = 0; ii < data.size(); ++ii)
            data.get(ii).setSortOrder(ii);

        fragment.testsByTitle.clear();
        fragment.tests.clear();
        fragment.tests.addAll(data);
        // Tests with an empty parent title stay in tests but join no group. For titles A, B, A the
        // map ends with A holding the first and third test and B the second.
        for (Test test : data) {
            if(TextUtils.isEmpty(test.getParentSubCourseTitle()))
                continue;
            if (!fragment.testsByTitle.containsKey(test.getParentSubCourseTitle())) {
                ArrayList<Test> furtherList = new ArrayList<>();
                furtherList.add(test);
                fragment.testsByTitle.put(test.getParentSubCourseTitle(), furtherList);
            } else {
                ArrayList<Test> existingList = fragment.testsByTitle.get(test.getParentSubCourseTitle());
                ArrayList<Test> updatedList = new ArrayList<>();
                if (existingList != null) {
                    updatedList.addAll(existingList);
                }
                updatedList.add(test);
                fragment.testsByTitle.put(test.getParentSubCourseTitle(), updatedList);
            }
        }
        fragment.groupAdapter = new GroupedTestAdapter(fragment.getActivity(),
                fragment.testsByTitle, fragment.tests);

        // Returning true consumes group clicks, so the groups expanded below cannot be collapsed
        // by tapping their headers.
        fragment.binding.elvTests.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        fragment.binding.elvTests.setAdapter(fragment.groupAdapter);
        ViewUtils.runLayoutAnimation(fragment.binding.elvTests);
        // Expand them all.
        for (int i = 0; i < fragment.groupAdapter.getGroupCount(); i++)
            fragment.binding.elvTests.expandGroup(i);
        ViewUtils.runLayoutAnimation(fragment.binding.elvTests);

        fragment.binding.placeholder.llPlaceholder.setVisibility(View.GONE);
    }
}
