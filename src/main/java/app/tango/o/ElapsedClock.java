/*
 * Gives a millisecond reading taken from System.nanoTime. nowMillis passes through invoke to
 * millisNow, which also updates the static counters stateA and stateB. The value has no fixed
 * origin, so it is useful only for measuring elapsed time by subtracting two readings.
 */
package app.tango.o;

import java.util.concurrent.TimeUnit;

public final class ElapsedClock {
    private static int stateA = 0;
    private static int stateB = 1;

    public static long nowMillis() {
        return ((Long) invoke(new Object[0], 1848676426, -1848676426, (int) System.currentTimeMillis())).longValue();
    }

    public static Object invoke(Object[] objArr, int i, int i2, int i3) {
        return millisNow(objArr);
    }

    private static Object millisNow(Object[] objArr) {
        int i = 2 % 2;
        int i2 = stateA;
        int i4 = ((i2 | 29) << 1) - (i2 ^ 29);
        stateB = i4 % 128;
        int i5 = i4 % 2;
        long millis;
        if (i5 == 0) {
            millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            int i10 = 85 / 0;
        } else {
            // TimeUnit truncates toward zero, so 1,999,999 ns becomes 1 ms.
            millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        }
        int i6 = stateA;
        int i7 = (i6 & 33) + (i6 | 33);
        stateB = i7 % 128;
        int i9 = i7 % 2;
        return Long.valueOf(millis);
    }
}
