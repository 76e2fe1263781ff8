/*
 * Creates and migrates the SQLite database that holds survey responses, failed downloads, tracking
 * events, resources with their links to campaigns, and CDN campaign records. The SQLiteOpenHelper
 * base class calls onCreate when no database file exists yet and onUpgrade when the stored version
 * is lower than DATABASE_VERSION. Both paths go through small private helpers that run DDL strings
 * built once as static constants. The nested AdStorageContract interfaces hold the table and
 * column names those strings are built from, along with projection arrays for queries. The
 * version-5 upgrade also deletes matching entries in the app files directory, which it reaches
 * through the stored Context.
 */
package com.callator.mobile.sdk.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The helper keeps the Context it was given so an upgrade step can reach the files directory. Each
 * table's indexes are created right after the table, inside the same private helper.
 */
public class AdStorageDbHelper extends SQLiteOpenHelper {

    // === FIELDS ===

    /** Database name */
    public static final String DATABASE_NAME = "adstorage.db";

    /**
     * <p>Database version history:
     *
     * <p>1 = first version with tables: surveyresponse, failingdownload.
     * <p>2 = added tracking table.
     * <p>3 = cleared tracking
     * <p>4 = added tracking correlation id value
     * <p>5 = added tables resources and cresources; Clear failed downloads
     * <p>6 = Clear tracking
     * <p>7 = created cdncampaign table
     *           added headersize to resources
     * <p>8 = added realtimestatus to failingdownload
     * <p>9 = clear tracking
     * <p>10 = added reset to cdncampaign
     */
    public static final int DATABASE_VERSION = 10;

    /**
     * Used to reach the files directory during upgrades.
     */
    private final Context context;

    /**
     * Each type and constraint fragment begins with a space, so appending it directly to a column
     * name yields text such as "surveyid TEXT NOT NULL".
     */
    private static final String COLUMN_TYPE_INTEGER = " INTEGER";
    private static final String COLUMN_TYPE_TEXT = " TEXT";
    private static final String COLUMN_TYPE_BLOB = " BLOB";
    private static final String NOT_NULL_CONSTRAINT = " NOT NULL";
    /**
     * The separator has no trailing space; SQLite parses "a TEXT,b TEXT" the same as a spaced
     * list, so the built statements are valid as they stand.
     */
    private static final String COLUMN_SEPARATOR = ",";

    // SurveyResponse

    private static final String CREATE_SURVEY_RESPONSE_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.SurveyResponse.TABLE_NAME +
                    " (" + AdStorageContract.SurveyResponse.COLUMN_NAME_RESPONSE_ID + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + " PRIMARY KEY ON CONFLICT REPLACE" + COLUMN_SEPARATOR +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_SURVEY_ID + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_RESPONSE_URI + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_CORRELATION_ID + COLUMN_TYPE_TEXT +
                        COLUMN_SEPARATOR +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_IS_PARTIAL + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_JSON + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT +
                    " )";

    /**
     * Indexes surveyid in the survey response table built above. That table declares responseid
     * with ON CONFLICT REPLACE, so inserting a row whose responseid already exists deletes the old
     * row and keeps the new one, rather than raising a constraint error.
     */
    private static final String CREATE_SURVEY_SURVEY_ID_INDEX_SQL =
            "CREATE INDEX srv_resp_srv_id_idx ON " + AdStorageDbHelper.AdStorageContract.SurveyResponse.TABLE_NAME +
                    " (" + AdStorageContract.SurveyResponse.COLUMN_NAME_SURVEY_ID + ")";

    // FailingDownload

    private static final String CREATE_FAILING_DOWNLOAD_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.FailingDownload.TABLE_NAME +
                    " (" + AdStorageContract.FailingDownload.COLUMN_NAME_FAILURE_ID + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + " PRIMARY KEY AUTOINCREMENT" + COLUMN_SEPARATOR +
                    AdStorageContract.FailingDownload.COLUMN_NAME_CREATION_DATE + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.FailingDownload.COLUMN_NAME_AD_DATA + COLUMN_TYPE_BLOB +
                        NOT_NULL_CONSTRAINT +
                    " )";

