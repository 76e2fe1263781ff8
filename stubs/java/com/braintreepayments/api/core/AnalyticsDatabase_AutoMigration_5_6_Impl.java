// Stand-in for the Braintree SDK's Room-generated 5 to 6 step (Braintree 5 is not on Maven Central).
package com.braintreepayments.api.core;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 5 to 6. The present steps show no schema change here: analytics_event keeps its version 5
 * columns until the 6 to 7 step drops it.
 */
final class AnalyticsDatabase_AutoMigration_5_6_Impl extends Migration {
    public AnalyticsDatabase_AutoMigration_5_6_Impl() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
    }
}
