/*
 * Generic base for data-access objects that each map one entity type to one table in the shared
 * database from ScreenDatabaseHelper. Subclasses supply the table name, a cursor-to-list mapper
 * and an object-to-ContentValues mapper, and the query methods build on these. Every database
 * access goes through runReadOnly or runInTransaction, which open the database under one static
 * lock shared by all DAO instances. Protected helpers convert values: booleans become 1/0
 * integers, dates become epoch milliseconds, and string lists become semicolon-joined text. A
 * failure to open the database is reported to InternalEventHandler and thrown as DbOpenException.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callator.mobile.core.DatabaseCallback;
import com.callator.mobile.core.ScreenDatabaseHelper;
import com.callator.mobile.core.StringUtils;
import com.callator.mobile.sdk.InternalEventHandler;
import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseDao<T> {


    /**
     * Basic columns
     */
    protected static final String idColumn = "_id";

    /**
     * Lock for database operations
     */
    private static final Object lock = new Object();

    /**
     * Context
     */
    protected final Context context;

    /**
     * Initializes DAO with a context
     */
    public BaseDao() {
        // The context is read once, at construction. Later changes in CallatorService are not seen by
        // this instance.
        this.context = CallatorService.getContext();
    }

    public List<T> getAll() throws DbOpenException {
        // Reads every row of the subclass table and maps it with fromCursor. The order comes from
        // getOrderBy; with its default null, SQLite returns rows in no guaranteed order.
        return runReadOnly(new DatabaseCallback<List<T>>() {
            @Override
            public List<T> execute(SQLiteDatabase db) {
                String tableName = getTableName();
                String orderBy = getOrderBy();

                final Cursor cursor = SQLiteInstrumentation.query(db, tableName, null, null, null, null, null, orderBy);
                try {
                    return fromCursor(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public Map<Object, T> getAllByKey() throws DbOpenException {
        // Same full-table read as getAll, but unordered and keyed by cursorToMap. A subclass that
        // does not override cursorToMap makes this call throw RuntimeException.
        return runReadOnly(new DatabaseCallback<Map<Object, T>>() {
            @Override
            public Map<Object, T> execute(SQLiteDatabase db) {
                String tableName = getTableName();

                final Cursor cursor = SQLiteInstrumentation.query(db, tableName, null, null, null, null, null, null);
                try {
                    return cursorToMap(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Default used by getAllByKey; a subclass that wants keyed lookups must override it and build
     * the map from the cursor.
     */
    protected Map<Object, T> cursorToMap(Cursor cursor) {
        throw new RuntimeException("Not implemented");
    }

    /**
     * Used only by getAll. A non-null result is passed to SQLite as the ORDER BY clause, without
     * the keyword.
     */
    protected String getOrderBy() {
        return null;
    }

    protected abstract String getTableName();

    protected abstract List<T> fromCursor(Cursor cursor);

    /**
     * The returned values are what insert and updateById write. The shown subclasses leave _id
     * out, so inserts get an id assigned by the database and updates keep the existing key.
     */
    protected abstract ContentValues toContentValues(T financialMessage);

    /**
     * Epoch milliseconds as a decimal string. The GMT calendar does not change the value, because
     * epoch milliseconds do not depend on the time zone.
     */
    protected String currentTimestamp() {
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(new Date());
        return String.valueOf(cal.getTime().getTime());
    }

    /**
     * A stored value of zero or below is read back as null rather than as a date at or before the
     * epoch.
     */
    protected Date getDate(Cursor cursor, int index) {
        final long timestamp = cursor.getLong(index);
        return (timestamp > 0) ? new Date(timestamp) : null;
    }

    public List<T> query(final String selection, final String[] selectionArgs) throws DbOpenException {
        // Two-argument form with no ordering, so rows come back in SQLite's default order.
        return query(selection, selectionArgs, null);
    }

    /**
     * Queries db for <code>T</code> objects that meet <code>selection</code> as given in <code>selectionArgs</code> ordered by <code>orderBy</code>.
     * @param selection
     * @param selectionArgs
     * @param orderBy
     */
    public List<T> query(final String selection, final String[] selectionArgs, final String orderBy) throws DbOpenException {
        // selection is the WHERE clause without the keyword, and its ? placeholders are bound from
        // selectionArgs in order; a null selection returns the whole table.
        return runReadOnly(new DatabaseCallback<List<T>>() {
            @Override
            public List<T> execute(SQLiteDatabase db) {
                String tableName = getTableName();

                final Cursor cursor = SQLiteInstrumentation.query(db, tableName, null, selection, selectionArgs, null, null, orderBy);
                try {
                    return fromCursor(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Loads object with a given primary key.
     * @param id primary key
     * @return loaded object or null if not found
     */
    public T findById(final long id) throws DbOpenException {
        // The primary-key query should give at most one row. Any other count, zero included,
        // returns null instead of throwing.
        return runReadOnly(new DatabaseCallback<T>() {
            @Override
            public T execute(SQLiteDatabase db) {
                final Cursor cursor = queryById(id, db);
                try {
                    final List<T> result = fromCursor(cursor);
                    return (result.size() != 1) ? null : result.get(0);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Returns midnight at the start of the current GMT day as epoch milliseconds. Example: at
     * 15:42:10.123 GMT the four fields are zeroed, so the result is the current time minus
     * 56,530,123 ms.
     */
    protected String startOfDayTimestamp() {
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(new Date());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return String.valueOf(cal.getTime().getTime());
    }

    /**
     * The long id is embedded as a literal, not bound. The shown fromCursor implementations call
     * moveToFirst again, so positioning the cursor here does not skip a row.
     */
    protected Cursor queryById(long id, SQLiteDatabase db) throws SQLException {
        final String tableName = getTableName();
        final String selection = idColumn + "=" + id;
        Cursor cursor = SQLiteInstrumentation.query(db, true, tableName, null, selection, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Uses the caller's database handle, so the insert joins any transaction already open there.
     * It returns the new row id, or -1 on failure.
     */
    protected long insert(ContentValues values, SQLiteDatabase db) {
        final String tableName = getTableName();
        return SQLiteInstrumentation.insert(db, tableName, null, values);
    }

    /**
     * conflictResolutionMethod is one of SQLiteDatabase's CONFLICT_ constants and decides what
     * happens when a constraint is violated. Returns the row id, or -1.
     */
    protected long insertWithConflict(ContentValues values, SQLiteDatabase db, int conflictResolutionMethod) {
        final String tableName = getTableName();
        return SQLiteInstrumentation.insertWithOnConflict(db, tableName, null, values, conflictResolutionMethod);
    }

    /**
     * Returns the number of rows changed, which is 0 or 1 when _id is the key. The id is bound as
     * a string argument.
     */
    protected int updateById(ContentValues values, long id, SQLiteDatabase db) {
        final String tableName = getTableName();
        final String idSelection = idColumn + "=?";
        final String[] idSelectionArgs = new String[] { "" + id };

        return SQLiteInstrumentation.update(db, tableName, values, idSelection, idSelectionArgs);
    }

    /**
     * Only an exact 1 reads as true; 0, 2 or any other integer reads as false.
     */
    protected boolean getBoolean2(Cursor cursor, int index) {
        return cursor.getInt(index) == 1;
    }

    /**
     * Stored as 1 or 0 so that getBoolean2 reads it back correctly.
     */
    protected void putBoolean(ContentValues values, String name, boolean value) {
        values.put(name, value ? 1 : 0);
    }

    /**
     * A null date adds no entry: on insert the column takes its table default, and on update it
     * keeps its current value.
     */
    protected void putDate(ContentValues values, String name, Date value) {
        if (value != null) {
            values.put(name, value.getTime());
        }
    }

    private static final String LIST_SEPARATOR = ";";

    /**
     * Splits the text on semicolons, trims each item and drops blank ones. Null gives an empty
     * list, never null. Example: "a; b;c;" gives [a, b, c], because split also drops the trailing
     * empty piece.
     */
    protected List<String> parseList(String value) {
        if (value == null) {
            return new ArrayList<String>();
        }

        String[] array = value.split(LIST_SEPARATOR);
        List<String> list = new ArrayList<String>();
        for (String item : array) {
            item = item.trim();
            if (!StringUtils.isBlank(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Items are trimmed, blank ones are skipped, and a separator follows each kept item except the
     * one at the last index. Example: [" a", "b "] gives "a;b". A null array gives null, not an
     * empty string.
     */
    protected String joinList(String[] list) {
        if (list == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            String item = list[i];
            item = item.trim();
            if (!StringUtils.isBlank(item)) {
                builder.append(item);
                if (i < list.length - 1) {
                    builder.append(LIST_SEPARATOR);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Runs database callback in read-only mode.
     * @param callback
     * @param <S> callback result type
     * @return callback result
     * @throws DbOpenException read-only database failed to open
     */
    public <S> S runReadOnly(DatabaseCallback<S> callback) throws DbOpenException {
        // One static lock serves every DAO, so reads and transactions on all tables run one at a
        // time. The callback executes while the lock is held, and nested calls from the same
        // thread re-enter it.
        synchronized (lock) {
            SQLiteOpenHelper helper = ScreenDatabaseHelper.getInstance();
            SQLiteDatabase db;
            try {
                db = helper.getReadableDatabase();
            } catch (Exception e) {
                InternalEventHandler.onDbOpenError();
                throw new DbOpenException("ERR_READABLE");
            }
            return callback.execute(db);
        }
    }

    /**
     * Runs database callback in transactional mode.
     * @param callback
     * @param <S> callback result type
     * @return callback result
     * @throws DbOpenException read/write database failed to open
     */
    public <S> S runInTransaction(DatabaseCallback<S> callback) throws DbOpenException {
        // Uses the same static lock as runReadOnly, so no read runs while a transaction is open.
        synchronized (lock) {
            SQLiteOpenHelper helper = ScreenDatabaseHelper.getInstance();
            SQLiteDatabase db;
            try {
                db = helper.getWritableDatabase();
            } catch (Exception e) {
                InternalEventHandler.onDbOpenError();
                throw new DbOpenException("ERR_WRITABLE");
            }

            // setTransactionSuccessful is reached only when the callback returns normally. If the
            // callback throws, endTransaction in finally rolls back all of its changes and the
            // exception propagates.
            db.beginTransaction();
            try {
                S result = callback.execute(db);
                db.setTransactionSuccessful();
                return result;
            } finally {
                // The database is closed after every transaction, whether it committed or rolled
                // back, so the next call gets it from the helper again.
                db.endTransaction();
                db.close();
            }
        }
    }

}
