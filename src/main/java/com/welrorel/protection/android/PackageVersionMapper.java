/*
 * Stateless Mapper that casts its input to PackageInfo and returns AppInfo.packageVersion of it;
 * the shared INSTANCE can serve every caller.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Mapper;

final class PackageVersionMapper implements Mapper {
    public static final PackageVersionMapper INSTANCE = new PackageVersionMapper();

    @Override
    public final Object apply(final Object in) {
        return AppInfo.packageVersion((PackageInfo) in);
    }

    public PackageVersionMapper() {
    }
}
