package com.callator.mobile.configuration;

import android.content.Context;

import com.callator.mobile.sdk.CallatorService;

/**
 * Server-sent configuration values, stored as strings in the madmesettings preferences.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * A missing or non-numeric value gives the default.
     */
    public int getInt(String key, int defaultValue) {
        String value = CallatorService.getContext()
                .getSharedPreferences("madmesettings", Context.MODE_PRIVATE).getString(key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