    /**
     * Indexes creationdate in the failing download table. Its failureid is an AUTOINCREMENT key,
     * so ids only grow, and READ_ORDER (failureid DESC) returns the most recently inserted rows
     * first.
     */
    private static final String CREATE_FAILING_DATE_INDEX_SQL =
            "CREATE INDEX srv_failing_date_idx ON " + AdStorageDbHelper.AdStorageContract.FailingDownload.TABLE_NAME +
                    " (" + AdStorageContract.FailingDownload.COLUMN_NAME_CREATION_DATE + ")";

    /**
     * Added through ALTER rather than in the CREATE statement, so new installs and upgrades gain
     * the column by the same step. DEFAULT 0 gives every row already present when the column is
     * added the value 0.
     */
    private static final String ADD_FAILING_REALTIME_STATUS_SQL =
            "ALTER TABLE " + AdStorageDbHelper.AdStorageContract.FailingDownload.TABLE_NAME +
                    " ADD COLUMN " + AdStorageContract.FailingDownload.COLUMN_NAME_REALTIME_STATUS + COLUMN_TYPE_INTEGER +
                        " DEFAULT 0";

    /**
     * Must run after ADD_FAILING_REALTIME_STATUS_SQL, because SQLite rejects an index on a column
     * that does not exist yet.
     */
    private static final String CREATE_FAILING_RSTATUS_INDEX_SQL =
            "CREATE INDEX srv_failing_rstatus_idx ON " + AdStorageDbHelper.AdStorageContract.FailingDownload.TABLE_NAME +
                    " (" + AdStorageContract.FailingDownload.COLUMN_NAME_REALTIME_STATUS + ")";

    // Tracking

    private static final String CREATE_TRACKING_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.Tracking.TABLE_NAME +
                    " (" + AdStorageContract.Tracking.COLUMN_NAME_TRACKING_ID + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + " PRIMARY KEY AUTOINCREMENT" + COLUMN_SEPARATOR +
                    AdStorageContract.Tracking.COLUMN_NAME_CREATION_DATE + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.Tracking.COLUMN_NAME_DATA + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT +
                    " )";

    private static final String CREATE_TRACKING_DATE_INDEX_SQL =
            "CREATE INDEX srv_tracking_date_idx ON " + AdStorageDbHelper.AdStorageContract.Tracking.TABLE_NAME +
                    " (" + AdStorageContract.Tracking.COLUMN_NAME_CREATION_DATE + ")";

    /**
     * Has no WHERE clause, so it removes every tracking row but keeps the table, its index and its
     * columns.
     */
    private static final String DELETE_TRACKING_SQL =
            "DELETE FROM " + AdStorageDbHelper.AdStorageContract.Tracking.TABLE_NAME;

    /**
     * SQLite reads type names without regard to case, so lowercase text is the same type as TEXT.
     * With no default, rows present when the column is added hold null in it.
     */
    private static final String ADD_TRACKING_CORRELATION_SQL =
            "ALTER TABLE " + AdStorageDbHelper.AdStorageContract.Tracking.TABLE_NAME +
                    " ADD COLUMN " + AdStorageContract.Tracking.COLUMN_NAME_CORRELATION_ID + " text";

    /**
     * Like DELETE_TRACKING_SQL, this empties the failing download table without dropping it.
     */
    private static final String DELETE_FAILING_DOWNLOADS_SQL =
            "DELETE FROM " + AdStorageDbHelper.AdStorageContract.FailingDownload.TABLE_NAME;

    // Resources and their association to campaigns

    private static final String CREATE_RESOURCES_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " (" + AdStorageContract.Resources.COLUMN_NAME_RESOURCE_ID + COLUMN_TYPE_TEXT +
                    NOT_NULL_CONSTRAINT + " PRIMARY KEY" + COLUMN_SEPARATOR +
                    AdStorageContract.Resources.COLUMN_NAME_HAS_ADHOC_ID + COLUMN_TYPE_INTEGER +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.Resources.COLUMN_NAME_IS_DOWNLOADING + COLUMN_TYPE_INTEGER +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.Resources.COLUMN_NAME_DOWNLOADED_BY + COLUMN_TYPE_INTEGER +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.Resources.COLUMN_NAME_BECAME_UNUSED_DATE + COLUMN_TYPE_INTEGER +
                    " )";

