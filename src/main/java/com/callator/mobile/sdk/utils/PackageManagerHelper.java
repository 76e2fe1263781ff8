/*
 * Looks up the host app's own PackageInfo and ApplicationInfo through the context from
 * CallatorService.getContext. Each lookup folds NameNotFoundException and any RuntimeException
 * raised along the way into one checked exception of its own, so callers such as SdkConfiguration
 * handle a single type.
 */
package com.callator.mobile.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.callator.mobile.sdk.CallatorService;

/**
 * Reads the host app's package and application info through the SDK's context.
 */
public class PackageManagerHelper {

    /**
     * The wrapped failure is kept as the cause, and the message is taken from it.
     */
    public static class PackageInfoNotAvailableException extends Exception {
        public PackageInfoNotAvailableException(Throwable cause) {
            super(cause);
        }
    }

    public static class ApplicationInfoNotAvailableException extends Exception {
        public ApplicationInfoNotAvailableException(Throwable cause) {
            super(cause);
        }
    }

    public static PackageInfo getPackageInfo() throws PackageInfoNotAvailableException {
        try {
            Context context = CallatorService.getContext();
            // Flag 0 asks only for the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            throw new PackageInfoNotAvailableException(e);
        }
    }

    /**
     * Includes the manifest meta-data, where the SDK's configuration lives.
     */
    public static ApplicationInfo getApplicationInfo() throws ApplicationInfoNotAvailableException {
        try {
            Context context = CallatorService.getContext();
            // GET_META_DATA is what fills metaData; without it the bundle stays null and
            // SdkConfiguration reads every entry as null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            throw new ApplicationInfoNotAvailableException(e);
        }
    }
}
