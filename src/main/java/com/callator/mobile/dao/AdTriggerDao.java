/*
 * Stores, removes and reads back the trigger types attached to an ad in the AdTriggers table. Each
 * public write wraps its work in a DatabaseCallback passed to BaseDao's runInTransaction, which
 * supplies the open database. The three-argument insertTrigger takes that database directly, so
 * callers already inside a transaction can add several triggers to it. toContentValues fills only
 * trigger_type and insertTrigger adds ad_id, while fromCursor reads back only the type.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.core.DatabaseCallback;
import com.callator.mobile.model.ad.trigger.AdTriggerType;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the AdTriggers table: one row per trigger type of an ad, keyed by the ad's _id.
 */
public class AdTriggerDao extends BaseDao<AdTriggerType> {
    private static final String adIdColumn = "ad_id";
    private static final String triggerTypeColumn = "trigger_type";

    @Override
    protected String getTableName() {
        return "AdTriggers";
    }

    public boolean insertTrigger(final Long adId, final AdTriggerType triggerType) throws DbOpenException {
        // Delegates to the three-argument overload with the database the callback receives.
        return runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                return insertTrigger(adId, triggerType, db);
            }
        });
    }

    /**
     * Uses the caller's transaction.
     */
    public boolean insertTrigger(Long adId, AdTriggerType triggerType, SQLiteDatabase db) {
        ContentValues values = toContentValues(triggerType);
        values.put(adIdColumn, adId);
        // A result of -1 counts as failure; any other value, such as row id 0 or 7, gives true.
        return insert(values, db) > -1;
    }

    public void deleteByAdId(final Long adId) throws DbOpenException {
        runInTransaction(new DatabaseCallback<Integer>() {
            @Override
            public Integer execute(SQLiteDatabase db) {
                // Removes every trigger row of the ad, binding the id as a string argument; the
                // deleted row count is returned to runInTransaction and not to the caller.
                return SQLiteInstrumentation.delete(db, getTableName(), adIdColumn + "=?", new String[] { String.valueOf(adId) });
            }
        });
    }

    /**
     * Stored rows keep only the type number, so read-back types apply the daily limit and no
     * validator.
     */
    @Override
    protected List<AdTriggerType> fromCursor(Cursor cursor) {
        List<AdTriggerType> types = new ArrayList<AdTriggerType>();
        // The column index is looked up once, and the loop then visits each row from the cursor's
        // current position onward.
        int typeIndex = cursor.getColumnIndex(triggerTypeColumn);
        while (cursor.moveToNext()) {
            types.add(new AdTriggerType(cursor.getInt(typeIndex), false, null));
        }
        return types;
    }

    @Override
    protected ContentValues toContentValues(AdTriggerType triggerType) {
        ContentValues values = new ContentValues();
        values.put(triggerTypeColumn, triggerType.getValue());
        return values;
    }
}
