/*
 * Rewrites the key column of the Setting table so that each known long key becomes a short code: a
 * group prefix plus the key's array index. migrate handles the four groups in a fixed order and
 * then deletes the rows now keyed CLS0 and CLS1, which are the first two call-settings keys after
 * renaming. Every statement goes through execSql, which logs it before running it. isMigrationFlag
 * lets callers recognise the marker key, which this class never writes itself.
 */
package com.callator.mobile.core;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Locale;

/**
 * Renames setting keys in the database to short prefixed keys.
 **/

public class SettingsDatabaseMigration {

    private static final String logTag = "SettingsMigration";

    private static final String MIGRATION_FLAG = "!migrate_settings";

    /**
     * Array position is the code: MAX_ADS_PER_DAY becomes AS0 and NUMBER_OF_CALLS_TO_SHOW_AD
     * becomes AS1. Reordering or inserting entries therefore changes which stored row gets which
     * code.
     */
    private static final String[] adSettingsKeys = new String[] {
            "MAX_ADS_PER_DAY",
            "NUMBER_OF_CALLS_TO_SHOW_AD",
            "EOC_SHOWED_AD_DAILY_COUNT",
            "MIN_LENGTH_CALL_AD_DISPLAY",
            "MIN_TIME_BETWEEN_AD_DISPLAY",
            "LAST_CALL_AD_DISPLAY_DATETIME",
            "CALL_ENDED_DELAY",
            "ADS_DAILY_DOWNLOAD_DATETIME",
            "AD_DISPLAY_COUNT",
            "AD_TOTAL_CLICKS_COUNT",
            "NUMBER_OF_CHARGER_EVENTS_TO_TRIGGER_AD",
            "NUMBER_OF_CHARGER_EVENTS",
            "NUMBER_OF_AIRPLANE_EVENTS_TO_TRIGGER_AD",
            "NUMBER_OF_AIRPLANE_EVENTS",
            "NUMBER_OF_WIFI_CONNECT_EVENTS_TO_TRIGGER_AD",
            "NUMBER_OF_WIFI_CONNECT_EVENTS",
            "NUMBER_OF_WIFI_TO_MOBILE_CONNECT_EVENTS",
            "LAST_NETWORK_TYPE",
            "NUMBER_OF_AIRPLANE_ON_EVENTS_TO_TRIGGER_AD",
            "NUMBER_OF_AIRPLANE_OFF_EVENTS_TO_TRIGGER_AD",
            "NUMBER_OF_AIRPLANE_ON_EVENTS",
            "NUMBER_OF_AIRPLANE_OFF_EVENTS",
            "GCM_TOKEN",
            "GCM_REGISTRATION_STATE",
            "GCM_ATTEMPT_DOWNLOAD",
            "GCM_ATTEMPTED_DOWNLOADS",
            "GCM_PUSH_REF",
            "GCM_CAMPAIGN_IDS",
            "GCM_SHOW_CAMPAIGN",
            "IS_ROAMING_EVENT_CONSUMED",
            "NUMBER_OF_GET_ADS_AUTH_FAILURES",
            "NUMBER_OF_AD_RELATED_AUTH_FAILURES"
    };

    /**
     * Renamed with prefix SS; the trailing comma after the last entry is legal Java and adds no
     * element.
     */
    private static final String[] subscriberKeys = new String[]{
            "ACCOUNT_STATUS",
            "CLIENT_TOKEN",
            "DAILY_LIMIT",
            "MAX_ADS_CASHED",
            "MAX_ADS_GALLERY",
            "MAX_ADS_REQUESTED",
            "SUBSCRIER_ID",
            "REGISTRATION_ID",
            "REGISTERED_ADVERTISING_ID",
            "DEVICE_ID",
            "LOGGED_USER",
            "LAST_ADVERTISEMENT_REQUEST_TIMESTAMP",
            "MAX_DAILY_ADS_REQUESTS_COUNT",
            "SUBSCRIBER_UUID",
            "DEVICE_UUID",
            "ACCESS_TOKEN",
            "ACCESS_TOKEN_TYPE",
            "ACCESS_TOKEN_EXPIRES_AT",
    };

    /**
     * LAST_CALL_NUMBER becomes CLS0 and LAST_CALL_INCOMING_NUMBER becomes CLS1, which are the two
     * rows migrate deletes afterwards.
     */
    private static final String[] callSettingsKeys = new String[]{
            "LAST_CALL_NUMBER",
            "LAST_CALL_INCOMING_NUMBER",
            "PHONE_CALL_DAILY_COUNT",
            "LAST_PHANE_CALL_DATE_TIME"
    };

    private static final String[] configSettingsKeys = new String[]{
            "TAP_TO_ENGAGE",
            "SWIPE_TO_SEE_NEXT_OFFER",
            "FAVOURITE_BUTTON_TAPS",
            "USER_APP_TRACK_DATETIME",
            "client.upgrade.details.version",
            "client.upgrade.details.download.description",
            "client.upgrade.details.download.url",
            "trigger.filtering.enabled",
            "trigger.filtering.allowed.triggers",
            "APP_TRACKING_CONSENT_ASKED",
            "APP_TRACKING_ALLOWED"
    };

    public static boolean isMigrationFlag(String key) {
        return MIGRATION_FLAG.equals(key);
    }

    public static void migrate(SQLiteDatabase db) {
        CallatorLogger.logDebug(logTag, "Migrating settings");

        migrateKeys(db, "AS", adSettingsKeys);
        migrateKeys(db, "SS", subscriberKeys);
        migrateKeys(db, "CLS", callSettingsKeys);
        migrateKeys(db, "CMS", configSettingsKeys);

        // Runs after the renames, so it removes the rows that were LAST_CALL_NUMBER and
        // LAST_CALL_INCOMING_NUMBER.
        execSql(db, String.format(Locale.US, "delete from %s where %s='CLS0'", "Setting", "key"));
        execSql(db, String.format(Locale.US, "delete from %s where %s='CLS1'", "Setting", "key"));
    }

    private static void migrateKeys(SQLiteDatabase db, String prefix, String[] keys) {
        CallatorLogger.logDebug(logTag, String.format(Locale.US, "Migrating settings: Prefix=%s, count=%d", prefix, keys.length));
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // For index 4 of the config group this builds update Setting set key='CMS4' where
            // key='client.upgrade.details.version'. A key absent from the table matches no row and
            // is skipped silently.
            execSql(db, String.format(Locale.US
                    , "update %s set %s='%s' where %s='%s'", "Setting", "key",
                    String.format(Locale.US, "%s%d", prefix, i), "key", key));
        }
    }

    /**
     * Every statement in this class passes through here, so each SQL text appears in the debug log
     * before it runs.
     */
    private static void execSql(SQLiteDatabase db, String sql) {
        CallatorLogger.logDebug(logTag, sql);
        SQLiteInstrumentation.execSQL(db, sql);
    }
}
