/*
 * Endless iterator over an Iterable: each public method packs its arguments into an array and
 * calls dispatch, which computes a selector from a constant key and check plus a noise value and
 * runs the matching case. When a pass runs out, hasNext and next take a fresh iterator from the
 * same source, so iteration ends only when that fresh iterator is empty. The static guardSeed and
 * guardIndex counters are shared by every instance and rewritten on each call.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

/**
 * Iterates the source over and over: a new pass starts once the current one is exhausted.
 */
public final class IteratorWrapper<E> implements Iterator<E> {
    private static int guardSeed = 1;

    private static int guardIndex;

    // Routes each call to its operation by the selector computed from the arguments.
    public static Object dispatch(Object[] objects, int key, int check, int noise) {
        int notKey = ~key;
        int notCheck = ~check;
        int mixed = ~noise | notKey;
        // Case 1 constructs, case 2 removes, case 3 runs next, and any other selector runs
        // hasNext.
        int selector = key * 483 + check * 242 + (~mixed | ~(notKey | notCheck)) * -241 + (key | check) * -482
                + (~(key | notCheck) | ~(check | mixed)) * 241;

        switch (selector) {
            case 1: {
                Iterable iterable = (Iterable) objects[0];
                int padding = 2 % 2;
                IteratorWrapper iteratorWrapper = new IteratorWrapper<>(iterable);
                int seed = guardSeed;
                int common = seed & 0x4b;
                // Equals seed + 0x4b, since (a & b) + (a | b) is a + b; with the starting seed of
                // 1 this gives 76.
                int next = common + (seed ^ 0x4b | common);
                guardIndex = next % 128;
                int parity = next % 2;
                return iteratorWrapper;
            }
            case 2: {
                IteratorWrapper wrapper = (IteratorWrapper) objects[0];
                int padding = 2 % 2;
                int index = guardIndex;
                int next = (index ^ 0x13) + ((index & 0x13) << 1);
                guardSeed = next % 128;
                int parity = next % 2;
                // Removes from the current pass's iterator, so support and preconditions are those
                // of the source's own iterator.
                wrapper.iterator.remove();
                int seed = guardSeed;
                int common = seed & 0x61;
                int after = ((seed | 0x61) & ~common) + (common << 1);
                guardIndex = after % 128;
                int afterParity = after % 2;
                return null;
            }
            case 3:
                return nextImpl(objects);
            default:
                return hasNextImpl(objects);
        }
    }

    /**
     * Not final, because it is replaced with a fresh source iterator whenever a pass ends.
     */
    private Iterator<E> iterator;

    /**
     * Kept so that a new pass can call iterator() again; the source must yield a fresh iterator
     * each time.
     */
    private final Iterable<E> source;

    private IteratorWrapper(final Iterable<E> source) {
        this.source = source;
        iterator = source.iterator();
    }

    private static boolean hasNextImpl(final Object[] p) {
        final IteratorWrapper wrapper = (IteratorWrapper) p[0];
        final int padding = 2 % 2;
        int seed = guardSeed;
        int next = ((seed | 0x4b) << 1) - (seed ^ 0x4b);
        guardIndex = next % 128;
        int parity = next % 2;

        // On exhaustion a new pass starts before answering, so this is false only when the fresh
        // iterator is empty at once, as with an empty list.
        if (!wrapper.iterator.hasNext()) {
            int restartSeed = guardSeed;
            int restart = ((restartSeed | 0x1a) << 1) - (restartSeed ^ 0x1a) - 1;
            guardIndex = restart % 128;
            if (restart % 2 != 0) {
                wrapper.iterator = wrapper.source.iterator();
                throw null;
            }
            wrapper.iterator = wrapper.source.iterator();
        }
        // Asked again after any restart: once both elements of a two-element list are read, a new
        // iterator is taken and this returns true.
        boolean hasNext = wrapper.iterator.hasNext();
        int index = guardIndex;
        int common = index & 0x79;
        int after = common + (index ^ 0x79 | common);
        guardSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return hasNext;
    }

    private static Object nextImpl(final Object[] p) {
        final IteratorWrapper wrapper = (IteratorWrapper) p[0];
        final int padding = 2 % 2;
        // Java's remainder keeps the sign, so these counters stay within -127 to 127; with
        // guardIndex 76, step is 123.
        int step = guardIndex + 47;
        guardSeed = step % 128;
        if (step % 2 == 0) {
            wrapper.iterator.hasNext();
            ((Object) null).hashCode();
            throw null;
        }

        // Restarts the pass just as hasNextImpl does, so next works without a prior hasNext call;
        // on an empty source, the fresh iterator's next is what fails.
        if (!wrapper.iterator.hasNext()) {
            wrapper.iterator = wrapper.source.iterator();
            int restart = guardIndex + 47;
            guardSeed = restart % 128;
            int restartParity = restart % 2;
        }
        final Object result = wrapper.iterator.next();

        int index = guardIndex;
        int common = index & 0x6b;
        int either = -(-(index | 0x6b));
        int after = (common & either) + (either | common);
        guardSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final void remove() {
        final Object[] p = {
                this
        };

        dispatch(p,1718455249,-1718455247,System.identityHashCode(this));
    }

    @Override
    public final boolean hasNext() {
        final Object[] p = {
                this
        };

        return (boolean)dispatch(p,-1388612148,1388612148,System.identityHashCode(this));
    }

    public static <T> Iterator<T> create(final Iterable<T> source) {
        final Object[] p = {
                source
        };

        return (Iterator<T>)dispatch(p,65220063,-65220062,(int)System.currentTimeMillis());
    }

    @Override
    public final E next() {
        final Object[] p = {
                this
        };

        return (E)dispatch(p,478149447,-478149444,System.identityHashCode(this));
    }
}
