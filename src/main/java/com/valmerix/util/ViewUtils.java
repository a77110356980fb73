package com.valmerix.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Small view helpers shared by the screens. */
public class ViewUtils {

    public static int dpToPx(int dp) {
        // Truncates with the system density: 3 dp at density 1.5 is 4 px, where the Context
        // version rounds to 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Sizes a ListView inside a scroll view to the total height of its rows, so all of them show. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left as it is.
        if (adapter == null)
            return;
        // With no width yet, rows are measured unconstrained.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 px with 2 px dividers give 154.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Measures and lays out a view again after its children changed. */
    public static void refreshLayout(View view) {
        view.requestLayout();
        view.invalidate();
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds with this context's density: 3 dp at density 1.5 is 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps white space out of a password field. */
    public static final InputFilter passwordFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isWhitespace(source.charAt(i)))
                kept.append(source.charAt(i));
        }
        // Returning null keeps the typed text as is; otherwise the text without white space
        // replaces it.
        return kept.length() == end - start ? null : kept.toString();
    };

    /**
     * Keeps letters, digits, spaces and the punctuation listed below; anything else is dropped
     * from what was typed or pasted.
     */
    public static final InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || ".,-'?!()&/:+".indexOf(c) >= 0)
                kept.append(c);
        }
        // Returning null keeps the input unchanged.
        return kept.length() == end - start ? null : kept.toString();
    };

    /** Replays the list's rows from the top after its data changed. */
    public static void runLayoutAnimation(View list) {
        ((ViewGroup) list).scheduleLayoutAnimation();
    }

    /** Lets WebViews that scrolled off the list free their memory. */
    public static void releaseWebViews(Context context) {
        // System.gc is only a request, which the VM may ignore.
        System.gc();
    }

    /** Collapses runs of blank lines and trims the text. */
    public static String cleanText(String text) {
        // Only "\n" runs collapse, "\r\n" pairs do not: "a\n\n\nb" becomes "a\nb", and null gives
        // "".
        return text == null ? "" : text.replaceAll("\n{2,}", "\n").trim();
    }
}
