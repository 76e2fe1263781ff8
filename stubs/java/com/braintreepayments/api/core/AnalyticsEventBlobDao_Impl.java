// Stand-in for the Braintree SDK's Room-generated DAO (Braintree 5 is not on Maven Central).
package com.braintreepayments.api.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the DAO's statements on the database. The row id is assigned by SQLite on insert.
 */
public final class AnalyticsEventBlobDao_Impl implements AnalyticsEventBlobDao {
    private final RoomDatabase db;

    public AnalyticsEventBlobDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insertEventBlob(AnalyticsEventBlob blob) {
        db.assertNotMainThread();
        SupportSQLiteStatement statement =
                db.compileStatement("INSERT INTO `analytics_event_blob` (`json_string`,`sessionId`) VALUES (?,?)");
        statement.bindString(1, blob.jsonString);
        statement.bindString(2, blob.sessionId);
        db.beginTransaction();
        try {
            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<AnalyticsEventBlob> getAllEventBlobs() {
        db.assertNotMainThread();
        List<AnalyticsEventBlob> blobs = new ArrayList<AnalyticsEventBlob>();
        Cursor cursor = db.query(new SimpleSQLiteQuery("SELECT `_id`,`json_string`,`sessionId` FROM `analytics_event_blob`"), null);
        try {
            while (cursor.moveToNext()) {
                blobs.add(new AnalyticsEventBlob(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return blobs;
    }

    /**
     * The DAO stores only strings and numbers, so it needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
