/*
 * Stateless Mapper that casts its input to PackageInfo and returns AppInfo.packageFlags of it; the
 * shared INSTANCE can serve every caller.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Mapper;

final class PackageFlagsMapper implements Mapper {
    public static final PackageFlagsMapper INSTANCE = new PackageFlagsMapper();

    @Override
    public final Object apply(final Object in) {
        return AppInfo.packageFlags((PackageInfo) in);
    }

    public PackageFlagsMapper() {
    }
}
