/*
 * Static pass-throughs to platform calls: each method forwards its argument to one getter or
 * constructor and adds no logic or state.
 */
package com.callator.mobile.core;

import android.app.ApplicationExitInfo;
import android.view.Display;

import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.mapping.MappingStoreMapActivity;

import java.nio.file.FileSystemException;

public final class ApiModelHelper {
    public static Display getDisplay(LoginPopupActivity activity) {
        return activity.getDisplay();
    }

    public static Display getDisplay(MappingStoreMapActivity activity) {
        return activity.getDisplay();
    }

    /**
     * Only builds the exception from the message; throwing it is left to the caller.
     */
    public static FileSystemException createException(String str) {
        return new FileSystemException(str);
    }

    public static void touch() {
    }

    public static int getPid(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getPid();
    }

    public static void touchApi() {
    }
}
