/*
 * Java migration, chosen by the exact marker "!migrate_smsregex", that encrypts the sms_short_code
 * and sms_keyword values in AdTriggers. migrate selects rows where either column is non-null and
 * non-empty, and hands each row to updateTriggerRow. updateTriggerRow encrypts each value that is
 * not blank and writes back only the columns that got a non-empty result, matched by _id. An
 * encryption failure is raised as SQLException, which ends migrate after the cursor is closed.
 */
package com.callator.mobile.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.callator.mobile.sdk.CallatorService;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Locale;

public class SmsRegexMigration {
    private static final String LOG_TAG = "SmsRegexMigration";

    private static final String MIGRATION_MARKER = "!migrate_smsregex";

    public static boolean isMigrationMarker(String step) {
        return MIGRATION_MARKER.equals(step);
    }

    /**
     * Null stays null. Any exception from CryptoUtil becomes android.database.SQLException with a
     * fixed message, and the original exception is not attached.
     */
    private static String encryptValue(String sourceValue) {
        try {
            if (sourceValue != null) {
                // The key argument is CallatorService's class name from index 17 onwards, so renaming
                // or moving that class changes the key.
                return CryptoUtil.encrypt(CallatorService.class.getName().substring(17), sourceValue);
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new SQLException("Encryption error");
        }
    }

    public static void migrate(Context context, SQLiteDatabase db, boolean isUpgrade) {
        Cursor c = null;
        try {

            String[] columns = new String[] {
                    "_id",
                    "sms_short_code",
                    "sms_keyword"
            };

            String selection =
                    "(sms_short_code is not null AND sms_short_code!=?) OR (sms_keyword is not null AND sms_keyword!=?)";
            // The two empty strings bind to the ? placeholders, so empty values are excluded along
            // with NULLs.
            String[] selectionArgs = new String[] { "", "" };
            c = SQLiteInstrumentation.query(db, "AdTriggers", columns, selection, selectionArgs, null, null, null, null);

            // Starting before the first row, moveToNext visits every selected row. Each row is
            // updated while the cursor on the same table is still open.
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String shortCode = c.getString(1);
                String keyword = c.getString(2);

                CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "Migrating: sc=%s, kw=%s", shortCode, keyword));
                updateTriggerRow(db,id, shortCode,keyword);
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Example: shortCode "12345" and keyword "" puts only sms_short_code into the update. If
     * neither value gives a non-empty ciphertext, the row is left unchanged.
     */
    private static void updateTriggerRow(SQLiteDatabase db, long id, String shortCode, String keyword) {
        ContentValues newValues = new ContentValues();
        boolean doUpdate = false;
        if (!(StringUtils.isBlank(shortCode))) {
            String encryptedShortCode = encryptValue(shortCode);
            if (!TextUtils.isEmpty(encryptedShortCode)) {
                newValues.put("sms_short_code", encryptedShortCode);
                doUpdate = true;
            }
        }
        if (!(StringUtils.isBlank(keyword))) {
            String encryptedKeyword = encryptValue(keyword);
            if (!TextUtils.isEmpty(encryptedKeyword)) {
                newValues.put("sms_keyword", encryptedKeyword);
                doUpdate = true;
            }
        }

        // only perform update if there really is the new value for encrypted data
        if (doUpdate) {
            // The id is a long, so the where clause is a plain numeric comparison and needs no
            // selection arguments.
            String where = "_id=" + id;
            SQLiteInstrumentation.update(db, "AdTriggers", newValues, where, null);

        }
    }
}
