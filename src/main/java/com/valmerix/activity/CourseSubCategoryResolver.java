/*
 * Reads the response to a sub-category request for a chosen category and reshapes
 * JoinNewCourseActivity's screen to match. The first element decides the case: a non-empty course
 * id means the items are courses, an empty id with status 200 hands the category on to
 * onCategorySelected, and otherwise the items become a new level of child categories. The stored
 * position, category id and name let the retry listener and DelayedReloadTask repeat or continue
 * the call. All UI state lives in the host, and this class only changes it.
 */
package com.valmerix.activity;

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

class CourseSubCategoryResolver extends ResponseResolver<ArrayList<CourseSubCategory>> {

    final JoinNewCourseActivity host;

    /**
     * Index of the tapped item in whichever category list was used; it is reapplied below as the
     * selected and scrolled-to position.
     */
    final int position;

    final String categoryId;

    final String categoryName;

    CourseSubCategoryResolver(JoinNewCourseActivity joinNewCourseActivity, Activity activity, boolean showLoading, String apiName, String apiParams, int position, String categoryId, String categoryName) {
        super(activity, showLoading, apiName, apiParams);
        host = joinNewCourseActivity;
        this.position = position;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(host).showDialog("Error", error.getMessage(), host.getString(R.string.retry), host.getString(R.string.cancel), false, new CourseSubCategoryRetryListener(this));
    }

    @Override
    public void success(ArrayList<CourseSubCategory> courseSubCategories) {
        // An empty list carries no element to classify, so it is reported as an error and the
        // screen is left unchanged.
        if (courseSubCategories.size() == 0) {
            Toast.makeText(host, com.valmerix.gatemech.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        // The whole list is classified by its first element alone.
        if (!TextUtils.isEmpty(courseSubCategories.get(0).getCourseId())) {
            host.courseScrollView.setVisibility(View.VISIBLE);
            if (host.hasCategoryGroups)
                host.categoryGroupList.setVisibility(View.GONE);
            // Child categories take precedence over top-level sub-categories. Whichever list is
            // populated gets its layout rebuilt, is scrolled to the tapped position and marked
            // selected. For example, with a child list present, position 3 becomes the highlighted
            // tile in a two-column grid.
            if (host.childCategories.size() != 0) {
                GridLayoutManager mLayoutManager = new GridLayoutManager(host, 2);
                host.childCategoryRecycler.setLayoutManager(mLayoutManager);
                host.childCategoryRecycler.scrollToPosition(position);
                host.childCategoryAdapter.setSelectedPosition(position);
                host.childCategoryAdapter.notifyDataSetChanged();
            } else if (host.subCategories.size() != 0) {
                // The sub-category grid set by SubCategoryResolver is replaced here by a
                // horizontal strip once courses are shown.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(host);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                host.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                host.subCategoryRecycler.scrollToPosition(position);
                host.subCategoryAdapter.setSelectedPosition(position);
                host.subCategoryAdapter.notifyDataSetChanged();
                if (host.allowMultipleCourses) {
                    host.headerText.setText("Choose upto 5 courses to begin");
                } else {
                    host.headerText.setText("Choose your course");
                }
            }
            // Each item is copied into a Course with its title, image, course id, name, document,
            // video and quiz counts and enrolled flag, replacing the previous course list.
            host.courses.clear();
            for (CourseSubCategory courseSubCategory : courseSubCategories) {
                host.courses.add(new Course(courseSubCategory.getTitle(),
                        courseSubCategory.getImage(), courseSubCategory.getCourseId(),
                        courseSubCategory.getName(), courseSubCategory.getDocCount(),
                        courseSubCategory.getVidCount(), courseSubCategory.getQuizCount(),
                        courseSubCategory.getEnrolled()));
            }
            host.emptyLayout.setVisibility(View.GONE);
            host.courseAdapter.notifyDataSetChanged();
            // Returns the scroll view to its top so the new course list is seen from its start.
            host.courseScrollView.scrollTo(0, 0);
        } else if (TextUtils.isEmpty(courseSubCategories.get(0).getId())) {
            // Only a status of 200 continues; any other status leaves the screen as it was.
            if (courseSubCategories.get(0).getStatus() == 200) {
                // When grouped categories are in use and no child level was reached, the
                // sub-category strip is emptied and unselected, and the group list is shown again.
                if (host.hasCategoryGroups && host.childCategories.size() == 0) {
                    host.subCategories.clear();
                    host.subCategoryAdapter.setSelectedPosition(-1);
                    host.subCategoryAdapter.notifyDataSetChanged();
                    host.categoryGroupList.setVisibility(View.VISIBLE);
                }
                // Without a session token, the selection is deferred: a loading dialog shows and
                // DelayedReloadTask calls onCategorySelected after 2000 ms. With a token, it is
                // called at once.
                if (TextUtils.isEmpty(host.userSession.getToken())) {
                    LoadingDialog.show(host, "Setting things up...");
                    host.handler.postDelayed(new DelayedReloadTask(this), 2000L);
                } else {
                    host.onCategorySelected(categoryId, categoryName);
                }
                host.firebaseAnalytics.logEvent("ChooseCatLast_view", null);
            }
        } else {
            // The items are child categories. The list of the level above keeps the tapped item
            // highlighted, and the response becomes the new child grid.
            host.courseScrollView.setVisibility(View.VISIBLE);
            if (host.hasCategoryGroups){
                host.categoryGroupList.setVisibility(View.GONE);
            }
            if (host.childCategories.size() != 0) {
                GridLayoutManager mLayoutManager = new GridLayoutManager(host, 2);
                host.childCategoryRecycler.setLayoutManager(mLayoutManager);
                host.childCategoryRecycler.scrollToPosition(position);
                host.childCategoryAdapter.setSelectedPosition(position);
                host.childCategoryAdapter.notifyDataSetChanged();
            } else if (host.subCategories.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(host);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                host.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                host.subCategoryRecycler.scrollToPosition(position);
                host.subCategoryAdapter.setSelectedPosition(position);
                host.subCategoryAdapter.notifyDataSetChanged();
                host.headerText.setText(com.valmerix.gatemech.R.string.select_a_sub_category);
            } else {
                host.headerText.setText(com.valmerix.gatemech.R.string.select_a_sub_category);
            }
            // The child list is rebuilt from each item's id, category title and order. Courses are
            // cleared because no course level has been reached yet.
            host.childCategories.clear();
            for (CourseSubCategory courseSubCategory : courseSubCategories) {
                host.childCategories.add(new Category(courseSubCategory.getId(),
                        courseSubCategory.getCategoryTitle(), courseSubCategory.getOrderBy()));
            }
            host.courses.clear();
            host.emptyLayout.setVisibility(View.GONE);
            host.courseAdapter.notifyDataSetChanged();
            // No child is selected right after a new level loads, hence -1. The grid is then reset
            // to two columns with the default animator.
            host.childCategoryAdapter.setSelectedPosition(-1);
            host.childCategoryAdapter.notifyDataSetChanged();
            GridLayoutManager mLayoutManager = new GridLayoutManager(host, 2);
            host.childCategoryRecycler.setLayoutManager(mLayoutManager);
            host.childCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
