// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout, which needs the old support library
// (not served). It lays out its two children, the main content and the drag panel, one above the
// other, with the panel always shown.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingUpPanelLayout extends LinearLayout {

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        // The library's panel attributes are ignored here.
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
