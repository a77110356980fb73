/*
 * Text view set to bold Lato from assets at construction.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's font, assets/fonts/lato_bold.ttf. */
public class LatoBoldText extends AppCompatTextView {

    public LatoBoldText(Context context) {
        this(context, null);
    }

    public LatoBoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, where the view keeps the default face instead.
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf"));
    }
}
