package com.callator.mobile.sdk.utils;

import android.content.Context;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.exception.SettingsException;

/**
 * The subscriber's stored settings, kept in the madmesettings preferences since the settings
 * migration.
 */
public class PersistanceService {

    /**
     * Forgets the subscriber: every stored setting, tokens included, is removed.
     */
    public void logout() throws SettingsException {
        boolean written = CallatorService.getContext()
                .getSharedPreferences("madmesettings", Context.MODE_PRIVATE)
                .edit().clear().commit();
        if (!written) {
            throw new SettingsException("logout");
        }
    }
}
