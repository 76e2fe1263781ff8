/*
 * An AppCompatEditText whose three constructors each hand the view to CustomFonts.apply once the
 * superclass has set it up, so the same font treatment follows whether code or layout inflation
 * creates it.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the app's bundled font.
 */
public class EditTextCustomFont extends AppCompatEditText {

    public EditTextCustomFont(Context context) {
        super(context);
        CustomFonts.apply(this);
    }

    public EditTextCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFonts.apply(this);
    }

    public EditTextCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFonts.apply(this);
    }
}
