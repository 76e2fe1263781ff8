package com.selnonia.generic.myaccountcommonlib.security;

import android.content.Context;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import java.lang.reflect.Method;
import java.net.URL;

/**
 * The app's device-protection token from the protection SDK (com.welrorel.protection.android.Protection),
 * sent as the X-D-Token header. The SDK is created once for the protection server's address.
 */
public class WelrorelUtilities {

    private static final String TAG = "WelrorelUtilities";
    private static final String PROTECTION_CLASS = "com.welrorel.protection.android.Protection";

    // The protection server; no fixed address, it points at this machine.
    private static String protectionServerUrl = "http://localhost:8490/";
    private static Object protection;

    public static void setProtectionServerUrl(String url) {
        synchronized (WelrorelUtilities.class) {
            protectionServerUrl = url;
            protection = null;
        }
    }

    /**
     * Returns the SDK's token, or null when the SDK fails (no server, no context, SDK error).
     */
    public static synchronized String getWelrorelToken() {
        try {
            Class<?> type = Class.forName(PROTECTION_CLASS);
            if (protection == null) {
                Context context = GlobalLibraryValues.getAppContext();
                protection = type.getMethod("protection", Context.class, URL.class, boolean.class)
                        .invoke(null, context, new URL(protectionServerUrl), false);
            }
            Method blockingGetToken = type.getMethod("blockingGetToken");
            return (String) blockingGetToken.invoke(protection);
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "No protection token: " + e);
            return null;
        }
    }
}
