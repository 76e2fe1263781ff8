// Stand-in for the Braintree SDK's analytics database declaration (Braintree 5 is not on Maven Central).
package com.braintreepayments.api.core;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database of queued analytics events, schema version 8; AnalyticsDatabase_Impl implements it.
 */
public abstract class AnalyticsDatabase extends RoomDatabase {

    public abstract AnalyticsEventBlobDao analyticsEventBlobDao();

    /**
     * Spec of the 6 to 7 step, which drops the old analytics_event table. The step's SQL does all
     * the work, so nothing is left for after it.
     */
    public static class DeleteAnalyticsEventTableAutoMigration implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
        }
    }
}
