/*
 * Edit field that loads the regular Lato face from assets after the superclass has read its
 * attributes.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText in the app's font, assets/fonts/lato_regular.ttf. */
public class LatoRegularEditText extends AppCompatEditText {

    /**
     * The only constructor takes attributes, so the field is made by inflation or with an
     * AttributeSet.
     */
    public LatoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf"));
    }
}
