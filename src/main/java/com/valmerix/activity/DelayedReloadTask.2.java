/*
 * Runs after the 2000 ms delay set when no session token exists; it closes the loading dialog
 * first, then proceeds with the callback's category id and name.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialog;

class DelayedReloadTask implements Runnable {
    final CourseSubCategoryCallback callback;

    DelayedReloadTask(CourseSubCategoryCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        this.callback.activity.proceedWithSelection(this.callback.sourceId, this.callback.sourceName);
    }
}
