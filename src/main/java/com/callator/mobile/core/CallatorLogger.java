/*
 * Logs through LogInstrumentation, but only in the callator app with CallatorService enabled;
 * every other case is dropped. Each public log method first drops null messages, except logError
 * with a throwable, and then asks isLoggable. isLoggable calls initConfig once to fill the shared
 * static fields that formatMessage reads. formatMessage runs only after that check passes, so
 * sdkConfiguration is always set when it is used. The message is then cut to length and given a
 * build, configuration and app-id suffix.
 */
package com.callator.mobile.core;

import android.content.Context;
import android.text.TextUtils;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.utils.PackageManagerHelper;
import com.callator.mobile.sdk.utils.SdkConfiguration;
import com.callator.mobile.utils.log.CallatorLogLevel;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Locale;

public class CallatorLogger
{
    /**
     * Messages of this many characters or more are cut to their first 3800 characters before the
     * suffix is added, so the suffix itself is never cut off.
     */
    private static final int MAX_MESSAGE_LENGTH = 3800;
    private static Context appContext;
    private static boolean configInitialized = false;
    private static String buildLabel;
    private static String versionInfo;
    private static String configInfo;

    private static SdkConfiguration sdkConfiguration;

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

    /**
     * A null message is dropped before the level check, so the throwable is not logged either.
     */
    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.INFO)) {
            return;
        }
        LogInstrumentation.i(tag, formatMessage(msg), throwable);
    }

    public static void logInfo(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.INFO)) {
            return;
        }
        LogInstrumentation.i(tag, formatMessage(msg));
    }

    public static void logWarning(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.WARNING)) {
            return;
        }
        LogInstrumentation.w(tag, formatMessage(msg));
    }

    /**
     * Runs at most once per process because it is synchronized and guarded by the flag. The flag
     * is set before the work, so if a ConfigurationManager call throws, initConfig is not retried.
     * Fields it did not reach stay null and later print as "...".
     */
    private static synchronized void initConfig() {
        if (!configInitialized) {
            configInitialized = true;
            sdkConfiguration = new SdkConfiguration();
            // Joins three fixed literals with underscores; this becomes the S_ part of every
            // suffix.
            versionInfo = String.format(Locale.US, "%s_%s_%s", "7.5.0.2", "release", "Mon May 12 07:18:05 PDT 2025");
            // Builds the C_ part from the configuration name and version, as "<name>_<version>".
            configInfo = String.format(Locale.US, "%s_%s", com.callator.mobile.configuration.ConfigurationManager.getInstance().getName(), com.callator.mobile.configuration.ConfigurationManager.getInstance().getVersion());
        }
    }

    public static void logError(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.ERROR)) {
            return;
        }
        LogInstrumentation.e(tag, formatMessage(msg));
    }

    public static void logWarning(String tag, String msg, Throwable throwable) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.WARNING)) {
            return;
        }
        LogInstrumentation.w(tag, formatMessage(msg), throwable);
    }


    private static String formatMessage(String msg) {
        String output = msg;
        if (!TextUtils.isEmpty(msg)) {
            // maximum message length
            if (msg.length() >= MAX_MESSAGE_LENGTH) {
                msg = msg.substring(0, MAX_MESSAGE_LENGTH);
            }
            String appId;
            try {
                // When the app id lookup throws, "APPID?" goes into the suffix so the message is
                // still logged.
                appId = sdkConfiguration.getAppId();
            } catch (PackageManagerHelper.ApplicationInfoNotAvailableException e) {
                appId = "APPID?";
            }
            output = msg + String.format(Locale.US, " #:S_%s@C_%s@%s", valueOrPlaceholder(versionInfo), valueOrPlaceholder(configInfo), appId);
        }
        return output;
    }

    /**
     * Unlike the other methods, this checks the level first and swaps a null message for "No
     * message", so the throwable is always logged when ERROR passes.
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        if (!isLoggable(CallatorLogLevel.ERROR)) {
            return;
        }
        if (msg == null) {
            msg = "No message";
            LogInstrumentation.e(tag, formatMessage(msg), throwable);
        }
        else {
            LogInstrumentation.e(tag, formatMessage(msg), throwable);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (!isLoggable(CallatorLogLevel.DEBUG)) {
            return;
        }
        LogInstrumentation.d(tag, formatMessage(msg));
    }

    public static CallatorLogLevel currentLogLevel() {
        // Only the callator app ever logs. Every other app reports OFF.
        if (CallatorService.isCallatorApp()) {
            return CallatorLogLevel.DEBUG;
        } else {
            return CallatorLogLevel.OFF;
        }
    }

    /**
     * Turns null or empty parts into "..." so the suffix keeps its shape.
     */
    private static String valueOrPlaceholder(String value) {
        return TextUtils.isEmpty(value) ? "..." : value;
    }

    /**
     * The cheap app-type and enabled checks come before initConfig, so configuration is only built
     * when logging could happen. currentLogLevel is either DEBUG or OFF. After the OFF case, the
     * result is whatever DEBUG.isWiderScopeThan returns for the requested level.
     */
    public static boolean isLoggable(CallatorLogLevel otherLevel) {
        // don't log anything if this is Customer app
        if (CallatorService.isCustomerApp()) {
            return false;
        }
        if (!CallatorService.isEnabled()) {
            return false;
        }
        initConfig();
        // logging is not enabled
        if (CallatorLogLevel.OFF.equals(currentLogLevel())) {
            return false;
        }
        // logging is enabled, but only from certain log level and above
        // current logging level is wider than the one that should log the message
        if (currentLogLevel().isWiderScopeThan(otherLevel)) {
            return true;
        }

        return false;
    }

    /**
     * Uses the same app-type and enabled gates as isLoggable but no level check. It prints the
     * stack trace with printStackTrace instead of going through LogInstrumentation.
     */
    public static void logException(Exception e) {
        if (CallatorService.isCustomerApp()) {
            return;
        }
        if (!CallatorService.isEnabled()) {
            return;
        }

        e.printStackTrace();
    }
}
