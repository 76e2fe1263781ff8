package com.selnonia.generic.myaccountlibrary;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's Firebase reporting: Analytics events and Crashlytics keys, breadcrumbs and
 * non-fatal exceptions.
 */
public class MyAccountFirebaseLogs {

    private static FirebaseAnalytics firebaseAnalytics;

    public static void initializeFirebaseAnalytics(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * Logs an Analytics event with its description, value and method (for example the login
     * method); empty parameters are left out. Before initializeFirebaseAnalytics nothing is logged.
     */
    public static void setEventLogs(String eventName, String description, String value, String method) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle params = new Bundle();
        putIfPresent(params, "description", description);
        putIfPresent(params, FirebaseAnalytics.Param.VALUE, value);
        putIfPresent(params, FirebaseAnalytics.Param.METHOD, method);
        firebaseAnalytics.logEvent(eventName, params);
    }

    public static void crashlyticsSetString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void crashlyticsLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /** Logs a message with the context it happened in (for example the device's type and status). */
    public static void crashlyticsLog(String message, String details) {
        FirebaseCrashlytics.getInstance().log(message + " " + details);
    }

    public static void crashlyticsLogException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    private static void putIfPresent(Bundle params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.putString(key, value);
        }
    }
}
