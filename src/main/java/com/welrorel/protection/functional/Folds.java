/*
 * Left fold over an iterator: fold packs its arguments into an array, dispatch hands that array to
 * foldImpl, and the reducer combines each element into the accumulator in order.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class Folds {
    private static int guardSeed = 1;

    private static int guardIndex;

    /**
     * Ignores key, check and noise and always runs foldImpl on the packed array.
     */
    public static Object dispatch(Object[] objects, int key, int check, int noise) {
        return foldImpl(objects);
    }

    private static <A, E> A foldImpl(final Object[] p) {
        // Slots are fixed by fold: 0 is the iterator, 1 the initial value, 2 the reducer.
        final Iterator<E> iterator = (Iterator<E>) p[0];

        A value = (A) p[1];

        final Reducer<A, E, A> reducer = (Reducer<A, E, A>) p[2];

        final int padding = 2 % 2;

        // Consumes the iterator, and an empty one returns the initial value unchanged. Example:
        // elements 1, 2, 3 with initial 0 and an adding reducer give 1, then 3, then 6, and 6 is
        // returned.
        while (iterator.hasNext()) {
            int index = guardIndex;
            int step = (index ^ 0x45) - ~-(-((index & 0x45) << 1)) - 1;
            guardSeed = step % 128;
            if (step % 2 == 0) {
                reducer.reduce(value, iterator.next());
                throw null;
            }
            value = reducer.reduce(value, iterator.next());
        }
        int index = guardIndex;
        int common = index & 0x4d;
        int either = index ^ 0x4d | common;
        int after = ((common | either) << 1) - (either ^ common);
        guardSeed = after % 128;
        if (after % 2 == 0) {
            int fault = 57 / 0;
        }

        return value;
    }

    public static <A, E> A fold(final Iterator<E> iterator, A initial, final Reducer<A, E, A> reducer) {
        final Object[] p = {
                iterator,initial,reducer
        };

        return (A)dispatch(p,-169153549,169153549,(int)System.currentTimeMillis());
    }
}
