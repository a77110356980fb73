/*
 * Text view set to the system sans-serif family at normal weight, applied after super so it
 * overrides the layout's typeface.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the dialogs' sans-serif face. */
public class StolzlMediumText extends AppCompatTextView {

    public StolzlMediumText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}
