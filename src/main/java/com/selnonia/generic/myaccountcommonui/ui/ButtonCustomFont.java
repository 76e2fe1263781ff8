/*
 * A Button that, in all three constructors, calls CustomFonts.apply after the superclass
 * constructor, so it uses the bundled font instead of the theme's.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the app's bundled font.
 */
public class ButtonCustomFont extends AppCompatButton {

    public ButtonCustomFont(Context context) {
        super(context);
        CustomFonts.apply(this);
    }

    public ButtonCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // apply runs after super so that the style from the XML attributes has already set the
        // typeface, and apply chooses the bold or regular face from that typeface.
        CustomFonts.apply(this);
    }

    public ButtonCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFonts.apply(this);
    }
}