    /**
     * The composite primary key on campaignid and resourceid lets one resource be linked to many
     * campaigns, but only once per campaign. Because pkey is outside the key, each pair carries a
     * single purpose, and a second insert of the same pair fails under SQLite's default conflict
     * handling. The resources table above keys on resourceid alone, with no ON CONFLICT clause.
     */
    private static final String CREATE_CAMPAIGN_RESOURCES_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.CampaignResources.TABLE_NAME +
                    " (" + AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID + COLUMN_TYPE_INTEGER +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CampaignResources.COLUMN_NAME_RESOURCE_ID + COLUMN_TYPE_TEXT +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CampaignResources.COLUMN_NAME_PURPOSE_KEY + COLUMN_TYPE_TEXT +
                    NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    "PRIMARY KEY (" + AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID + COLUMN_SEPARATOR +
                        AdStorageContract.CampaignResources.COLUMN_NAME_RESOURCE_ID + ")" +
                    " )";

    private static final String CREATE_RESOURCES_DOWNLOADING_INDEX_SQL =
            "CREATE INDEX srv_res_is_dl_idx ON " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " (" + AdStorageContract.Resources.COLUMN_NAME_IS_DOWNLOADING + ")";

    private static final String CREATE_RESOURCES_DOWNLOADED_BY_INDEX_SQL =
            "CREATE INDEX srv_res_dl_by_idx ON " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " (" + AdStorageContract.Resources.COLUMN_NAME_DOWNLOADED_BY + ")";

    private static final String CREATE_RESOURCES_ADHOC_INDEX_SQL =
            "CREATE INDEX srv_res_adhoc_idx ON " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " (" + AdStorageContract.Resources.COLUMN_NAME_HAS_ADHOC_ID + ")";

    /**
     * bunuseddate has no NOT NULL constraint, so null values are allowed and are indexed alongside
     * dated rows.
     */
    private static final String CREATE_RESOURCES_UNUSED_INDEX_SQL =
            "CREATE INDEX srv_res_unused_idx ON " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " (" + AdStorageContract.Resources.COLUMN_NAME_BECAME_UNUSED_DATE + ")";

    /**
     * This and the two indexes below cover one cresources column each, and
     * createCampaignResourcesTable creates all three together.
     */
    private static final String CREATE_CAMPAIGN_RES_CAMPAIGN_INDEX_SQL =
            "CREATE INDEX srv_cr_campaign_id_idx ON " + AdStorageDbHelper.AdStorageContract.CampaignResources.TABLE_NAME +
                    " (" + AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID + ")";
    
    /**
     * No default is given, so resource rows that exist when the column is added hold null
     * headersize. The statement runs after createResourcesTable on both a new install and an
     * upgrade.
     */
    private static final String ADD_RESOURCES_HEADER_SIZE_SQL =
            "ALTER TABLE " + AdStorageDbHelper.AdStorageContract.Resources.TABLE_NAME +
                    " ADD COLUMN " + AdStorageContract.Resources.COLUMN_NAME_HEADER_SIZE + COLUMN_TYPE_INTEGER;

    private static final String CREATE_CAMPAIGN_RES_RESOURCE_INDEX_SQL =
            "CREATE INDEX srv_cr_resource_id_idx ON " + AdStorageDbHelper.AdStorageContract.CampaignResources.TABLE_NAME +
                    " (" + AdStorageContract.CampaignResources.COLUMN_NAME_RESOURCE_ID + ")";

    private static final String CREATE_CAMPAIGN_RES_PURPOSE_INDEX_SQL =
            "CREATE INDEX srv_cr_purpose_key_idx ON " + AdStorageDbHelper.AdStorageContract.CampaignResources.TABLE_NAME +
                    " (" + AdStorageContract.CampaignResources.COLUMN_NAME_PURPOSE_KEY + ")";

