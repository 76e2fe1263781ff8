/*
 * Runs a ThrowingFunction on one input and returns its result, turning checked exceptions into
 * unchecked ones. The generic apply packs the function and input into an array, adds two key ints
 * and a time-based seed, and calls the array-based apply. That method ignores the keys and the
 * seed and passes the array to applyImpl, which needs the function at index 0 and the input at
 * index 1.
 */
package com.welrorel.protection.functional;

public final class Applier {

    /**
     * Static and shared by every call; applyImpl rewrites it modulo 128 after each function call.
     */
    private static int counter;
    private static int state = 1;

    public static Object apply(Object[] args, int key1, int key2, int seed) {
        return applyImpl(args);
    }

    private static Object applyImpl(Object[] args) {
        ThrowingFunction function = (ThrowingFunction) args[0];
        Object input = args[1];
        int zero = 2 % 2;
        int step = counter + 38;
        int next = ~step + (step << 1);
        state = next % 128;
        int parity = next % 2;
        Object result;
        try {
            result = function.apply(input);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int current = state;
        int merged = current | 0x37;
        int doubled = merged << 1;
        int negated = -(~(current & 0x37) & merged);
        int next2 = ((doubled | negated) << 1) - (negated ^ doubled);
        counter = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static <F, T, E extends Exception> T apply(ThrowingFunction<? super F, T, E> function, F input) {
        Object result = apply(new Object[]{function, input}, -431291991, 431291991,
                (int) System.currentTimeMillis());
        // Unchecked cast: the caller's T is trusted to match what the function returned.
        return (T) result;
    }
}
