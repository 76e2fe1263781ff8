// Stand-in for the Airship SDK's web view, in which Message Center messages are shown.
package com.urbanairship.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AirshipWebView extends WebView {

    public AirshipWebView(Context context) {
        super(context);
    }

    public AirshipWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
