/*
 * Maps DayPart entities to the DayPart table. Each row holds an ad reference and the from_min and
 * to_min integers, which are read into start and end.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.callator.mobile.model.DayPart;

import java.util.ArrayList;
import java.util.List;

public class DayPartDao extends DataObjectDao<DayPart> {

    /**
     * Table columns
     */
    private static final String adColumn = "ad";
    private static final String fromMinColumn = "from_min";
    private static final String toMinColumn = "to_min";

    @Override
    protected String getTableName() {
        return "DayPart";
    }

    @Override
    protected List<DayPart> fromCursor(Cursor cursor) {
        // Column indexes are looked up once before the loop; an empty cursor gives an empty list.
        final List<DayPart> parts = new ArrayList<DayPart>();

        final int idIndex = cursor.getColumnIndex(idColumn);
        final int adIndex = cursor.getColumnIndex(adColumn);
        final int fromMinIndex = cursor.getColumnIndex(fromMinColumn);
        final int toMinIndex = cursor.getColumnIndex(toMinColumn);

        if (cursor.moveToFirst()) {
            do {
                DayPart entity = new DayPart();
                entity.setId(cursor.getLong(idIndex));
                entity.setAd(cursor.getLong(adIndex));
                entity.setStart(cursor.getInt(fromMinIndex));
                entity.setEnd(cursor.getInt(toMinIndex));
                parts.add(entity);
            } while (cursor.moveToNext());
        }

        return parts;
    }

    @Override
    protected ContentValues toContentValues(DayPart entity) {
        final ContentValues values = new ContentValues();
        // The id is left out, so inserts get an id assigned by the database and updateById keeps
        // the row's key.
        values.put(adColumn, entity.getAd());
        values.put(fromMinColumn, entity.getStart());
        values.put(toMinColumn, entity.getEnd());
        return values;
    }
}
