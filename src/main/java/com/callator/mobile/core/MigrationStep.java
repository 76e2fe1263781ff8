package com.callator.mobile.core;

/**
 * One schema step: an SQL statement, or a Java migration marker starting with '!'.
 */
public final class MigrationStep {
    private final MigrationVersion version;
    private final String sql;

    public MigrationStep(int major, int minor, String sql) {
        this.version = new MigrationVersion(major, minor);
        this.sql = sql;
    }

    public MigrationVersion getVersion() {
        return version;
    }

    public String getSql() {
        return sql;
    }
}
