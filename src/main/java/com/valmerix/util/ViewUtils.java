package com.valmerix.util;

import android.content.Context;

/** Sizes for views. */
public class ViewUtils {

    // Added for profiles (issue 11).

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
