// Stand-in for the ad SDK's permission result (the SDK is not on Maven Central).
package com.callator.mobile.sdk.permissions;

/**
 * Whether every requested permission is granted.
 */
public class CallatorPermissionResponse {
    private final boolean granted;

    public CallatorPermissionResponse(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
