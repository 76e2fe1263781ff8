package com.callator.mobile.sdk.utils;

import android.content.pm.ApplicationInfo;

/**
 * The SDK's configuration as the host app's manifest meta-data gives it. A missing entry reads as
 * null.
 */
public class SdkConfiguration {

    public String getAppId() throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        return readMetaData("com.callator.sdk.APP_ID");
    }

    public String getGroupId() throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        return readMetaData("com.callator.sdk.GROUP_ID");
    }

    private String readMetaData(String key) throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        ApplicationInfo info = PackageManagerHelper.getApplicationInfo();
        return info.metaData == null ? null : info.metaData.getString(key);
    }
}
