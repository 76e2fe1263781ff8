/*
 * Starts advertising-id registration through LoginService after a permission check and then a
 * connectivity check. register always enters the permission step with forced set to false.
 * requestPermissionsAndRegister skips the dialog when a resource flag disables it; otherwise it
 * waits for the asynchronous permission result, and only a granted result continues.
 * registerWhenOnline then stops if KillSwitch reports the SDK blocked. It registers only when no
 * network check is required or an active network is connected.
 */
package com.callator.mobile.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callator.mobile.sdk.permissions.CallatorPermission;
import com.callator.mobile.sdk.permissions.CallatorPermissionConst;
import com.callator.mobile.sdk.permissions.CallatorPermissionResponse;
import com.callator.mobile.sdk.permissions.CallatorPermissionResultCallback;
import com.callator.mobile.sdk.service.LoginService;
import com.callator.sdk.R;

public class AutoRegistration {

    private static final String logTag = "AutoregisterService";

    /**
     * Returns silently in every blocked or offline case; forced is handed to LoginService
     * unchanged.
     */
    private void registerWhenOnline(Context context, boolean forced) {

        if (KillSwitch.isBlocked()) return;

        boolean requiresNetworkCheck = NetworkCheckPolicy.requiresNetworkCheck();
        // With no check required the attempt is allowed outright; with one it starts false and
        // only a connected active network turns it true.
        boolean shouldAttempt = !requiresNetworkCheck;
        if (requiresNetworkCheck){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            CallatorLogger.logInfo("AutoregisterReceiver", "Info: " + networkInfo + ", " +  (networkInfo != null ? networkInfo.isConnected() : ""));
            if(networkInfo != null && networkInfo.isConnected()) {
                shouldAttempt = true;
            }
        }

        if (shouldAttempt)
            LoginService.registerWithAdvertisingId(context, forced);
    }

    /**
     * Registers with the advertising id once the permissions allow it.
     *
     * @param context Application context.
     *
     */
    public void register(final Context context) {
        requestPermissionsAndRegister(context, false);
    }

    public void requestPermissionsAndRegister(final Context context, boolean forced) {

        if(context.getResources().getBoolean(R.bool.callator_disable_permission_dialogs)) {

            registerWhenOnline(context, forced);

        }else {
            CallatorPermission.getPermission(context, CallatorPermissionConst.getAllPermissions(), 123, "", "")
                    .enqueue(new CallatorPermissionResultCallback() {
                @Override
                public void onComplete(CallatorPermissionResponse result) {
                    if (result.isGranted())
                        registerWhenOnline(context, forced);
                }
            });
        }
    }
}