    // CDN campaign metadata

    private static final String CREATE_CDN_CAMPAIGN_TABLE_SQL =
            "CREATE TABLE " + AdStorageDbHelper.AdStorageContract.CdnCampaign.TABLE_NAME +
                    " (" + AdStorageContract.CdnCampaign.COLUMN_NAME_CDNCAMPAIGN_ID + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + " PRIMARY KEY AUTOINCREMENT" + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_CREATION_DATE + COLUMN_TYPE_INTEGER +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_LINK + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_CID + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_CHECKSUM + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_CHECKSUM_FORMAT + COLUMN_TYPE_TEXT +
                        NOT_NULL_CONSTRAINT + COLUMN_SEPARATOR +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_CORRELATION_ID + COLUMN_TYPE_TEXT +
                    " )";

    /**
     * Indexes creationdate in the cdncampaign table, whose link, cid, checksum and format columns
     * are NOT NULL while correlationid may be null.
     */
    private static final String CREATE_CDN_DATE_INDEX_SQL =
            "CREATE INDEX srv_cdncampaign_date_idx ON " + AdStorageDbHelper.AdStorageContract.CdnCampaign.TABLE_NAME +
                    " (" + AdStorageContract.CdnCampaign.COLUMN_NAME_CREATION_DATE + ")";

    /**
     * The cid index is not unique, so several rows may share one cid.
     */
    private static final String CREATE_CDN_CID_INDEX_SQL =
            "CREATE INDEX srv_cdncampaign_cid_idx ON " + AdStorageDbHelper.AdStorageContract.CdnCampaign.TABLE_NAME +
                    " (" + AdStorageContract.CdnCampaign.COLUMN_NAME_CID + ")";
    
    /**
     * DEFAULT 0 sets reset to 0 for rows already in the table when the column is added, and for
     * later inserts that leave it out.
     */
    private static final String ADD_CDN_RESET_SQL =
            "ALTER TABLE " + AdStorageDbHelper.AdStorageContract.CdnCampaign.TABLE_NAME +
            " ADD COLUMN " + AdStorageContract.CdnCampaign.COLUMN_NAME_RESET + COLUMN_TYPE_INTEGER +
            " DEFAULT 0";

    // === CONSTRUCTOR ===
    public AdStorageDbHelper(Context context) {
        // A null cursor factory selects the default cursors. The base class compares
        // DATABASE_VERSION with the stored version to choose onCreate or onUpgrade, and it does so
        // on the first getWritableDatabase or getReadableDatabase call, not in this constructor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Read only by deleteStaleResourceDirectories, which needs getFilesDir during the
        // version-5 upgrade.
        this.context = context;
    }

    // === PUBLIC ===

    /** The contract for storing and retrieving ad data in the database. */
    public interface AdStorageContract {

        /**
         * ALL_COLUMN_NAMES lists the columns in a different order from the CREATE statement. A
         * cursor made with this projection therefore follows the array's order, not the table's.
         */
        public interface SurveyResponse {
            /** Survey responses table name. */
            String TABLE_NAME = "surveyresponse";

            /** ID of the survey */
            String COLUMN_NAME_SURVEY_ID = "surveyid";

            /** URI of the response */
            String COLUMN_NAME_RESPONSE_URI = "responseuri";

            /** ID of the response */
            String COLUMN_NAME_RESPONSE_ID = "responseid";

            /** ID for correlation */
            String COLUMN_NAME_CORRELATION_ID = "correlationid";

            /** Is the response a partial response to a survey? */
            String COLUMN_NAME_IS_PARTIAL = "ispartial";

            /** Response data in JSON */
            String COLUMN_NAME_JSON = "json";

            /**
             * All of the columns in survey response table.
             * For use in select query.
             */
            String[] ALL_COLUMN_NAMES = new String[]{

                    // survey:
                    COLUMN_NAME_SURVEY_ID,
                    COLUMN_NAME_RESPONSE_URI,
                    COLUMN_NAME_RESPONSE_ID,
                    COLUMN_NAME_CORRELATION_ID,
                    COLUMN_NAME_IS_PARTIAL,
                    COLUMN_NAME_JSON
            };
        }

