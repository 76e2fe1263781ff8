package com.selnonia.generic.myaccountcommonui.ui;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Loads the fonts bundled under assets/fonts once and gives them to the custom-font views.
 */
final class CustomFonts {

    private static Typeface regular;
    private static Typeface bold;

    private CustomFonts() {
    }

    /**
     * Sets the bundled face that matches the view's current style. A font that cannot be loaded
     * leaves the system font in place.
     */
    static void apply(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        try {
            if (regular == null) {
                regular = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                bold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            }
            Typeface current = view.getTypeface();
            view.setTypeface(current != null && current.isBold() ? bold : regular);
        } catch (RuntimeException e) {
            com.selnonia.generic.myaccountcommonlib.security.Log.e("CustomFonts", e.toString());
        }
    }
}
