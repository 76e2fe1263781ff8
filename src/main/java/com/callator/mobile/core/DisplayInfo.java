/*
 * Reads the screen's pixel width and height from the context's resource display metrics in from,
 * the only way to build one since the constructor is private, and keeps them fixed afterwards.
 */
package com.callator.mobile.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class DisplayInfo {
    private final int width;
    private final int height;

    private DisplayInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static DisplayInfo from(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplayInfo(metrics.widthPixels, metrics.heightPixels);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