        /**
         * The projection leaves out creationdate, so a cursor made with it holds failureid, addata
         * and realtimestatus, in that order.
         */
        public interface FailingDownload {
            /**
             * The name of the failing download table in the SQLite database.
             */
            String TABLE_NAME = "failingdownload";

            /**
             * Primary key.
             */
            String COLUMN_NAME_FAILURE_ID = "failureid";

            /**
             * When was this campaign failing to download.
             */
            String COLUMN_NAME_CREATION_DATE = "creationdate";

            /**
             * Ad campaign data.
             */
            String COLUMN_NAME_AD_DATA = "addata";
            
            /**
             * Real-time status.
             */
            String COLUMN_NAME_REALTIME_STATUS = "realtimestatus";

            /**
             * The columns included in the 'failing downloads' table.
             */
            public static final String[] PROJECTION_COLUMN_NAMES = new String[]{

                COLUMN_NAME_FAILURE_ID,

                COLUMN_NAME_AD_DATA,
                
                COLUMN_NAME_REALTIME_STATUS,
            };

            /**
             * Read order.
             */
            public static final String READ_ORDER = COLUMN_NAME_FAILURE_ID + " DESC";
        }

        /**
         * COLUMN_NAME_DATA maps to the column named json. The projection lists all four tracking
         * columns, with correlationid last.
         */
        public interface Tracking {
            /**
             * The name of the tracking table in the SQLite database.
             */
            String TABLE_NAME = "tracking";

            /**
             * Primary key.
             */
            String COLUMN_NAME_TRACKING_ID = "trackingid";

            /**
             * When was the event created?
             */
            String COLUMN_NAME_CREATION_DATE = "creationdate";

            /**
             * Tracking data.
             */
            String COLUMN_NAME_DATA = "json";

            /**
             * Correlation id.
             */
            String COLUMN_NAME_CORRELATION_ID = "correlationid";

            /**
             * The columns included in the 'tracking' table.
             */
            public static final String[] PROJECTION_COLUMN_NAMES = new String[]{

                COLUMN_NAME_TRACKING_ID,

                COLUMN_NAME_DATA,

                COLUMN_NAME_CREATION_DATE,

                COLUMN_NAME_CORRELATION_ID,
            };
        }

        /**
         * The projection includes headersize, which is added by ALTER, so it works only after
         * addResourcesHeaderSizeColumn has run. Both onCreate and the version-7 upgrade step run
         * it.
         */
        public interface Resources {

            /**
             * The name of the resources table in the SQLite database.
             */
            String TABLE_NAME = "resources";

            /**
             * The ID of the resource.
             */
            String COLUMN_NAME_RESOURCE_ID = "resourceid";

            /**
             * Flag indicating whether the resource has an ad-hoc id.
             */
            String COLUMN_NAME_HAS_ADHOC_ID = "hasadhocid";

            /**
             * Is the resource currently being downloaded?
             */
            String COLUMN_NAME_IS_DOWNLOADING = "isdownloading";

            /**
             * Who has downloaded the resource.
             */
            String COLUMN_NAME_DOWNLOADED_BY = "downloadedby";

            /**
             * When did the resource become unused.
             */
            String COLUMN_NAME_BECAME_UNUSED_DATE = "bunuseddate";

            /**
             * The header size.
             */
            String COLUMN_NAME_HEADER_SIZE = "headersize";

            /**
             * The columns included in the 'resources' table.
             */
            public static final String[] PROJECTION_COLUMN_NAMES = new String[]{

                    COLUMN_NAME_RESOURCE_ID,

                    COLUMN_NAME_HAS_ADHOC_ID,

                    COLUMN_NAME_IS_DOWNLOADING,

                    COLUMN_NAME_DOWNLOADED_BY,

                    COLUMN_NAME_BECAME_UNUSED_DATE,
                    
                    COLUMN_NAME_HEADER_SIZE,
            };
        }

        /**
         * resourceid here has the same column name as in the resources table, but no foreign key
         * in the DDL ties the two tables together.
         */
        public interface CampaignResources {
            /**
             * The name of the campaign resources table in the SQLite database.
             */
            String TABLE_NAME = "cresources";

