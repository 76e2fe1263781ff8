/*
 * Moves the analytics database schema from version 2 to version 3 by adding a nullable link_type
 * text column to analytics_event, so rows written before the upgrade hold NULL there.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AnalyticsDatabase_AutoMigration_2_3_Impl extends Migration {
  public AnalyticsDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Both branches run the identical ALTER; only the call path differs, depending on whether db
    // is a plain SQLiteDatabase.
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL("ALTER TABLE `analytics_event` ADD COLUMN `link_type` TEXT DEFAULT NULL");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `analytics_event` ADD COLUMN `link_type` TEXT DEFAULT NULL");
    }
  }
}
