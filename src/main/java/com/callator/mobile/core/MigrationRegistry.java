package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The steps of the myscreendb schema. A new database runs them all; an older one runs those whose
 * major version is above its own. Steps starting with '!' are Java migrations.
 *
 * Migration registry. Contains set of all
 * migration steps needed to upgrade database to expected version. Holds migration
 * steps in map keyed by version. Allows to restore migration steps from map sorted
 * by version in ascending order.
 */
public class MigrationRegistry {

    /**
     * Keyed by the full version, major and minor. Duplicate detection relies on MigrationVersion's
     * equals and hashCode.
     */
    private Map<MigrationVersion, MigrationStep> migrations = new HashMap<MigrationVersion, MigrationStep>();

    /**
     * Finds all registered migrations and returns asc-sorted list of them
     * (by version, from lower to higher).
     *
     * @return Asc-sorted list of migrations.
     */
    private List<MigrationStep> getSortedMigrations() {
        // Copied into a new list so that sorting never touches the map. The order comes from
        // MigrationComparator. An empty registry gives an empty list.
        List<MigrationStep> list = new ArrayList<MigrationStep>();

        for (MigrationStep step : migrations.values()) {
            list.add(step);
        }
        // CHECKSTYLE:OFF
        Collections.sort(list, new MigrationComparator());
        // CHECKSTYLE:ON
        return list;
    }

    /**
     * Collects all registered migration and returns them as asc-sorted array
     * (by version, from lower to higher).
     *
     * @return An array of migrations.
     */
    public final MigrationStep[] getMigrations() {
        return getSortedMigrations().toArray(new MigrationStep[0]);
    }

    /**
     * Extracts and return maximum migration version.
     *
     * @return Maximum database version.
     * @throws IllegalStateException there are no enlisted migrations.
     */
    public final int getLatestVersion() {
        List<MigrationStep> list = getSortedMigrations();
        if (list.size() == 0) {
            throw new IllegalStateException("No migrations available");
        } else {
            // Only the major part of the highest version is returned, so steps 2.0 and 2.1 both
            // count as version 2.
            return list.get(list.size() - 1).getVersion().getMajor();
        }
    }

    /**
     * Registers provided migrations in an internal map keyed by migration
     * versions. Validates registering migrations on version duplicates and
     * null. If internal map already contains migration with provided version,
     * it throws illegal argument exception.
     *
     * @throws IllegalArgumentException if set of migrations already
     *                                  contains migration with the same version or set of migrations is null
     */
    public final void registerMigrations() {
        List<MigrationStep> list = getMigrationList();
        if (list == null) {
            throw new IllegalArgumentException("Migration list must not be null");
        }

        for (MigrationStep step : list) {
            // The map is never cleared. A duplicate throws after the earlier steps of the list are
            // already registered, and calling this a second time fails on the first step.
            if (!migrations.containsKey(step.getVersion())) {
                migrations.put(step.getVersion(), step);
            } else {
                int e = step.getVersion().getMajor();
                int s = step.getVersion().getMinor();

                throw new IllegalArgumentException(String
                        .format(Locale.US, "Migration with version %s.%s already exists",
                                new Object[]{ e, s }));
            }
        }
    }

    /**
     * Forms an ascending sorted (by version) list of migrations from current migration
     * registry that are coming after passed migration exclusive. I.e. the list
     * that contains migrations steps whose version greater than passed migration
     * argument.
     *
     * @param version Bottom-boundary for generated migration list exclusively.
     * @return List of migrations followed by passed version.
     */
    public final MigrationStep[] getMigrationsSince(int version) {
        List<MigrationStep> result = new ArrayList<MigrationStep>();
        for (MigrationStep step : getSortedMigrations()) {
            // Compared by major only, so all minors of a major are applied together. For example,
            // since 2 returns 3.0 and 3.1 but not 2.1.
            if (step.getVersion().getMajor() > version) {
                result.add(step);
            }
        }
        return result.toArray(new MigrationStep[0]);
    }

