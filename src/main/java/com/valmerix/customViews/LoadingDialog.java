/*
 * Keeps a single spinner dialog in a static field shared by every caller. show builds the content
 * in code as a row of a ProgressBar and a message. dismiss closes the dialog and clears the field.
 * Because the field is static, a dismiss from any screen closes whichever activity's dialog is up.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/**
 * The one app-wide loading dialog: a spinner with a message. A new show() replaces the dialog
 * that is showing.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Activity activity) {
        // A null activity gets a literal message, but the overload then returns at once, so
        // nothing is shown.
        show(activity, activity == null ? "Loading..." : activity.getString(R.string.loading));
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing())
            return;
        // Closing the previous dialog first keeps at most one in the static field.
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp in pixels: at density 2.0 this gives 48 px of padding on each side, and the same
        // gap between the spinner and the text.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // Back presses and outside taps do not close it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        // Any throw from closing the dialog is logged and ignored, so the field below is still
        // cleared.
        try {
            if (isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when nothing was showing, so isShowing reports false afterwards and the old
        // activity's dialog is no longer held.
        dialog = null;
    }
}
