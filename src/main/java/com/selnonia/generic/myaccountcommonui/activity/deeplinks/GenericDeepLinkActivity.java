/*
 * Opens an outside web page from an app link whose first path segment is "nativebrowser":
 * everything after "nativebrowser/" in the full link string becomes the target address. The target
 * is opened with an ACTION_VIEW intent only when it has an http or https scheme and a non-empty
 * host. Any other link, a failed check or an exception simply finishes the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import java.util.List;

public class GenericDeepLinkActivity extends BaseUIActivity{

    private DeepLink deepLink = new DeepLink();
    public Uri link;

    /**
     * Serves both as the path segment that mapDeepLinkAction matches and as the marker searched
     * for in the full link string.
     */
    private static final String NATIVE_BROWSER_ACTION_STRING = "nativebrowser";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Uri data = intent.getData();
        link = data;

        // A link that is null (an intent without data) or has no path segments cannot name an
        // action.
        if (link == null || link.getPathSegments().isEmpty()) {
            finish();
            return;
        }

        List<String> pathSegments = link.getPathSegments();
        String path = link.toString();

        // Only the first path segment picks the action.
        deepLink.setAction(mapDeepLinkAction(pathSegments.get(0)));

        if (deepLink.getAction().equals("deep_link_generic_nativebrowser")) {
            try {
                // the target url follows "nativebrowser/" in the link
                int startIndex = path.indexOf(NATIVE_BROWSER_ACTION_STRING)+NATIVE_BROWSER_ACTION_STRING.length()+1;
                String url = path.substring(startIndex);
                Uri target = Uri.parse(url);
                String scheme = target.getScheme();
                if (scheme == null
                        || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        || target.getHost() == null || target.getHost().isEmpty()) {
                    finish();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, target);
                // CATEGORY_BROWSABLE limits the targets to activities that accept browsable links.
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(browserIntent);
                finish();
            }
            catch (Exception e) {
                finish();
            }
        }
        else {
            finish();
        }
    }

    /**
     * "nativebrowser" maps to "deep_link_generic_nativebrowser"; every other segment gives an
     * empty string, which onCreate treats as unknown.
     */
    public String mapDeepLinkAction(String linkPath) {
        String action = "";
        switch (linkPath) {
            case NATIVE_BROWSER_ACTION_STRING:
                action = "deep_link_generic_nativebrowser";
                break;
        }
        return action;
    }

}
