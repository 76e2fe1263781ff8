/*
 * Robolectric tests of AdStorageHelper's tracking, survey, failing-download and CDN campaign
 * storage. The helper is a singleton taken once per test instance. The @Before step nulls its
 * database field so the next call has to open the file again. The upgrade test depends on this: it
 * writes a version-1 file before any helper call and expects the helper to open and upgrade it.
 */
package com.callator.mobile.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdStorageHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdStorageHelper helper = AdStorageHelper.getInstance();

    @Before
    public void forgetDatabaseOfEarlierTest() throws Exception {
        // Only the held database reference is dropped; the file on disk is left as it is.
        Field database = AdStorageHelper.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(helper, null);
    }

    @Test
    public void storesAndReturnsTrackingAndSurveyRows() {
        // A tracking row comes back as a Bundle keyed json and correlationid.
        helper.addTrackingRecord(context, "{\"e\":1}", new Date(), "c-1");
        Bundle[] tracking = helper.getNextTrackingRecords(context);
        assertEquals(1, tracking.length);
        assertEquals("{\"e\":1}", tracking[0].getString("json"));
        assertEquals("c-1", tracking[0].getString("correlationid"));

        // The survey Bundle goes in with camel-case keys and comes out keyed by lower-case column
        // names, and isPartial true is read back as the integer 1.
        Bundle survey = new Bundle();
        survey.putString("surveyId", "s1");
        survey.putString("responseId", "r1");
        survey.putString("responseUri", "u1");
        survey.putBoolean("isPartial", true);
        survey.putString("json", "{}");
        assertTrue(helper.addSurveyResponse(context, survey));
        Bundle stored = helper.getFistSurveyResponseRecord(context);
        assertEquals("s1", stored.getString("surveyid"));
        assertEquals("r1", stored.getString("responseid"));
        assertEquals(1, stored.getInt("ispartial"));
    }

    @Test
    public void upgradesVersionOneFileKeepingSurveyResponses() {
        // The hand-made file has only the surveyresponse and failingdownload tables. The calls
        // that follow show that the upgrade keeps the survey row and that tracking,
        // failing-download and CDN campaign inserts work afterwards.
        File file = context.getDatabasePath(AdStorageDbHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE surveyresponse (responseid TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, "
                + "surveyid TEXT NOT NULL, responseuri TEXT NOT NULL, correlationid TEXT, ispartial INTEGER NOT NULL, "
                + "json TEXT NOT NULL)");
        old.execSQL("CREATE TABLE failingdownload (failureid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + "creationdate INTEGER NOT NULL, addata BLOB NOT NULL)");
        old.execSQL("INSERT INTO surveyresponse VALUES ('r0', 's0', 'u0', NULL, 0, '{}')");
        old.setVersion(1);
        old.close();

        assertEquals("s0", helper.getFistSurveyResponseRecord(context).getString("surveyid"));
        // The test expects a positive return value from addTrackingRecord and addFailingRecord
        // after a successful insert.
        assertTrue(helper.addTrackingRecord(context, "{}", new Date(), "c-2") > 0);
        assertTrue(helper.addFailingRecord(context, new byte[] { 1 }, 0) > 0);
        // The CDN campaign row is later found by its campaign id string, 9.
        helper.addCdnCampaignRecord(context, "https://localhost/c", "9", "sum", "md5", new Date(), null, false);
        assertTrue(helper.hasCdnCampaignForCampaignId(context, "9"));
    }
}
