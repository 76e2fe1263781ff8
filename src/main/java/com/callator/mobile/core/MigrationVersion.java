package com.callator.mobile.core;

/**
 * Version of a migration step: the major part is the database version, the minor part orders the
 * steps within it.
 */
public final class MigrationVersion {
    private final int major;
    private final int minor;

    public MigrationVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MigrationVersion && ((MigrationVersion) o).major == major
                && ((MigrationVersion) o).minor == minor;
    }

    @Override
    public int hashCode() {
        return major * 31 + minor;
    }
}
