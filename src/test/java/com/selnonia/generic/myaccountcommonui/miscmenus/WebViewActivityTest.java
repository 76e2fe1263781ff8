/*
 * Starts the web view activity with a title, a URL and an action bar flag as intent extras, then
 * checks that the web view loaded that URL and the support action bar shows that title.
 */
package com.selnonia.generic.myaccountcommonui.miscmenus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheGivenPageUnderTheGivenTitle() {
        // Put in global library state before the activity is built, so it is already in place when
        // setup runs onCreate.
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Title", "Terms")
                .putExtra("web view url", "http://localhost:8080/terms.html")
                .putExtra("WEBVIEW_ACTIONBAR", true);
        // setup() carries the activity through create, start and resume, so the page load and
        // title are done before the assertions read them.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://localhost:8080/terms.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Terms", activity.getSupportActionBar().getTitle());
    }
}