            /**
             * The ID of the campaign.
             */
            String COLUMN_NAME_CAMPAIGN_ID = "campaignid";

            /**
             * The ID of the resource.
             */
            String COLUMN_NAME_RESOURCE_ID = "resourceid";

            /**
             * What is the purpose under which is the resource used in the given
             * campaign?
             */
            String COLUMN_NAME_PURPOSE_KEY = "pkey";

            /**
             * The columns included in the 'campaign resources' table.
             */
            public static final String[] PROJECTION_COLUMN_NAMES = new String[]{

                    COLUMN_NAME_CAMPAIGN_ID,

                    COLUMN_NAME_RESOURCE_ID,

                    COLUMN_NAME_PURPOSE_KEY,
            };
        }
        
        /**
         * The projection covers every column, including reset, which exists only after
         * addCdnCampaignResetColumn has run.
         */
        public interface CdnCampaign {
            /**
             * The name of the CDN campaign table in the SQLite database.
             */
            String TABLE_NAME = "cdncampaign";

            /**
             * Primary key.
             */
            String COLUMN_NAME_CDNCAMPAIGN_ID = "cdncampaignid";

            /**
             * When was the campaign data created?
             */
            String COLUMN_NAME_CREATION_DATE = "creationdate";

            /**
             * Link to the CDN file.
             */
            String COLUMN_NAME_LINK = "link";

            /**
             * CDN campaign id.
             */
            String COLUMN_NAME_CID = "cid";
            /**
             * Checksum for the CDN campaign.
             */
            String COLUMN_NAME_CHECKSUM = "chk";

            /**
             * Format of the checksum.
             */
            String COLUMN_NAME_CHECKSUM_FORMAT = "chkformat";

            /**
             * Correlation id.
             */
            String COLUMN_NAME_CORRELATION_ID = "correlationid";
            
            /**
             * Reset flag.
             */
            String COLUMN_NAME_RESET = "reset";

            /**
             * The columns included in the 'cdn campaigns' table.
             */
            public static final String[] PROJECTION_COLUMN_NAMES = new String[]{

                    COLUMN_NAME_CDNCAMPAIGN_ID,
                    
                    COLUMN_NAME_LINK,

                    COLUMN_NAME_CID,

                    COLUMN_NAME_CHECKSUM,

                    COLUMN_NAME_CHECKSUM_FORMAT,
                    
                    COLUMN_NAME_CREATION_DATE,

                    COLUMN_NAME_CORRELATION_ID,
                    
                    COLUMN_NAME_RESET,
            };
        }
    }

