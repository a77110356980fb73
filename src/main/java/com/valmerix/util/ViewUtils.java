package com.valmerix.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

/** Small helpers for views. */
public class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Fades a list in after its content changed. */
    public static void runLayoutAnimation(View list) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        list.startAnimation(fade);
    }
}
