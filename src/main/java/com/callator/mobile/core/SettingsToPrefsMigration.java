/*
 * Copies every key/value row of the Setting table into the madmesettings shared preferences as
 * strings, then empties the table. As done markers, it leaves a single MGRTD=DONE row in the table
 * and an mgrtd boolean in the preferences. When dbAvailable is false the copy and delete are
 * skipped, but the marker row is still inserted.
 */
package com.callator.mobile.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Locale;

/**
 * Migrate settings from database to shared prefs
 **/

public class SettingsToPrefsMigration {

    private static final String logTag = "SettingsToSharedPrefsMigration";

    private static final String MIGRATION_FLAG = "!migrate_settings2";

    public static boolean isMigrationFlag(String key) {
        return MIGRATION_FLAG.equals(key);
    }

    public static void migrate(Context context, SQLiteDatabase db, boolean dbAvailable) {
        long start = System.currentTimeMillis();
        SharedPreferences sp = context.getSharedPreferences("madmesettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            CallatorLogger.logDebug(logTag, "Migrating settings");
            if(dbAvailable) {
                Cursor cursor = null;
                try {
                    String[] columns = {"key", "value"};
                    cursor = SQLiteInstrumentation.query(db, "Setting", columns, null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(0);
                        String value = cursor.getString(1);
                        CallatorLogger.logDebug(logTag, String.format(Locale.US, "Migrating: %s=%s", key, value));
                        editor.putString(key, value);
                    }
                } finally {
                    if(cursor != null) cursor.close();
                }
                // Runs only after the loop has read every row, so nothing is deleted before it has
                // been put into the editor.
                execSql(db, String.format(Locale.US, "delete from %s", "Setting"));
            }
            execSql(db, String.format(Locale.US, "insert into %s (key,value) values ('MGRTD','DONE')", "Setting"));
            editor.putBoolean("mgrtd", true);
        } finally {
            // Commits in finally, so values copied before a failure are still written; the
            // exception still propagates, and the mgrtd flag may be missing.
            editor.commit();
        }
        // The +1 keeps the logged duration above zero, so a run that finishes within the same
        // millisecond logs 1.
        long duration = System.currentTimeMillis() - start + 1;
        CallatorLogger.logDebug(logTag, String.format(Locale.US, "migrationTime=%d", duration));
    }

    private static void execSql(SQLiteDatabase db, String sql) {
        CallatorLogger.logDebug(logTag, sql);
        SQLiteInstrumentation.execSQL(db, sql);
    }
}
