// Stand-in for the ad SDK's permission request UI (the SDK is not on Maven Central): no dialog.
package com.callator.mobile.sdk.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A permission request. The stand-in shows no dialog: it reports whether the app already holds
 * every permission.
 */
public class CallatorPermission {
    private final Context context;
    private final String[] permissions;

    private CallatorPermission(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static CallatorPermission getPermission(Context context, String[] permissions, int requestCode,
                                                   String title, String message) {
        return new CallatorPermission(context, permissions);
    }

    public void enqueue(CallatorPermissionResultCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        callback.onComplete(new CallatorPermissionResponse(granted));
    }
}
