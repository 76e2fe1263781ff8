// Stand-in for the ad SDK's host-application callbacks (not on Maven Central).
package com.callator.mobile.sdk;

import java.util.HashMap;
import java.util.Map;

/** The host app overrides these to give the SDK its client ids and its push token. */
public class DefaultHostApplication {

    public Map<String, String> onSupplyClientIds() {
        return new HashMap<>();
    }

    /** Asks the host to hand over an existing push token through CallatorService.registerPushToken. */
    public void onExistingPushTokenRequired() {
    }

    /** Called when the user opts out through the host app's own settings; hosts without them ignore it. */
    public void onHostAppOptOut(Long campaignId) {
    }
}
