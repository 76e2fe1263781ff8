// Stand-in for the callator ad SDK's host-application callbacks (the SDK is not on Maven Central).
package com.callator.mobile.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks the SDK makes into the app that hosts it. The app overrides the ones it needs.
 */
public class DefaultHostApplication {

    /**
     * Client ids the host adds to the SDK's registration; none by default.
     */
    public Map<String, String> onSupplyClientIds() {
        return new HashMap<String, String>();
    }

    /**
     * Called when the SDK needs the push token again; the host registers it if it has one.
     */
    public void onExistingPushTokenRequired() {
    }

    /**
     * Called when the user opts out through the host app's own settings.
     */
    public void onHostAppOptOut(Long campaignId) {
    }
}
