/*
 * Finishes the instructions screen when the second-attempt popup is cancelled, because the start
 * layout stays hidden behind that popup.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

class PopupCancelListener implements DialogInterface.OnCancelListener {
    final StartQuizCallback callback;

    PopupCancelListener(StartQuizCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.activity.finish();
    }
}
