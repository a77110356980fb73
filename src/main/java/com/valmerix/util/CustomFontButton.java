/*
 * A button that draws its text in the bold Lato font from the app's assets.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A AppCompatButton in the app's font, assets/fonts/lato_bold.ttf. */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview can't load assets, so the font is set only at run time, and
        // each button reads the file again.
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf"));
    }
}
