package com.callator.mobile.core;

import java.util.concurrent.TimeUnit;

/**
 * Day arithmetic on epoch milliseconds. Days are UTC days, as the trigger event batches group by
 * UTC date.
 */
public class TimeUtils {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    public static long toStartOfDay(long time) {
        return time - Math.floorMod(time, DAY);
    }

    public static long addDays(long time, int days) {
        return time + days * DAY;
    }
}
