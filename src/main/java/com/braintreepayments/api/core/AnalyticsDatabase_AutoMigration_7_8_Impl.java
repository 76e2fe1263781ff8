/*
 * Moves the analytics database from version 7 to version 8 by adding a sessionId text column to
 * analytics_event_blob, which every existing row fills with the declared empty-text default.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AnalyticsDatabase_AutoMigration_7_8_Impl extends Migration {
  public AnalyticsDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    if (!((Object) db instanceof SQLiteDatabase)) {
      // The NOT NULL DEFAULT '' here has to match the sessionId column that
      // AnalyticsDatabase_Impl.onValidateSchema expects, or the schema check after the upgrade
      // fails.
      db.execSQL("ALTER TABLE `analytics_event_blob` ADD COLUMN `sessionId` TEXT NOT NULL DEFAULT ''");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `analytics_event_blob` ADD COLUMN `sessionId` TEXT NOT NULL DEFAULT ''");
    }
  }
}