    // === OVERRIDDEN ===

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the current schema in one pass from the same create and add-column steps the
        // upgrades use, so a fresh install ends with the same columns and indexes as a database
        // upgraded from version 1. Each ALTER step must come after the table it changes. The
        // CREATE statements must not already contain those columns, because SQLite rejects adding
        // a column that exists.
        createSurveyResponseTable(db);
        createFailingDownloadTable(db);
        createTrackingTable(db);
        // Needs the tracking table created on the line above.
        addTrackingCorrelationColumn(db);
        createResourcesTable(db);
        createCampaignResourcesTable(db);
        createCdnCampaignTable(db);
        // This and the next two add-column steps follow the creation of the resources,
        // failingdownload and cdncampaign tables. Moving one above its table's CREATE would make
        // execSQL throw.
        addResourcesHeaderSizeColumn(db);
        addFailingRealtimeStatusColumn(db);
        addCdnCampaignResetColumn(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent ifs, not else-ifs, so every step newer than the stored
        // version runs, in ascending order. For example, oldVersion 6 runs the steps for 7, 8, 9
        // and 10: it creates cdncampaign, adds headersize and realtimestatus, clears tracking,
        // then adds reset. A new version needs its own oldVersion < N block here, the matching
        // call in onCreate, and a higher DATABASE_VERSION.
        if (oldVersion < 2) {
            createTrackingTable(db);
        }
        // Coming from version 1, the tracking table was only just created and is empty, so this
        // delete changes data only for a stored version of 2.
        if (oldVersion < 3) {
            // Clear tracking
            clearTracking(db);
        }
        // Must follow the version-2 step, since a version-1 database has no tracking table until
        // that step runs.
        if (oldVersion < 4) {
            addTrackingCorrelationColumn(db);
        }
        // Runs for stored versions 1 to 4. Its file deletion acts on disk directly, outside the
        // database statements around it.
        if (oldVersion < 5) {
            // Clear all failing downloads
            clearFailingDownloads(db);

            // Delete all directories starting with res_ and their contents and the zip file
            deleteStaleResourceDirectories();

            // The associations of resources to campaigns and resources table
            createResourcesTable(db);
            // Creating the resources table above must come before the version-7 step, which adds
            // headersize to it.
            createCampaignResourcesTable(db);
        }
        if (oldVersion < 6) {
            // Clear tracking
            clearTracking(db);
        }
        // The cdncampaign table is created here, ahead of the version-10 step that adds its reset
        // column.
        if (oldVersion < 7) {
            createCdnCampaignTable(db);
            addResourcesHeaderSizeColumn(db);
        }
        // Failing download rows kept from earlier versions receive realtimestatus 0 through the
        // column default.
        if (oldVersion < 8) {
            addFailingRealtimeStatusColumn(db);
        }
        // Empties tracking again for any database stored at version 8 or below.
        if (oldVersion < 9) {
            // Clear tracking
            clearTracking(db);
        }
        // This is the last step; afterwards the schema matches what onCreate builds for version
        // 10.
        if (oldVersion < 10) {
            addCdnCampaignResetColumn(db);
        }
    }
    
    // === PRIVATE ===

    private void createSurveyResponseTable(SQLiteDatabase db) {
        // Table first, then index, because the index statement names the table and fails if it is
        // missing.
        db.execSQL(CREATE_SURVEY_RESPONSE_TABLE_SQL);
        db.execSQL(CREATE_SURVEY_SURVEY_ID_INDEX_SQL);
    }

    private void createFailingDownloadTable(SQLiteDatabase db) {
        // Creates the table and its creationdate index. realtimestatus is added later by
        // addFailingRealtimeStatusColumn.
        db.execSQL(CREATE_FAILING_DOWNLOAD_TABLE_SQL);
        db.execSQL(CREATE_FAILING_DATE_INDEX_SQL);
    }
    
    private void addFailingRealtimeStatusColumn(SQLiteDatabase db) {
        // Adds the column and then indexes it. The order cannot be swapped.
        db.execSQL(ADD_FAILING_REALTIME_STATUS_SQL);
        db.execSQL(CREATE_FAILING_RSTATUS_INDEX_SQL);
    }

    private void createTrackingTable(SQLiteDatabase db) {
        // Creates the table and its creationdate index. correlationid is added separately by
        // addTrackingCorrelationColumn.
        db.execSQL(CREATE_TRACKING_TABLE_SQL);
        db.execSQL(CREATE_TRACKING_DATE_INDEX_SQL);
    }

    private void clearTracking(SQLiteDatabase db) {
        // Used by three upgrade steps and never by onCreate, since a new table has no rows.
        db.execSQL(DELETE_TRACKING_SQL);
    }

    private void addTrackingCorrelationColumn(SQLiteDatabase db) {
        // This is plain ALTER; running it a second time on the same database throws for the
        // duplicate column, so each path calls it once.
        db.execSQL(ADD_TRACKING_CORRELATION_SQL);
    }
    
    private void clearFailingDownloads(SQLiteDatabase db) {
        // Called only from the version-5 upgrade step.
        db.execSQL(DELETE_FAILING_DOWNLOADS_SQL);
    }

    private void createResourcesTable(SQLiteDatabase db) {
        // None of the four indexes that follow is unique; each covers one flag or date column.
        db.execSQL(CREATE_RESOURCES_TABLE_SQL);
        db.execSQL(CREATE_RESOURCES_DOWNLOADING_INDEX_SQL);
        db.execSQL(CREATE_RESOURCES_DOWNLOADED_BY_INDEX_SQL);
        db.execSQL(CREATE_RESOURCES_ADHOC_INDEX_SQL);
        db.execSQL(CREATE_RESOURCES_UNUSED_INDEX_SQL);
    }

