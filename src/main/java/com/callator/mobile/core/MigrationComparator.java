/*
 * Sorts migration steps in ascending version order.
 */
package com.callator.mobile.core;

import java.util.Comparator;

/**
 * Orders steps by major, then minor version.
 */
public class MigrationComparator implements Comparator<MigrationStep> {
    @Override
    public int compare(MigrationStep a, MigrationStep b) {
        int byMajor = Integer.compare(a.getVersion().getMajor(), b.getVersion().getMajor());
        // Minor decides only within one major, so 1.5 sorts before 2.0, and 3.0 before 3.1.
        return byMajor != 0 ? byMajor : Integer.compare(a.getVersion().getMinor(), b.getVersion().getMinor());
    }
}
