package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's spinning progress indicator. */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
