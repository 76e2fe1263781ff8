// Stand-in for the callator ad SDK's service entry (the SDK is not on Maven Central); no ad server.
package com.callator.mobile.sdk;

import android.app.AppGlobals;
import android.content.Context;

import java.util.Map;

/**
 * Static entry of the ad SDK. The stand-in keeps the host application and the push token, and hands
 * the SDK's own parts the application context.
 */
public class CallatorService {

    private static DefaultHostApplication hostApplication;
    private static String pushToken;

    /**
     * The application of this process, as the SDK's start-up would hand it over.
     */
    public static Context getContext() {
        return AppGlobals.getInitialApplication();
    }

    /**
     * The SDK runs inside this app, so it is always on.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * This app embeds the SDK as a customer, so the SDK's debug logging stays off.
     */
    public static boolean isCustomerApp() {
        return true;
    }

    /**
     * Only callator's own app is the callator app.
     */
    public static boolean isCallatorApp() {
        return false;
    }

    public static void setHostApplication(DefaultHostApplication application) {
        hostApplication = application;
    }

    public static DefaultHostApplication getHostApplication() {
        return hostApplication;
    }

    public static void registerPushToken(String token) {
        pushToken = token;
    }

    /**
     * There is no ad server behind the stand-in, so no push message is one of its own: each is
     * left to the app's other handlers.
     */
    public static boolean processPushMessage(Map<String, String> data) {
        return false;
    }
}
