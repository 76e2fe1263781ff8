package com.callator.mobile.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.exception.SettingsException;
import com.callator.mobile.sdk.utils.PackageManagerHelper;
import com.callator.mobile.sdk.utils.PersistanceService;

import java.util.Date;
import java.util.Locale;

/**
 * Helper class to control SDK usage by device APK version or {@link #sleepErrorCode} error code.
 **/

public class KillSwitch {

    private static final String logTag = "KillSwitchHelper";

    private static final String PREF_UNLOCK_TIME = "u";
    public final static String PREF_BLOCKED_VERSION = "c";
    public static final String PREFS_NAME = "ksw";

    /**
     * Error code indicating that the device will turn off the main service
     */
    public static final String sleepErrorCode = "error.app.sleep";

    /**
     * Must be set by init before any method that reads preferences, or those methods throw
     * NullPointerException.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * Only the exact code ER1019F matches. Null returns false.
     */
    public static boolean isKillCode(String errorCode) {

        if("ER1019F".equals(errorCode))
            return true;

        return false;
    }

    /**
     * Returns whether the code was the sleep error. If it was, logs out and blocks this version
     * first.
     */
    public static final boolean killIfSleepError(String errorCode) {

        boolean logedOut = isSleepError(errorCode);
        if (logedOut) {
            KillSwitch.logoutAndKill();
        }
        return logedOut;
    }

    public static final boolean killIfKillCode(String errorCode) {

        boolean logedOut = isKillCode(errorCode);
        if (logedOut) {
            KillSwitch.logoutAndKill();
        }
        return logedOut;
    }


    private static boolean isSleepError(String errorCode) {
        return sleepErrorCode.equals(errorCode);
    }

    /**
     * Returns whether an unlock time is stored.
     *
     * @return whether an unlock time is stored
     */
    public static boolean isUnlocked() {
        // True whenever any unlock time is stored, including one still in the future. isBlocked
        // removes the key once that time has passed.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long blockedUntil = settings.getLong(PREF_UNLOCK_TIME, 0);
        return blockedUntil != 0;
    }

    private static void persistUnlockTime(long unlockedAtTime) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        CallatorLogger.logDebug(logTag, String.format(Locale.US, "Persisting unlock time %s", new Date(unlockedAtTime).toString()));
        settings.edit().putLong(PREF_UNLOCK_TIME, unlockedAtTime).commit();
    }

    /**
     * Logs the user out and blocks this APK version.
     *
     * @see #persistBlockedVersion
     */
    public static void logoutAndKill() {
        CallatorLogger.logDebug(logTag, "logoutAndKillApk: Logging out");
        // The version is stored before logout, so it stays blocked even if logout fails. A
        // SettingsException from logout is ignored.
        persistBlockedVersion();
        PersistanceService persistanceService = new PersistanceService();
        try {
            persistanceService.logout();
        } catch (SettingsException e) {

        }
    }

    /**
     * Blocks this APK version. To re-enable the APK the version code has to change.
     *
     */
    public static void persistBlockedVersion() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int versionCode = -1;
        try {
            versionCode = PackageManagerHelper.getPackageInfo().versionCode;
        } catch (PackageManagerHelper.PackageInfoNotAvailableException e) {
            CallatorLogger.logException(e);
        }
        // If the version code can't be read, nothing is stored.
        if(versionCode != -1) {
            CallatorLogger.logDebug(logTag, String.format(Locale.US, "Persisting blocked APK version %d", versionCode));
            settings.edit().putInt(PREF_BLOCKED_VERSION, versionCode).commit();
        } else {
            CallatorLogger.logDebug(logTag, "Can not read apk version code - will not deactivate auto registration");
        }
    }

    /**
     * Disable device usage for a certain time
     *
     * @param numberOfSeconds how long disable usage. After this the usage will work again
     */
    public static void blockForSeconds(int numberOfSeconds) {
        // The 1000L literal keeps the product in long. For example, 3600 seconds adds 3,600,000
        // ms.
        long unlockTime = System.currentTimeMillis() + numberOfSeconds * 1000L;
        persistUnlockTime(unlockTime);
    }

    /**
     * Returns whether this app version is blocked.
     *
     * @return whether this app version is blocked.
     * @see #persistBlockedVersion
     * @see #blockForSeconds
     */
    public static boolean isBlocked() {
        // Starts as blocked, so a disabled service always reports blocked.
        boolean blocked = true;
        if (CallatorService.isEnabled()) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long blockedUntil = settings.getLong(PREF_UNLOCK_TIME, 0);
            // A stored unlock time takes precedence over the version check. The first call after
            // expiry removes the key and reports unblocked; later calls fall through to the
            // version check.
            if (blockedUntil != 0) {
                // APK is blocked / or was unblocked
                long now = System.currentTimeMillis();
                if(now >= blockedUntil) {
                    // APK has been unblocked
                    CallatorLogger.logDebug(logTag, String.format(Locale.US, "SDK unlocked at %s", new Date(blockedUntil).toString()));
                    settings.edit().remove(PREF_UNLOCK_TIME).commit();
                    blocked = false;
                } else {
                    // APK is blocked and locked period has not passed yet
                    CallatorLogger.logDebug(logTag, String.format(Locale.US, "SDK is blocked until %s", new Date(blockedUntil).toString()));
                    blocked = true;
                }
            } else {
                // If APK not blocked for period, check already known blocked versions
                int currentVersionCode = -1;
                try {
                    currentVersionCode = PackageManagerHelper.getPackageInfo().versionCode;
                } catch (PackageManagerHelper.PackageInfoNotAvailableException e) {
                    CallatorLogger.logException(e);
                }
                int blockedVersion = settings.getInt(PREF_BLOCKED_VERSION, -1);
                // An unreadable version code also counts as blocked, not only a match with the
                // stored blocked version.
                if(currentVersionCode == -1 || blockedVersion == currentVersionCode) {
                    blocked = true;
                    CallatorLogger.logDebug(logTag, String.format(Locale.US, "APK version %d is blocked", currentVersionCode));
                } else {
                    blocked = false;
                }
            }
        } else {
            //force leave , returns blocked
        }
        return blocked;
    }
}
