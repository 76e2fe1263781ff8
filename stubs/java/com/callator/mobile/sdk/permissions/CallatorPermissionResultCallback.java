// Stand-in for the ad SDK's permission callback (the SDK is not on Maven Central).
package com.callator.mobile.sdk.permissions;

/**
 * Receives the outcome of a permission request.
 */
public interface CallatorPermissionResultCallback {
    void onComplete(CallatorPermissionResponse result);
}
