/*
 * Stores DeferredCampaignInfo entities in the "DeferredCampaignInfo" table through the
 * DataObjectDao base. toContentValues and fromCursor map each entity to and from a row.
 * addIfAbsent is the entry point for queueing: it first purges expired rows, then looks the
 * campaign up with findByCampaignId, and inserts in its own transaction only if nothing is found.
 * Database-open failures are swallowed by addIfAbsent and findByCampaignId. deleteExpired passes
 * them on to its caller.
 */
package com.callator.mobile.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.dao.DataObjectDao;
import com.callator.mobile.model.DeferredCampaignInfo;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dao for {@link com.callator.mobile.model.DeferredCampaignInfo}
 */
public class DeferredCampaignDao extends DataObjectDao<DeferredCampaignInfo> {

    public final static String TAG = "DeferredCampaignIdDao";

    private static final String COLUMN_AD_CAMPAIGN_ID = "adCampaignId";
    private static final String COLUMN_ADDED_TIME = "addedTime";
    private static final String COLUMN_IS_DELAYED = "isDelayed";
    private static final String COLUMN_DEFERRAL_TIMEOUT = "deferral_timeout";
    private static final String COLUMN_ORIGINAL_TRIGGER = "original_trigger";
    private static final String COLUMN_ORIGINAL_TRIGGER_ID = "original_trigger_id";

