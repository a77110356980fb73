/*
 * A text view that draws its text in the regular Lato font from the app's assets.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's font, assets/fonts/lato_regular.ttf. */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview can't load assets, so the font is set only at run time, and
        // each view reads the file again.
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf"));
    }
}
