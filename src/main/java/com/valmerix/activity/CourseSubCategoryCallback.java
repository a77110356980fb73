/*
 * Handles the reply to a request for the level below a tapped category, and the first element
 * decides which of three outcomes applies. Course entries fill SearchActivity's course list.
 * Category entries replace its child categories. A status of 200 with neither means there is no
 * deeper level, so the activity proceeds with the selection. The callback writes straight into the
 * activity's shared lists, adapters and views. On failure a retry dialog hands the same id, name
 * and position to CourseSubCategoryRetryListener, which repeats the load.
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
import com.valmerix.util.Logger;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

class CourseSubCategoryCallback extends ResponseResolver<ArrayList<CourseSubCategory>> {
    final SearchActivity activity;
    /**
     * Index of the tapped row; it is scrolled to and marked selected in whichever recycler is
     * showing.
     */
    final int position;
    /**
     * sourceId and sourceName identify the tapped category and are passed on unchanged to
     * proceedWithSelection and to a retry.
     */
    final String sourceId;
    final String sourceName;

    CourseSubCategoryCallback(
            SearchActivity activity,
            Activity context,
            boolean showLoader,
            String apiName,
            String params,
            int position,
            String sourceId,
            String sourceName) {
        super(context, showLoader, apiName, params);
        this.activity = activity;
        this.position = position;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    @Override
    public void success(ArrayList<CourseSubCategory> list) {
        // An empty reply shows a generic error toast and leaves every list as it was.
        if (list.size() != 0) {
            // Only the first element is inspected to decide what the whole list holds; a non-empty
            // course id there means every row is treated as a course.
            if (!TextUtils.isEmpty(list.get(0).getCourseId())) {
                this.activity.contentScrollView.setVisibility(View.VISIBLE);
                // In grouped mode the expandable group list is hidden so the course list takes its
                // place.
                if (this.activity.isGroupedView) {
                    this.activity.categoryGroupList.setVisibility(View.GONE);
                }
                // If child categories are present the tap came from that grid, so it keeps two
                // columns and highlights the tapped position; otherwise the sub-category row is
                // highlighted instead.
                if (this.activity.childCategories.size() != 0) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(this.activity, 2);
                    this.activity.childCategoryRecycler.setLayoutManager(mLayoutManager);
                    this.activity.childCategoryRecycler.scrollToPosition(this.position);
                    this.activity.childCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (this.activity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
                    // The sub-category row becomes a single horizontal strip once courses are
                    // shown.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    this.activity.subCategoryRecycler.scrollToPosition(this.position);
                    this.activity.subCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                    if (this.activity.isMultiSelect) {
                        this.activity.headerText.setText("Choose upto 5 courses to begin");
                    } else {
                        this.activity.headerText.setText("Choose your course");
                    }
                }
                this.activity.emptyLayout.setVisibility(View.GONE);
                // Rows are copied into the activity's course list in reply order, one Course per
                // row, so three rows give three cards, and the adapter is then told the data
                // changed.
                this.activity.courses.clear();
                for (CourseSubCategory courseSubCategory : list) {
                    this.activity.courses.add(new Course(courseSubCategory.getTitle(), courseSubCategory.getImage(), courseSubCategory.getCourseId(), courseSubCategory.getName(), courseSubCategory.getDocCount(), courseSubCategory.getVidCount(), courseSubCategory.getQuizCount(), courseSubCategory.getEnrolled()));
                }
                this.activity.courseAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the start of the new list is in view.
                this.activity.contentScrollView.scrollTo(0, 0);
            } else if (!TextUtils.isEmpty(list.get(0).getId())) {
                this.activity.contentScrollView.setVisibility(View.VISIBLE);
                if (this.activity.isGroupedView) {
                    this.activity.categoryGroupList.setVisibility(View.GONE);
                }
                if (this.activity.childCategories.size() != 0) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(this.activity, 2);
                    this.activity.childCategoryRecycler.setLayoutManager(mLayoutManager);
                    this.activity.childCategoryRecycler.scrollToPosition(this.position);
                    this.activity.childCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (this.activity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    this.activity.subCategoryRecycler.scrollToPosition(this.position);
                    this.activity.subCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                    this.activity.headerText.setText(com.valmerix.gatemech.R.string.select_a_sub_category);
                }
                // The child categories are replaced with the new level, each built from id, title
                // and order; the selection set above referred to the old level and is reset to -1
                // below, so none of the new items starts highlighted.
                this.activity.childCategories.clear();
                for (CourseSubCategory courseSubCategory2 : list) {
                    this.activity.childCategories.add(new Category(courseSubCategory2.getId(), courseSubCategory2.getCategoryTitle(), courseSubCategory2.getOrderBy()));
                }
                // Courses from an earlier level are cleared so only the new categories show.
                this.activity.courses.clear();
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.courseAdapter.notifyDataSetChanged();
                this.activity.childCategoryAdapter.setSelectedPosition(-1);
                this.activity.childCategoryAdapter.notifyDataSetChanged();
                // The child grid is set to two columns again, which also covers the case where it
                // was empty before this reply.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this.activity, 2);
                this.activity.childCategoryRecycler.setLayoutManager(mLayoutManager);
                this.activity.childCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
            } else if (list.get(0).getStatus() == 200) {
                // In grouped mode with no child categories the tap came from the flat sub-category
                // row, so that row is cleared and the group list is shown again.
                if (this.activity.isGroupedView && this.activity.childCategories.size() == 0) {
                    this.activity.subCategories.clear();
                    this.activity.subCategoryAdapter.setSelectedPosition(-1);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                    this.activity.categoryGroupList.setVisibility(View.VISIBLE);
                }
                // Without a session token the selection waits 2000 ms behind a loading dialog,
                // which DelayedReloadTask dismisses before proceeding; with a token the selection
                // proceeds at once.
                if (TextUtils.isEmpty(this.activity.userSession.getToken())) {
                    Logger.debug("testing1", "testing1");
                    LoadingDialog.show(this.activity, "Setting things up...");
                    this.activity.handler.postDelayed(new DelayedReloadTask(this), 2000);
                } else {
                    Logger.debug("testing2", "testing2");
                    this.activity.proceedWithSelection(this.sourceId, this.sourceName);
                }
                // The view event is logged only in this end-of-chain case.
                this.activity.analyticsLogger.logEvent("ChooseCatLast_view", null);
            }
        } else {
            Toast.makeText(this.activity, com.valmerix.gatemech.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void failure(APIError error) {
        // The dialog's listener keeps this callback, so a retry reuses its id, name and position.
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false,
                new CourseSubCategoryRetryListener(this));
    }
}
