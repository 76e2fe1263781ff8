// Stand-in for the ad SDK's entry point (not on Maven Central): keeps the host app and its push token.
package com.callator.mobile.sdk;

import android.app.AppGlobals;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry of the ad SDK. The stand-in keeps the host application, its client ids and push
 * token, and hands the SDK's own parts the application context. There is no ad server behind it.
 */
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

    /**
     * No push message comes from the stand-in's (absent) server, so each is left to the app's other
     * handlers.
     */
    public static boolean processPushMessage(Map<String, String> data) {
        return false;
    }

    /** The application of this process, as the SDK's start-up would hand it over. */
    public static Context getContext() {
        return AppGlobals.getInitialApplication();
    }

    /** The SDK runs inside this app, so it is always on. */
    public static boolean isEnabled() {
        return true;
    }

    /** This app embeds the SDK as a customer, so the SDK's debug logging stays off. */
    public static boolean isCustomerApp() {
        return true;
    }

    /** Only callator's own app is the callator app. */
    public static boolean isCallatorApp() {
        return false;
    }
}
