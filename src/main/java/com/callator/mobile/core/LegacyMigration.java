package com.callator.mobile.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Marker for data migrations of SDK versions older than this schema. The registry lists no such
 * step, so an upgrade only logs it if one is met.
 */
public class LegacyMigration {
    private static final String LOG_TAG = "LegacyMigration";

    private static final String MIGRATION_FLAG = "!migrate_legacy";

    public static boolean isMigrationFlag(String step) {
        return MIGRATION_FLAG.equals(step);
    }

    public static void migrate(Context context, SQLiteDatabase db, boolean isUpgrade) {
        CallatorLogger.logDebug(LOG_TAG, "No legacy data to migrate");
    }
}
