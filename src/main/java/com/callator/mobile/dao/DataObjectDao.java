/*
 * Adds single-row insert, update and delete for entities that carry their own id. Each public
 * operation runs in its own transaction through runInTransaction, while insertObject writes inside
 * a transaction the caller already holds. Rows are matched by getId against _id, and inserts write
 * the new row id back onto the object.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.core.DatabaseCallback;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.callator.mobile.sdk.model.DataObject;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.List;

public abstract class DataObjectDao<T extends DataObject> extends BaseDao<T> {
    /**
     * Deletes object identified by id primary key from the database.
     * @param id object primary key
     * @return true if operation succeeded
     */
    private boolean deleteById(long id, SQLiteDatabase db) {
        // The long id is embedded as a literal. Returns true when at least one row with this id
        // was removed.
        final String tableName = getTableName();
        final String idSelection = idColumn + "=" + id;

        int count = SQLiteInstrumentation.delete(db, tableName, idSelection, null);

        return count > 0;
    }

    public boolean update(final T object) throws DbOpenException {
        return runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                final ContentValues values = toContentValues(object);
                // True only when exactly one row changed; an id with no row gives false and
                // commits nothing.
                final int count = updateById(values, object.getId(), db);
                return count == 1;
            }
        });
    }
    public boolean insertObject(T object, SQLiteDatabase db) {
        final ContentValues values = toContentValues(object);
        // The id is set even when the insert fails, so the object then carries -1.
        final long id = insert(values, db);

        // insert on failure returns -1
        object.setId(id);
        return id > -1;
    }

    public boolean delete(final T object) throws DbOpenException
    {
        // Runs in its own transaction and returns false when no row had this id.
        return runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                return deleteById(object.getId(), db);
            }
        });
    }

    public boolean insert(final T object) throws DbOpenException {
        return runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {

                final ContentValues values = toContentValues(object);
                final long id = insert(values, db);

                // insert on failure returns -1
                object.setId(id);
                return id > -1;
            }
        });
    }

    public void deleteAll(final List<T> updatedObjects) throws DbOpenException
    {
        // All deletions share one transaction, so either all of them commit or, if one throws,
        // none do. Each row's result is ignored, so ids with no row are passed over. An empty list
        // commits an empty transaction.
        runInTransaction(new DatabaseCallback<Void>() {
            @Override
            public Void execute(SQLiteDatabase db) {
                for (T object : updatedObjects) {
                    deleteById(object.getId(), db);
                }
                return null;
            }
        });
    }

}
