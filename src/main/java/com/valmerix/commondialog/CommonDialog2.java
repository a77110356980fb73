/*
 * Builds and shows a two-button AlertDialog on the given activity and keeps it in a field, so
 * dismiss() can close it later. Each press is passed to a separate listener method. getInstance
 * creates a new object on every call, so a dismiss only reaches the dialog shown by the same
 * instance.
 */
package com.valmerix.commondialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with a positive and a negative button; the listener hears which was pressed.
 */
public class CommonDialog2 {

    public interface CommonDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final Activity activity;
    private AlertDialog dialog;

    private CommonDialog2(Activity activity) {
        this.activity = activity;
    }

    public static CommonDialog2 getInstance(Activity activity) {
        return new CommonDialog2(activity);
    }

    public void showDialog(String title, String message, String positive, String negative, boolean cancelable, CommonDialogListener listener) {
        // A null or finishing activity gets no dialog, and the previously built one stays in the
        // field.
        if (activity == null || activity.isFinishing())
            return;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> {
                    // Either button closes the dialog on its own, so a null listener only loses
                    // the callback.
                    if (listener != null)
                        listener.onPositiveClick();
                })
                .setNegativeButton(negative, (d, which) -> {
                    // Back or outside taps on a cancelable dialog call neither listener method.
                    if (listener != null)
                        listener.onNegativeClick();
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if showDialog never built a dialog or if it is already closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
