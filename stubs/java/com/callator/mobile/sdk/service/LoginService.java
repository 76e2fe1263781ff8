// Stand-in for the ad SDK's registration service (no ad server to register with).
package com.callator.mobile.sdk.service;

import android.content.Context;

import com.callator.mobile.core.CallatorLogger;

/**
 * Registration of the device with the ad server. Without a server the request is only logged.
 */
public class LoginService {
    public static void registerWithAdvertisingId(Context context, boolean forced) {
        CallatorLogger.logInfo("LoginService", "Registration skipped: no ad server (forced=" + forced + ")");
    }
}
