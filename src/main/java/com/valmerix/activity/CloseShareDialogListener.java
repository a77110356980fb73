/*
 * Closes the share bottom sheet stored on the activity when the close icon is tapped; the activity
 * is reached through the runnable that built the sheet.
 */
package com.valmerix.activity;

import android.view.View;

class CloseShareDialogListener implements View.OnClickListener {
    final ShareDialogRunnable runnable;

    CloseShareDialogListener(ShareDialogRunnable dialogRunnable) {
        runnable = dialogRunnable;
    }

    public void onClick(View view) {
        runnable.questionActivity.shareDialog.dismiss();
    }
}
