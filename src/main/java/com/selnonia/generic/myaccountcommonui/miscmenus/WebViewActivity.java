package com.selnonia.generic.myaccountcommonui.miscmenus;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

/**
 * Shows the page at the extra "web view url" inside the app, under a toolbar titled with the
 * extra "Title" (shown when the extra "WEBVIEW_ACTIONBAR" is true, the default). Links stay in the
 * view; up and back leave the screen.
 */
public class WebViewActivity extends BaseUIActivity {

    private static final String EXTRA_URL = "web view url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("Title");
        if (getIntent().getBooleanExtra("WEBVIEW_ACTIONBAR", true)) {
            setActionBarToolBar(title == null ? "" : title);
        } else {
            findViewById(R.id.my_toolbar).setVisibility(android.view.View.GONE);
        }
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
