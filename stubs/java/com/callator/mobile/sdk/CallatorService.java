// Stand-in for the ad SDK's entry point (not on Maven Central): keeps the host app and its push token.
package com.callator.mobile.sdk;

import java.util.HashMap;
import java.util.Map;

public class CallatorService {

    private static DefaultHostApplication hostApplication;
    private static Map<String, String> clientIds = new HashMap<>();
    private static String pushToken;

    /** Keeps the host, then asks it for its client ids and for a push token it already holds. */
    public static void setHostApplication(DefaultHostApplication host) {
        hostApplication = host;
        pushToken = null;
        clientIds = new HashMap<>(host.onSupplyClientIds());
        host.onExistingPushTokenRequired();
    }

    public static DefaultHostApplication getHostApplication() {
        return hostApplication;
    }

    public static void registerPushToken(String token) {
        pushToken = token;
    }
}
