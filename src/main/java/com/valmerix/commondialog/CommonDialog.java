/*
 * Builds and shows a one-button AlertDialog on the given activity and keeps the last one built, so
 * dismiss() can close it later. getInstance returns a new object on every call, so dismiss only
 * reaches a dialog that was shown through that same instance.
 */
package com.valmerix.commondialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with one button; the listener hears the button.
 */
public class CommonDialog {

    public interface DialogActionListener {
        void onButtonClick();
    }

    private final Activity activity;
    private AlertDialog dialog;

    private CommonDialog(Activity activity) {
        this.activity = activity;
    }

    public static CommonDialog getInstance(Activity activity) {
        return new CommonDialog(activity);
    }

    public void showDialog(String title, String message, String button, boolean cancelable, DialogActionListener listener) {
        // Nothing is shown for a null or finishing activity, and the field keeps any dialog built
        // earlier.
        if (activity == null || activity.isFinishing())
            return;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (d, which) -> {
                    // A null listener is allowed; the button then only closes the dialog, as
                    // AlertDialog buttons do.
                    if (listener != null)
                        listener.onButtonClick();
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before showDialog has built a dialog, or once that dialog is already
        // closed, so calling it twice is harmless.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
