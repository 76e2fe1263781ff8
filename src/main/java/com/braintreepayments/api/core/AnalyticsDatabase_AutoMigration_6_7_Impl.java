/*
 * Moves the analytics database from version 6 to version 7 by discarding the analytics_event table
 * and all its rows, creating an empty analytics_event_blob table with json_string text and an
 * autoincrement _id key, and then handing the database to the spec's onPostMigrate.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AnalyticsDatabase_AutoMigration_6_7_Impl extends Migration {
  /**
   * This spec instance is built here, not taken from Room, and its onPostMigrate runs only after
   * both statements below have succeeded.
   */
  private final AutoMigrationSpec callback = new AnalyticsDatabase.DeleteAnalyticsEventTableAutoMigration();

  public AnalyticsDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    if (!((Object) db instanceof SQLiteDatabase)) {
      // There is no IF EXISTS, so a database at version 6 without analytics_event makes this
      // statement throw and the step stops before the new table is made.
      db.execSQL("DROP TABLE `analytics_event`");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE `analytics_event`");
    }
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_event_blob` (`json_string` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    } else {
      com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `analytics_event_blob` (`json_string` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }
    callback.onPostMigrate(db);
  }
}
