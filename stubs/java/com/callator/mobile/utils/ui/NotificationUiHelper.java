// Stand-in for the ad SDK's notification UI (the SDK is not on Maven Central): shows none.
package com.callator.mobile.utils.ui;

import com.callator.mobile.model.Ad;

/**
 * Ad notifications. The stand-in shows none, so there is none to remove.
 */
public class NotificationUiHelper {
    public static void removeNotification(Ad ad) {
    }
}
