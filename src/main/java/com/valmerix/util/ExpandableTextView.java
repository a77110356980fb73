/*
 * Gives a text view the regular Lato face from the app's assets when it is built, except in the
 * layout editor preview.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A AppCompatTextView in the app's font, assets/fonts/lato_regular.ttf. */
public class ExpandableTextView extends AppCompatTextView {

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preview can't load asset fonts, so there the view keeps the default face.
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf"));
    }
}
