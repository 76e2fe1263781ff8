/*
 * Keeps a local SQLite store of ad-related records: resources and their campaign links, CDN
 * campaign entries, failed downloads, tracking events and survey responses. Callers use the single
 * shared instance; each method opens or reuses the cached connection through getDatabase, runs its
 * insert, query, update or delete, and turns SQLite and open errors into a logged neutral result
 * such as -1, false, null or an empty collection. Several tables are capped by age or by count
 * with a pattern that keeps only the newest rows by ROWID. Failing-download rows are read through
 * a caller-supplied converter, which can cause unconvertible rows to be deleted. Resource cleanup
 * runs in steps (mark, unmark, select, delete) that depend on the download state and campaign
 * links written by the other methods.
 */
package com.callator.mobile.sdk.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;

import com.callator.mobile.configuration.ConfigManager;
import com.callator.mobile.core.CallatorLogger;
import com.callator.mobile.core.ServiceStarter;
import com.callator.mobile.core.StringUtils;
import com.callator.mobile.sdk.InternalEventHandler;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Provides methods to add, delete, and update related ad records.
 */
public class AdStorageHelper {
	
	/**
	 * Log tag passed to every CallatorLogger call in this class.
	 */
	private static final String TAG = "AdStorageHelper";
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and every caller
	 * shares the same cached database field.
	 */
	private static final AdStorageHelper instance = new AdStorageHelper();
	
	/**
	 * Connection shared by all methods; it stays null until the first successful getDatabase call
	 * and is never reset afterwards.
	 */
	private SQLiteDatabase database;

	/**
	 * Maximum number of tracking rows handed out by one getNextTrackingRecords call.
	 */
	private static final int TRACKING_BATCH_SIZE = 20;
	/**
	 * maintainTrackingRecordCount keeps only this many newest tracking rows by ROWID.
	 */
	private static final int TRACKING_MAX_RECORD_COUNT = 100;
	/**
	 * Tracking rows whose creationdate is more than this many days in the past are deleted by
	 * maintainTrackingRecordCount.
	 */
	private static final int TRACKING_MAX_AGE_DAYS = 5;
	
	/**
	 * maintainCdnCampaignRecordCount keeps only this many newest cdncampaign rows by ROWID.
	 */
	private static final int CDN_CAMPAIGN_MAX_RECORD_COUNT = 10;
	/**
	 * cdncampaign rows older than this many days are deleted, and reported, by
	 * maintainCdnCampaignRecordCount.
	 */
	private static final int CDN_CAMPAIGN_MAX_AGE_DAYS = 1;
	
	/**
	 * Default number of days a resource may stay marked as unused; the config key
	 * keep_unused_resources_for_days overrides it in deleteExpiredUnusedResources.
	 */
	private static final int UNUSED_RESOURCE_KEEP_DAYS = 3;

	/**
	 * Age limit in days that getOldFailingRecords uses, applied only to failing rows whose
	 * realtimestatus is 0.
	 */
	private static final int FAILING_MAX_AGE_DAYS = 5;

	/**
	 * Cap on surveyresponse rows, enforced after each successful addSurveyResponse insert.
	 */
	public static final int MAX_RESPONSE_RECORD_COUNT = 50;
	
	private AdStorageHelper() {
		
	}
	
	/**
	 * OFFSET skips the newest rows and LIMIT -1 means no limit, so the subquery returns everything
	 * older. Example: with 53 rows, the 50 highest ROWIDs are skipped and the 3 lowest are
	 * deleted. Called from inside addSurveyResponse's transaction, so the trim is committed or
	 * rolled back together with the insert.
	 */
	private void trimSurveyResponses(SQLiteDatabase db) {
		// NOTE: keeps only the newest MAX_RESPONSE_RECORD_COUNT rows, ROWID follows insertion order
		final String query = String.format(Locale.US, 
				"DELETE FROM %s WHERE ROWID IN (SELECT ROWID FROM %s ORDER BY ROWID DESC LIMIT -1 OFFSET %d)", 
						"surveyresponse", 
						"surveyresponse", 
						MAX_RESPONSE_RECORD_COUNT);
		SQLiteInstrumentation.execSQL(db, query);
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot open two helpers. A failed open leaves
	 * database null, so the next call tries again. The error is reported to InternalEventHandler
	 * before DbOpenException is thrown, which is why callers catch that exception without logging
	 * it.
	 */
	private synchronized SQLiteDatabase getDatabase(Context context) throws DbOpenException {
		if (database == null) {
			try {
				database = new AdStorageDbHelper(context).getWritableDatabase();
			}
			catch (Exception e) {
				InternalEventHandler.onDbOpenError();
				throw new DbOpenException("ERR_WRITABLE_ASH");
			}
		}
		return database;
	}
	
	/**
	 * Singleton getter for the AdStorageHelper.
	 */
	public static AdStorageHelper getInstance() {
		return instance;
	}
	
	/**
	 * Links a resource to a campaign under a key; getResourceIdForKey later reads the link back by
	 * campaignid and pkey. Returns true only when the insert produced a row id.
	 */
	public boolean addCampaignResourceRecord(Context context, long id, String resourceId, String key) {
		boolean result = false;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values;
			long rowId;
			
			values = new ContentValues();
			values.put("campaignid", id);
			values.put("resourceid", resourceId);
			values.put("pkey", key);
			rowId = SQLiteInstrumentation.insert(db, "cresources", null, values);
			
			// -1 is the insert result for a row that was not written, so a failed insert gives
			// false even when no exception reaches this method.
			result = rowId != -1;
			
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "addCampaignResourceRecord(): record for %s already exists", resourceId));
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		CallatorLogger.logDebug(TAG, String.format(Locale.US, "addCampaignResourceRecord(): %s inserted = %b", resourceId, result));
		
