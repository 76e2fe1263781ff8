/*
 * Supplies the time since boot in milliseconds, boxed as a Long, from SystemClock.elapsedRealtime,
 * which keeps counting while the device is in deep sleep.
 */
package com.welrorel.protection.android;

import android.os.SystemClock;

import com.welrorel.protection.functional.Provider;

final class ElapsedRealtimeProvider implements Provider {
    /**
     * The instance has no state, so one shared instance serves all callers.
     */
    public static final ElapsedRealtimeProvider INSTANCE = new ElapsedRealtimeProvider();

    @Override
    public final Object get() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeProvider() {
    }
}
