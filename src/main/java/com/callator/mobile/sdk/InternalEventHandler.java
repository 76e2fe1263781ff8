package com.callator.mobile.sdk;

import com.callator.mobile.core.CallatorLogger;

/**
 * Reports internal failures of the SDK to its log.
 */
public class InternalEventHandler {
    private static final String TAG = "InternalEventHandler";

    public static void onDbOpenError() {
        CallatorLogger.logError(TAG, "Database could not be opened");
    }

    public static void onUnknownError() {
        CallatorLogger.logError(TAG, "Unknown internal error");
    }
}
