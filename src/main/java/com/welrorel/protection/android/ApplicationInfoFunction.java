/*
 * Adapts an ApplicationInfo to the shared Function interface: apply casts its argument and returns
 * whatever DeviceInfoCollector.access$6500 yields for it.
 */
package com.welrorel.protection.android;

import android.content.pm.ApplicationInfo;

import com.welrorel.protection.functional.Function;

final class ApplicationInfoFunction implements Function {
    public static final ApplicationInfoFunction INSTANCE = new ApplicationInfoFunction();

    @Override
    public final Object apply(Object obj) {
        // A non-ApplicationInfo argument fails here with ClassCastException before the collector
        // is reached.
        return DeviceInfoCollector.access$6500((ApplicationInfo) obj);
    }

    public ApplicationInfoFunction() {
    }
}
