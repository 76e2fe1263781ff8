/*
 * Robolectric tests of the screen database. One test saves an ad with a day part, a trigger and an
 * HTML body through AdsDao, reads it back and deletes it. The other writes a version-1 file by
 * hand and lets ScreenDatabaseHelper upgrade it. Both tests reach the helper through its static
 * getInstance, so the @Before step clears the static field named instance before each test; this
 * keeps a test from getting the helper left behind by an earlier one.
 */
package com.callator.mobile.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.core.ScreenDatabaseHelper;
import com.callator.mobile.model.Ad;
import com.callator.mobile.model.DayPart;
import com.callator.mobile.model.ad.trigger.AdTriggerType;
import com.callator.mobile.soap.element.AdDeliveryElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreenDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Setting a static field by reflection takes a null target object. setAccessible lets the
     * write go through even if the field is not public.
     */
    @Before
    public void forgetHelperOfEarlierTest() throws Exception {
        Field instance = ScreenDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void adWithDayPartsIsStoredReadBackAndDeleted() throws Exception {
        // The ad's window runs from the epoch to one day (86,400,000 ms) after now. With that
        // window, the test expects findAllAvailable to return this ad as the only row.
        Ad ad = new Ad();
        ad.setCampaignId(70);
        ad.setAdStart(new Date(0));
        ad.setAdEnd(new Date(System.currentTimeMillis() + 86_400_000L));
        ad.setAdFrequency(3);
        ad.setAdDailyLimit(1);
        DayPart part = new DayPart();
        // The day part bounds are 60 and 120; only the end, 120, is checked after the round trip.
        part.setStart(60);
        part.setEnd(120);
        ad.setDayParts(Collections.singletonList(part));
        ad.setAdTriggerTypes(Collections.singletonList(new AdTriggerType(4, false, null)));
        AdsDao dao = new AdsDao();

        // The content bytes are stored under the given file name, and the test expects true on
        // success. After the delete, that same name is checked as absent from the files directory.
        assertTrue(dao.saveWithContent(ad, new AdDeliveryElement(70L, null, "<p>ad</p>".getBytes(), null), "ad_70.html"));
        // findByIds is given ad.getId(), so the save must have set the new id on the object it was
        // passed.
        Ad back = dao.findByIds(Arrays.asList(ad.getId())).get(0);
        assertEquals(70L, (long) back.getCampaignId());
        assertEquals(120, back.getDayParts().get(0).getEnd());
        assertEquals(4, back.getAdTriggerTypes().get(0).getValue());
        assertEquals(1, dao.findAllAvailable().size());

        // The day parts are removed by a separate DayPartDao call after dao.delete, and only then
        // is the day-part table expected to be empty. The final check expects the delete to have
        // removed the content file too.
        assertTrue(dao.delete(back));
        new DayPartDao().deleteAll(back.getDayParts());
        assertNull(dao.findById(ad.getId()));
        assertTrue(new DayPartDao().getAll().isEmpty());
        assertFalse(new File(context.getFilesDir(), "ad_70.html").exists());
    }

    @Test
    public void upgradeRenamesSettingsMovesThemToPreferencesAndEncryptsSmsCodes() {
        // The file is named myscreendb and holds the old table and key names. mkdirs is needed
        // because the database directory may not exist yet in a fresh sandbox.
        File file = context.getDatabasePath("myscreendb");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Setting (key TEXT PRIMARY KEY, value TEXT)");
        old.execSQL("CREATE TABLE AdTriggers (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id INTEGER, "
                + "trigger_type INTEGER, sms_short_code TEXT, sms_keyword TEXT)");
        old.execSQL("INSERT INTO Setting VALUES ('SUBSCRIER_ID', 'sub-1'), ('LAST_CALL_NUMBER', '555')");
        old.execSQL("INSERT INTO AdTriggers (ad_id, trigger_type, sms_short_code) VALUES (1, 2, '12345')");
        // Because the file is marked version 1, the helper's first getWritableDatabase call runs
        // its upgrade from that version.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = ScreenDatabaseHelper.getInstance().getWritableDatabase();

        // After the upgrade, the value of SUBSCRIER_ID is found in the preferences under SS6, CLS0
        // is absent and mgrtd is true. The Setting table keeps one row, MGRTD, and the stored
        // short code no longer equals '12345'.
        SharedPreferences prefs = context.getSharedPreferences("madmesettings", Context.MODE_PRIVATE);
        assertEquals("sub-1", prefs.getString("SS6", null));
        assertFalse(prefs.contains("CLS0"));
        assertTrue(prefs.getBoolean("mgrtd", false));
        try (Cursor settings = db.rawQuery("SELECT key FROM Setting", null);
             Cursor triggers = db.rawQuery("SELECT sms_short_code FROM AdTriggers", null)) {
            assertTrue(settings.moveToFirst());
            assertEquals("MGRTD", settings.getString(0));
            assertEquals(1, settings.getCount());
            assertTrue(triggers.moveToFirst());
            assertNotEquals("12345", triggers.getString(0));
        }
    }
}
