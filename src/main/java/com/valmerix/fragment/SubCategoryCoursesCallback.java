/*
 * Handles the reply for a picked category, whose shape is decided by its first item. A course id
 * means a list of courses. A category id means a list of child categories. A status of 200 with
 * neither means nothing is left to pick, and the join screen opens. In the first two cases the
 * tapped tile is selected in the child grid if one is showing, else in the sub-category list,
 * which becomes a horizontal row. An empty reply shows a toast, and a failed call shows a retry
 * dialog through SubCategoriesRetryListener.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class SubCategoryCoursesCallback extends ResponseResolver<ArrayList<CourseSubCategory>> {
    final CourseEnrollFragment fragment;
    /**
     * The tapped tile's index in the list that made the request, or -1 from search chips; it is
     * used to scroll to and select that tile.
     */
    final int position;
    final String catId;
    final String catName;

    SubCategoryCoursesCallback(CourseEnrollFragment fragment, Activity activity, boolean showProgress, String apiName, String logParams, int position, String catId, String catName) {
        super(activity, showProgress, apiName, logParams);
        this.fragment = fragment;
        this.position = position;
        this.catId = catId;
        this.catName = catName;
    }

    /**
     * Runs after the delay set in success; it dismisses the loading message shown then, before
     * opening the join screen.
     */
    private void openJoinScreen(String categoryId, String categoryName) {
        LoadingDialog.dismiss();
        fragment.openJoinCourseScreen(categoryId, categoryName);
    }

    // The reply holds either courses, child categories, or nothing more to pick
    public void success(ArrayList<CourseSubCategory> courseSubCategories) {
        if (courseSubCategories.size() != 0) {
            // Only the first item is checked, and the whole reply is read in that shape.
            if (!TextUtils.isEmpty(courseSubCategories.get(0).getCourseId())) {
                fragment.scrollView.setVisibility(View.VISIBLE);
                // In grouped mode the groups are hidden so the course area takes their place.
                if (fragment.isGrouped)
                    fragment.scrollViewList.setVisibility(View.GONE);
                // If child categories are showing, the tap came from them: that list becomes a
                // grid with the child selected. Otherwise the sub-category list collapses into a
                // horizontal row with the tap selected.
                if (fragment.childCategories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 2);
                    fragment.childCategoriesList.setLayoutManager(gridLayoutManager);
                    fragment.childCategoriesList.scrollToPosition(position);
                    fragment.childCategoryAdapter.setSelectedIndex(position);
                    fragment.childCategoryAdapter.notifyDataSetChanged();
                } else if (fragment.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(fragment.getActivity());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    fragment.subCategoriesList.setLayoutManager(linearLayoutManager1);
                    fragment.subCategoriesList.scrollToPosition(position);
                    fragment.subCategoryAdapter.setSelectedPosition(position);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                }
                fragment.emptyLayout.setVisibility(View.GONE);
                // The course list is rebuilt from the reply, copying each item's title, image,
                // ids, counts and enrolled flag into a Course.
                fragment.courses.clear();
                for (CourseSubCategory courseSubCategory : courseSubCategories) {
                    Course course1 = new Course(courseSubCategory.getTitle(), courseSubCategory.getImage(), courseSubCategory.getCourseId(), courseSubCategory.getName(), courseSubCategory.getDocCount(), courseSubCategory.getVidCount(), courseSubCategory.getQuizCount(), courseSubCategory.getEnrolled());
                    fragment.courses.add(course1);
                }
                fragment.coursesAdapter.notifyDataSetChanged();
                // The course area scrolls back to the top so the new list is seen from its start.
                fragment.scrollView.scrollTo(0, 0);
            } else if (!TextUtils.isEmpty(courseSubCategories.get(0).getId())) {
                // Same view handling as the course case, before the child list is replaced.
                fragment.scrollView.setVisibility(View.VISIBLE);
                if (fragment.isGrouped)
                    fragment.scrollViewList.setVisibility(View.GONE);
                if (fragment.childCategories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 2);
                    fragment.childCategoriesList.setLayoutManager(gridLayoutManager);
                    fragment.childCategoriesList.scrollToPosition(position);
                    fragment.childCategoryAdapter.setSelectedIndex(position);
                    fragment.childCategoryAdapter.notifyDataSetChanged();
                } else if (fragment.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(fragment.getActivity());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    fragment.subCategoriesList.setLayoutManager(linearLayoutManager1);
                    fragment.subCategoriesList.scrollToPosition(position);
                    fragment.subCategoryAdapter.setSelectedPosition(position);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                }
                // The child list is rebuilt from the reply's id, category title and order.
                fragment.childCategories.clear();
                for (CourseSubCategory courseSubCategory : courseSubCategories) {
                    Category category = new Category(courseSubCategory.getId(), courseSubCategory.getCategoryTitle(), courseSubCategory.getOrderBy());
                    fragment.childCategories.add(category);
                }
                // Any earlier courses are cleared so only the child categories show.
                fragment.courses.clear();
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.coursesAdapter.notifyDataSetChanged();
                // The new child list starts with nothing picked, as a two-column grid of wide
                // tiles.
                fragment.childCategoryAdapter.setSelectedIndex(-1);
                fragment.childCategoryAdapter.notifyDataSetChanged();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 2);
                fragment.childCategoriesList.setLayoutManager(gridLayoutManager);
                fragment.childCategoriesList.setItemAnimator(new DefaultItemAnimator());
            } else if (courseSubCategories.get(0).getStatus() == 200) {
                // Coming from the groups with no child level showing, the flat list is emptied and
                // the groups shown again.
                if (fragment.isGrouped && fragment.childCategories.size() == 0) {
                    fragment.subCategories.clear();
                    fragment.subCategoryAdapter.setSelectedPosition(-1);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                    fragment.scrollViewList.setVisibility(View.VISIBLE);
                }
                // With no token yet, the join screen opens after 2 seconds behind a loading
                // message; with a token it opens at once.
                if (TextUtils.isEmpty(fragment.userSession.getToken())) {
                    LoadingDialog.show(fragment.getActivity(), "Setting things up...");
                    fragment.handler.postDelayed(() -> openJoinScreen(catId, catName), 2000);
                } else
                    fragment.openJoinCourseScreen(catId, catName);
                fragment.analytics.logEvent("ChooseCatLast_view", null);
            }
        } else {
            // An empty reply is reported as a general error.
            Toast.makeText(fragment.getActivity(), com.valmerix.gatemech.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    public void failure(APIError error) {
        // Only an attached fragment can load the dialog's strings.
        if (fragment.isAdded()) {
            CommonDialog2.getInstance(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new SubCategoriesRetryListener(this));
        }
    }
}
