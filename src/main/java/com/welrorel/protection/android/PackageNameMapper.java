/*
 * Stateless Mapper that casts its input to PackageInfo and returns AppInfo.packageName of it; the
 * shared INSTANCE can serve every caller.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Mapper;

final class PackageNameMapper implements Mapper {
    public static final PackageNameMapper INSTANCE = new PackageNameMapper();

    @Override
    public final Object apply(final Object in) {
        return AppInfo.packageName((PackageInfo) in);
    }

    public PackageNameMapper() {
    }
}
