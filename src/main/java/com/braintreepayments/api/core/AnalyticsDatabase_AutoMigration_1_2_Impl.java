/*
 * Moves the analytics database schema from version 1 to version 2 by adding a nullable
 * paypal_context_id text column to analytics_event, so existing rows read NULL there.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AnalyticsDatabase_AutoMigration_1_2_Impl extends Migration {
  public AnalyticsDatabase_AutoMigration_1_2_Impl() {
    // The pair (1, 2) makes Room apply this step only when moving from version 1 to 2;
    // AnalyticsDatabase_Impl.getAutoMigrations chains it with the later steps.
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The same SQL runs either way: a plain SQLiteDatabase goes through
    // SQLiteInstrumentation.execSQL, and any other database runs it directly.
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL("ALTER TABLE `analytics_event` ADD COLUMN `paypal_context_id` TEXT DEFAULT NULL");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `analytics_event` ADD COLUMN `paypal_context_id` TEXT DEFAULT NULL");
    }
  }
}
