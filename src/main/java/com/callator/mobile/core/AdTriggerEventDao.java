/*
 * Stores ad trigger events in the AdTriggerEvents SQLite table and turns them into per-day batches
 * of counts. Events come in through addSync, addAsync or insert, and all three write only when the
 * enabled resource flag is set. getBatch finds the latest stored event from before the start of
 * the current day and counts the events on that event's day. It groups them by UTC date, UTC hour,
 * type and timezone offset. Once those counts are handled, deleteBatch removes the same rows using
 * the same half-open time range.
 */
package com.callator.mobile.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.dao.DataObjectDao;
import com.callator.mobile.model.ad.trigger.events.AdTriggerEvent;
import com.callator.mobile.model.ad.trigger.events.AdTriggerEventType;
import com.callator.mobile.sdk.InternalEventHandler;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.callator.mobile.sdk.model.DataObject;
import com.callator.sdk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdTriggerEventDao extends DataObjectDao {

    private static final String UTC_TIMESTAMP_COLUMN = "utc_timestamp";

    private static final String TIMEZONE_OFFSET_COLUMN = "timezone_offset";

    private static final String TYPE_COLUMN = "type";

    private static final String PARAMS_COLUMN = "params";

    private static final String LOG_TAG = "AdTriggerEventsDao";

    /** Param pair separator */
    private static final String PAIR_SEPARATOR = ";";

    /**
     * Read once in the constructor; when false, no event is ever written and addSync still reports
     * success.
     */
    private final boolean enabled;

    public AdTriggerEventDao(Context context) {
        this.enabled = context.getResources().getBoolean(R.bool.callator_enable_trs);
    }

    /**
     * Reverses serializeParams: "k=v;x=" gives {k=v, x=""}, because split drops the trailing empty
     * string and leaves one item. A pair like "a=b=c" splits into three items and is skipped. Null
     * input gives an empty map.
     */
    private HashMap<String, String> parseParams(String str) {
        HashMap<String, String> res = new HashMap<String, String>();

        if (str == null) {
            return res;
        }

        String[] pairs = str.split(PAIR_SEPARATOR);
        for (String pair : pairs)  {
            if (pair.contains("=")) {
                String[] items = pair.split("=");
                if (items.length == 2) {
                    res.put(items[0], items[1]);
                } else if (items.length == 1 && !StringUtils.isBlank(items[0])) {
                    res.put(items[0], "");
                }
            }
        }

        return res;
    }

    /**
     * Covers one whole day, from the start of the latest past event's day up to one day later.
     * With no such event it returns (0,0), and queryBatch answers an empty batch when the span is
     * 0.
     */
    private TimeRange getTimeRange() {
        AdTriggerEvent latest = getLatestEvent();
        if (latest == null) {
            return new TimeRange(0, 0);
        }

        long from = TimeUtils.toStartOfDay(latest.getTimestamp().getTime());
        long to = TimeUtils.addDays(from, 1);

        return new TimeRange(from, to);
    }

    /**
     * Only rows strictly before the start of the current day qualify, so events logged today are
     * never batched until the day is over. A read failure or an empty table both give null.
     */
    private AdTriggerEvent getLatestEvent() {
        try {
            final long now = TimeUtils.toStartOfDay(new Date().getTime());

            return (AdTriggerEvent) runReadOnly(new DatabaseCallback<AdTriggerEvent>() {
                @Override
                public AdTriggerEvent execute(SQLiteDatabase db) {
                    Cursor cursor = db.rawQuery(String.format(Locale.US, "select * from %s where %s < ? order by %s desc limit 1;",
                                    getTableName(),
                                    UTC_TIMESTAMP_COLUMN,
                                    UTC_TIMESTAMP_COLUMN),
                            new String[]{ String.valueOf(now) });
                    try {
                        List<AdTriggerEvent> list = fromCursor(cursor);
                        if (list.size() == 0) {
                            return null;
                        } else {
                            return list.get(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            });
        } catch (DbOpenException e) {
            return null;
        }
    }

    @Override
    public boolean insert(DataObject obj) throws DbOpenException {
        // Routed through addSync so that direct inserts also respect the enabled flag.
        return addSync((AdTriggerEvent) obj);
    }

    /**
     * Timestamps are stored as epoch milliseconds and the type as its integer value, which
     * fromCursor and queryBatch read back.
     */
    protected ContentValues toContentValues(AdTriggerEvent obj) {
        AdTriggerEvent evt = obj;
        ContentValues res = new ContentValues();

        res.put(UTC_TIMESTAMP_COLUMN, evt.getTimestamp().getTime());
        res.put(TIMEZONE_OFFSET_COLUMN, evt.getTimeZoneOffset());
        res.put(TYPE_COLUMN, evt.getType().getValue());
        res.put(PARAMS_COLUMN, serializeParams(evt.getParams()));

        // Logging is wrapped so that a formatting failure is only reported and never stops the row
        // from being persisted.
        try {
            CallatorLogger.logDebug(LOG_TAG,
                    String.format(Locale.US, "Persisting %s as [%s=%s, %s=%s, %s=%s]",
                            evt,
                            TYPE_COLUMN,
                            res.get(TYPE_COLUMN),
                            UTC_TIMESTAMP_COLUMN,
                            res.get(UTC_TIMESTAMP_COLUMN),
                            TIMEZONE_OFFSET_COLUMN,
                            res.get(TIMEZONE_OFFSET_COLUMN)));
        } catch (Exception e) {
            InternalEventHandler.onUnknownError();
        }

        return res;
    }

    @Override
    protected String getTableName() {
        return "AdTriggerEvents";
    }

    public AdTriggerEventBatch getBatch() {
        return queryBatch(getTimeRange());
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        // Bridge for the untyped base-class hook; any object that is not an AdTriggerEvent fails
        // the cast.
        return toContentValues((AdTriggerEvent) obj);
    }

    public void deleteBatch(final AdTriggerEventBatch batch) {
        try {
            runInTransaction(new DatabaseCallback<Void>() {

                @Override
                public Void execute(SQLiteDatabase db) {
                    // Uses the same inclusive start and exclusive end as queryBatch, so it removes
                    // exactly the rows that were counted, plus any added to that range since.
                    String whereClause = String.format(Locale.US, "%s >= ? and %s < ?", UTC_TIMESTAMP_COLUMN, UTC_TIMESTAMP_COLUMN);
                    String[]   explodedRange = new String[] {
                            String.valueOf(batch.getRange().getStart()),
                            String.valueOf(batch.getRange().getEnd())
                    };
                    int rowsDeleted = db.delete(getTableName(), whereClause, explodedRange);
                    CallatorLogger.logDebug(LOG_TAG,
                            String.format(Locale.US,
                                    "Deleted %s raw ad trigger events from batch where UTC time between %s and %s",
                                    rowsDeleted,
                                    new Date(batch.getRange().getStart()).toString(),
                                    new Date(batch.getRange().getEnd()).toString()));
                    return null;
                }
            });
        } catch (DbOpenException e) { }
    }

    /**
     * A zero-span range skips the database entirely. An open failure also yields an empty batch,
     * so callers never receive null.
     */
    private AdTriggerEventBatch queryBatch(final TimeRange range) {
        if (range.getSpan() == 0) {
            return new AdTriggerEventBatch();
        }

        try {
            return (AdTriggerEventBatch) runReadOnly(new DatabaseCallback<AdTriggerEventBatch>() {

                @Override
                public AdTriggerEventBatch execute(SQLiteDatabase db) {
                    String[] args = new String[] {
                            String.valueOf(range.getStart()),
                            String.valueOf(range.getEnd()) };

                    // "%%" escapes keep strftime's "%Y%m%d" and "%H" intact through String.format.
                    // Milliseconds are divided by 1000 for 'unixepoch', so date and hour are UTC;
                    // for example, 7,200,000 ms becomes 7200 s and hour "02". Grouping by offset
                    // keeps events recorded under different timezones as separate counts.
                    String sql = "SELECT " +
                            String.format(Locale.US, "strftime('%%Y%%m%%d', %s / 1000, 'unixepoch') as date, ", UTC_TIMESTAMP_COLUMN) +
                            String.format(Locale.US, "strftime('%%H', %s / 1000, 'unixepoch') as hour, ", UTC_TIMESTAMP_COLUMN) +
                            String.format(Locale.US, "%s, %s, count(*) as count ", TYPE_COLUMN, TIMEZONE_OFFSET_COLUMN) +
                            String.format(Locale.US, "FROM %s ", getTableName()) +
                            String.format(Locale.US, "WHERE %s >= ? and %s < ?", UTC_TIMESTAMP_COLUMN, UTC_TIMESTAMP_COLUMN) +
                            String.format(Locale.US, "GROUP BY date, hour, %s, %s;", TYPE_COLUMN, TIMEZONE_OFFSET_COLUMN);

                    Cursor c = db.rawQuery(sql, args);
                    List<AdTriggerEventCount> eventCounts = new ArrayList<AdTriggerEventCount>();

                    try {
                        if (c.moveToFirst()) {
                            do {
                                AdTriggerEventCount eventCount = new AdTriggerEventCount();

                                String date = c.getString(c.getColumnIndex("date"));
                                // The hour arrives as a two-digit string such as "02" and is
                                // parsed to the int 2.
                                int hour = Integer.valueOf(c.getString(c.getColumnIndex("hour")));
                                AdTriggerEventType type = AdTriggerEventType.valueOf(c.getInt(c.getColumnIndex("type")));
                                int offset = c.getInt(c.getColumnIndex("timezone_offset"));
                                int count = c.getInt(c.getColumnIndex("count"));

                                eventCount.setDate(date);
                                eventCount.setHour(hour);
                                eventCount.setType(type);
                                eventCount.setTimeZoneOffset(offset);
                                eventCount.setCount(count);

                                eventCounts.add(eventCount);
                            } while (c.moveToNext());
                        }
                    } finally {
                        c.close();
                    }

                    return new AdTriggerEventBatch(eventCounts, range);
                }
            });
        } catch (DbOpenException e) {
            return new AdTriggerEventBatch();
        }
    }

    /**
     * Spawns a new thread for each event. The outcome is only logged, so failures are invisible to
     * the caller.
     */
    public void addAsync(final AdTriggerEvent evt) {
        if (enabled) {
            Thread sendThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean res = addSync(evt);
                    CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "addAsync: succ=%b", res));
                }
            });
            sendThread.start();
        }
    }

    /**
     * Column positions are looked up once before iterating; the "_id" column is assumed to be
     * present in the row set.
     */
    @Override
    protected List<AdTriggerEvent> fromCursor(Cursor cursor) {
        List<AdTriggerEvent> res = new ArrayList<AdTriggerEvent>();
        int idIndex = cursor.getColumnIndex("_id");
        int utcTimestampIndex = cursor.getColumnIndex(UTC_TIMESTAMP_COLUMN);
        int timezoneOffsetIndex = cursor.getColumnIndex(TIMEZONE_OFFSET_COLUMN);
        int typeIndex = cursor.getColumnIndex(TYPE_COLUMN);
        int paramsIndex = cursor.getColumnIndex(PARAMS_COLUMN);

        if (cursor.moveToFirst()) {
            do {
                AdTriggerEvent evt = new AdTriggerEvent();
                evt.setId(cursor.getLong(idIndex));
                long utcTimestamp = cursor.getLong(utcTimestampIndex);
                int timezoneOffset = cursor.getInt(timezoneOffsetIndex);
                evt.setTimestamp(new Date(utcTimestamp));
                evt.setTimeZoneOffset(timezoneOffset);
                evt.setType(AdTriggerEventType.valueOf(cursor.getInt(typeIndex)));
                evt.setParams(parseParams(cursor.getString(paramsIndex)));
                CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "AdTriggerEvent read from persistance as %s=",  evt));
                res.add(evt);
            } while (cursor.moveToNext());
        }

        return res;
    }

    /**
     * Null and empty maps both become "", which parseParams reads back as an empty map. Keys and
     * values must not contain ";" or "=" if they are to be parsed back intact. A null value is
     * appended as the text "null".
     */
    private String serializeParams(Map<String, String> params) {
        if (params == null) {
            return "";
        }

        if (params.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // CHECKSTYLE:OFF
        for ( String key : params.keySet() ) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append(PAIR_SEPARATOR);
        }
        // CHECKSTYLE:ON

        String s = sb.toString();
        // Drops the separator after the last pair: {a=1, b=2} builds "a=1;b=2;" and returns
        // "a=1;b=2". Pair order follows the map's key iteration.
        return s.substring(0, s.length() - 1);
    }

    /**
     * A disabled DAO returns true without writing, so callers treat it as success. Any insert
     * exception is logged and turned into false.
     */
    public boolean addSync(AdTriggerEvent evt) {

        if (this.enabled) {
            try {
                // Calls the base insert directly, because this class's insert override calls back
                // into addSync.
                return super.insert(evt);
            } catch (Exception e) {
                CallatorLogger.logException(e);
                return false;
            }
        }

        return true;
    }
}
