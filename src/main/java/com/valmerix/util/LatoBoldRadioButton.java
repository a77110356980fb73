/*
 * Radio button drawn in bold Lato loaded from assets; the one-argument constructor passes null
 * attributes to the two-argument one, which sets the face unless in the editor preview.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A AppCompatRadioButton in the app's font, assets/fonts/lato_bold.ttf. */
public class LatoBoldRadioButton extends AppCompatRadioButton {

    public LatoBoldRadioButton(Context context) {
        this(context, null);
    }

    public LatoBoldRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf"));
    }
}
