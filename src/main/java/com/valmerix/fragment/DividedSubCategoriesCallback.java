/*
 * Handles the reply that lists a main category's sub-categories split into titled groups. More
 * than one group fills the fragment's expandable list, every group expanded and held open, and
 * sets isGrouped. Exactly one group is shown flat in the sub-category grid and clears isGrouped.
 * The back key and the sub-category taps read isGrouped later to decide whether to return to the
 * groups. A failure shows a retry dialog through DividedRetryListener.
 */
package com.valmerix.fragment;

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

class DividedSubCategoriesCallback extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final CourseEnrollFragment fragment;
    final String mainCategoryId;

    DividedSubCategoriesCallback(CourseEnrollFragment fragment, Activity activity, boolean showProgress, String apiName, String logParams, String mainCategoryId) {
        super(activity, showProgress, apiName, logParams);
        this.fragment = fragment;
        this.mainCategoryId = mainCategoryId;
    }

    public void success(final ArrayList<SubCategoryDivided> list) {
        if (list.size() != 0) {
            if (list.size() > 1) {
                final CourseEnrollFragment.DividedCategoryAdapter dividedCategoryAdapter = fragment.new DividedCategoryAdapter(list);
                fragment.scrollViewList.setVisibility(View.VISIBLE);
                fragment.isGrouped = true;
                // Returning true consumes group clicks, so the groups can't be collapsed.
                fragment.scrollViewList.setOnGroupClickListener((v, v1, i, l) -> true);
                fragment.scrollViewList.setAdapter(dividedCategoryAdapter);
                // Every group is expanded once the adapter is in place, so each group's grid shows
                // at once.
                for (int i = 0; i < dividedCategoryAdapter.getGroupCount(); i++)
                    fragment.scrollViewList.expandGroup(i);
            } else {
                fragment.scrollViewList.setVisibility(View.GONE);
                fragment.isGrouped = false;
                ArrayList<Category> categories = list.get(0).getSubCategoryList();
                // An empty single group returns after isGrouped has already been cleared, and the
                // old flat list is emptied.
                if (categories.size() == 0) {
                    fragment.subCategories.clear();
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                    return;
                }
                boolean showCourse = fragment.defaultSelection;
                fragment.subCategories.clear();
                fragment.subCategories.addAll(categories);
                // Courses from an earlier pick are cleared so they don't show under the new grid.
                fragment.courses.clear();
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.coursesAdapter.notifyDataSetChanged();
                // Main category "2" gets three columns and every other id two; for example, "4"
                // gives a two-column grid.
                int columns = mainCategoryId.equalsIgnoreCase("2") ? 3 : 2;
                fragment.subCategoriesList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), columns));
                fragment.subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                // -1 means nothing is picked, which makes SubCategoryAdapter draw wide grid tiles.
                fragment.subCategoryAdapter.setSelectedPosition(-1);
                fragment.subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    public void failure(APIError error) {
        // Only an attached fragment can load the dialog's strings.
        if (fragment.isAdded()) {
            CommonDialog2.getInstance(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new DividedRetryListener(this));
        }
    }
}
