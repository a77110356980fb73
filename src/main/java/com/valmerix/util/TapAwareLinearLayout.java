package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** An option row of a question: a LinearLayout that takes taps and shows its selected state. */
public class TapAwareLinearLayout extends LinearLayout {

    public TapAwareLinearLayout(Context context) {
        this(context, null);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, the row takes taps and shows pressed states even where its children take
        // none.
        setClickable(true);
    }
}
