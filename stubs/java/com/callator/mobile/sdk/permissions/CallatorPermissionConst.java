// Stand-in for the ad SDK's permission list (the SDK is not on Maven Central).
package com.callator.mobile.sdk.permissions;

import android.Manifest;

/**
 * Permissions the SDK's registration needs: the phone state, for the device's subscriber id.
 */
public class CallatorPermissionConst {
    public static String[] getAllPermissions() {
        return new String[] { Manifest.permission.READ_PHONE_STATE };
    }
}
