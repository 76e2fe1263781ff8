/*
 * Reads and writes the opt-out flag in the madmesettings private preferences, taking the Context
 * from CallatorService each time.
 */
package com.callator.mobile.sdk.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.callator.mobile.sdk.CallatorService;

/**
 * The subscriber's opt-out choice, kept with the other settings in the madmesettings preferences.
 */
public class SubscriberSettingsDao {
    private static final String KEY_OPT_OUT = "OPT_OUT";

    /**
     * Fetches the preferences on each call, so CallatorService.getContext() must already return a
     * context.
     */
    private SharedPreferences prefs() {
        return CallatorService.getContext().getSharedPreferences("madmesettings", Context.MODE_PRIVATE);
    }

    public boolean isOptOut() {
        // Returns false when the key has never been written.
        return prefs().getBoolean(KEY_OPT_OUT, false);
    }

    public void setOptOut(boolean optOut) {
        // commit writes synchronously before it returns.
        prefs().edit().putBoolean(KEY_OPT_OUT, optOut).commit();
    }
}
