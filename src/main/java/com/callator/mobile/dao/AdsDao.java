/*
 * Stores ads in the AdDelivery table of a local SQLite database. Each ad also has its day parts,
 * its rows in the AdTriggers table, and up to two files in app-private storage: the content file
 * and an optional HTML terms page. Reads turn rows into Ad objects with fromCursor; most finders
 * then attach day parts and trigger types through loadDetails inside the same read-only database
 * callback. Writes go the other way through toContentValues, and saveWithContent writes the row,
 * its relations and the files inside one runInTransaction callback. Most public methods catch
 * DbOpenException and return an empty list, null, zero or false, while a few declare it to the
 * caller. Successive versions of a campaign share a real campaign id: inheritValuesFromExisting
 * copies counters from an older row onto a delivery element, and applyInheritedValues2 later
 * copies that map onto the new Ad.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.callator.mobile.model.Ad;
import com.callator.mobile.model.DayPart;
import com.callator.mobile.model.DeferredCampaignInfo;
import com.callator.mobile.model.ad.trigger.AdTriggerType;
import com.callator.mobile.core.AdLifecycleNotifier;
import com.callator.mobile.core.AdValidator;
import com.callator.mobile.core.DatabaseCallback;
import com.callator.mobile.core.DeferredCampaignDao;
import com.callator.mobile.core.CallatorLogger;
import com.callator.mobile.core.StringUtils;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.callator.mobile.service.AdDeliveryHelper;
import com.callator.mobile.soap.element.AdDeliveryElement;
import com.callator.mobile.utils.ui.NotificationUiHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Overrides the parent DAO's row-conversion hooks, fromCursor and toContentValues, and its table
 * name for the Ad type. It adds finders whose raw SQL works on AdDelivery, AdLog, AdTriggers and
 * DayPart together.
 */
public class AdsDao extends DataObjectDao<Ad> {
    private static final String TAG = "AdsDaoImpl";
    /**
     * Column names of AdDelivery. fromCursor reads these exact strings and toContentValues writes
     * them, and several raw queries below also hardcode names such as last_seen. Each value here
     * must therefore match the stored schema character for character, spelling included.
     */
    private static final String COLUMN_AD_ID = "ad_id";
    private static final String COLUMN_DELIVERY_ID = "delivery_id";
    private static final String COLUMN_CAMPAIGN_ID = "campaidn_id";
    private static final String COLUMN_START_DATE = "start_date";
    private static final String COLUMN_END_DATE = "end_date";
    private static final String COLUMN_DAILY_LIMIT = "daily_limit";
    /**
     * Written as 0 for every ad in toContentValues and never read back by fromCursor.
     */
    private static final String COLUMN_IS_DEFAULT = "is_default";
    private static final String COLUMN_CONTENT_PATH = "content_path";
    private static final String COLUMN_FREQUENCY = "frequency";
    /**
     * The only public column constant in this class, so it is visible to other classes by name.
     */
    public static final String COLUMN_HOTKEY = "hotkey";
    private static final String COLUMN_HOTKEY_DATA = "hotkey_data";
    private static final String COLUMN_HOTKEY_DATA2 = "hotkey_data2";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_SAVED = "saved";
    private static final String COLUMN_VIEWED = "viewed";
    private static final String COLUMN_VIEWED_TODAY = "viewed_today";
    private static final String COLUMN_LAST_SEEN = "last_seen";
    private static final String COLUMN_PRIORITY = "priority";
    private static final String COLUMN_SHOW_ALL_DAY = "show_all_day";
    private static final String COLUMN_SHOW_ON_FRIDAY = "show_on_friday";
    private static final String COLUMN_SHOW_ON_MONDAY = "show_on_moday";
    private static final String COLUMN_SHOW_ON_SATURDAY = "show_on_saturday";
    private static final String COLUMN_SHOW_ON_SUNDAY = "show_on_sunday";
    private static final String COLUMN_SHOW_ON_THURSDAY = "show_on_thursday";
    private static final String COLUMN_SHOW_ON_TUESDAY = "show_on_tuesday";
    private static final String COLUMN_SHOW_ON_WEDNESDAY = "show_on_wednesday";
    private static final String COLUMN_FAVOURITE = "favourite";
    private static final String COLUMN_OFFER_TEXT = "offer_text";
    private static final String COLUMN_COUPON_EXPIRE_DATE = "coupon_expire_date";
    private static final String COLUMN_CONSENT_MESSAGE = "consent_message";
    private static final String COLUMN_SMS_BODY = "sms_body";
    private static final String COLUMN_LATITUDE = "latitude";
    private static final String COLUMN_LONGITUDE = "longitude";
    private static final String COLUMN_RADIUS = "radius";
    private static final String COLUMN_MAX_CLICKS = "max_clicks";
    private static final String COLUMN_CURRENT_CLICKS = "current_clicks";
    private static final String COLUMN_TIMEOUT = "timeout";
    private static final String COLUMN_SKIP_TIMEOUT = "skip_timeout";
    /**
     * Not written by toContentValues. The trigger_type column is read from the AdTriggers table,
     * in the trigger subquery of findActiveByTrigger and in the filtered trigger load of
     * loadDetails.
     */
    private static final String COLUMN_TRIGGER_TYPE = "trigger_type";
    private static final String COLUMN_CAMPAIGN_TYPE = "campaign_type";
    private static final String COLUMN_TAGS = "tags";
    private static final String COLUMN_REQAPPS = "reqapps";
    private static final String COLUMN_REQAPPS_NEG = "reqapps_neg";
    private static final String COLUMN_CORRELATION_ID = "correlation_id";
    private static final String COLUMN_BUTTON_TEXT = "button_text";
    private static final String COLUMN_RATE_TYPE = "rate_type";
    private static final String COLUMN_CALL_TO_ACTION_BUTTON_COLOUR = "call_to_action_button_colour";
    private static final String COLUMN_CALL_TO_ACTION_BUTTON_TEXT_COLOUR = "call_to_action_button_text_colour";
    private static final String COLUMN_CALL_TO_ACTION_BUTTON_TEXT_SIZE = "call_to_action_button_text_size";
    private static final String COLUMN_CALL_TO_ACTION_BUTTON_FONT_NAME = "call_to_action_button_font_name";
    private static final String COLUMN_AD_DISPLAY_FORMAT = "ad_display_format";
    private static final String COLUMN_NOTIFICATION_HEADER = "notification_header";
    private static final String COLUMN_NOTIFICATION_SUBTEXT = "notification_subtext";
    private static final String COLUMN_AD_GROUP_ID = "ad_group_id";
    private static final String COLUMN_MUTE_AVAILABLE = "mute_available";
    private static final String COLUMN_STARTS_MUTED = "starts_muted";
    private static final String COLUMN_TIME_AVAILABLE = "time_available";
    private static final String COLUMN_MUTE_BUTTON_FONT_NAME = "mute_button_font_name";
    private static final String COLUMN_MUTE_BUTTON_FONT_SIZE = "mute_button_font_size";
    private static final String COLUMN_MUTE_BUTTON_TEXT = "mute_button_text";
    private static final String COLUMN_UNMUTE_BUTTON_TEXT = "unmute_button_text";
    private static final String COLUMN_MUTE_BUTTON_CONTENT_COLOR = "mute_button_content_color";
    private static final String COLUMN_MUTE_BUTTON_BACKGROUND_COLOR = "mute_button_background_color";
    private static final String COLUMN_REFERRER = "referrer";
    private static final String COLUMN_OVERLAY_SIZE = "overlay_size";
    private static final String COLUMN_RATIO = "ratio";
    private static final String COLUMN_AD_DELAY_TIMER_ENABLED = "ad_delay_timer_enabled";
    private static final String COLUMN_ALIGNMENT_X = "alignmentx";
    private static final String COLUMN_ALIGNMENT_Y = "alignmenty";
    private static final String COLUMN_OPEN_TYPE = "open_type";
    private static final String COLUMN_REMINDER_NOTIFICATION_ENABLED = "reminder_notification_enabled";
    private static final String COLUMN_LAST_TIME_REMINDER_SET = "last_time_reminder_set";
    /**
     * Groups the versions of a campaign. updateRealCampaignId can give many campaign ids the same
     * real campaign id. findCampaignIdsByRealId, findByRealCampaignIds and
     * inheritValuesFromExisting then select by it.
     */
    private static final String COLUMN_REAL_CAMPAIGN_ID = "real_campaign_id";
    private static final String COLUMN_WVURL = "wvurl";
    private static final String COLUMN_TRKIMPURLT = "trkimpurlt";
    private static final String COLUMN_SHOW_FLOATING_NOTIFICATION = "show_floating_notification";
    /**
     * Nullable flag. When it holds 1 on an ad being deleted, delete also asks the delivery helper
     * to drop that campaign from its awaiting list.
     */
    private static final String COLUMN_AWAITING_RESOURCES = "awaiting_resources";
    private static final String COLUMN_MEDIA_LABEL_TEXT = "media_label_text";
    private static final String COLUMN_MEDIA_LABEL_TEXT_COLOR = "media_label_text_color";
    private static final String COLUMN_MEDIA_LABEL_TEXT_SIZE = "media_label_text_size";
    private static final String COLUMN_MEDIA_LABEL_POSITION = "media_label_position";
    private static final String COLUMN_DEFERRAL_TIMEOUT = "deferral_timeout";
    private static final String COLUMN_ACTIONS_AS_BUTTONS = "actions_as_buttons";
    private static final String COLUMN_SNOOZE_DELAY = "snooze_delay";
    private static final String COLUMN_SNOOZE_TO_NEXT_DAY = "snooze_to_next_day";
    private static final String COLUMN_I_NOTIFICATION_HEADER = "i_notification_header";
    private static final String COLUMN_I_NOTIFICATION_SUBTEXT = "i_notification_subtext";
    private static final String COLUMN_FORCE_I_NOTIFICATION = "force_i_notification";
    private static final String COLUMN_I_NOTIFICATION_DELAY = "i_notification_delay";
    private static final String COLUMN_LAST_I_NOTIFICATION = "last_i_notification";
    private static final String COLUMN_START_SURVEY_COLLAPSED = "start_survey_collapsed";
    private static final String COLUMN_REQAPPS_ANY_INCL = "reqapps_any_incl";
    private static final String COLUMN_REQAPPS_ANY_EXCL = "reqapps_any_excl";
    private static final String COLUMN_H_NOTIFICATION_HEADER = "h_notification_header";
    private static final String COLUMN_H_NOTIFICATION_SUBTEXT = "h_notification_subtext";

