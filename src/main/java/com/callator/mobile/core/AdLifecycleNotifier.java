package com.callator.mobile.core;

import com.callator.mobile.model.Ad;

import java.util.Locale;

/**
 * Reports the stages of an ad's removal to the SDK's log.
 */
public class AdLifecycleNotifier {
    private static final String TAG = "AdLifecycle";

    public static void onAdDeleted(Ad ad) {
        CallatorLogger.logDebug(TAG, String.format(Locale.US, "Deleting ad of campaign %s", ad.getCampaignId()));
    }

    public static void afterAdDeleted(Ad ad) {
        CallatorLogger.logDebug(TAG, String.format(Locale.US, "Deleted ad of campaign %s", ad.getCampaignId()));
    }
}
