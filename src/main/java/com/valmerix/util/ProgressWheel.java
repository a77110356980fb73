package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading spinner: an indeterminate progress bar that spins while asked to. */
public class ProgressWheel extends ProgressBar {

    private boolean spinning;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startSpinning() {
        spinning = true;
        setVisibility(VISIBLE);
    }

    public void spin() {
        startSpinning();
    }

    public void stopSpinning() {
        spinning = false;
    }

    public boolean isSpinning() {
        return spinning;
    }
}