    /**
     * Built from the inherited context when this DAO is instantiated. delete uses it to report
     * every removed ad and to clear awaiting campaigns.
     */
    private final AdDeliveryHelper deliveryHelper = new AdDeliveryHelper(context);

    /**
     * Returns the id of the last seen ad.
     * @return Ad Id
     */
    private Long findLastSeenId() {
        // Picks the row with the greatest last_seen and ignores rows where that column is NULL;
        // toContentValues leaves it unwritten for an ad never seen. Returns null when no ad has
        // been seen yet or the database cannot be opened, so findLastSeenAd checks for null before
        // using the id.
        try{
            return runReadOnly(new DatabaseCallback<Long>() {
                @Override
                public Long execute(SQLiteDatabase db) {
                    Cursor cursor = db.rawQuery("select " + BaseColumns._ID + " from AdDelivery where last_seen is not null order by last_seen DESC limit 1",null);
                    try {
                        return cursor.moveToFirst()? cursor.getLong(0) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return null;
        }
    }

    /**
     * Writes the ad row through the parent insert first, then reads object.getId(), so that call
     * must have assigned the new row id. It then adds one AdTriggers row per trigger type. The
     * result is the outcome of the last insertTrigger call, so a null or empty trigger list
     * returns false even when the ad row was written. Any exception is logged and also reported as
     * false. Unlike saveWithContent, this path stores no day parts and writes no files.
     */
    public boolean insert(Ad object) {
        boolean isDone = false;
        try {
            super.insert(object);
            List<AdTriggerType> triggerTypes = object.getAdTriggerTypes();
            if (triggerTypes != null) {
                AdTriggerDao adTriggerDao = new AdTriggerDao();
                for (AdTriggerType triggerType : triggerTypes) {
                    isDone = adTriggerDao.insertTrigger(object.getId(), triggerType);
                }
            }
        } catch (Exception ex) {
            CallatorLogger.logException(ex);
        }
        return isDone;
    }

    /**
     * Loads every stored version of the given real campaigns. Each result gets its day parts and
     * all of its trigger types, because loadDetails receives no trigger filter. The DayPartDao is
     * created outside the callback and captured as final so the anonymous class can use it.
     */
    public List<Ad> findByRealCampaignIds(final List<Long> realCampaignIds) {
        final DayPartDao dayPartDao = new DayPartDao();

        try{
            return runReadOnly(new DatabaseCallback<List<Ad>>() {
                @Override
                public List<Ad> execute(SQLiteDatabase db) {
                    String table = getTableName();
                    String where = COLUMN_REAL_CAMPAIGN_ID + " in (" + StringUtils.join(realCampaignIds) + ")",
                            groupBy = null,
                            having = null,
                            orderBy = null;
                    // The first argument asks for distinct rows, and the null column list selects
                    // every column, which fromCursor needs. No ordering or limit is applied.
                    Cursor cursor = db.query(true, table, null, where, null, groupBy, having, orderBy, null);

                    try {
                        List<Ad> ads = fromCursor(cursor);
                        loadDetails(db, ads,null, dayPartDao);
                        return ads;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            // A database open failure is reported as an empty list, so the caller sees the same
            // result as for real campaign ids that match nothing.
            return new ArrayList<Ad>();
        }
    }

    /**
     * The hardcoded "AdDelivery" in the three last-seen queries must stay equal to this value,
     * because those queries do not call getTableName().
     */
    @Override
    protected String getTableName() {
        return "AdDelivery";
    }

    /**
     * Get all unsaved ads that have all the views exhausted.
     *
     * @return List of unsaved ads with no views left to see.
     */
    public List<Ad> findExhaustedUnsaved() {
        // Compares two columns of the same row, so only the saved flag is a bound argument. For
        // example, frequency 3 with viewed 3 matches and viewed 2 does not. Saved ads are never
        // returned here, however many views they have used.
        String selection = COLUMN_SAVED + " = ? AND " + COLUMN_VIEWED + " >= " + COLUMN_FREQUENCY;
        String[] selectionArgs = {"0"};

        try{
            return query(selection, selectionArgs);
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Loads AdTriggerTypes and DayParts for ads. This can be used to populate those fields that are
     * not persisted in a directly assigned column for an ad.
     */
    public List<Ad> loadAllAdsWithDetails() {
        // getAll runs first in its own database call, and the day parts and triggers are then
        // attached in a second read-only callback. A null or empty result is handed back as it is,
        // without running that second callback.
        try{
            final DayPartDao dayPartDao = new DayPartDao();
            final List<Ad> allAds = this.getAll();
            if (allAds == null || allAds.isEmpty()) {
                return allAds;
            }

            return runReadOnly(new DatabaseCallback<List<Ad>>() {
                @Override
                public List<Ad> execute(SQLiteDatabase db) {
                    loadDetails(db, allAds, null, dayPartDao);
                    return allAds;
                }
            });
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Passing no trigger skips the trigger subquery and the validator, always applies the daily
     * limit, and makes loadDetails attach every trigger type of each ad.
     */
    public List<Ad> findAllAvailable() {
        return findActiveByTrigger(null);
    }

    /**
     * Get ads that have not ended yet and still have views left.
     *
     * @return List of ads that have not ended and have views left.
     */
    public List<Ad> findCurrentlyActive() {
        // Keeps ads whose end date is still ahead and whose frequency minus viewed count is
        // positive. Unlike findActiveByTrigger, it ignores the start date, the daily limit and the
        // click cap, and the returned ads have no day parts or triggers attached.
        try{
            return runReadOnly(new DatabaseCallback<List<Ad>>() {
                @Override
                public List<Ad> execute(SQLiteDatabase db) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());

                    // The inner select adds the computed left column so the outer WHERE can filter
                    // on it. For example, frequency 5 and viewed 5 gives left 0, and the ad is
                    // dropped.
                    String query = "select * from (select *, (" + COLUMN_FREQUENCY + " - " + COLUMN_VIEWED + ") as [left] from " + getTableName() + ") ads " +
                            " WHERE " +
                            COLUMN_END_DATE + " > ? " +
                            "AND left > 0 ; ";
                    // toContentValues stores end dates as Date.getTime() milliseconds, so
                    // currentTimestamp() must produce the same unit for this comparison to mean
                    // "ends later than now".
                    String[] selectionArgs = new String[] {currentTimestamp()};

                    Cursor cursor =  db.rawQuery(query, selectionArgs);

                    try {
                        return fromCursor(cursor);
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Counts unsaved ad views logged since the start of the day.
     *
     * @return The number of ad views today. If an error occurs 0 is returned.
     */
    public int countRecentViews() {
        // Counts AdLog rows viewed after the start of today that were not views of saved ads and
        // are not flagged before_reset. The same conditions, narrowed to a single ad, form the
        // left_daily subquery in findActiveByTrigger. Rows whose before_reset is NULL are also
        // left out, since NULL<>1 is not true in SQL. Returns 0 for an empty cursor or when the
        // database cannot be opened.
        try{
            return runReadOnly(new DatabaseCallback<Integer>() {
                @Override
                public Integer execute(SQLiteDatabase db) {
                    Cursor cursor = db.rawQuery("select count(1) from AdLog where date_of_view > ? and ad_saved = 0 and before_reset<>1", new String[] {startOfDayTimestamp()});
                    try {
                        return cursor.moveToFirst()? cursor.getInt(0) : 0;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return 0;
        }
    }

    /**
     * Get ads with an expiry (end) date that has been reached. Do not confuse this with ads with all
     * their frequency views exhausted.
     *
     * @return List of all ads with end date before current time.
     */
    public List<Ad> findExpired() {
        // Strictly less than now, while findCurrentlyActive and findActiveByTrigger use strictly
        // greater. An ad whose end date equals the current timestamp is therefore in none of these
        // results. Ads that have used all their views but whose end date is still ahead are not
        // returned here either.
        String selection = COLUMN_END_DATE + " < ? ";
        String[] selectionArgs = new String[] {currentTimestamp()};

        try{
            return query(selection, selectionArgs);
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * @return last seen time of the last viewed Ad
     */
    public Long findLastSeenTime(){
        // Same ordering and NULL filtering as findLastSeenId, but returns the stored last_seen
        // millisecond value itself. Null when nothing has been seen or the database cannot be
        // opened.
        try{
            return runReadOnly(new DatabaseCallback<Long>() {
                @Override
                public Long execute(SQLiteDatabase db) {
                    Cursor cursor = db.rawQuery("select " + COLUMN_LAST_SEEN + " from AdDelivery where last_seen is not null order by last_seen DESC limit 1",null);
                    try {
                        return cursor.moveToFirst() ? cursor.getLong(0) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return null;
        }
    }

    /**
     * Takes two database calls, the id lookup and then findById. Returns null when no seen ad
     * exists, when the id is negative, or when either call fails to open the database.
     */
    public Ad findLastSeenAd(){
        Long lastSeenId = findLastSeenId();

        if(lastSeenId !=null && lastSeenId>=0){
            try {
                return findById(lastSeenId);
            } catch (DbOpenException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns the campaign_id of the most recently seen row, not its real campaign id. Rows with a
     * NULL last_seen are skipped, as in the other last-seen lookups.
     */
    public Long findLastSeenCampaignId(){
        try{
            return runReadOnly(new DatabaseCallback<Long>() {
                @Override
                public Long execute(SQLiteDatabase db) {
                    Cursor cursor = db.rawQuery("select " + COLUMN_CAMPAIGN_ID + " from AdDelivery where last_seen is not null order by last_seen DESC limit 1",null);
                    try {
                        return cursor.moveToFirst() ? cursor.getLong(0) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return null;
        }
    }

    /**
     * toContentValues stores the saved flag so that fromCursor reads 1 as true, so the argument
     * "1" selects exactly the saved ads.
     */
    public List<Ad> findSaved() {
        String selection = COLUMN_SAVED + "=?";
        String[] selectionArgs = new String[] {"1"};

        try{
            return query(selection, selectionArgs);
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Ads without a group id are skipped, and each id appears once even when several ads share it.
     * Every id found is also logged at debug level as it is collected.
     */
    public List<String> findUsedAdGroupIds() {
        try{
            return runReadOnly(new DatabaseCallback<List<String>>() {
                @Override
                public List<String> execute(SQLiteDatabase db) {
                    List<String> adGroupIds = new ArrayList<String>();

                    String query = "select distinct " + COLUMN_AD_GROUP_ID + " from " + getTableName() + " where " + COLUMN_AD_GROUP_ID + " is not null";
                    Cursor cursor = db.rawQuery(query, null);

                    try {
                        while (cursor.moveToNext()) {
                            String adGroupId = cursor.getString(0);
                            adGroupIds.add(adGroupId);
                            CallatorLogger.logDebug(TAG, String.format(Locale.US, "findUsedAdGroupIds: Ad Group ID in use: %s", adGroupId));
                        }
                    } finally {
                        cursor.close();
                    }

                    return adGroupIds;
                }
            });
        }catch (DbOpenException e){
            return new ArrayList<String>();
        }
    }

    /**
     * Removes the row, its trigger relations and its two files, and then runs the cleanups below.
     * Those cleanups run even if the first block threw, because its exceptions are caught and
     * logged. The result reflects only whether the content file was deleted, and is false if
     * anything in the try block failed. The result of deleting the terms file is ignored.
     */
    @Override
    public boolean delete(Ad ad) {
        boolean isDeleted = false;
        Long adId = ad.getId();
        try {
            super.delete(ad);

            if (adId != null) {
                //remove trigger relationships that point to the removed ad to prevent orphan records
                new AdTriggerDao().deleteByAdId(adId);
            }

            //Delete related content file from disk
            isDeleted = context.deleteFile(ad.getContentPath());

            //Delete related Terms file of the ad from disk
            context.deleteFile(ad.getTermsPath());
        } catch (Exception ex) {
            CallatorLogger.logError(TAG, ex.getMessage());
            isDeleted = false;
        }

        // A null flag counts as false here, the same state fromCursor leaves when the column is
        // NULL.
        Boolean isAwaitingResources = ad.getAwaitingResources();
        boolean awaitingResources = isAwaitingResources != null && isAwaitingResources;
        // The delivery helper is told about every deleted ad. Only ads still awaiting resources
        // also have their campaign id passed to removeAwaitingCampaigns.
        this.deliveryHelper.onAdDeleted(ad);
        if (awaitingResources) {
            List<Long> campaignIds = new ArrayList<Long>();
            campaignIds.add(ad.getCampaignId());
            this.deliveryHelper.removeAwaitingCampaigns(campaignIds);
        }

        // Only the first deferred entry found for the campaign is deleted. A failure to open the
        // database for that delete is ignored, so the notification steps below still run.
        DeferredCampaignDao dao = new DeferredCampaignDao();
        List<DeferredCampaignInfo> dci = dao.findByCampaignId(ad.getCampaignId());
        if (dci != null && !dci.isEmpty()) {
            final DeferredCampaignInfo deferredCampaignInfo = dci.get(0);
            if (deferredCampaignInfo != null) {
                try {
                    dao.delete(deferredCampaignInfo);
                } catch (DbOpenException e) {}
            }
        }

        // Clears any shown notification for the ad, then informs lifecycle listeners in a fixed
        // order: onAdDeleted before afterAdDeleted.
        NotificationUiHelper.removeNotification(ad);
        AdLifecycleNotifier.onAdDeleted(ad);
        AdLifecycleNotifier.afterAdDeleted(ad);

        return isDeleted;
    }

    /**
     * Sets the content path on the ad before anything else, so the row written by insertObject and
     * the file opened below use the same name. Every database step uses the db handed to the
     * runInTransaction callback. Any step that fails returns false before a file is written.
     */
    public boolean saveWithContent(final Ad ad, final AdDeliveryElement adDeliveryElement, final String contentPath) {
        ad.setContentPath(contentPath);
        final DayPartDao dayPartDao = new DayPartDao();

        try{
            return runInTransaction(new DatabaseCallback<Boolean>() {
                @Override
                public Boolean execute(SQLiteDatabase db) {
                    boolean isDone = false;
                    try {
                        // Insert Ad (without adTriggerType - dayparts)
                        boolean isInserted = AdsDao.super.insertObject(ad, db);
                        if (!isInserted) {
                            return false;
                        }

                        // Insert DayPart relations of Ad
                        List<DayPart> dayParts = ad.getDayParts();
                        if (dayParts != null) {
                            for (DayPart dayPart : dayParts) {
                                // Each day part is pointed at the new ad row before it is
                                // inserted. A single failed insert ends the whole save with false.
                                dayPart.setAd(ad.getId());
                                if (!dayPartDao.insertObject(dayPart, db)) {
                                    return false;
                                }
                            }
                        }

                        // The counts are compared after the loop, because the first failed insert
                        // breaks out of it and leaves insertedTriggers below numberOfTriggerTypes.
                        // For example, three triggers with the second failing gives 1 of 3, and
                        // the save returns false.
                        int numberOfTriggerTypes = 0;
                        int insertedTriggers = 0;
                        // Insert AdTriggerType relations of Ad (triggers)
                        List<AdTriggerType> adTriggerTypes = ad.getAdTriggerTypes();
                        if (adTriggerTypes != null) {
                            numberOfTriggerTypes = adTriggerTypes.size();
                            AdTriggerDao adTriggerDao = new AdTriggerDao();
                            for (AdTriggerType triggerType : adTriggerTypes) {
                                if (!adTriggerDao.insertTrigger(ad.getId(), triggerType, db)) {
                                    break;
                                }
                                insertedTriggers++;
                            }
                        }
                        // An ad must carry at least one trigger to be saved. A null or empty
                        // trigger list leaves numberOfTriggerTypes at 0 and also yields false.
                        if (numberOfTriggerTypes == 0 || insertedTriggers != numberOfTriggerTypes) {
                            return false;
                        }

                        // save ad content file to filesystem
                        FileOutputStream fos = context.openFileOutput(ad.getContentPath(), Context.MODE_PRIVATE);
                        try {
                            fos.write(adDeliveryElement.getContent());
                        } finally {
                            fos.close();
                        }

                        // Terms are optional: null or zero-length terms write no file. delete
                        // later removes the terms path regardless and ignores the result.
                        byte[] terms = adDeliveryElement.getTerms();
                        if (terms != null && terms.length > 0) {
                            // Write terms content to disk as HTML file
                            FileOutputStream fosT = context.openFileOutput(ad.getTermsPath(), Context.MODE_PRIVATE);
                            try {
                                // The terms bytes are wrapped in a minimal HTML body so the file
                                // forms a page. The wrapper text is encoded as UTF-8, while the
                                // terms bytes are written exactly as received.
                                fosT.write("<html><body>".getBytes("UTF-8"));
                                fosT.write(terms);
                                fosT.write("</body></html>".getBytes("UTF-8"));
                            } finally {
                                fosT.close();
                            }
                        }
                        // isDone becomes true only after both files are written. Any exception,
                        // including a failed file write, is logged and leaves it false.
                        isDone = isInserted;
                    } catch (FileNotFoundException e) {
                        CallatorLogger.logException(e);
                    } catch (IOException ioe) {
                        CallatorLogger.logException(ioe);
                    } catch (Exception ex) {
                        CallatorLogger.logException(ex);
                    }

                    return isDone;
                }
            });
        }catch (DbOpenException e){
            return false;
        }
    }

    /**
     * Column indexes are looked up by name once, before the loop. The cursor may therefore carry
     * extra columns in any order, such as left, left_daily and parent_id from findActiveByTrigger,
     * and they are simply not read.
     */
    @Override
    protected List<Ad> fromCursor(Cursor c) {
        List<Ad> ads = new ArrayList<Ad>();

        int columnId = c.getColumnIndex(BaseColumns._ID);
        int columnAdId = c.getColumnIndex(COLUMN_AD_ID);
        int columnCampaignId = c.getColumnIndex(COLUMN_CAMPAIGN_ID);
        int columnDailyLimit = c.getColumnIndex(COLUMN_DAILY_LIMIT);
        int columnFrequency = c.getColumnIndex(COLUMN_FREQUENCY);
        int columnViewed = c.getColumnIndex(COLUMN_VIEWED);
        int columnViewedToday = c.getColumnIndex(COLUMN_VIEWED_TODAY);
        int columnLastSeen = c.getColumnIndex(COLUMN_LAST_SEEN);
        int columnDeliveryId = c.getColumnIndex(COLUMN_DELIVERY_ID);
        int columnHotKey = c.getColumnIndex(COLUMN_HOTKEY);
        int columnHotKeyData = c.getColumnIndex(COLUMN_HOTKEY_DATA);
        int columnHotKeyData2 = c.getColumnIndex(COLUMN_HOTKEY_DATA2);
        int columnContentPath = c.getColumnIndex(COLUMN_CONTENT_PATH);
        int columnType = c.getColumnIndex(COLUMN_TYPE);
        int columnSaved = c.getColumnIndex(COLUMN_SAVED);
        int columnPriority = c.getColumnIndex(COLUMN_PRIORITY);
        int columnShowAllDay = c.getColumnIndex(COLUMN_SHOW_ALL_DAY);
        int columnShowOnFriday = c.getColumnIndex(COLUMN_SHOW_ON_FRIDAY);
        int columnShowOnMonday = c.getColumnIndex(COLUMN_SHOW_ON_MONDAY);
        int columnShowOnSaturday = c.getColumnIndex(COLUMN_SHOW_ON_SATURDAY);
        int columnShowOnSunday = c.getColumnIndex(COLUMN_SHOW_ON_SUNDAY);
        int columnShowOnThursday= c.getColumnIndex(COLUMN_SHOW_ON_THURSDAY);
        int columnShowOnTuesday = c.getColumnIndex(COLUMN_SHOW_ON_TUESDAY);
        int columnShowOnWednesday = c.getColumnIndex(COLUMN_SHOW_ON_WEDNESDAY);
        int columnEndDate1 = c.getColumnIndex(COLUMN_END_DATE);
        int columnStartDate1 = c.getColumnIndex(COLUMN_START_DATE);
        int columnCouponExpireDate = c.getColumnIndex(COLUMN_COUPON_EXPIRE_DATE);
        int columnFavourite = c.getColumnIndex(COLUMN_FAVOURITE);
        int columnOfferText = c.getColumnIndex(COLUMN_OFFER_TEXT);
        int columnConsentMessage = c.getColumnIndex(COLUMN_CONSENT_MESSAGE);
        int columnSmsBody = c.getColumnIndex(COLUMN_SMS_BODY);
        int columnLatitude = c.getColumnIndex(COLUMN_LATITUDE);
        int columnLongitude = c.getColumnIndex(COLUMN_LONGITUDE);
        int columnRadius = c.getColumnIndex(COLUMN_RADIUS);
        int columnMaxClicks = c.getColumnIndex(COLUMN_MAX_CLICKS);
        int columnCurrentClicks = c.getColumnIndex(COLUMN_CURRENT_CLICKS);
        int columnTimeout = c.getColumnIndex(COLUMN_TIMEOUT);
        int iSkipTimeoutIndex = c.getColumnIndex(COLUMN_SKIP_TIMEOUT);
        int columnCampaignType = c.getColumnIndex(COLUMN_CAMPAIGN_TYPE);
        int columnTags = c.getColumnIndex(COLUMN_TAGS);
        int columnReqAppsArrayInfo = c.getColumnIndex(COLUMN_REQAPPS);
        int columnReqAppsNegArrayInfo =  c.getColumnIndex(COLUMN_REQAPPS_NEG);
        int columnCorrelationId = c.getColumnIndex(COLUMN_CORRELATION_ID);
        int columnButtonText = c.getColumnIndex(COLUMN_BUTTON_TEXT);
        int columnRateType = c.getColumnIndex(COLUMN_RATE_TYPE);
        int columnCallToActionButtonColour = c.getColumnIndex(COLUMN_CALL_TO_ACTION_BUTTON_COLOUR);
        int columnCallToActionButtonTextColour = c.getColumnIndex(COLUMN_CALL_TO_ACTION_BUTTON_TEXT_COLOUR);
        int columnCallToActionButtonTextSize = c.getColumnIndex(COLUMN_CALL_TO_ACTION_BUTTON_TEXT_SIZE);
        int columnCallToActionButtonFontName = c.getColumnIndex(COLUMN_CALL_TO_ACTION_BUTTON_FONT_NAME);
        int columnAdDisplayFormat = c.getColumnIndex(COLUMN_AD_DISPLAY_FORMAT);
        int columnNotificationHeader = c.getColumnIndex(COLUMN_NOTIFICATION_HEADER);
        int columnNotificationSubtext = c.getColumnIndex(COLUMN_NOTIFICATION_SUBTEXT);
        int columnAdGroupId = c.getColumnIndex(COLUMN_AD_GROUP_ID);
        int columnMuteAvailable = c.getColumnIndex(COLUMN_MUTE_AVAILABLE);
        int columnMuteButtonBackgroundColor = c.getColumnIndex(COLUMN_MUTE_BUTTON_BACKGROUND_COLOR);
        int columnMuteButtonFontName = c.getColumnIndex(COLUMN_MUTE_BUTTON_FONT_NAME);
        int columnMuteButtonFontSize = c.getColumnIndex(COLUMN_MUTE_BUTTON_FONT_SIZE);
        int columnMuteButtonText = c.getColumnIndex(COLUMN_MUTE_BUTTON_TEXT);
        int columnUnmuteButtonText = c.getColumnIndex(COLUMN_UNMUTE_BUTTON_TEXT);
        int columnMuteButtonContentColor = c.getColumnIndex(COLUMN_MUTE_BUTTON_CONTENT_COLOR);
        int columnStartsMuted = c.getColumnIndex(COLUMN_STARTS_MUTED);
        int columnReferrer = c.getColumnIndex(COLUMN_REFERRER);
        int columnTimeAvailable = c.getColumnIndex(COLUMN_TIME_AVAILABLE);
        int columnOverlaySize = c.getColumnIndex(COLUMN_OVERLAY_SIZE);
        int columnRatio = c.getColumnIndex(COLUMN_RATIO);
        int columnAdDelayTimerEnabled = c.getColumnIndex(COLUMN_AD_DELAY_TIMER_ENABLED);
        int columnAlignmentX = c.getColumnIndex(COLUMN_ALIGNMENT_X);
        int columnAlignmentY = c.getColumnIndex(COLUMN_ALIGNMENT_Y);
        int columnOpenType = c.getColumnIndex(COLUMN_OPEN_TYPE);
        int columnReminderNotificationEnabled = c.getColumnIndex(COLUMN_REMINDER_NOTIFICATION_ENABLED);
        int columnLastTimeReminderSet = c.getColumnIndex(COLUMN_LAST_TIME_REMINDER_SET);
        int columnRealCampaignId = c.getColumnIndex(COLUMN_REAL_CAMPAIGN_ID);
        int columnWebViewUrl = c.getColumnIndex(COLUMN_WVURL);
        int columnTrackingImpressionUrlTemplate = c.getColumnIndex(COLUMN_TRKIMPURLT);
        int columnShowFloatingNotification = c.getColumnIndex(COLUMN_SHOW_FLOATING_NOTIFICATION);
        int columnAwaitingResources = c.getColumnIndex(COLUMN_AWAITING_RESOURCES);
        int columnMediaLabelText = c.getColumnIndex(COLUMN_MEDIA_LABEL_TEXT);
        int columnMediaLabelTextColor = c.getColumnIndex(COLUMN_MEDIA_LABEL_TEXT_COLOR);
        int columnMediaLabelTextSize = c.getColumnIndex(COLUMN_MEDIA_LABEL_TEXT_SIZE);
        int columnMediaLabelPosition = c.getColumnIndex(COLUMN_MEDIA_LABEL_POSITION);
        int columnDeferralTimeout = c.getColumnIndex(COLUMN_DEFERRAL_TIMEOUT);
        int columnActionsAsButtons = c.getColumnIndex(COLUMN_ACTIONS_AS_BUTTONS);
        int columnSnoozeDelay = c.getColumnIndex(COLUMN_SNOOZE_DELAY);
        int columnSnoozeToNextDay = c.getColumnIndex(COLUMN_SNOOZE_TO_NEXT_DAY);
        int columnIntermediateNotificationHeader = c.getColumnIndex(COLUMN_I_NOTIFICATION_HEADER);
        int columnIntermediateNotificationSubtext = c.getColumnIndex(COLUMN_I_NOTIFICATION_SUBTEXT);
        int columnForceIntermediateNotification = c.getColumnIndex(COLUMN_FORCE_I_NOTIFICATION);
        int columnIntermediateNotificationDelay = c.getColumnIndex(COLUMN_I_NOTIFICATION_DELAY);
        int columnLastIntermediateNotificationTime = c.getColumnIndex(COLUMN_LAST_I_NOTIFICATION);
        int columnStartSurveyCollapsed = c.getColumnIndex(COLUMN_START_SURVEY_COLLAPSED);
        int columnReqAppsAnyInclude =  c.getColumnIndex(COLUMN_REQAPPS_ANY_INCL);
        int columnReqAppsAnyExclude =  c.getColumnIndex(COLUMN_REQAPPS_ANY_EXCL);
        int columnHybridNotificationHeader = c.getColumnIndex(COLUMN_H_NOTIFICATION_HEADER);
        int columnHybridNotificationSubtext = c.getColumnIndex(COLUMN_H_NOTIFICATION_SUBTEXT);

        // Walks every row from the first. An empty cursor gives an empty list, never null.
        if (c.moveToFirst()) {
            do {
                Ad ad = new Ad();
                ad.setId(c.getLong(columnId));
                ad.setAdId(c.getLong(columnAdId));
                ad.setCampaignId(c.getLong(columnCampaignId));
                ad.setAdDailyLimit(c.getInt(columnDailyLimit));
                ad.setAdFrequency(c.getInt(columnFrequency));
                ad.setViewed(c.getInt(columnViewed));
                ad.setViewedToday(c.getInt(columnViewedToday));
                // A value of 0 or less leaves lastSeen unset. This matches toContentValues, which
                // writes nothing for a null lastSeen, and applyInheritedValues2, which also
                // ignores times that are not positive.
                long lastSeenTime = c.getLong(columnLastSeen);
                if (lastSeenTime > 0) {ad.setLastSeen(new Date(lastSeenTime));}
                // Flags are compared with 1, so only a stored 1 becomes true and any other value
                // reads as false.
                ad.setSaved(c.getInt(columnSaved) == 1);
                ad.setPriority(c.getInt(columnPriority) == 1);
                ad.setShowAllWeekDays(c.getInt(columnShowAllDay) == 1);
                ad.setShowOnFriday(c.getInt(columnShowOnFriday) == 1);
                ad.setShowOnMonday(c.getInt(columnShowOnMonday) == 1);
                ad.setShowOnSaturday(c.getInt(columnShowOnSaturday) == 1);
                ad.setShowOnSunday(c.getInt(columnShowOnSunday) == 1);
                ad.setShowOnThursday(c.getInt(columnShowOnThursday) == 1);
                ad.setShowOnTuesday(c.getInt(columnShowOnTuesday) == 1);
                ad.setShowOnWednesday(c.getInt(columnShowOnWednesday) == 1);
                // These three dates are rebuilt without a null check, unlike the optional columns
                // further down. toContentValues skips coupon_expire_date when the coupon date is
                // null.
                ad.setAdEnd(new Date(c.getLong(columnEndDate1)));
                ad.setAdStart(new Date(c.getLong(columnStartDate1)));
                ad.setCouponExpiryDate(new Date(c.getLong(columnCouponExpireDate)));
                ad.setDeliveryId(c.getString(columnDeliveryId));
                ad.setHotKey(c.getString(columnHotKey));
                ad.setHotKeyData(c.getString(columnHotKeyData));
                ad.setHotKeyData2(c.getString(columnHotKeyData2));
                ad.setContentPath(c.getString(columnContentPath));
                ad.setAdType(c.getString(columnType));
                ad.setFavourite(c.getInt(columnFavourite) == 1);
                ad.setOfferText(c.getString(columnOfferText));
                ad.setConsentMessage(c.getString(columnConsentMessage));
                ad.setSmsBody(c.getString(columnSmsBody));
                // Nullable numeric columns are checked with isNull first, so an absent value
                // leaves the Ad field untouched instead of turning into 0.
                if (!c.isNull(columnLatitude))
                    ad.setLatitude(c.getDouble(columnLatitude));
                if (!c.isNull(columnLongitude))
                    ad.setLongitude(c.getDouble(columnLongitude));
                if (!c.isNull(columnRadius))
                    ad.setRadius(c.getDouble(columnRadius));
                if (!c.isNull(columnMaxClicks))
                    ad.setAdMaxClicks(c.getInt(columnMaxClicks));
                if (!c.isNull(columnCurrentClicks))
                    ad.setAdCurrentClicks(c.getInt(columnCurrentClicks));
                if (!c.isNull(columnTimeout))
                    ad.setTimeout(c.getInt(columnTimeout));
                if (!c.isNull(iSkipTimeoutIndex))
                    ad.setVideoSkipTimeout(c.getInt(iSkipTimeoutIndex));
                ad.setCampaignType(c.getString(columnCampaignType));
                ad.setTags(c.getString(columnTags));
                ad.setReqApps(c.getString(columnReqAppsArrayInfo));
                ad.setReqAppsNeg(c.getString(columnReqAppsNegArrayInfo));
                ad.setCorrelationId(c.getString(columnCorrelationId));
                ad.setButtonText(c.getString(columnButtonText));
                ad.setRateType(c.getString(columnRateType));
                ad.setCallToActionButtonColour(c.getString(columnCallToActionButtonColour));
                ad.setCallToActionButtonTextColour(c.getString(columnCallToActionButtonTextColour));
                ad.setCallToActionButtonTextSize(c.getString(columnCallToActionButtonTextSize));
                ad.setCallToActionButtonFontName(c.getString(columnCallToActionButtonFontName));
                ad.setDisplayFormat(c.getString(columnAdDisplayFormat));
                ad.setNotificationHeader(c.getString(columnNotificationHeader));
                ad.setNotificationSubtext(c.getString(columnNotificationSubtext));
                ad.setAdGroupId(c.getString(columnAdGroupId));
                // Nullable flags are set only when the column holds a value, and otherwise the Ad
                // keeps its own initial state. toContentValues likewise writes these flags only
                // when they are non-null.
                if (!c.isNull(columnMuteAvailable)) {
                    ad.setMuteAvailable(c.getInt(columnMuteAvailable) == 1);
                }
                if (!c.isNull(columnStartsMuted)) {
                    ad.setStartsMuted(c.getInt(columnStartsMuted) == 1);
                }
                if (!c.isNull(columnTimeAvailable)) {
                    ad.setTimeDisplayAvailable(c.getInt(columnTimeAvailable) == 1);
                }
                ad.setReferrer(c.getString(columnReferrer));
                ad.setMuteButtonBackgroundColor(c.getString(columnMuteButtonBackgroundColor));
                ad.setMuteButtonFontName(c.getString(columnMuteButtonFontName));
                ad.setMuteButtonFontSize(c.getString(columnMuteButtonFontSize));
                ad.setMuteButtonText(c.getString(columnMuteButtonText));
                ad.setUnmuteButtonText(c.getString(columnUnmuteButtonText));
                ad.setMuteButtonContentColor(c.getString(columnMuteButtonContentColor));
                ad.setOverlaySize(c.getInt(columnOverlaySize));
                ad.setRatio(c.getString(columnRatio));
                if (!c.isNull(columnAdDelayTimerEnabled)) {
                    ad.setAdDelayTimerEnabled(c.getInt(columnAdDelayTimerEnabled) == 1);
                }
                ad.setAlignmentX(c.getInt(columnAlignmentX));
                ad.setAlignmentY(c.getInt(columnAlignmentY));
                ad.setOpenType(c.getInt(columnOpenType));
                ad.setReminderNotificationEnabled(c.getInt(columnReminderNotificationEnabled) == 1);
                ad.setLastTimeReminderSet(c.getLong(columnLastTimeReminderSet));
                // The real campaign id is left unset for rows that never received one through
                // toContentValues or updateRealCampaignId.
                if (!c.isNull(columnRealCampaignId)) {
                    ad.setRealCampaignId(c.getLong(columnRealCampaignId));
                }
                ad.setWebViewUrl(c.getString(columnWebViewUrl));
                ad.setTrackingImpressionUrlTemplate(c.getString(columnTrackingImpressionUrlTemplate));
                ad.setShowFloatingNotification(c.getInt(columnShowFloatingNotification) == 1);
                if (!c.isNull(columnAwaitingResources)) {
                    ad.setAwaitingResources(c.getInt(columnAwaitingResources) == 1);
                }
                ad.setMediaLabelText(c.getString(columnMediaLabelText));
                ad.setMediaLabelTextColour(c.getString(columnMediaLabelTextColor));
                ad.setMediaLabelTextSize(c.getString(columnMediaLabelTextSize));
                ad.setMediaLabelPosition(c.getInt(columnMediaLabelPosition));
                if (!c.isNull(columnDeferralTimeout)) {
                    ad.setDeferralTimeout(c.getLong(columnDeferralTimeout));
                }
                if (!c.isNull(columnActionsAsButtons)) {
                    ad.setActionsAsButtons(c.getInt(columnActionsAsButtons) == 1);
                }
                if (!c.isNull(columnSnoozeDelay)) {
                    ad.setSnoozeDelay(c.getLong(columnSnoozeDelay));
                }
                if (!c.isNull(columnSnoozeToNextDay)) {
                    ad.setSnoozeDisplayNextDay(c.getInt(columnSnoozeToNextDay) == 1);
                }
                ad.setIntermediateNotificationHeader(c.getString(columnIntermediateNotificationHeader));
                ad.setIntermediateNotificationSubtext(c.getString(columnIntermediateNotificationSubtext));
                if (!c.isNull(columnForceIntermediateNotification)) {
                    ad.setForceIntermediateNotification(c.getInt(columnForceIntermediateNotification) == 1);
                }
                if (!c.isNull(columnIntermediateNotificationDelay)) {
                    ad.setIntermediateNotificationDelay(c.getLong(columnIntermediateNotificationDelay));
                }
                if (!c.isNull(columnLastIntermediateNotificationTime)) {
                    ad.setLastIntermediateNotificationTime(c.getLong(columnLastIntermediateNotificationTime));
                }
                if (!c.isNull(columnStartSurveyCollapsed)) {
                    ad.setStartSurveyCollapsed(c.getInt(columnStartSurveyCollapsed) == 1);
                }
                if (!c.isNull(columnReqAppsAnyInclude)) {
                    ad.setReqAppsAnyInclude(c.getInt(columnReqAppsAnyInclude) == 1);
                }
                if (!c.isNull(columnReqAppsAnyExclude)) {
                    ad.setReqAppsAnyExclude(c.getInt(columnReqAppsAnyExclude) == 1);
                }
                ad.setHybridNotificationHeader(c.getString(columnHybridNotificationHeader));
                ad.setHybridNotificationSubtext(c.getString(columnHybridNotificationSubtext));

                ads.add(ad);
            } while (c.moveToNext());
        }
        return ads;
    }

    /**
     * Unlike most finders here, this one lets DbOpenException reach the caller instead of
     * returning an empty list. Ids are matched against the row _id, not the ad_id column, and
     * every result gets its day parts and all of its triggers.
     */
    public List<Ad> findByIds(final List<Long> ids) throws DbOpenException {
        final DayPartDao dayPartDao = new DayPartDao();

        return runReadOnly(new DatabaseCallback<List<Ad>>() {
            @Override
            public List<Ad> execute(SQLiteDatabase db) {
                String table = getTableName();
                String where = BaseColumns._ID + " in (" + StringUtils.join(ids) + ")",
                        groupBy = null,
                        having = null,
                        orderBy = null;
                Cursor cursor = db.query(true, table, null, where, null, groupBy, having, orderBy, null);

                try {
                    List<Ad> ads = fromCursor(cursor);
                    loadDetails(db, ads, null, dayPartDao);
                    return ads;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Returns the campaign id of every row with that real campaign id, one entry per row and in no
     * defined order. The result is an empty list when none match. Each id is logged at debug
     * level.
     */
    public List<Long> findCampaignIdsByRealId(final long realCampaignId) throws DbOpenException{
        return runReadOnly(new DatabaseCallback<List<Long>>() {
            @Override
            public List<Long> execute(SQLiteDatabase db) {
                List<Long> campaignIds = new ArrayList<Long>();

                String query = "select " + COLUMN_CAMPAIGN_ID + " from " + getTableName() + " where " + COLUMN_REAL_CAMPAIGN_ID + "=" + String.valueOf(realCampaignId);
                Cursor cursor = db.rawQuery(query, null);

                try {
                    while (cursor.moveToNext()) {
                        long campaignId = cursor.getLong(0);
                        campaignIds.add(campaignId);
                        CallatorLogger.logDebug(TAG, String.format(Locale.US, "getAllVersions(rcid:%s): adding %s #cupd", realCampaignId, campaignId));
                    }
                } finally {
                    cursor.close();
                }

                return campaignIds;
            }
        });
    }

    /**
     * True when at least one row carries the campaign id. On a fresh cursor, moveToNext moves to
     * the first row, so an empty result gives false. DbOpenException is passed to the caller.
     */
    public boolean hasCampaign(final long campaignId) throws DbOpenException{
        return runReadOnly(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                String table = getTableName(),
                        whereColumn = COLUMN_CAMPAIGN_ID + "=" + String.valueOf(campaignId),
                        groupBy = null,
                        having = null,
                        orderBy = null;
                Cursor cursor = db.query(true, table, null, whereColumn, null, groupBy, having, orderBy, null);
                try {
                    return cursor.moveToNext();
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Same flow as findByRealCampaignIds, but it matches the campaign_id column. Day parts and all
     * trigger types are attached to each result.
     */
    public List<Ad> findByCampaignIds(final List<Long> campaignIds) {
        final DayPartDao dayPartDao = new DayPartDao();

        try{
            return runReadOnly(new DatabaseCallback<List<Ad>>() {
                @Override
                public List<Ad> execute(SQLiteDatabase db) {
                    String table = getTableName();
                    String where = COLUMN_CAMPAIGN_ID + " in (" + StringUtils.join(campaignIds) + ")",
                            groupBy = null,
                            having = null,
                            orderBy = null;
                    Cursor cursor = db.query(true, table, null, where, null, groupBy, having, orderBy, null);

                    try {
                        List<Ad> ads = fromCursor(cursor);
                        loadDetails(db, ads,null, dayPartDao);
                        return ads;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Matches the ad_id column, not the row _id used by findById. When several rows share an ad
     * id, the first one returned by query is used, and no ordering is requested. Returns null when
     * nothing matches.
     */
    public Ad findByAdId(long adId) throws DbOpenException{
        String selection = COLUMN_AD_ID + "=?";
        String[] selectionArgs = new String[] {String.valueOf(adId)};
        List<Ad> ads = query(selection, selectionArgs);

        if (ads.size() == 0) {
            return null;
        }

        return ads.get(0);
    }

    /**
     * Applies the full active-ad rules of findActiveByTrigger, not only a trigger match.
     */
    public List<Ad> findByTrigger(AdTriggerType triggerType) {
        return findActiveByTrigger(triggerType);
    }

    @Override
    protected ContentValues toContentValues(Ad ad) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_AD_ID, ad.getAdId());
        values.put(COLUMN_CAMPAIGN_ID, ad.getCampaignId());
        values.put(COLUMN_DELIVERY_ID, ad.getDeliveryId());
        values.put(COLUMN_START_DATE, ad.getAdStart().getTime()); // Date in millis
        values.put(COLUMN_END_DATE, ad.getAdEnd().getTime());
        values.put(COLUMN_DAILY_LIMIT, ad.getAdDailyLimit());
        values.put(COLUMN_IS_DEFAULT, 0);
        values.put(COLUMN_CONTENT_PATH, ad.getContentPath());
        values.put(COLUMN_FREQUENCY, ad.getAdFrequency()); // Int
        values.put(COLUMN_HOTKEY, ad.getHotKey());
        values.put(COLUMN_HOTKEY_DATA, ad.getHotKeyData());
        values.put(COLUMN_HOTKEY_DATA2, ad.getHotKeyData2());
        values.put(COLUMN_TYPE, ad.getAdType());
        // Flags such as saved, priority and the weekday columns are read back by fromCursor as
        // true only when the stored value equals 1.
        values.put(COLUMN_SAVED, ad.getSaved());
        values.put(COLUMN_VIEWED, ad.getViewed());
        values.put(COLUMN_VIEWED_TODAY, ad.getViewedToday()); // Int
        // The column is not written when lastSeen is null. fromCursor treats a last_seen that is
        // not positive as never seen, and the last-seen queries skip NULL rows.
        if (ad.getLastSeen() != null) {
            values.put(COLUMN_LAST_SEEN, ad.getLastSeen().getTime()); // Long
        }
        values.put(COLUMN_PRIORITY, ad.getPriority());
        values.put(COLUMN_SHOW_ALL_DAY, ad.isShowAllWeekDays());
        values.put(COLUMN_SHOW_ON_FRIDAY, ad.isShowOnFriday());
        values.put(COLUMN_SHOW_ON_MONDAY, ad.isShowOnMonday());
        values.put(COLUMN_SHOW_ON_SATURDAY, ad.isShowOnSaturday());
        values.put(COLUMN_SHOW_ON_SUNDAY, ad.isShowOnSunday());
        values.put(COLUMN_SHOW_ON_THURSDAY, ad.isShowOnThursday());
        values.put(COLUMN_SHOW_ON_TUESDAY, ad.isShowOnTuesday());
        values.put(COLUMN_SHOW_ON_WEDNESDAY, ad.isShowOnWednesday());
        values.put(COLUMN_FAVOURITE,ad.isFavourite());
        values.put(COLUMN_OFFER_TEXT, ad.getOfferText());
        if (ad.getCouponExpiryDate() != null) {
            values.put(COLUMN_COUPON_EXPIRE_DATE, ad.getCouponExpiryDate().getTime()); // Long
        }
        values.put(COLUMN_CONSENT_MESSAGE, ad.getConsentMessage());
        values.put(COLUMN_SMS_BODY, ad.getSmsBody());
        values.put(COLUMN_LATITUDE, ad.getLatitude());
        values.put(COLUMN_LONGITUDE, ad.getLongitude());
        values.put(COLUMN_RADIUS, ad.getRadius());
        values.put(COLUMN_MAX_CLICKS, ad.getAdMaxClicks()); //Int
        values.put(COLUMN_CURRENT_CLICKS, ad.getAdCurrentClicks()); //Int
        values.put(COLUMN_TIMEOUT,ad.getTimeout());//int
        if (ad.getVideoSkipTimeout() != null) {
            values.put(COLUMN_SKIP_TIMEOUT,ad.getVideoSkipTimeout());//int
        }
        values.put(COLUMN_CAMPAIGN_TYPE,ad.getCampaignType());
        values.put(COLUMN_TAGS,ad.getTags());
        values.put(COLUMN_REQAPPS,ad.getReqApps());
        values.put(COLUMN_REQAPPS_NEG,ad.getReqAppsNeg());
        values.put(COLUMN_CORRELATION_ID,ad.getCorrelationId());
        values.put(COLUMN_BUTTON_TEXT,ad.getButtonText());
        values.put(COLUMN_RATE_TYPE,ad.getRateType());
        values.put(COLUMN_CALL_TO_ACTION_BUTTON_COLOUR,ad.getCallToActionButtonColour());
        values.put(COLUMN_CALL_TO_ACTION_BUTTON_TEXT_COLOUR,ad.getCallToActionButtonTextColour());
        values.put(COLUMN_CALL_TO_ACTION_BUTTON_TEXT_SIZE,ad.getCallToActionButtonTextSize());
        values.put(COLUMN_CALL_TO_ACTION_BUTTON_FONT_NAME,ad.getCallToActionButtonFontName());
        values.put(COLUMN_AD_DISPLAY_FORMAT,ad.getDisplayFormat());
        values.put(COLUMN_NOTIFICATION_HEADER,ad.getNotificationHeader());
        values.put(COLUMN_NOTIFICATION_SUBTEXT,ad.getNotificationSubtext());
        values.put(COLUMN_AD_GROUP_ID,ad.getAdGroupId());

        // Nullable flags are written as an explicit 1 or 0 only when they are set. A null flag is
        // left out of the values entirely.
        if (ad.getMuteAvailable() != null) {
            values.put(COLUMN_MUTE_AVAILABLE,ad.getMuteAvailable() ? 1 : 0);
        }
        if (ad.getStartsMuted() != null) {
            values.put(COLUMN_STARTS_MUTED,ad.getStartsMuted() ? 1 : 0);
        }
        values.put(COLUMN_MUTE_BUTTON_FONT_NAME,ad.getMuteButtonFontName());
        values.put(COLUMN_MUTE_BUTTON_FONT_SIZE,ad.getMuteButtonFontSize());
        values.put(COLUMN_MUTE_BUTTON_TEXT,ad.getMuteButtonText());
        values.put(COLUMN_UNMUTE_BUTTON_TEXT,ad.getUnmuteButtonText());
        values.put(COLUMN_MUTE_BUTTON_CONTENT_COLOR,ad.getMuteButtonContentColor());
        values.put(COLUMN_MUTE_BUTTON_BACKGROUND_COLOR,ad.getMuteButtonBackgroundColor());
        values.put(COLUMN_REFERRER,ad.getReferrer());
        if (ad.getTimeDisplayAvailable() != null) {
            values.put(COLUMN_TIME_AVAILABLE,ad.getTimeDisplayAvailable() ? 1 : 0);
        }
        values.put(COLUMN_OVERLAY_SIZE,ad.getOverlaySize()); // Int
        values.put(COLUMN_RATIO,ad.getRatio());
        if(ad.isAdDelayTimerEnabled() !=null){
            values.put(COLUMN_AD_DELAY_TIMER_ENABLED, ad.isAdDelayTimerEnabled() ? 1 : 0);
        }
        values.put(COLUMN_ALIGNMENT_X, ad.getAlignmentX());
        values.put(COLUMN_ALIGNMENT_Y,ad.getAlignmentY());
        values.put(COLUMN_OPEN_TYPE,ad.getOpenType());
        values.put(COLUMN_REMINDER_NOTIFICATION_ENABLED,ad.getReminderNotificationEnabled());
        values.put(COLUMN_LAST_TIME_REMINDER_SET,ad.getLastTimeReminderSet()); // Long
        // Left out when null, so the row keeps no real campaign id until one is supplied or
        // updateRealCampaignId sets it.
        Long realCampaignId = ad.getRealCampaignId();
        if (realCampaignId != null) {
            values.put(COLUMN_REAL_CAMPAIGN_ID, realCampaignId);
        }
        values.put(COLUMN_WVURL,ad.getWebViewUrl());
        values.put(COLUMN_TRKIMPURLT,ad.getTrackingImpressionUrlTemplate());
        values.put(COLUMN_SHOW_FLOATING_NOTIFICATION, ad.isShowFloatingNotification());
        if (ad.getAwaitingResources() != null) {
            values.put(COLUMN_AWAITING_RESOURCES, ad.getAwaitingResources() ? 1 : 0);
        }
        values.put(COLUMN_MEDIA_LABEL_TEXT, ad.getMediaLabelText());
        values.put(COLUMN_MEDIA_LABEL_TEXT_COLOR, ad.getMediaLabelTextColour());
        values.put(COLUMN_MEDIA_LABEL_TEXT_SIZE, ad.getMediaLabelTextSize());
        values.put(COLUMN_MEDIA_LABEL_POSITION, ad.getMediaLabelPosition());
        if (ad.getDeferralTimeout() != null) {
            values.put(COLUMN_DEFERRAL_TIMEOUT, ad.getDeferralTimeout()); // Long
        }
        if (ad.getActionsAsButtons() != null) {
            values.put(COLUMN_ACTIONS_AS_BUTTONS, ad.getActionsAsButtons() ? 1 : 0);
        }
        if (ad.getSnoozeDelay() != null) {
            values.put(COLUMN_SNOOZE_DELAY, ad.getSnoozeDelay()); // Long
        }
        if (ad.getSnoozeDisplayNextDay() != null) {
            values.put(COLUMN_SNOOZE_TO_NEXT_DAY, ad.getSnoozeDisplayNextDay() ? 1 : 0);
        }
        values.put(COLUMN_I_NOTIFICATION_HEADER, ad.getIntermediateNotificationHeader());
        values.put(COLUMN_I_NOTIFICATION_SUBTEXT, ad.getIntermediateNotificationSubtext());
        if (ad.getForceIntermediateNotification() != null) {
            values.put(COLUMN_FORCE_I_NOTIFICATION, ad.getForceIntermediateNotification() ? 1 : 0);
        }
        if (ad.getIntermediateNotificationDelay() != null) {
            values.put(COLUMN_I_NOTIFICATION_DELAY, ad.getIntermediateNotificationDelay()); // Long
        }
        if (ad.getLastIntermediateNotificationTime() != null) {
            values.put(COLUMN_LAST_I_NOTIFICATION, ad.getLastIntermediateNotificationTime()); // Long
        }
        if (ad.getStartSurveyCollapsed() != null) {
            values.put(COLUMN_START_SURVEY_COLLAPSED, ad.getStartSurveyCollapsed() ? 1 : 0);
        }
        if (ad.getReqAppsAnyInclude() != null) {
            values.put(COLUMN_REQAPPS_ANY_INCL, ad.getReqAppsAnyInclude() ? 1 : 0);
        }
        if (ad.getReqAppsAnyExclude() != null) {
            values.put(COLUMN_REQAPPS_ANY_EXCL, ad.getReqAppsAnyExclude() ? 1 : 0);
        }
        values.put(COLUMN_H_NOTIFICATION_HEADER, ad.getHybridNotificationHeader());
        values.put(COLUMN_H_NOTIFICATION_SUBTEXT, ad.getHybridNotificationSubtext());

        return values;
    }

    /**
     * Deletes one ad at a time through delete, so each ad also loses its triggers, files and
     * deferred entry, and has its notification cleared. The list must not be null.
     */
    @Override
    public void deleteAll(List<Ad> existing) {
        for (Ad ad : existing) {
            delete(ad);
        }
    }

    /**
     * Get active ads based on trigger.
     *
     */
    private List<Ad> findActiveByTrigger(final AdTriggerType triggerType) {
        // Builds one query that keeps ads that are between their start and end dates and have
        // views left overall. They must also have views left today unless the trigger ignores the
        // daily limit, be under their click cap, and, when a trigger is given, carry that trigger
        // type. The survivors are then filtered in Java by the trigger's validator and given their
        // day parts and matching triggers.
        final DayPartDao dayPartDao = new DayPartDao();
        try{
            return runReadOnly(new DatabaseCallback<List<Ad>>() {
                @Override
                public List<Ad> execute(SQLiteDatabase db) {
                    String currentDate = currentTimestamp();
                    String currentDayDate = startOfDayTimestamp();

                    // The arguments must follow the order of the ? marks in the SQL. First comes
                    // the start of day for the AdLog subquery, then now for the end date, then now
                    // for the start date, and finally the trigger value when one is used.
                    List<String> selectionArgsList = new ArrayList<String>();
                    selectionArgsList.add(currentDayDate);
                    selectionArgsList.add(currentDate);
                    selectionArgsList.add(currentDate);

                    StringBuilder queryBuilder = new StringBuilder();
                    boolean byTrigger = triggerType != null;
                    // left is frequency minus viewed; left_daily is the daily limit minus today's
                    // counted AdLog views for this ad. For example, frequency 10, viewed 4, daily
                    // limit 3 and 3 views logged today give left 6 and left_daily 0, so the ad is
                    // dropped unless the daily limit is ignored. _id is exposed again as parent_id
                    // so the trigger subquery can refer to the outer row.
                    queryBuilder.append("select *,_id as parent_id from (select *, (" + COLUMN_FREQUENCY + " - " + COLUMN_VIEWED + ") as [left], (" +
                            COLUMN_DAILY_LIMIT + " -  (select count(1) from AdLog where date_of_view > ? and ad = " + getTableName() + "." + BaseColumns._ID +
                            " and ad_saved = 0 and before_reset<>1)) as [left_daily]" +
                            "  from " + getTableName() + ") ads" +
                            " WHERE " +
                            COLUMN_END_DATE + " > ? " +
                            " AND " + COLUMN_START_DATE + " < ?" +
                            " AND left > 0 ");
                    // The daily limit applies when there is no trigger, and also when there is a
                    // trigger unless getIgnoreDailyLimit says to skip it.
                    if (!byTrigger || !triggerType.getIgnoreDailyLimit()) {
                        queryBuilder.append("AND left_daily > 0 ");
                    }
                    // A NULL max_clicks means there is no click cap. Otherwise the current count
                    // must still be below the cap; for example, 5 clicks of 5 excludes the ad.
                    queryBuilder.append("AND (" + COLUMN_MAX_CLICKS + " is null OR " + COLUMN_CURRENT_CLICKS + " < " + COLUMN_MAX_CLICKS + ") ");
                    if (byTrigger) {
                        // The trigger value is bound as a string and compared with the
                        // trigger_type values of this ad's AdTriggers rows. Its argument is
                        // appended last, matching its position in the SQL.
                        queryBuilder.append("AND ? IN (select distinct " + COLUMN_TRIGGER_TYPE + " from AdTriggers WHERE ad_id = parent_id) ");
                        selectionArgsList.add(String.valueOf(triggerType.getValue()));
                    }
                    // Ads with the most views left today come first, then those with the most
                    // views left overall, then the one that ends soonest.
                    queryBuilder.append("order by left_daily DESC, left DESC , " + COLUMN_END_DATE + " ASC;");

                    String query = queryBuilder.toString();
                    String[] selectionArgs = selectionArgsList.toArray(new String[] {});

                    Cursor cursor = db.rawQuery(query, selectionArgs);
                    List<Ad> ads;
                    try {
                        ads = fromCursor(cursor);
                        // Validation runs only when a trigger is given. It removes ads from the
                        // list in place before details are loaded, so rejected ads cost no extra
                        // queries.
                        if (byTrigger) {
                            filterByValidator(ads, triggerType.getAdValidator());
                        }
                    } finally {
                        cursor.close();
                    }
                    // Runs after the cursor is closed but still inside the same read-only
                    // callback. It passes the trigger so that only triggers of that type are
                    // attached.
                    loadDetails(db, ads, triggerType, dayPartDao);
                    return ads;
                }
            });
        }catch (DbOpenException e){
            return new ArrayList<Ad>();
        }
    }

    /**
     * Issues two queries per ad, day parts and then triggers, so the cost grows with the size of
     * the list. Every ad must have a non-null row id. The day part and trigger lists on each ad
     * are replaced by what these queries return.
     */
    private void loadDetails(SQLiteDatabase db, List<Ad> ads, AdTriggerType triggerType, DayPartDao dayPartDao) {
        // When a trigger type is given, only triggers of that type are loaded
        boolean filterTriggers = triggerType != null;

        AdTriggerDao adTriggerDao = new AdTriggerDao();
        for (Ad ad : ads) {
            // Set dayparts of ad.
            String daypartQuery = "select * from DayPart WHERE ad = ?";
            // The ad's row id is bound as a string. DayPart rows point back to it through their ad
            // column, the value saveWithContent sets with setAd.
            String[] selectionArgs = new String[] {ad.getId().toString()};
            Cursor dayPartCursor = db.rawQuery(daypartQuery, selectionArgs);
            try {
                List<DayPart> dayParts = dayPartDao.fromCursor(dayPartCursor);
                ad.setDayParts(dayParts);
            } finally {
                dayPartCursor.close();
            }
            // Set Trigger types of ad.
            String triggerTypeQuery = "select * from AdTriggers WHERE ad_id = ?" + (filterTriggers ? " and " + COLUMN_TRIGGER_TYPE + " = ?" : "");
            if (filterTriggers) {
                selectionArgs = new String[]{ad.getId().toString(), String.valueOf(triggerType.getValue())};
            } else {
                selectionArgs = new String[] {ad.getId().toString()};
            }
            Cursor cursor = db.rawQuery(triggerTypeQuery, selectionArgs);
            try {
                List<AdTriggerType> adTriggers = adTriggerDao.fromCursor(cursor);
                ad.setAdTriggerTypes(adTriggers);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Removes invalid ads from the caller's own list, using the iterator's remove so the list can
     * change while it is walked. A null or empty list, or a null validator, leaves the list
     * untouched.
     */
    private void filterByValidator(List<Ad> ads, AdValidator validator) {
        if (ads == null || ads.size() <= 0 || validator == null) {
            return;
        }
        ListIterator<Ad> adIterator = ads.listIterator();
        while (adIterator.hasNext()) {
            Ad ad = adIterator.next();
            if (!validator.isValid(ad)) {
                adIterator.remove();
            }
        }
    }

    /**
     * Updates all rows with the provided campaignIds to have the realCampaignId provided
     */
    public void updateRealCampaignId(final long realCampaignId, final List<Long> campaignIds) throws DbOpenException{
        // Sets the real campaign id on every row whose campaign id appears in the list, using one
        // UPDATE run through runInTransaction. The ids and the value are written directly into the
        // SQL text. The callback's true result is not returned to the caller, and DbOpenException
        // is passed up.
        runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                String query = String.format(Locale.US,
                        "UPDATE %s SET %s=%s WHERE %s IN (" + StringUtils.join(campaignIds) + ")",
                        getTableName(), COLUMN_REAL_CAMPAIGN_ID, String.valueOf(realCampaignId), COLUMN_CAMPAIGN_ID);
                db.execSQL(query);
                return true;
            }
        });
    }

    /**
     * If an existing ad is found with the same realCampaignId then its inheritable values are
     * stored on the given delivery element. View counts and clicks are skipped when ctidChanged is set.
     * @return Whether the adDeliveryElement had values set on it or not
     */
    public boolean inheritValuesFromExisting(final AdDeliveryElement adDeliveryElement, final boolean ctidChanged) throws DbOpenException{
        // Without a real campaign id there is nothing to match, so false is returned without a
        // database call.
        final Long realCampaignId = adDeliveryElement.getRealCampaignId();
        return (realCampaignId != null) ? runReadOnly(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {
                boolean rv = false;

                // The select order defines the fixed cursor indexes 0 to 7 below, so adding or
                // reordering a column here needs the same change there. limit 1 with no ordering
                // takes a single matching row when several versions share the real campaign id.
                String query = "select " +
                        COLUMN_VIEWED + "," +
                        COLUMN_VIEWED_TODAY + "," +
                        COLUMN_LAST_SEEN + "," +
                        COLUMN_SAVED + "," +
                        COLUMN_FAVOURITE + "," +
                        COLUMN_CURRENT_CLICKS + "," +
                        COLUMN_LAST_TIME_REMINDER_SET + "," +
                        COLUMN_LAST_I_NOTIFICATION +
                        " from " + getTableName() +
                        " where " + COLUMN_REAL_CAMPAIGN_ID + "=" + String.valueOf(realCampaignId) +
                        " limit 1";

                Cursor cursor = db.rawQuery(query, null);

                try {
                    if (cursor.moveToFirst()) {
                        // Values are stored as boxed Integer or Long, and applyInheritedValues2
                        // casts them back to exactly those types, so the two methods must change
                        // together. The keys are the column names.
                        HashMap<String, Object> map = new HashMap<String, Object>();

                        final int viewedIndex = 0;
                        final int viewedTodayIndex = 1;
                        final int lastSeenIndex = 2;
                        final int savedIndex = 3;
                        final int favouriteIndex = 4;
                        final int currentClicksIndex = 5;
                        final int lastReminderSetIndex = 6;
                        final int lastINotificationIndex = 7;

                        // view counts are not inherited on reset
                        if (!ctidChanged) {
                            if (!cursor.isNull(viewedIndex)) {
                                map.put(COLUMN_VIEWED, cursor.getInt(viewedIndex));
                            }
                            if (!cursor.isNull(viewedTodayIndex)) {
                                map.put(COLUMN_VIEWED_TODAY, cursor.getInt(viewedTodayIndex));
                            }
                        }

                        if (!cursor.isNull(lastSeenIndex)) {
                            map.put(COLUMN_LAST_SEEN, cursor.getLong(lastSeenIndex));
                        }
                        if (!cursor.isNull(savedIndex)) {
                            map.put(COLUMN_SAVED, cursor.getInt(savedIndex));
                        }
                        if (!cursor.isNull(favouriteIndex)) {
                            map.put(COLUMN_FAVOURITE, cursor.getInt(favouriteIndex));
                        }
                        if (!ctidChanged && !cursor.isNull(currentClicksIndex)) {
                            map.put(COLUMN_CURRENT_CLICKS, cursor.getInt(currentClicksIndex));
                        }
                        if (!cursor.isNull(lastReminderSetIndex)) {
                            map.put(COLUMN_LAST_TIME_REMINDER_SET, cursor.getLong(lastReminderSetIndex));
                        }
                        if (!cursor.isNull(lastINotificationIndex)) {
                            map.put(COLUMN_LAST_I_NOTIFICATION, cursor.getLong(lastINotificationIndex));
                        }

                        // An empty map leaves the element untouched and returns false. That
                        // happens when every inherited column is NULL, or when only counters were
                        // present and ctidChanged excluded them.
                        if (!map.isEmpty()) {
                            adDeliveryElement.setInheritedValues(map);
                            CallatorLogger.logDebug(TAG, String.format(Locale.US, "setInheritedValuesFromExistingVersion(cid:%s, rcid:%s, reset:%b): %s #cupd", adDeliveryElement.getCampaignId(), realCampaignId, ctidChanged, map.toString()));
                            rv = true;
                        }
                    }
                } finally {
                    cursor.close();
                }

                return rv;
            }
        }) : false;
    }

    /**
     * Apply inherited values to the given ad.
     */
    public boolean applyInheritedValues2(Ad ad, Map<String, Object> values) {
        // Only keys with a non-null value are applied, and every other field of the ad stays as it
        // was. A null or empty map returns false without changing the ad. The casts assume the
        // Integer and Long types that inheritValuesFromExisting puts into the map.
        boolean rv = (values != null && !values.isEmpty());
        if (rv) {
            if (values.get(COLUMN_VIEWED) != null) {
                ad.setViewed((Integer)values.get(COLUMN_VIEWED));
            }
            if (values.get(COLUMN_VIEWED_TODAY) != null) {
                ad.setViewedToday((Integer)values.get(COLUMN_VIEWED_TODAY));
            }
            if (values.get(COLUMN_LAST_SEEN) != null) {
                // A last seen time of 0 or less is ignored, the same rule fromCursor uses for
                // last_seen.
                long time = (Long) values.get(COLUMN_LAST_SEEN);
                if (time > 0) {
                    ad.setLastSeen(new Date(time));
                }
            }

            if (values.get(COLUMN_SAVED) != null) {
                // Saved and favourite arrive as the stored integers, so 1 means true and any other
                // value means false.
                ad.setSaved(((Integer)values.get(COLUMN_SAVED) == 1));
            }
            if (values.get(COLUMN_FAVOURITE) != null) {
                ad.setFavourite(((Integer)values.get(COLUMN_FAVOURITE) == 1));
            }
            if (values.get(COLUMN_CURRENT_CLICKS) != null) {
                ad.setAdCurrentClicks((Integer) values.get(COLUMN_CURRENT_CLICKS));
            }

            if (values.get(COLUMN_LAST_TIME_REMINDER_SET) != null) {
                ad.setLastTimeReminderSet((Long) values.get(COLUMN_LAST_TIME_REMINDER_SET));
            }

            if (values.get(COLUMN_LAST_I_NOTIFICATION) != null) {
                ad.setLastIntermediateNotificationTime((Long) values.get(COLUMN_LAST_I_NOTIFICATION));
            }

            CallatorLogger.logDebug(TAG, String.format(Locale.US, "applyInheritedValues(cid:%s, rcid:%s): %s #cupd", ad.getCampaignId(), ad.getRealCampaignId(), values.toString()));
        }
        return rv;
    }
}