		return result;
	}

	/**
	 * Stores one CDN campaign entry and returns its row id, or -1 on any failure. creationDate
	 * must not be null; its millisecond value is what maintainCdnCampaignRecordCount ages against.
	 */
	public long addCdnCampaignRecord(Context context, String link, String cid, String chk, String chkFormat,
									 Date creationDate, String correlationId, boolean supportBlockedCdn) {
		long rowId = -1;
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("creationdate", creationDate.getTime());
			values.put("cid", cid);
			values.put("chk", chk);
			values.put("chkformat", chkFormat);
			values.put("link", link);
			// The flag is stored as 1 or 0; getFistCdnCampaignRecord turns it back into a boolean
			// under the key reset.
			values.put("reset", supportBlockedCdn ? 1L : 0L);

			// With a null correlationId the column is left out of the insert, and
			// getFistCdnCampaignRecord then omits correlationid from its Bundle.
			if (correlationId != null) {
				values.put("correlationid", correlationId);
			}
			
			rowId = SQLiteInstrumentation.insert(db, "cdncampaign", null, values);
			CallatorLogger.logDebug(TAG, "addCdnCampaignRecord(): rowId==" + rowId);
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, "addCdnCampaignRecord(): exception");
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		return rowId;
	}

	/**
	 * Queues a failed download as a blob stamped with the current time. realtimestatus decides
	 * which reads return the row: status 0 rows match getFailingRecordsBeyondLimit and
	 * getOldFailingRecords, and status 1 rows are skipped by getFailingRecords unless
	 * includeMaybeTriggered is set.
	 */
	public long addFailingRecord(Context context, byte[] data, long realtimeStatus) {
		long rowId = -1;
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("creationdate", System.currentTimeMillis());
			values.put("addata", data);
			values.put("realtimestatus", realtimeStatus);
			
			rowId = SQLiteInstrumentation.insert(db, "failingdownload", null, values);
			CallatorLogger.logDebug(TAG, "addFailingRecord(): rowId==" + rowId);
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, "addFailingRecord(): exception");
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		return rowId;
	}
	
	/**
	 * Registers a resource as downloading for the campaign id in downloadedBy. Returns true only
	 * when a new row was written.
	 */
	public boolean addResourceRecord(Context context, String resourceId, boolean hasAdhocId, long downloadedBy) {
		boolean result = false;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values;
			long rowId;

			values = new ContentValues();
			values.put("resourceid", resourceId);
			values.put("hasadhocid", hasAdhocId ? 1 : 0);
			// New resources start with isdownloading=1, which keeps them out of the unused-marking
			// step of deleteExpiredUnusedResources until setResourceRecordDownloadingState clears
			// the flag.
			values.put("isdownloading", 1);
			values.put("downloadedby", downloadedBy);
			
			rowId = SQLiteInstrumentation.insert(db, "resources", null, values);
			
			result = rowId != -1;

		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "addResourceRecord(): record fo %s already exists", resourceId));
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		CallatorLogger.logDebug(TAG, String.format(Locale.US, "addResourceRecord(): %s inserted = %b", resourceId, result));
		
		return result;
	}

	/**
	 * Reads the camelCase keys surveyId, responseId, responseUri, correlationId, isPartial and
	 * json from the Bundle, stores them in lower-case columns, caps the table, and starts
	 * SurveySubmissionService when the row was written.
	 */
	public boolean addSurveyResponse(Context context, Bundle item) {
		CallatorLogger.logDebug(TAG, "addSurveyResponse()");
		
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// The insert and the trim share one transaction; if setTransactionSuccessful is not
			// reached, endTransaction in the finally block rolls both back.
			db.beginTransaction();
			ContentValues values;
			long rowId;

			values = new ContentValues();
			
			values.put("surveyid", item.getString("surveyId"));
			values.put("responseid", item.getString("responseId"));
			values.put("responseuri", item.getString("responseUri"));
			
			String correlationId = item.getString("correlationId");
			// An empty or missing correlationId leaves the column unset;
			// getFistSurveyResponseRecord also drops empty values when reading.
			if (!TextUtils.isEmpty(correlationId)) {
				values.put("correlationid", correlationId);
			}
			
			values.put("ispartial", (item.getBoolean("isPartial") ? 1 : 0));
			values.put("json", item.getString("json"));
			
			rowId = SQLiteInstrumentation.insert(db, "surveyresponse", null, values);
			CallatorLogger.logDebug(TAG, "addSurveyResponse(): rowId==" + rowId);

			// With a -1 row id nothing is trimmed, no service is started, and false is returned.
			if (rowId != -1) {
				// NOTE: the oldest collected item will be removed to keep the last X items in db
				trimSurveyResponses(db);
				db.setTransactionSuccessful();
				
				// NOTE: run submission service
				ServiceStarter.INSTANCE.startService(context, SurveySubmissionService.class);
				
				result = true;
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, "addSurveyResponse(): exception");
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			// db is null only when getDatabase threw, and then no transaction was begun, so there
			// is nothing to end.
			if (db != null) {
				db.endTransaction();
			}
		}
		
		return result;
	}
	
	/**
	 * Queues one tracking event as JSON and returns its row id, or -1 on failure. creationDate
	 * must not be null; it drives the age trim in maintainTrackingRecordCount.
	 */
	public long addTrackingRecord(Context context, String json, Date creationDate, String correlationId) {
		long rowId = -1;
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("creationdate", creationDate.getTime());
			values.put("json", json);
			
			if (correlationId != null) {
				values.put("correlationid", correlationId);
			}
			
			rowId = SQLiteInstrumentation.insert(db, "tracking", null, values);
			CallatorLogger.logDebug(TAG, "addTrackingRecord(): rowId==" + rowId);
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, "addTrackingRecord(): exception");
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		return rowId;
	}
	
	/**
	 * Removes every resource link for the campaign. Resources left with no link become candidates
	 * for unused marking on the next deleteExpiredUnusedResources run.
	 */
	public void deleteCampaignResourceRecords(Context context, long campaignId) {
		try {
			SQLiteDatabase db = getDatabase(context);
			
			String whereClause;
			
			// The campaign id is a long formatted with %d, so only digits and an optional minus
			// sign reach the SQL text.
			whereClause = String.format(Locale.US, "%s=%d", "campaignid", campaignId);
			SQLiteInstrumentation.delete(db, "cresources", whereClause, null);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * Deletes the resources that the given campaign downloaded and that either carry an adhoc id
	 * or are still marked as downloading, and returns their ids so the caller can act on them.
	 * Rows with both flags at 0 are kept even when downloadedby matches.
	 */
	public ArrayList<String> deleteExclusiveResources(Context context, long campaignId) {
		
		ArrayList<String> resourceIds = new ArrayList<String>();
		String selection = String.format(Locale.US, "%s=%d AND (%s=1 OR %s=1)",  
				"downloadedby",
				campaignId, 
				"hasadhocid", 
				"isdownloading");
		// NOTE: 
		// resources with (adhocid OR downloading) AND related to campaignid
		// example query:
		// SELECT resourceid FROM resources WHERE downloadedby=2246 AND (hasadhocid=1 OR isdownloading=1);

		Cursor cursor = null;

		try {
			SQLiteDatabase db = getDatabase(context);
			cursor = SQLiteInstrumentation.query(db,
				"resources", 
				new String[] { "resourceid" }, 
				selection, 
				null, 
				null, 
				null, 
				null, 
				null);
					
			// The ids are collected first because the delete below only reports success, not which
			// rows it removed.
			while (cursor.moveToNext()) {
				String resourceId = cursor.getString(0);
				String message = String.format(Locale.US, "deleteExclusiveResources: campaignId=%d, resourceId=%s", 
					campaignId, resourceId);
				
				CallatorLogger.logDebug(TAG, message);
				
				resourceIds.add(resourceId);
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		// The same selection is reused for the delete, so the rows removed are the ones just
		// listed. The step is skipped when nothing matched.
		if (!resourceIds.isEmpty()) {
			try {
				SQLiteDatabase db = getDatabase(context);
				SQLiteInstrumentation.delete(db, "resources", selection, null);
			}
			catch (SQLiteException e) {
				CallatorLogger.logException(e);
				// The list is cleared on failure so that callers never act on resources whose rows
				// are still present.
				resourceIds.clear();
				CallatorLogger.logDebug(TAG, "deleteExclusiveResources: Could not delete resource records");
			}
			catch (DbOpenException dbe) {
				resourceIds.clear();
			}
		}
		
		return resourceIds;
	}
	
	/**
	 * Finds resources that have been unlinked from every campaign for longer than the configured
	 * number of days, deletes their rows, and returns their ids. Returns an empty list when
	 * nothing expired or when any step fails.
	 */
	public ArrayList<String> deleteExpiredUnusedResources(Context context) {
		ArrayList<String> resourceIds = new ArrayList<String>();
		/*
			UPDATE resources
			SET bunuseddate=1394525003280
			WHERE 
			isdownloading=0
			AND bunuseddate IS NULL
			AND (
				SELECT count(campaignid) FROM cresources 
				WHERE resources.resourceid=cresources.resourceid
			)=0;
		*/
		
		String markAsUnusedQuery = String.format(Locale.US, "UPDATE %s SET %s=%d WHERE %s=0 AND %s IS NULL AND (SELECT COUNT(%s) FROM %s WHERE %s.%s=%s.%s)=0", 
				"resources",
				"bunuseddate",
				System.currentTimeMillis(),
				"isdownloading",
				"bunuseddate",
				"campaignid",
				"cresources",
				"cresources", "resourceid",
				"resources", "resourceid");
		
	/*
		UPDATE resources
		SET bunuseddate=null
		WHERE 
		isdownloading=0
		AND bunuseddate IS NOT NULL
		AND (
			SELECT count(campaignid) FROM cresources 
			WHERE resources.resourceid=cresources.resourceid
		)>0;
	*/
	
		String markAsUsedQuery = String.format(Locale.US, "UPDATE %s SET %s=null WHERE %s=0 AND %s IS NOT NULL AND (SELECT COUNT(%s) FROM %s WHERE %s.%s=%s.%s)>0", 
				"resources",
				"bunuseddate",
				"isdownloading",
				"bunuseddate",
				"campaignid",
				"cresources",
				"cresources", "resourceid",
				"resources", "resourceid");
		
		/*
			resources unused for more than the configured number of days:
			bunuseddate IS NOT NULL 
			AND (julianday()-julianday(datetime(bunuseddate/1000, "unixepoch")))>3
		 */
		
		String selection = String.format(Locale.US, "%s IS NOT NULL AND (julianday()-julianday(datetime(%s/1000, \"unixepoch\")))>%d", 
				/* 
				 NOTE: the julianday difference is the number of days (with fraction) 
				 passed since the stored unused date (milliseconds since epoch)
				 */
				"bunuseddate",
				"bunuseddate",
				ConfigManager.getInstance().getInt("keep_unused_resources_for_days", UNUSED_RESOURCE_KEEP_DAYS));
		
		// Shares the selection with selectQuery, so the delete targets the rows whose ids were
		// returned.
		String deletQuery = String.format(Locale.US, "DELETE FROM %s WHERE %s", 
				"resources",
				selection);
				
		String selectQuery = String.format(Locale.US, "SELECT %s FROM %s WHERE %s", 
				"resourceid",
				"resources",
				selection);
		
		Cursor cursor = null;

		try {
			SQLiteDatabase db = getDatabase(context);
			// The order matters: marking runs before unmarking, and both run before the select, so
			// a resource relinked since its last mark is cleared before it can expire.
			SQLiteInstrumentation.execSQL(db, markAsUnusedQuery); // 1ST
			SQLiteInstrumentation.execSQL(db, markAsUsedQuery); // 2ND
			cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, null); // 3RD
					
			while (cursor.moveToNext()) {
				String resourceId = cursor.getString(0);
				String message = String.format(Locale.US, "deleteExpiredUnusedResources: Expired resource found with resourceId=%s", resourceId);

				CallatorLogger.logDebug(TAG, message);
				
				resourceIds.add(resourceId);
			}	
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		// The delete runs only when the select found ids; on failure the list is cleared so the
		// caller does not treat those resources as gone.
		if (!resourceIds.isEmpty()) {
			
			try {
				SQLiteDatabase db = getDatabase(context);	
				SQLiteInstrumentation.execSQL(db, deletQuery);
			}
			catch (SQLiteException e) {
				CallatorLogger.logException(e);
				resourceIds.clear();
				CallatorLogger.logDebug(TAG, "deleteExpiredUnusedResources: Could not delete unused resource records");
			}
			catch (DbOpenException dbe) {
				resourceIds.clear();
			}
			
		}
		else {
			CallatorLogger.logDebug(TAG, "deleteExpiredUnusedResources: No unused resources found");
		}
				
		return resourceIds;
	}
	
	/**
	 * Builds the column list for the raw SELECTs on failingdownload. Its order must match the
	 * positions convertFailingRecords reads: id, data blob, status.
	 */
	protected String getFailingDownloadProjectionColumns() {
		return StringUtils.join(Arrays.asList(AdStorageDbHelper.AdStorageContract.FailingDownload.PROJECTION_COLUMN_NAMES));
	}
	
	/**
	 * Fills records through the converter with failing rows, newest failureid first. A negative
	 * limit means no limit, and 0 yields no rows. The converter can cause rows to be deleted, see
	 * convertFailingRecords.
	 */
	public void getFailingRecords(Context context, FailingRecordConverter converter,
										 boolean includeMaybeTriggered, int limit, List<?> records) {
		CallatorLogger.logDebug(TAG, "getFailingRecords()");
		
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			// A null selection returns every status; otherwise only rows with realtimestatus 1 are
			// excluded, so status 0 and 2 rows are both returned.
			String selection = includeMaybeTriggered 
					? null : String.format(Locale.US, "%s!=%d", "realtimestatus", 1L);
			cursor = SQLiteInstrumentation.query(db, "failingdownload", AdStorageDbHelper.AdStorageContract.FailingDownload.PROJECTION_COLUMN_NAMES, 
				selection, 
				null, 
				null, 
				null, 
				"failureid DESC", 
				limit < 0 ? null : String.valueOf(limit));
				
			convertFailingRecords(db, cursor, converter, records);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns the status 0 rows that fall outside the newest limit rows by ROWID. Example: with 14
	 * such rows and limit 10, the 4 oldest are converted into records.
	 */
	public void getFailingRecordsBeyondLimit(Context context, FailingRecordConverter converter,
											 int limit, List<?> records) {
		CallatorLogger.logDebug(TAG, String.format(Locale.US, "getFailingRecordsBeyondLimit(%d)", limit));
		
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			final String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s=%d ORDER BY ROWID DESC LIMIT -1 OFFSET %d", 
					getFailingDownloadProjectionColumns(), 
					"failingdownload", 
					"realtimestatus", 0L, 
					limit);
			
			cursor = SQLiteInstrumentation.rawQuery(db, query, null);
			
			convertFailingRecords(db, cursor, converter, records);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns one cdncampaign row as a Bundle, or null when the table is empty or the read fails.
	 * The query has no ORDER BY, so which row comes back is left to SQLite.
	 */
	public Bundle getFistCdnCampaignRecord(Context context) {
		CallatorLogger.logDebug(TAG, "getFistCdnCampaignRecord()");
		Bundle result = null;
		
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			cursor = SQLiteInstrumentation.query(db, "cdncampaign", AdStorageDbHelper.AdStorageContract.CdnCampaign.PROJECTION_COLUMN_NAMES, 
					null, 
					null, 
					null, 
					null, 
					null, 
					"1");
					
			if (cursor.moveToFirst()) {
				
				result = new Bundle();
				boolean supportBlockedCdn = false;
				// Columns are read by position, so the order of
				// CdnCampaign.PROJECTION_COLUMN_NAMES must match the indices used here.
				long id = cursor.getLong(0);
				String link = cursor.getString(1);
				String cid = cursor.getString(2);
				String chk = cursor.getString(3);
				String chkFormat = cursor.getString(4);
				long creationDate = cursor.getLong(5);
				String correlationId = null;
				
				if (!cursor.isNull(6)) {
					correlationId = cursor.getString(6);
				}

				// A null reset column reads as false, the same as a stored 0.
				if (!cursor.isNull(7)) {
					supportBlockedCdn = cursor.getLong(7) == 1;
				}
				
				result.putLong("cdncampaignid", id);
				result.putString("link", link);
				result.putString("cid", cid);
				result.putString("chk", chk);
				result.putString("chkformat", chkFormat);
				result.putLong("creationdate", creationDate);
				result.putBoolean("reset", supportBlockedCdn);
				
				if (correlationId != null) {
					result.putString("correlationid", correlationId);
				}
				
				CallatorLogger.logDebug(TAG, String.format(Locale.US, "getFistCdnCampaignRecord(): id=%d, link=%s, cid=%s, chk=%s, chkFormat=%s, reset=%b", id, link, cid, chk, chkFormat, supportBlockedCdn));
				
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}

	/**
	 * Returns one surveyresponse row under lower-case keys, the same keys
	 * removeSurveyResponseRecord reads, or null when there is none. Columns are read by position
	 * from SurveyResponse.ALL_COLUMN_NAMES.
	 */
	public Bundle getFistSurveyResponseRecord(Context context) {
		
		CallatorLogger.logDebug(TAG, "getFistSurveyResponseRecord()");
		
		Bundle result = null;
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			cursor = SQLiteInstrumentation.query(db, "surveyresponse", 
					AdStorageDbHelper.AdStorageContract.SurveyResponse.ALL_COLUMN_NAMES, 
					null, 
					null, 
					null, 
					null, 
					null,
					"1");
					
			if (cursor.moveToFirst()) {
				result = new Bundle();
				
				String surveyId = cursor.getString(0);
				String responseUri = cursor.getString(1);
				String responseId = cursor.getString(2);
				String correlationId = cursor.getString(3);
				
				result.putString("surveyid", surveyId);
				result.putString("responseuri", responseUri);
				result.putString("responseid", responseId);
				if (!TextUtils.isEmpty(correlationId)) {
					result.putString("correlationid", correlationId);
				}
				// ispartial comes back as the stored int, 1 or 0, and not as a boolean like the
				// flag passed to addSurveyResponse.
				result.putInt("ispartial", cursor.getInt(4));
				result.putString("json", cursor.getString(5));
				
				String message = String.format("getFistSurveyResponseRecord(): id=%s", responseId);
				CallatorLogger.logDebug(TAG, message);

			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Returns up to TRACKING_BATCH_SIZE tracking rows as Bundles whose trackingid key is what
	 * removeTrackingRecords expects. Returns an empty array, not null, when there are no rows or
	 * the read fails.
	 */
	public Bundle[] getNextTrackingRecords(Context context) {
		CallatorLogger.logDebug(TAG, "getNextTrackingRecords()");
		ArrayList<Bundle> result = new ArrayList<Bundle>();
		
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			cursor = SQLiteInstrumentation.query(db, "tracking", AdStorageDbHelper.AdStorageContract.Tracking.PROJECTION_COLUMN_NAMES, 
					null, 
					null, 
					null, 
					null, 
					null, 
					String.valueOf(TRACKING_BATCH_SIZE));
					
			while (cursor.moveToNext()) {
				Bundle item = new Bundle();
				long id = cursor.getLong(0);
				String json = cursor.getString(1);
				long creationDate = cursor.getLong(2);
				String correlationId = null;
				
				if (!cursor.isNull(3)) {
					correlationId = cursor.getString(3);
				}
				
				item.putLong("trackingid", id);
				item.putString("json", json);
				item.putLong("creationdate", creationDate);

				if (correlationId != null) {
					item.putString("correlationid", correlationId);
				}
				
				result.add(item);
				
				CallatorLogger.logDebug(TAG, String.format(Locale.US, "getNextTrackingRecords(): id=%d, data=%s", id, json));
				
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result.toArray(new Bundle[0]);
	}
	
	/**
	 * Returns status 0 failing rows whose creationdate is more than FAILING_MAX_AGE_DAYS days old.
	 * Example: a row created 5.5 days ago gives 5.5 > 5 and is included.
	 */
	public void getOldFailingRecords(Context context, FailingRecordConverter converter, List<?> records) {
		CallatorLogger.logDebug(TAG, "getOldFailingRecords()");
		
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			final String query = String.format(Locale.US, 
					"SELECT %s FROM %s WHERE (julianday()-julianday(datetime(%s/1000, \"unixepoch\")))>%d AND %s=%d", 
					getFailingDownloadProjectionColumns(),
					"failingdownload",
					"creationdate",
					FAILING_MAX_AGE_DAYS,
					"realtimestatus", 0L);
			
			cursor = SQLiteInstrumentation.rawQuery(db, query, null);
			
			convertFailingRecords(db, cursor, converter, records);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns the stored header size, or 0 when the resource is unknown, its headersize is null,
	 * or the read fails, so 0 does not tell these cases apart.
	 */
	public long getResourceHeaderSize(Context context, String resourceId) {
		long headerSize = 0;
		Cursor cursor = null;
	
		try {
			SQLiteDatabase db = getDatabase(context);
			String selection = String.format(Locale.US, "%s=?",
				"resourceid");
			
			cursor = SQLiteInstrumentation.query(db, "resources", 
				new String[] { "headersize" }, 
				selection, 
				new String[]{ resourceId }, 
				null, 
				null, 
				null, 
				"1");
					
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				headerSize = cursor.getLong(0);
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}		
		}
			
		CallatorLogger.logDebug(TAG, String.format(Locale.US, 
			"getResourceHeaderSize(): resourceId=%s returns %d", 
			resourceId,
			headerSize));
	
		return headerSize;		
	}
	
	/**
	 * Looks up the resource linked to a campaign under a key, as written by
	 * addCampaignResourceRecord. The key is bound as a parameter and the numeric id is inlined.
	 * Returns null when there is no match or on error.
	 */
	public String getResourceIdForKey(Context context, long campaignId, String key) {
		String resourceId = null;
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			String selection = String.format(Locale.US, "%s=%d AND %s=?", 
				"campaignid", 
				campaignId, 
				"pkey");
			
			cursor = SQLiteInstrumentation.query(db, "cresources", 
				new String[] { "resourceid" }, 
				selection, 
				new String[]{ key }, 
				null, 
				null, 
				null, 
				"1");
					
			if (cursor.moveToFirst()) {
				resourceId = cursor.getString(0);
				
				String message = String.format(Locale.US, "getResourceIdForKey(): campaignId=%d, key=%s returns %s", campaignId, key, resourceId);
				CallatorLogger.logDebug(TAG, message);
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
		
		return resourceId;
	}
	
	/**
	 * Checks whether a cdncampaign row has the given cid, compared as text through a bound
	 * argument. Returns false on no match or error.
	 */
	public boolean hasCdnCampaignForCampaignId(Context context, String id) {
		boolean result = false;
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			String selection = String.format(Locale.US, "%s=?", "cid");
			String limit = "1";
			
			cursor = SQLiteInstrumentation.query(db, "cdncampaign", 
				new String[] { "cdncampaignid" }, 
				selection, 
				new String[] { String.valueOf(id) }, 
				null, 
				null, 
				null, 
				limit);
					
			if (cursor.moveToFirst()) {
				result = cursor.getString(0) != null;
			} 
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}		
		}
			
		CallatorLogger.logDebug(TAG, String.format(Locale.US, 
			"hasCdnCampaignForCampaignId(): campaignId=%s returns %b", 
			id,
			result));
	
		return result;
	}

	/**
	 * Trims cdncampaign to the newest CDN_CAMPAIGN_MAX_RECORD_COUNT rows, then removes rows older
	 * than CDN_CAMPAIGN_MAX_AGE_DAYS, and reports the cids that disappeared. Example: 12 rows, 2
	 * oldest cut by count, and then any remaining row older than one day is also cut.
	 */
	public void maintainCdnCampaignRecordCount(Context context) {
		CallatorLogger.logDebug(TAG, "maintainCdnCampaignRecordCount()");
		
		final SQLiteDatabase db;
		List<Long> cids = null;
		
		try {
			db = getDatabase(context);
		} 
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
			return;
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
			return;
		}
		
		if (db == null) {
			return;
		}
		
		try {
			// NOTE: read cids to compare later
			cids = readCdnCampaignIds(db);
			
			String query = String.format(Locale.US, "DELETE FROM %s WHERE ROWID IN (SELECT ROWID FROM %s ORDER BY ROWID DESC LIMIT -1 OFFSET %d)", "cdncampaign", "cdncampaign", CDN_CAMPAIGN_MAX_RECORD_COUNT);
			
			SQLiteInstrumentation.execSQL(db, query);
			
			query = String.format(Locale.US, "DELETE FROM %s WHERE (julianday()-julianday(datetime(%s/1000, \"unixepoch\")))>%d", 
					"cdncampaign", "creationdate", CDN_CAMPAIGN_MAX_AGE_DAYS);
			SQLiteInstrumentation.execSQL(db, query);
			
			// NOTE: check which records were expunged and report them
			List<Long> cids_after = readCdnCampaignIds(db);
			notifyDeletedCdnCampaigns(context, cids, cids_after);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
	}

	/**
	 * Count trim and age trim sit in separate try blocks, so the age trim still runs when the
	 * count trim or the first open fails.
	 */
	public void maintainTrackingRecordCount(Context context) {
		CallatorLogger.logDebug(TAG, "maintainTrackingRecordCount(): Removing records beyond limit");
		
		try {
			final SQLiteDatabase db = getDatabase(context);
			
			// Same keep-newest pattern as trimSurveyResponses: with 130 rows, the 30 lowest ROWIDs
			// are deleted.
			final String query = String.format(Locale.US, "DELETE FROM %s WHERE ROWID IN (SELECT ROWID FROM %s ORDER BY ROWID DESC LIMIT -1 OFFSET %d)", "tracking", "tracking", TRACKING_MAX_RECORD_COUNT);
			
			SQLiteInstrumentation.execSQL(db, query);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		CallatorLogger.logDebug(TAG, "maintainTrackingRecordCount(): Removing old records");
		
		try {
			final SQLiteDatabase db = getDatabase(context);
			
			final String query = String.format(Locale.US, 
					"DELETE FROM %s WHERE (julianday()-julianday(datetime(%s/1000, \"unixepoch\")))>%d", 
					"tracking", "creationdate", TRACKING_MAX_AGE_DAYS);
			
			SQLiteInstrumentation.execSQL(db, query);
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * Empties the survey, failing, tracking and CDN campaign tables but keeps resources and
	 * cresources. The deletes are not in a transaction, so a failure partway leaves the earlier
	 * tables already emptied.
	 */
	public void onPermanentAccountError(Context context) {
		CallatorLogger.logDebug(TAG, "onPermanentAccountError()");
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			SQLiteInstrumentation.delete(db, "surveyresponse", null, null);
			SQLiteInstrumentation.delete(db, "failingdownload", null, null);
			SQLiteInstrumentation.delete(db, "tracking", null, null);
			SQLiteInstrumentation.delete(db, "cdncampaign", null, null);
		} 
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * Empties resources and cresources only, the counterpart to onPermanentAccountError. Not in a
	 * transaction.
	 */
	public void onSubscriberChanged(Context context) {
		CallatorLogger.logDebug(TAG, "onSubscriberChanged()");
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			SQLiteInstrumentation.delete(db, "resources", null, null);
			SQLiteInstrumentation.delete(db, "cresources", null, null);
		} 
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}

	/**
	 * Expects a Bundle from getFistCdnCampaignRecord; without a cdncampaignid key getLong yields 0
	 * and the delete matches only a row with id 0.
	 */
	public void removeCdnCampaignRecord(Context context, Bundle bundle) {
		CallatorLogger.logDebug(TAG, "removeCdnCampaignRecord()");
		
		try {
			SQLiteDatabase db = getDatabase(context);
			long id = bundle.getLong("cdncampaignid");
			
			String message = "removeCdnCampaignRecord(): id=" + String.valueOf(id);
			CallatorLogger.logDebug(TAG, message);
			
			String whereClause = "cdncampaignid=?";
			String[] whereValues = { String.valueOf(id) };
			
			SQLiteInstrumentation.delete(db, "cdncampaign", whereClause, whereValues);
			
		}
		catch (SQLiteException e) { 
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}

	/**
	 * Deletes by cid one value at a time. The inner catch lets the remaining cids be processed
	 * when one delete fails. cids must not be null, because the NullPointerException from
	 * iterator() is not caught here.
	 */
	public void removeCdnCampaignRecordByCids(Context context, List<Long> cids) {
		try {
			SQLiteDatabase db = getDatabase(context);
			Iterator<Long> iterator = cids.iterator();
			
			while (iterator.hasNext()) {
				Long cid = iterator.next();
				String message = "removeCdnCampaignRecordByCids(): cid=" + String.valueOf(cid);
				CallatorLogger.logDebug(TAG, message);
				
				try {
					String whereClause = "cid=?";
					String[] whereValues = { String.valueOf(cid) };
					
					SQLiteInstrumentation.delete(db, "cdncampaign", whereClause, whereValues);
				}
				catch(Exception e) {
					CallatorLogger.logException(e);
				}
			}
		}
		catch (SQLiteException e) { 
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * Deletes one failing row by failureid; an unknown id simply deletes nothing.
	 */
	public void removeFailingRecord(Context context, long failureId) {
		CallatorLogger.logDebug(TAG, "removeFailingRecord()");
		
		try {
			SQLiteDatabase db = getDatabase(context);
			String whereClause = "failureid=?";
			String[] whereValues = { String.valueOf(failureId) };
			
			SQLiteInstrumentation.delete(db, "failingdownload", whereClause, whereValues);
		}
		catch (SQLiteException e) { 
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	
	/**
	 * Reads the lower-case keys produced by getFistSurveyResponseRecord, not the camelCase keys
	 * addSurveyResponse takes. With deleteAllForSurvey set, every response of that survey is
	 * removed; otherwise only the one responseid.
	 */
	public void removeSurveyResponseRecord(Context context, Bundle item, boolean deleteAllForSurvey) {
		CallatorLogger.logDebug(TAG, "removeSurveyResponseRecord()");
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			String whereClause;
			String[] whereValues;
			
			if (deleteAllForSurvey) {
				String surveyId = item.getString("surveyid");
				String message = "removeSurveyResponseRecord(): all for surveyid=" + surveyId;
				CallatorLogger.logDebug(TAG, message);
				
				whereClause = "surveyid=?";
				whereValues = new String[] { surveyId };
				
				SQLiteInstrumentation.delete(db, "surveyresponse", whereClause, whereValues);
			}
			else {
				String responseId = item.getString("responseid");
				String message = "removeSurveyResponseRecord(): responseid=" + responseId;
				CallatorLogger.logDebug(TAG, message);

				whereClause = "responseid=?";
				whereValues = new String[] { responseId };

				SQLiteInstrumentation.delete(db, "surveyresponse", whereClause, whereValues);
			}
		}
		catch (SQLiteException e) { 
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}

	}
	
	/**
	 * A null or empty array does nothing. Items without a trackingid key contribute 0 to the id
	 * list.
	 */
	public void removeTrackingRecords(Context context, Bundle[] items) {
		// NOTE: multiple items are deleted with a single query, single table
		
		CallatorLogger.logDebug(TAG, "removeTrackingRecord()");
		
		if (items != null && items.length > 0) {
			try {
				SQLiteDatabase db = getDatabase(context);
				
				StringBuilder ids = new StringBuilder();
				
				// Builds a comma list from long ids, so only digits and minus signs reach the SQL.
				// Example: ids 4, 7 and 9 give DELETE FROM tracking WHERE trackingid IN (4,7,9).
				for (Bundle item : items) {
					long id = item.getLong("trackingid");
					if (ids.length() > 0) {
						ids.append(",");
					}
					ids.append(id);
				}
				
				if (ids.length() > 0) {
					CallatorLogger.logDebug(TAG, String.format("removeTrackingRecords(): ids=%s", ids.toString()));

					String query = String.format(Locale.US, "DELETE FROM %s WHERE %s IN (%s)", "tracking", "trackingid", ids.toString());
					SQLiteInstrumentation.execSQL(db, query);
				}
			}
			catch (SQLiteException e) { 
				CallatorLogger.logException(e);
			}
			catch (DbOpenException dbe) {
				// open failure is already reported in getDatabase()
			}
		}
		
	}
	
	/**
	 * Sets realtimestatus to 2, which removes the row from the status 0 reads
	 * (getFailingRecordsBeyondLimit, getOldFailingRecords) but keeps it in getFailingRecords.
	 * Returns true only if a row matched.
	 */
	public boolean setFailingRecordAsTriggered(Context context, long failureId) {
		CallatorLogger.logDebug(TAG, "setFailingRecordAsTriggered()");
		
		boolean result = false;
		
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("realtimestatus", 2L);
			
			String whereClause = "failureid=?";
			String[] whereValues = { String.valueOf(failureId) };
			
			int updated = SQLiteInstrumentation.update(db, "failingdownload", values, 
					whereClause, whereValues);
			
			result = updated > 0;
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setFailingRecordAsTriggered(): %d updated = %b", failureId, result));
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setFailingRecordAsTriggered(): could not update %d record", failureId));
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
		
		return result;
	}
	
	/**
	 * Also reassigns downloadedby, which changes which campaign deleteExclusiveResources will
	 * match. Clearing downloading lets the resource be marked unused once it has no campaign link.
	 */
	public void setResourceRecordDownloadingState(Context context, String resourceId, boolean downloading, long campaignId) {
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("isdownloading", downloading ? 1 : 0);
			values.put("downloadedby", campaignId);
			
			String whereClause = "resourceid=?";
			String[] whereValues = { resourceId };
			
			int updated = SQLiteInstrumentation.update(db, "resources", values, whereClause, whereValues);
			
			boolean result = updated > 0;
			
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setResourceRecordDownloadingState(): %s updated = %b to %b", resourceId, result, downloading));
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setResourceRecordDownloadingState(): could not update %s record", resourceId));
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * The stored value is what getResourceHeaderSize returns; an unknown resourceId updates
	 * nothing and only the log shows false.
	 */
	public void setResourceRecordHeaderSize(Context context, String resourceId, long size) {
		try {
			SQLiteDatabase db = getDatabase(context);
			
			ContentValues values = new ContentValues();
			values.put("headersize", Long.valueOf(size));
			
			String whereClause = "resourceid=?";
			String[] whereValues = { resourceId };
			
			int updated = SQLiteInstrumentation.update(db, "resources", values, whereClause, whereValues);
			
			boolean result = updated > 0;
			
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setResourceRecordHeaderSize(): %s updated = %b to %d", resourceId, result, size));
		}
		catch (SQLiteException e) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "setResourceRecordHeaderSize(): could not update %s record", resourceId));
			CallatorLogger.logException(e);
		}
		catch (DbOpenException dbe) {
			// open failure is already reported in getDatabase()
		}
	}
	
	/**
	 * Hands each row (id, data blob, status) to the converter, which fills records. Rows it
	 * rejects by returning false are deleted in one statement after the loop. A null status is
	 * passed as 0. SQLite errors propagate to the public caller, which logs them.
	 */
	private void convertFailingRecords(SQLiteDatabase db, Cursor cursor, FailingRecordConverter converter,
										List<?> records) throws SQLiteException {
		ArrayList<String> idsToDelete = new ArrayList<String>();
		
		while (cursor.moveToNext()) {
			long id = cursor.getLong(0);
			byte[] adData = cursor.getBlob(1);
			long status = 0;
			
			if (!cursor.isNull(2)) {
				status = cursor.getLong(2);
			}
			
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "getFailingRecords: Converting id=%d", id));
			
			if (!converter.onConvertFailingRecord(id, adData, status, records)) {
				idsToDelete.add(String.valueOf(id));
			}
		}
		
		// Example: rejected ids 3 and 8 give DELETE FROM failingdownload WHERE failureid IN (3,8).
		// The ids come from long values, so the list holds only digits.
		if (idsToDelete.size() > 0) {
			CallatorLogger.logDebug(TAG, String.format(Locale.US, "getFailingRecords: Could not convert IDs %s",
				TextUtils.join(",", idsToDelete)));
			
			String idsToDeleteString = TextUtils.join(",", idsToDelete);
			if (!TextUtils.isEmpty(idsToDeleteString)) {
				String query = String.format(Locale.US, "DELETE FROM %s WHERE %s IN (%s)", "failingdownload",
					"failureid", idsToDeleteString);
				
				SQLiteInstrumentation.execSQL(db, query);
			}
		}
	}
	
	/**
	 * Returns every cid in cdncampaign parsed as a long. Non-numeric values are logged and
	 * skipped, and a read error returns whatever was collected so far. Leaves the connection open.
	 */
	private List<Long> readCdnCampaignIds(SQLiteDatabase db) {
	    ArrayList<Long> result = new ArrayList<Long>();
		
		Cursor cursor = null;
		
		try {
			cursor = SQLiteInstrumentation.query(db, "cdncampaign", 
					new String[]{ "cid" }, 
					null, 
					null, 
					null, 
					null, 
					null, 
					null);
					
			while (cursor.moveToNext()) {
				String cid = cursor.getString(0);
				try {
					long id = Long.valueOf(cid);
					result.add(id);
				} 
				catch (NumberFormatException e) {
					CallatorLogger.logException(e);
				}
			}
		}
		catch (SQLiteException e) {
			CallatorLogger.logException(e);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	
		return result;
	}
	
	/**
	 * Sends one tracking event listing the cdn campaigns that were removed 
	 * by the trimming procedure.
	 */
	private void notifyDeletedCdnCampaigns(Context context, List<Long> cids_before, List<Long> cids_after) {
		// A cid in cids_before but not in cids_after was deleted by the trim. Example: before [5,
		// 8, 9] and after [9] give [5, 8].
		List<Long> deletedCids = new ArrayList<Long>();
		for (Long cid : cids_before) {
			if (!cids_after.contains(cid)) {
				String message = String.format(Locale.US, 
						 "sendTrackingEventForDeletedCdnCampaignRecords: Deleted cid: %d", 
						 cid);
				CallatorLogger.logDebug(TAG, message);
				
				deletedCids.add(cid);
			}
		}
		
		// NOTE: send tracking event for ALL deleted cdn campaigns at once
		if (!deletedCids.isEmpty()) {
			// One ad_meta_failure event is sent with all removed cids joined into the cids string;
			// nothing is sent when none were removed.
			String cids = StringUtils.join(deletedCids);
			Bundle data = new Bundle();
			data.putString("cids", cids);
			TrackingService.track(context, "ad_meta_failure", data);
		}
	}
	
}
