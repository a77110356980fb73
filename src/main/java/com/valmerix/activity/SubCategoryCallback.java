/*
 * Lays out the sub-categories returned for SearchActivity's chosen category in one of two forms. A
 * reply with several divisions becomes an expandable grouped list with every group open and group
 * taps swallowed by GroupClickBlocker. A single division becomes a flat grid of its
 * sub-categories. isGroupedView records which form is showing, and CourseSubCategoryCallback reads
 * it later. On failure a retry dialog reloads with the same mode.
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

class SubCategoryCallback extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final SearchActivity activity;
    final String mode;

    SubCategoryCallback(
            SearchActivity activity,
            Activity context,
            boolean showLoader,
            String apiName,
            String params,
            String mode) {
        super(context, showLoader, apiName, params);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> list) {
        // An empty reply changes nothing on screen.
        if (list.size() != 0) {
            if (list.size() > 1) {
                // The expandable adapter is an inner class of SearchActivity, so it is created
                // through the activity instance.
                SearchActivity.CategoryExpandableAdapter mCategoryExpandableAdapter = this.activity.new CategoryExpandableAdapter(list);
                this.activity.categoryGroupList.setVisibility(View.VISIBLE);
                this.activity.isGroupedView = true;
                this.activity.categoryGroupList.setOnGroupClickListener(new GroupClickBlocker(this));
                this.activity.categoryGroupList.setAdapter(mCategoryExpandableAdapter);

                // Expand by default
                for (int i = 0; i < mCategoryExpandableAdapter.getGroupCount(); i++)
                    this.activity.categoryGroupList.expandGroup(i);

            } else {
                boolean courseSubcat = false;
                this.activity.categoryGroupList.setVisibility(View.GONE);
                this.activity.isGroupedView = false;
                ArrayList<Category> list2 = list.get(0).getSubCategoryList();
                // A single division with no sub-categories returns here after hiding the group
                // list, leaving the previous sub-categories and courses in place.
                if (list2.size() == 0)
                    return;

                if (this.activity.isMultiSelect)
                    courseSubcat = true;

                // Old courses are cleared because a new set of sub-categories starts the selection
                // again.
                this.activity.subCategories.clear();
                this.activity.subCategories.addAll(list2);
                this.activity.courses.clear();
                this.activity.emptyLayout.setVisibility(View.GONE);

                this.activity.courseAdapter.notifyDataSetChanged();

                GridLayoutManager gridLayoutManager;
                // Mode 2 gives a three-column grid and any other mode two columns; the comparison
                // ignores case.
                if (this.mode.equalsIgnoreCase("2")) {
                    gridLayoutManager = new GridLayoutManager(this.activity, 3);
                } else {
                    gridLayoutManager = new GridLayoutManager(this.activity, 2);
                }
                this.activity.subCategoryRecycler.setLayoutManager(gridLayoutManager);
                this.activity.subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                // Selection is reset to -1 so no sub-category starts highlighted.
                this.activity.subCategoryAdapter.setSelectedPosition(-1);
                this.activity.subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false,
                new SubCategoryRetryListener(this));
    }
}
