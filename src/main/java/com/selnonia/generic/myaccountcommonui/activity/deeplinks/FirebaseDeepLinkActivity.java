/*
 * Reads the link from the launching intent, takes its first path segment, turns it into an action
 * through mapDeepLinkAction and stores that action in deepLink. A missing link closes the
 * activity, and an empty path or an empty action is logged before the activity finishes. goHome
 * passes this same deepLink object to HomeActivity as the "deep_link" extra, so the action must be
 * set before goHome runs.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;

import java.util.List;
import java.util.Set;

/**
 Class to handle firebase deep links.
 */
public class FirebaseDeepLinkActivity extends BaseUIActivity {

    public Uri link;
    private DeepLink deepLink = new DeepLink();
    private Set<String> queryParams;
    private static final int PERMISSIONS_REQUEST = 1;
    private Context context;
    private CustomProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        Intent intent = getIntent();
        // With no intent or no data there is nothing to route, so the activity closes before it
        // reads the link.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        link = intent.getData();

        List<String> pathSegments = link.getPathSegments();

        queryParams = link.getQueryParameterNames();

        if (pathSegments != null && !pathSegments.isEmpty()) {

            // The null check keeps deepLink's existing action when the mapping yields null; the
            // mapping is then called again for the assignment.
            if (mapDeepLinkAction(pathSegments.get(0)) != null) {
                deepLink.setAction(mapDeepLinkAction(pathSegments.get(0)));
            }

            if (deepLink.getAction().isEmpty()) {
                tfLogger.add(this.getClass().toString(), "DeepLink Failure:", "empty action");
                finish();
                return;
            }
        } else {
            tfLogger.add(this.getClass().toString(), "DeepLink Failure:", "empty url");
            finish();
        }

        openDeepLink();
    }

    private void openDeepLink() {

    }

    /**
     * Returns an empty string for every path, which onCreate treats as an unrecognised link.
     */
    public String mapDeepLinkAction(String linkPath) {
        return "";
    }

    public void goHome() {
        Intent intent = new Intent(FirebaseDeepLinkActivity.this, HomeActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing HomeActivity, and NEW_TASK
        // starts it as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deep_link", deepLink);
        startActivity(intent);
        finish();
    }
}
