/*
 * Returns the first of two values when it is non-null, otherwise the second. choose packs both
 * values into an array for dispatch, which ignores its three int keys and hands the array to
 * pickFirstNonNull. Each call also rewrites the two private static counters, which every caller
 * shares.
 */
package app.tango.o;

public final class ArgumentPicker {

    private static int primaryCounter = 1;
    private static int secondaryCounter;

    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return pickFirstNonNull(args);
    }

    // Returns the first argument when it is non-null, otherwise the second one.
    public static <T> T choose(T first, T second) {
        // The key arguments do not affect the result, because dispatch passes only the array on.
        // The unchecked cast relies on both values having type T.
        return (T) dispatch(new Object[]{first, second}, 193805723, -193805723, (int) System.currentTimeMillis());
    }

    /**
     * Expects an array of at least two elements. args[1] is read even when args[0] is returned.
     */
    private static Object pickFirstNonNull(Object[] args) {
        Object first = args[0];
        Object second = args[1];
        int unused = 2 % 2;
        // Counter step: a secondaryCounter of 0 gives next 45, which is below 128, so
        // primaryCounter becomes 45.
        int next = secondaryCounter + 45;
        int wrapped = next % 128;
        primaryCounter = wrapped;
        int parity = next % 2;
        if (first != null) {
            int masked = wrapped & 0x7d;
            int merged = -(-(wrapped | 0x7d));
            int sum = ((masked | merged) << 1) - (masked ^ merged);
            int sumWrapped = sum % 128;
            secondaryCounter = sumWrapped;
            if (sum % 2 != 0) {
                throw null;
            }
            int masked2 = sumWrapped & 0x51;
            int merged2 = -(-(sumWrapped ^ 0x51 | masked2));
            int sum2 = ((masked2 | merged2) << 1) - (merged2 ^ masked2);
            primaryCounter = sum2 % 128;
            int parity2 = sum2 % 2;
            return first;
        }
        wrapped += 13;
        secondaryCounter = wrapped % 128;
        if (wrapped % 2 != 0) {
            throw null;
        }
        return second;
    }
}
