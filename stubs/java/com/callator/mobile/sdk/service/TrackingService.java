// Stand-in for the ad SDK's tracking upload service (no ad server): events wait in the local queue.
package com.callator.mobile.sdk.service;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Queues a tracking event, as JSON with its name and data, in adstorage.db's tracking table.
 */
public class TrackingService {
    public static void track(Context context, String event, Bundle data) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            for (String key : data.keySet()) {
                json.put(key, JSONObject.wrap(data.get(key)));
            }
        } catch (JSONException e) {
            return;
        }
        AdStorageHelper.getInstance().addTrackingRecord(context, json.toString(), new Date(), null);
    }
}
