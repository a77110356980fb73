package com.valmerix.util;

import android.content.Context;

/** View measurements. */
public class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
