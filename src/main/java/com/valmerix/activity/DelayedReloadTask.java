/*
 * Deferred step for a category reached without a session token: when run, it closes the loading
 * dialog and hands the stored category to onCategorySelected.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialog;

class DelayedReloadTask implements Runnable {

    final CourseSubCategoryResolver resolver;

    DelayedReloadTask(CourseSubCategoryResolver courseSubCategoryResolver) {
        resolver = courseSubCategoryResolver;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        resolver.host.onCategorySelected(resolver.categoryId, resolver.categoryName);
    }
}