    /**
     * Returns full list of migrations for current version of database.
     *
     * @return List of migrations.
     */
    protected List<MigrationStep> getMigrationList() {
        return Arrays.asList(
                new MigrationStep(1, 0, "CREATE TABLE Setting (key TEXT PRIMARY KEY, value TEXT)"),
                new MigrationStep(1, 1,
                "CREATE TABLE AdDelivery (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "ad_id INTEGER, delivery_id TEXT, campaidn_id INTEGER, start_date INTEGER, "
                        + "end_date INTEGER, daily_limit INTEGER, is_default INTEGER, content_path TEXT, "
                        + "frequency INTEGER, hotkey TEXT, hotkey_data TEXT, hotkey_data2 TEXT, type TEXT, "
                        + "saved INTEGER, viewed INTEGER, viewed_today INTEGER, last_seen INTEGER, "
                        + "priority INTEGER, show_all_day INTEGER, show_on_friday INTEGER, "
                        + "show_on_moday INTEGER, show_on_saturday INTEGER, show_on_sunday INTEGER, "
                        + "show_on_thursday INTEGER, show_on_tuesday INTEGER, show_on_wednesday INTEGER, "
                        + "favourite INTEGER, offer_text TEXT, coupon_expire_date INTEGER, "
                        + "consent_message TEXT, sms_body TEXT, latitude REAL, longitude REAL, "
                        + "radius REAL, max_clicks INTEGER, current_clicks INTEGER, timeout INTEGER, "
                        + "skip_timeout INTEGER, campaign_type TEXT, tags TEXT, reqapps TEXT, "
                        + "reqapps_neg TEXT, correlation_id TEXT, button_text TEXT, rate_type TEXT, "
                        + "call_to_action_button_colour TEXT, call_to_action_button_text_colour TEXT, "
                        + "call_to_action_button_text_size TEXT, call_to_action_button_font_name TEXT, "
                        + "ad_display_format TEXT, notification_header TEXT, notification_subtext TEXT, "
                        + "ad_group_id TEXT, mute_available INTEGER, starts_muted INTEGER, "
                        + "time_available INTEGER, mute_button_font_name TEXT, mute_button_font_size TEXT, "
                        + "mute_button_text TEXT, unmute_button_text TEXT, mute_button_content_color TEXT, "
                        + "mute_button_background_color TEXT, referrer TEXT, overlay_size INTEGER, "
                        + "ratio TEXT, ad_delay_timer_enabled INTEGER, alignmentx INTEGER, "
                        + "alignmenty INTEGER, open_type INTEGER, reminder_notification_enabled INTEGER, "
                        + "last_time_reminder_set INTEGER, real_campaign_id INTEGER, wvurl TEXT, "
                        + "trkimpurlt TEXT, show_floating_notification INTEGER, "
                        + "awaiting_resources INTEGER, media_label_text TEXT, media_label_text_color TEXT, "
                        + "media_label_text_size TEXT, media_label_position INTEGER, "
                        + "deferral_timeout INTEGER, actions_as_buttons INTEGER, snooze_delay INTEGER, "
                        + "snooze_to_next_day INTEGER, i_notification_header TEXT, "
                        + "i_notification_subtext TEXT, force_i_notification INTEGER, "
                        + "i_notification_delay INTEGER, last_i_notification INTEGER, "
                        + "start_survey_collapsed INTEGER, reqapps_any_incl INTEGER, "
                        + "reqapps_any_excl INTEGER, h_notification_header TEXT, "
                        + "h_notification_subtext TEXT)"),
                new MigrationStep(1, 2, "CREATE TABLE DayPart (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "ad INTEGER NOT NULL, from_min INTEGER, to_min INTEGER)"),
                new MigrationStep(1, 3, "CREATE TABLE AdTriggers (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "ad_id INTEGER NOT NULL, trigger_type INTEGER NOT NULL, sms_short_code TEXT, sms_keyword TEXT)"),
                new MigrationStep(1, 4, "CREATE TABLE AdLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad INTEGER NOT NULL, "
                        + "date_of_view INTEGER, ad_saved INTEGER DEFAULT 0, before_reset INTEGER DEFAULT 0)"),
                new MigrationStep(1, 5, "CREATE TABLE EocRules (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "dialled_number TEXT NOT NULL, action TEXT NOT NULL, param TEXT, start_date INTEGER, "
                        + "expiration_date INTEGER, run_once INTEGER DEFAULT 0, run INTEGER DEFAULT 0)"),
                new MigrationStep(2, 0, "!migrate_settings"),
                new MigrationStep(3, 0, "CREATE TABLE AdTriggerEvents (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "utc_timestamp INTEGER NOT NULL, timezone_offset INTEGER, type INTEGER NOT NULL, params TEXT)"),
                new MigrationStep(3, 1, "CREATE INDEX AdTriggerEvents_utc_idx ON AdTriggerEvents (utc_timestamp)"),
                new MigrationStep(3, 2, "CREATE TABLE DeferredCampaignInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "adCampaignId INTEGER NOT NULL, addedTime INTEGER NOT NULL, isDelayed INTEGER DEFAULT 0, "
                        + "deferral_timeout INTEGER, original_trigger INTEGER, original_trigger_id TEXT)"),
                new MigrationStep(4, 0, "!migrate_smsregex"),
                new MigrationStep(5, 0, "!migrate_settings2"));
    }
}