    private void createCampaignResourcesTable(SQLiteDatabase db) {
        // Creates the cresources table with its composite key, then separate indexes on
        // campaignid, resourceid and pkey.
        db.execSQL(CREATE_CAMPAIGN_RESOURCES_TABLE_SQL);
        db.execSQL(CREATE_CAMPAIGN_RES_CAMPAIGN_INDEX_SQL);
        db.execSQL(CREATE_CAMPAIGN_RES_RESOURCE_INDEX_SQL);
        db.execSQL(CREATE_CAMPAIGN_RES_PURPOSE_INDEX_SQL);
    }
    
    private void createCdnCampaignTable(SQLiteDatabase db) {
        // Creates the table with its creationdate and cid indexes. reset is added separately by
        // addCdnCampaignResetColumn.
        db.execSQL(CREATE_CDN_CAMPAIGN_TABLE_SQL);
        db.execSQL(CREATE_CDN_DATE_INDEX_SQL);
        db.execSQL(CREATE_CDN_CID_INDEX_SQL);
    }

    private void addResourcesHeaderSizeColumn(SQLiteDatabase db) {
        // Each path calls this exactly once, after the resources table exists, since a repeated
        // ADD COLUMN throws.
        db.execSQL(ADD_RESOURCES_HEADER_SIZE_SQL);
    }

    private void addCdnCampaignResetColumn(SQLiteDatabase db) {
        // Must follow createCdnCampaignTable; on an upgrade it runs only for a stored version
        // below 10.
        db.execSQL(ADD_CDN_RESET_SQL);
    }
    
    /**
     * Delete all resource directories whose name starts with 'res_' and has a
     * further '_' after that prefix, together with the matching files.
     */
    private void deleteStaleResourceDirectories() {
        // getFilesDir is reached through the Context kept by the constructor. The exists and
        // isDirectory checks skip the whole scan when that path is not a directory.
        File outputDir = context.getFilesDir();
        if (outputDir.exists() && outputDir.isDirectory()) {
            File[] files = outputDir.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                // The name must start with res_ and contain an underscore at an index greater than
                // 4, the last index of the prefix. "res_ab_12" has its last underscore at 6 and
                // matches. "res_abc" has it at 3 and does not, nor does "res__x", whose last
                // underscore is at 4.
                if (fileName != null && 
                        fileName.startsWith("res_") && 
                        fileName.lastIndexOf("_") > 4) {
                    
                    // Only directories are handled, so a plain file whose name passes the test is
                    // left in place. Contents go first because File.delete removes a directory
                    // only when it is empty.
                    if (file.isDirectory()) {

                        // Delete contents of directory...
                        deleteDirectoryContents(file);

                        // ... and then the directory itself
                        file.delete();

                        // Delete also the zip file and tcs file if they exist
                        String zipName = fileName.substring(4);
                        // zipName is the name after the res_ prefix. For "res_ab_12" it is
                        // "ab_12", only 5 characters, so nothing more is deleted. "res_abc_12"
                        // gives "abc_12", of length 6, which leads to deleting "abc_12" and
                        // "abc_12_tcs.html" in the same directory.
                        if (zipName != null && zipName.length() > 5) {
                            File zipFile = new File(outputDir, zipName);
                            // File.delete returns false rather than throwing when the file is
                            // absent, so a missing sibling is skipped.
                            zipFile.delete();

                            // Built from the same zipName with the _tcs.html suffix appended.
                            File tcsFile = new File(outputDir, zipName + "_tcs.html");
                            tcsFile.delete();
                        }
                    }
                }
            }
        } // if resources directory exists
    }

    private void deleteDirectoryContents(File file) {
        // Removes only the direct children of the given directory, one File.delete each. It does
        // not recurse, so a child that is itself a non-empty directory is not removed by this
        // call.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                subFile.delete();
            }
        }
    }
}
