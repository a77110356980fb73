package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's black font, assets/fonts/lato_black.ttf. */
public class LatoBlackText extends AppCompatTextView {

    public LatoBlackText(Context context) {
        this(context, null);
    }

    public LatoBlackText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_black.ttf"));
    }
}
