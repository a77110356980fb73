/*
 * Loads the top category level into JoinNewCourseActivity from a list of divided sub-category
 * sections. Several sections are shown as an expanded group list whose groups cannot be collapsed,
 * and the host is flagged as grouped. A single section fills the sub-category grid directly.
 * Failures show a retry dialog that calls loadSubCategories again with the same category type.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class SubCategoryResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {

    final JoinNewCourseActivity host;

    final String categoryType;

    SubCategoryResolver(JoinNewCourseActivity joinNewCourseActivity, Activity activity, boolean showLoading, String apiName, String apiParams, String categoryType) {
        super(activity, showLoading, apiName, apiParams);
        host = joinNewCourseActivity;
        this.categoryType = categoryType;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(host).showDialog("Error", error.getMessage(), host.getString(R.string.retry), host.getString(R.string.cancel), false, new SubCategoryRetryListener(this));
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> arrayList) {
        if (arrayList.size() == 0) {
            return;
        }
        // More than one section means grouped display. Every group is expanded once the adapter is
        // set, and the sub-category grid is left untouched.
        if (arrayList.size() > 1) {
            host.categoryGroupList.setVisibility(View.VISIBLE);
            host.hasCategoryGroups = true;
            host.categoryGroupList.setOnGroupClickListener(new NoCollapseGroupClickListener(this));
            JoinNewCourseActivity.CategoryGroupAdapter groupAdapter = host.new CategoryGroupAdapter(arrayList);
            host.categoryGroupList.setAdapter(groupAdapter);
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                host.categoryGroupList.expandGroup(i);
            }
            return;
        }
        host.categoryGroupList.setVisibility(View.GONE);
        host.hasCategoryGroups = false;
        ArrayList<Category> categories = arrayList.get(0).getSubCategoryList();
        // An empty single section leaves the earlier lists and layout in place, although the group
        // list has already been hidden.
        if (categories.size() == 0) {
            return;
        }
        host.subCategories.clear();
        host.subCategories.addAll(categories);
        host.courses.clear();
        host.emptyLayout.setVisibility(View.GONE);
        host.courseAdapter.notifyDataSetChanged();
        int spanCount = 2;
        // Category type "2" gets a three-column grid and every other value gets two; for example,
        // "1" gives 2 columns.
        if (categoryType.equalsIgnoreCase("2")){
            spanCount = 3;
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(host, spanCount);
        host.subCategoryRecycler.setLayoutManager(mLayoutManager);
        host.subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // A value of -1 clears any selection left over from an earlier load.
        host.subCategoryAdapter.setSelectedPosition(-1);
        host.subCategoryAdapter.notifyDataSetChanged();
    }
}