    @Override
    protected ContentValues toContentValues(DeferredCampaignInfo entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_AD_CAMPAIGN_ID, entity.getAdCampaignId());
        values.put(COLUMN_ADDED_TIME, entity.getAddedTime());
        // The boolean goes in through ContentValues, which SQLite stores as 1 or 0; fromCursor
        // reads it back by comparing the int with 1.
        values.put(COLUMN_IS_DELAYED, entity.isDelayed());
        if (entity.getDeferralTimeout() != null ) {
            values.put(COLUMN_DEFERRAL_TIMEOUT, entity.getDeferralTimeout());
        }
        if (entity.getOriginalTrigger() != null) {
            values.put(COLUMN_ORIGINAL_TRIGGER,  entity.getOriginalTrigger());
        }
        if (entity.getOriginalTriggerId() != null) {
            values.put(COLUMN_ORIGINAL_TRIGGER_ID,  entity.getOriginalTriggerId());
        }
        return values;
    }

    @Override
    protected String getOrderBy() {
        // addedTime is the sort column handed to the base class for its queries.
        return COLUMN_ADDED_TIME;
    }

    @Override
    protected String getTableName() {
        return "DeferredCampaignInfo";
    }

    /**
     * Deletes expired campaigns from queue
     */
    public void deleteExpired() throws DbOpenException {
            runInTransaction(new DatabaseCallback<Boolean>() {
                @Override
                public Boolean execute(SQLiteDatabase db) {
                    // The current time is written into the SQL as a numeric literal at the moment
                    // the callback runs, not when deleteExpired is called.
                    String query = String.format(Locale.US,
                            "DELETE FROM %s WHERE (%s<>1 AND (%s IS NOT NULL) AND ((%s+%s)<%d))",
                            getTableName(), COLUMN_IS_DELAYED, COLUMN_DEFERRAL_TIMEOUT, COLUMN_ADDED_TIME, COLUMN_DEFERRAL_TIMEOUT, new Date().getTime());
                    CallatorLogger.logDebug(TAG, query);
                    SQLiteInstrumentation.execSQL(db, query);
                    return Boolean.TRUE;
                }
            });
    }

    @Override
    protected List<DeferredCampaignInfo> fromCursor(Cursor c) {

        // List of objects to return
        List<DeferredCampaignInfo> results = new ArrayList<DeferredCampaignInfo>();

        // Determine appropriate column indices
        int columnIndexId = c.getColumnIndex("_id");
        int columnIndexAdCampaignId = c.getColumnIndex(COLUMN_AD_CAMPAIGN_ID);
        int columnIndexAddedTime = c.getColumnIndex(COLUMN_ADDED_TIME);
        int columnIndexIsDelayed = c.getColumnIndex(COLUMN_IS_DELAYED);
        int columnIndexDeferralTimeout = c.getColumnIndex(COLUMN_DEFERRAL_TIMEOUT);
        int columnIndexOriginalTrigger = c.getColumnIndex(COLUMN_ORIGINAL_TRIGGER);
        int columnIndexOriginalTriggerId = c.getColumnIndex(COLUMN_ORIGINAL_TRIGGER_ID);

        // Create and populate the objects
        if (c.moveToFirst()) {
            do {
                DeferredCampaignInfo item = new DeferredCampaignInfo();
                item.setId(c.getLong(columnIndexId));
                item.setAdCampaignId(c.getLong(columnIndexAdCampaignId));
                item.setAddedTime(c.getLong(columnIndexAddedTime));
                item.setDelayed(c.getInt(columnIndexIsDelayed) == 1); // Workaround for missing sqlite boolean
                // The nullable columns are checked with isNull so that a NULL leaves the entity
                // field unset instead of reading 0 or null.
                if (!c.isNull(columnIndexDeferralTimeout)) {
                    item.setDeferralTimeout(c.getLong(columnIndexDeferralTimeout));
                }
                if (!c.isNull(columnIndexOriginalTrigger)) {
                    item.setOriginalTrigger(c.getInt(columnIndexOriginalTrigger));
                }
                if (!c.isNull(columnIndexOriginalTriggerId)) {
                    item.setOriginalTriggerId(c.getString(columnIndexOriginalTriggerId));
                }
                results.add(item);
            } while (c.moveToNext());
        }

        return results;
    }

    /**
     * Purging first means an expired entry for the same campaign is removed before the lookup, so
     * the campaign can be queued again. If deleteExpired or the insert fails with DbOpenException,
     * the method returns quietly and nothing is added.
     */
    public void addIfAbsent(final DeferredCampaignInfo info) {
        try {
            deleteExpired();
            List<DeferredCampaignInfo> foundItems = findByCampaignId(info.getAdCampaignId());
            // findByCampaignId returns an empty list on failure, so either branch here leads to an
            // insert when no row is found.
            if (foundItems == null || foundItems.isEmpty()) {
                runInTransaction(new DatabaseCallback<Boolean>() {
                    @Override
                    public Boolean execute(SQLiteDatabase db) {
                        insertObject(info, db);
                        return Boolean.TRUE;
                    }
                });
            } else {
                CallatorLogger.logDebug(TAG, "Campaign is already on deferred queue - not adding again");
            }

        } catch (DbOpenException e) {
        }
    }

    /**
     * The id is joined directly into the selection. A null id gives "adCampaignId=null", which
     * matches no rows in SQL. On DbOpenException an empty list is returned, not null.
     */
    public List<DeferredCampaignInfo> findByCampaignId(final Long campaignId) {
        try {
            return runReadOnly(new DatabaseCallback<List<DeferredCampaignInfo>>() {

                @Override
                public List<DeferredCampaignInfo> execute(SQLiteDatabase db) {
                    String table = getTableName();
                    String selection = COLUMN_AD_CAMPAIGN_ID+ "=" + String.valueOf(campaignId);
                    String groupBy = null;
                    String having = null;
                    String orderBy = null;
                    String limit = null;

                    // The leading true makes this a DISTINCT query. A null column list returns all
                    // columns, which fromCursor needs for its index lookups.
                    Cursor cursor = SQLiteInstrumentation.query(db, true, table, null, selection, null, groupBy,
                            having, orderBy, limit);

                    try {
                        return fromCursor(cursor);
                    } finally {
                        // The cursor is closed in finally, so it is released even if mapping a row
                        // throws.
                        cursor.close();
                    }
                }
            });
        } catch (DbOpenException e) {
        }

        return new ArrayList<DeferredCampaignInfo>();
    }
}
