// Stand-in for the ad SDK's delivery service (no ad server): nothing is pending delivery.
package com.callator.mobile.service;

import android.content.Context;

import com.callator.mobile.model.Ad;

import java.util.List;

/**
 * Delivery state of ads. Without an ad server no delivery is pending, so removals have nothing to
 * update.
 */
public class AdDeliveryHelper {
    public AdDeliveryHelper(Context context) {
    }

    public void onAdDeleted(Ad ad) {
    }

    public void removeAwaitingCampaigns(List<Long> campaignIds) {
    }
}
