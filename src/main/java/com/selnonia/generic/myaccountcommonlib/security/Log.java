/*
 * Forwards each message to android.util.Log at the matching level. String.valueOf turns a null
 * message into the text "null".
 */
package com.selnonia.generic.myaccountcommonlib.security;

/**
 * The app's log facade over android.util.Log.
 */
public class Log {

    /**
     * println takes no tag, so it logs at INFO under this one.
     */
    private static final String DEFAULT_TAG = "MyAccount";

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void println(String message) {
        android.util.Log.println(android.util.Log.INFO, DEFAULT_TAG, String.valueOf(message));
    }
}
