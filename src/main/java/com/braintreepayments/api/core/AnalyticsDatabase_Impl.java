/*
 * Room database implementation for schema version 8, whose only table is analytics_event_blob.
 * createOpenHelper builds a RoomOpenHelper delegate that creates the table and the identity record
 * on a fresh install, drops the table on a destructive migration, stores the opened database and
 * starts invalidation tracking on open, and compares the live table against the expected shape.
 * Upgrades from older versions come from getAutoMigrations, a chain of one-version steps.
 * clearAllTables empties the table and compacts the file, and the DAO is created lazily once per
 * database instance.
 */
package com.braintreepayments.api.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * volatile so that a DAO set by one thread in analyticsEventBlobDao is seen fully built by the
   * others.
   */
  private volatile AnalyticsEventBlobDao _analyticsEventBlobDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 8 is the target: RoomOpenHelper runs the migration chain when an older file is
    // opened and calls createAllTables for a new one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each SQL statement in this class uses this split: a plain SQLiteDatabase goes through
        // SQLiteInstrumentation.execSQL, and any other database calls execSQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
          db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_event_blob` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_string` TEXT NOT NULL, `sessionId` TEXT NOT NULL DEFAULT '')");
        } else {
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `analytics_event_blob` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_string` TEXT NOT NULL, `sessionId` TEXT NOT NULL DEFAULT '')");
        }
        if (!((Object) db instanceof SQLiteDatabase)) {
          // room_master_table keeps the identity hash that RoomOpenHelper checks on later opens to
          // detect a schema that does not match this code.
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) db instanceof SQLiteDatabase)) {
          // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again
          // overwrites the hash instead of adding a second one.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '312082ac4a200e3aa820a34e9dbf6e7a')");
        } else {
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '312082ac4a200e3aa820a34e9dbf6e7a')");
        }
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        if (!((Object) db instanceof SQLiteDatabase)) {
          // IF EXISTS lets this succeed even when the table was never created; the registered
          // callbacks are told about the destructive migration afterwards.
          db.execSQL("DROP TABLE IF EXISTS `analytics_event_blob`");
        } else {
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `analytics_event_blob`");
        }
        // mCallbacks is null when no callbacks were registered, so every loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before invalidation tracking starts and before the user onOpen
        // callbacks run, so both work with the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once before the first migration step; this database defines no FTS tables, since
        // the shadow table map below is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The expected table shape has three NOT NULL columns: _id is primary key position 1, the
        // other two are 0, and only sessionId has a default, stored as the SQL text ''.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEventBlob = new HashMap<String, TableInfo.Column>(3);
        _columnsAnalyticsEventBlob.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEventBlob.put("json_string", new TableInfo.Column("json_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEventBlob.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEventBlob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEventBlob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEventBlob = new TableInfo("analytics_event_blob", _columnsAnalyticsEventBlob, _foreignKeysAnalyticsEventBlob, _indicesAnalyticsEventBlob);
        final TableInfo _existingAnalyticsEventBlob = TableInfo.read(db, "analytics_event_blob");
        // TableInfo equality compares the columns, foreign keys and indices. For example, a file
        // upgraded through the 6 to 7 and 7 to 8 steps holds all three columns with these settings
        // and passes; if the sessionId column were missing, the result below would report both
        // shapes.
        if (!_infoAnalyticsEventBlob.equals(_existingAnalyticsEventBlob)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_event_blob(com.braintreepayments.api.core.AnalyticsEventBlob).\n"
                  + " Expected:\n" + _infoAnalyticsEventBlob + "\n"
                  + " Found:\n" + _existingAnalyticsEventBlob);
        }
        // The table matches, so there is no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "312082ac4a200e3aa820a34e9dbf6e7a", "a938c8c551e4e2c52c551405340ca69d");
    // The helper is created by the configured factory, so the driver used to open the file comes
    // from the DatabaseConfiguration and not from this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only analytics_event_blob is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_event_blob");
  }

  @Override
  public void clearAllTables() {
    // Room refuses to run this on the main thread unless the configuration allows it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete takes effect only if setTransactionSuccessful is reached; an exception skips
      // it, and endTransaction then rolls the delete back.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `analytics_event_blob`");
      } else {
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `analytics_event_blob`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending pages into the main file before VACUUM rebuilds it to
      // reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller still holds an outer
      // transaction the compaction is skipped and only the delete happens.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters the DAO needs so Room can check that they were supplied when the
    // database is built.
    _typeConvertersMap.put(AnalyticsEventBlobDao.class, AnalyticsEventBlobDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No specs are required from the builder, because the 6 to 7 step creates its own spec
    // instance.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Each step covers one version. Upgrading from 5 to 8, for example, runs the 5 to 6, 6 to 7
    // and 7 to 8 steps in that order.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new AnalyticsDatabase_AutoMigration_7_8_Impl());
    return _autoMigrations;
  }

  @Override
  public AnalyticsEventBlobDao analyticsEventBlobDao() {
    // Double-checked locking: the first read skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_analyticsEventBlobDao != null) {
      return _analyticsEventBlobDao;
    } else {
      synchronized(this) {
        if(_analyticsEventBlobDao == null) {
          _analyticsEventBlobDao = new AnalyticsEventBlobDao_Impl(this);
        }
        return _analyticsEventBlobDao;
      }
    }
  }
}
