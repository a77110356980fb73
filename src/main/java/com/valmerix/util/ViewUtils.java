package com.valmerix.util;

import android.content.res.Resources;
import android.text.InputFilter;

/** Helpers for views. */
public class ViewUtils {

    // Courses (issue 5)

    /** Keeps letters, digits, spaces and the punctuation of plain text; drops emoji and symbols. */
    public static final InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || ".,-'?!()&/:+".indexOf(c) >= 0)
                kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** dp in pixels on this device's screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Replays the list's rows from the top after its data changed. */
    public static void runLayoutAnimation(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.scheduleLayoutAnimation();
    }
}
