package com.callator.mobile.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Work run by a DAO on an open database, inside its lock.
 */
public interface DatabaseCallback<S> {
    S execute(SQLiteDatabase db);
}
