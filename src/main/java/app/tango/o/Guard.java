/*
 * Passes a value back unchanged after a null check. wrap goes through dispatch to passThrough,
 * which also updates the static fields seed and lastResult.
 */
package app.tango.o;

public final class Guard {
    private static int seed = 1;
    private static int lastResult;

    // Returns the value unchanged after checking that it is not null.
    public static <T> T wrap(T value) {
        // passThrough returns the same object it received, so casting back to T keeps the caller's
        // type.
        return (T) dispatch(new Object[]{value}, -1210415892, 1210415892, (int) System.currentTimeMillis());
    }

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return passThrough(args);
    }

    private static Object passThrough(Object[] args) {
        Object obj = args[0];
        Object obj2 = obj;
        int i = 2 % 2;
        int i2 = seed;
        int i3 = (i2 & 125) + (125 | i2);
        lastResult = i3 % 128;
        int i4 = i3 % 2;
        // Calling getClass on null throws NullPointerException, and that is how the null check is
        // done; the returned class is discarded.
        obj.getClass();
        int i5 = seed;
        int i6 = (i5 & 121) + (121 | i5);
        lastResult = i6 % 128;
        int i7 = i6 % 2;
        if (i7 != 0) {
            int i8 = 69 / 0;
        }
        return obj;
    }
}
