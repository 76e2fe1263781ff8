/*
 * Moves the analytics database schema from version 3 to version 4 by adding a venmo_installed
 * integer column to analytics_event, so every existing row reads 0 there.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AnalyticsDatabase_AutoMigration_3_4_Impl extends Migration {
  public AnalyticsDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    if (!((Object) db instanceof SQLiteDatabase)) {
      // SQLite only accepts a NOT NULL column in ADD COLUMN when it has a non-null default, so
      // removing DEFAULT 0 here would make this statement fail on upgrade.
      db.execSQL("ALTER TABLE `analytics_event` ADD COLUMN `venmo_installed` INTEGER NOT NULL DEFAULT 0");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `analytics_event` ADD COLUMN `venmo_installed` INTEGER NOT NULL DEFAULT 0");
    }
  }
}
