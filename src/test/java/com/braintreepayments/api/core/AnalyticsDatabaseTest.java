/*
 * Robolectric test of the Room analytics database. It checks that a fresh database opens at
 * version 8 and stores an event blob. It also checks that a hand-made version 1 file holding an
 * old analytics_event row opens at version 8 without that row among the blobs.
 */
package com.braintreepayments.api.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * allowMainThreadQueries lets the test call the DAO directly on the test thread, which Room
     * otherwise rejects.
     */
    private AnalyticsDatabase open(String name) {
        return Room.databaseBuilder(context, AnalyticsDatabase.class, name).allowMainThreadQueries().build();
    }

    @Test
    public void opensAtVersion8AndMigratesVersionOneFile() {
        AnalyticsDatabase fresh = open("fresh-analytics");
        fresh.analyticsEventBlobDao().insertEventBlob(new AnalyticsEventBlob(0, "{\"a\":1}", "s0"));
        assertEquals(8, fresh.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals("{\"a\":1}", fresh.analyticsEventBlobDao().getAllEventBlobs().get(0).jsonString);
        fresh.close();

        // getDatabasePath gives the file Room opens under this name; mkdirs is needed because the
        // databases directory may not exist yet.
        File file = context.getDatabasePath("old-analytics");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE analytics_event (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "name TEXT NOT NULL, timestamp INTEGER NOT NULL)");
        old.execSQL("INSERT INTO analytics_event (name, timestamp) VALUES ('old', 1)");
        // Stamping version 1 makes Room see this file as an older schema when it opens it.
        old.setVersion(1);
        old.close();

        AnalyticsDatabase migrated = open("old-analytics");
        migrated.analyticsEventBlobDao().insertEventBlob(new AnalyticsEventBlob(0, "{}", "s1"));
        List<AnalyticsEventBlob> blobs = migrated.analyticsEventBlobDao().getAllEventBlobs();
        assertEquals(8, migrated.getOpenHelper().getReadableDatabase().getVersion());
        // Only the newly inserted blob is present, so the old analytics_event row does not show up
        // in the blob table.
        assertEquals(1, blobs.size());
        assertEquals("s1", blobs.get(0).sessionId);
        migrated.close();
    }
}
