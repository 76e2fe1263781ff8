/*
 * Keeps one process-wide SQLiteOpenHelper for "myscreendb", whose schema version is the latest
 * version in MigrationRegistry. That version is cached in a static field and in shared
 * preferences, keyed by a fixed build string. onCreate runs every migration step and onUpgrade
 * runs the steps since the old version. A step starting with '!' goes to a Java migration class;
 * any other step is run as SQL. Both then store the applied version in preferences.
 * isDatabaseUpToDate compares that stored version with the required one, and
 * ensureDatabaseUpToDate queues DbUpdateService when they differ. Instance methods use the static
 * appContext that getInstance sets, so getInstance must run first.
 */
package com.callator.mobile.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.service.DbUpdateJobService;
import com.callator.mobile.sdk.service.DbUpdateService;
import com.callator.mobile.service.CallatorJobIntentService;
import com.callator.sdk.R;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Locale;

/*
  Database helper
  Create the db, update the versions
 */
public class ScreenDatabaseHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = "com.callator.mobile.obfclss.o0";

    private static final String DATABASE_NAME = "myscreendb";

    /**
     * Preference file holding three values: the build string the cached version was computed for,
     * the required version, and the version last applied to the database.
     */
    private static final String PREFS_NAME = "databasehelper";

    private static final String PREF_SDK_VERSION = "rdbvSdkVer";

    private static final String PREF_REQUIRED_VERSION = "rdbv";

    private static final String PREF_DB_VERSION = "dbv";

    private static MigrationRegistry migrationRegistry;

    private static ScreenDatabaseHelper instance;
    private static Context appContext;

    /**
     * -1 means "not known yet". Once a real value is cached it is never recomputed in this
     * process.
     */
    private static int cachedRequiredVersion = -1;

    // / @private constructor
    private ScreenDatabaseHelper(Context context) {
        // Passes force=true, so building the helper may create MigrationRegistry. It throws
        // RuntimeException if no version can be found.
        super(context, DATABASE_NAME, null, getRequiredDatabaseVersion(context, true));
    }

    /**
     * A leading '!' marks a flag that names a Java migration instead of SQL.
     */
    private void runMigrationStep(SQLiteDatabase db, MigrationStep step, boolean isUpgrade) {
        String sqlOrFlag = step.getSql();
        if (sqlOrFlag.charAt(0) == '!') {
            runJavaMigration(db, sqlOrFlag, isUpgrade);
        } else {
            SQLiteInstrumentation.execSQL(db, sqlOrFlag);
        }
    }

    /**
     * Checks if the required database version matches the version stored in the preferences.
     * Is up to date if true.
     * @return true if up to date, otherwise false.
     */
    public static boolean isDatabaseUpToDate(Context context) {

        // force=false never builds the registry. If nothing is cached and the stored build string
        // differs, the required version is -1 and the result is false. Example: required 12 and
        // stored 12 gives true; required -1 gives false even when stored is also -1.
        int requiredVersion = getRequiredDatabaseVersion(context, false);
        return requiredVersion != -1 && (requiredVersion == getStoredDbVersion(context));
    }

    /**
     * The registry is created lazily and registerMigrations is called only on that first creation.
     */
    private static final MigrationRegistry getMigrationSource() {
        if (migrationRegistry == null) {
            migrationRegistry = new MigrationRegistry();
            migrationRegistry.registerMigrations();
        }

        return migrationRegistry;
    }

    /*
    * Return the instance of the database
    * Create a new one, if there is no instance
    */
    public static synchronized ScreenDatabaseHelper getInstance() {
        if (instance == null) {
            // The context comes from CallatorService rather than from the caller. It is kept
            // statically and used by every later static and instance call.
            appContext = CallatorService.getContext();
            instance = new ScreenDatabaseHelper(appContext);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        CallatorLogger.logDebug(LOG_TAG, "Creating SQLite database");

        // Waits before any schema work so the debug delay covers both creation and upgrade.
        waitForTestDelay();

        // On a fresh database, each step runs with isUpgrade false. runJavaMigration then skips
        // most Java migrations, but SettingsToPrefsMigration still runs.
        MigrationStep[] steps = getMigrationSource().getMigrations();
        for(MigrationStep step : steps) {
            CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "Executing database update with version %s.%s and SQL query %s", step.getVersion().getMajor(), step.getVersion().getMinor(), step.getSql()));
            // note: we send false here for "isUpgrade"
            // because onCreate doesn't get called when there is a database, instead onUpgrade gets called!
            runMigrationStep(db, step, false);
        }

        // Stores the version the fresh schema was built for, which is what isDatabaseUpToDate
        // compares against.
        saveDbVersion(getRequiredDatabaseVersion(appContext, true));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "Android database uptade request from old version %s to newer ersion %s.", oldVersion, newVersion));

        waitForTestDelay();

        // run all migrations since the version onwards
        int requiredVersion = getRequiredDatabaseVersion(appContext, true);

        // If the cached required version differs from the version being upgraded to, the upgrade
        // is aborted with RuntimeException before any step runs.
        if (requiredVersion != newVersion) {
            throw new RuntimeException(String.format(Locale.US, "Android wants to update the database to version %s but latest migration version is %s", newVersion, getRequiredDatabaseVersion(appContext, true)));
        }

        // Runs only the steps the registry returns for oldVersion, in the order it returns them,
        // with isUpgrade true.
        for(MigrationStep step : getMigrationSource().getMigrationsSince(oldVersion)) {
            CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "Executing database update with version %s.%s and SQL query %s", step.getVersion().getMajor(), step.getVersion().getMinor(), step.getSql()));
            runMigrationStep(db, step, true);
        }

        // Only reached when every step finished, so a failed step leaves the old stored version
        // and isDatabaseUpToDate stays false.
        saveDbVersion(newVersion);
    }

    private void waitForTestDelay() {
        // setting this integer resource to a non-zero value causes the app to wait
        // a number of seconds during db creation and upgrade

        // never do this on customer app
        if (CallatorService.isCustomerApp()) {
            return;
        }

        // Reads the delay from an integer resource through appContext, so getInstance must have
        // set it. The loop sleeps once per second and logs the time left. An interrupt is printed
        // and the countdown goes on, so the total wait is not cut short. The wait blocks whichever
        // thread opened the database.
        int waitSecs = appContext.getResources().getInteger(R.integer.callator_debug_db_test_delay_secs);

        if (waitSecs > 0) {
            for (; waitSecs > 0; waitSecs--) {
                CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "doTestDelayIfNecessary: Waiting... %d seconds left", waitSecs));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CallatorLogger.logDebug(LOG_TAG, "doTestDelayIfNecessary: Waiting done.");
        }
    }

    /**
     * Dispatches Java flags. SettingsToPrefsMigration runs on both create and upgrade.
     * SettingsDatabaseMigration, SmsRegexMigration and LegacyMigration run only on upgrade. An
     * unknown flag is logged and skipped, so it never fails the migration.
     */
    private void runJavaMigration(SQLiteDatabase db, String step, boolean isUpgrade) {
        if (SettingsDatabaseMigration.isMigrationFlag(step)) {
            if (isUpgrade) {
                SettingsDatabaseMigration.migrate(db);
            }
            // otherwise do nothing
        } else if (SettingsToPrefsMigration.isMigrationFlag(step)) {
                // always run
                SettingsToPrefsMigration.migrate(appContext, db, isUpgrade);
        } else if (SmsRegexMigration.isMigrationMarker(step)) {
            // onCreate: Do nothing
            if (isUpgrade) {
                SmsRegexMigration.migrate(appContext, db, isUpgrade);
            }
        } else if (LegacyMigration.isMigrationFlag(step)) {
            // onCreate: Do nothing
            if (isUpgrade) {
                LegacyMigration.migrate(appContext, db, isUpgrade);
            }
        }
        else {
            CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "Unsupported Java migration step: %s", step));
        }
    }

    public static void enqueueUpdateService(Context context) {
        // Queues the update as job 35 through CallatorJobIntentService, with DbUpdateService as
        // the intent target and DbUpdateJobService as the job service.
        CallatorJobIntentService.enqueueWork(35, new Intent(context, DbUpdateService.class),
                DbUpdateService.class, DbUpdateJobService.class);
    }

    public void deleteDatabase() {
        // Deletes the database file through the static appContext set by getInstance.
        appContext.deleteDatabase(DATABASE_NAME);
    }

    /**
     * commit writes synchronously, so the version is saved before onCreate or onUpgrade returns.
     */
    private void saveDbVersion(int version) {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = preferences.edit();

        edit.putInt(PREF_DB_VERSION, version);
        edit.commit();
    }

    private static int getStoredDbVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 when no version was ever saved, which never equals a valid required version.
        return preferences.getInt(PREF_DB_VERSION, -1);
    }

    /**
     * If the static cache is empty and the preferences hold the same build string, the saved
     * required version is used. On a build-string mismatch with force=true, the registry's latest
     * version is used, and the build string and version are written back to preferences. With
     * force=false, -1 is returned and nothing is cached, so a later call tries again. A result of
     * -1 with force=true throws.
     */
    private static int getRequiredDatabaseVersion(Context context, boolean forceMigrationProviderCall) {
        if (cachedRequiredVersion == -1) {

            CallatorLogger.logDebug(LOG_TAG, "getRequiredDatabaseVersion(): Cache variable not set yet");

            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            // The build string is compared as a whole, so any change to it forces the version to
            // be taken from the registry again.
            if ("7.5.0.2|Mon May 12 07:18:05 PDT 2025".equals(sharedPreferences.getString(PREF_SDK_VERSION, null))) {
                CallatorLogger.logDebug(LOG_TAG, "getRequiredDatabaseVersion(): SDK Version match; Populating cache variable from prefs");

                // already set variable
                cachedRequiredVersion = sharedPreferences.getInt(PREF_REQUIRED_VERSION, -1);
            } else {

                if (forceMigrationProviderCall) {

                    CallatorLogger.logDebug(LOG_TAG, "getRequiredDatabaseVersion(): SDK Version mismatch; Gathering info from provider");

                    // get values from provider provider
                    cachedRequiredVersion = getMigrationSource().getLatestVersion();

                    // save values to prefs
                    sharedPreferences.edit()
                            .putString(PREF_SDK_VERSION, "7.5.0.2|Mon May 12 07:18:05 PDT 2025")
                            .putInt(PREF_REQUIRED_VERSION, cachedRequiredVersion)
                            .commit();
                } else {
                    CallatorLogger.logDebug(LOG_TAG, "getRequiredDatabaseVersion(): SDK Version mismatch; Must not use provider");
                }

            }
        }

        // With force=true a usable version is required: SQLiteOpenHelper cannot work with -1.
        if ((cachedRequiredVersion == -1) && forceMigrationProviderCall) {
            throw new RuntimeException("getRequiredDatabaseVersion returns -1");
        }

        CallatorLogger.logDebug(LOG_TAG, String.format(Locale.US, "getRequiredDatabaseVersion(): returning %d", cachedRequiredVersion));

        return cachedRequiredVersion;
    }

    /**
     * Returns true when the database needed updating and the update service was queued, so callers
     * know the database is not ready yet.
     */
    public static boolean ensureDatabaseUpToDate(Context context, final String logTag) {
        boolean isDbUpgrading = !isDatabaseUpToDate(context);
        if (isDbUpgrading) {
            CallatorLogger.logDebug(logTag, "DB is not up to date yet, updating via service...");
            enqueueUpdateService(context);
        }

        return isDbUpgrading;
    }
}
