package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Migration registry. Contains set of all
 * migration steps needed to upgrade database to expected version. Holds migration
 * steps in map keyed by version. Allows to restore migration steps from map sorted
 * by version in ascending order.
 */
public abstract class MigrationRegistry2 {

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
    protected abstract List<MigrationStep> getMigrationList();
}
