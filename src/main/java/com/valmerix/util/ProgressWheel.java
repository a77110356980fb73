package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate spinner that turns while spin() is in force and stops on stopSpinning(). */
public class ProgressWheel extends ProgressBar {

    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void spin() {
        spinning = true;
        setIndeterminate(true);
    }

    public void stopSpinning() {
        spinning = false;
        setIndeterminate(false);
    }

    public boolean isSpinning() {
        return spinning;
    }
}
