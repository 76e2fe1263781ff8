/*
 * Joins several iterables into a single Iterable. concat, concatArray and iterator each put their
 * argument in an array and call dispatch with a key pair and a seed, and dispatch computes a
 * selector from those ints to pick a branch. The create branch wraps a nested iterable, and
 * concatArrayImpl turns an array into a list and dispatches again with the key pair concat uses.
 * The iterator branch maps each source through ToIteratorMapper into a MappedIterable and hands
 * that to ChainedIterator. state1 and state2 are static counters shared by all instances and
 * rewritten on many calls.
 */
package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

public final class ConcatIterable<E> implements Iterable<E> {
    private static int state1;
    /**
     * Assigned once in the static initializer and used for every source when an iterator is built.
     */
    private static final IterableMapper iteratorMapper;
    private static int state2;
    /**
     * Kept exactly as passed to the constructor, with no copy made here.
     */
    private final Iterable<Iterable<E>> sources;

    static {
        state2 = 1;
        iteratorMapper = ToIteratorMapper.INSTANCE;
        int next = state1 + 99;
        state2 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Selects the implementation to run from the key arguments.
    public static Object dispatch(Object[] args, int key1, int key2, int seed) {
        int notKey2 = ~key2;
        int mixed = notKey2 | key1;
        // The selector depends only on these three ints, so each caller's key pair decides which
        // branch handles its array.
        int selector = key1 * 624 + key2 * -622 + ~(mixed | seed) * 623 + (~(key2 | ~key1) | ~seed) * -623
                + (~(key1 | seed) | (~mixed | ~(notKey2 | seed))) * 623;
        Object result;
        if (selector != 1) {
            // Any selector other than 1 or 2 is taken as an array of iterables.
            result = selector != 2 ? concatArrayImpl(args) : create(args);
        } else {
            Object[] chainArgs = new Object[1];
            Object[] mapArgs = new Object[2];
            ConcatIterable concatIterable = (ConcatIterable) args[0];
            int zero = 2 % 2;
            int current = state1;
            int mask = current & 0x45;
            int merged = current ^ 0x45 | mask;
            int next = (mask ^ merged) + ((merged & mask) << 1);
            state2 = next % 128;
            int parity = next % 2;
            // A new MappedIterable and ChainedIterator are built on each iterator() call, and
            // nothing is cached on the instance.
            mapArgs[0] = iteratorMapper;
            mapArgs[1] = concatIterable.sources;
            chainArgs[0] = (Iterable) MappedIterable.dispatch(mapArgs, 2056088001, -2056088000,
                    (int) System.currentTimeMillis());
            result = (Iterator) ChainedIterator.dispatch(chainArgs, 784857598, -784857598,
                    (int) System.currentTimeMillis());
            int current2 = state1;
            int mask2 = current2 & 0x77;
            int merged2 = current2 | 0x77;
            int next2 = ((mask2 | merged2) << 1) - (merged2 ^ mask2);
            state2 = next2 % 128;
            int parity2 = next2 % 2;
        }
        return result;
    }

    private static Object concatArrayImpl(Object[] args) {
        Object[] concatArgs = new Object[1];
        Iterable[] iterables = (Iterable[]) args[0];
        int zero = 2 % 2;
        int current = state2;
        int next = (current & 0x29) + (current | 0x29);
        state1 = next % 128;
        int parity = next % 2;
        // Arrays.asList views the varargs array without copying it, then the list goes down the
        // same path as concat.
        concatArgs[0] = Arrays.asList(iterables);
        // Uses the key pair concat passes, so an array call and a list call end in the same
        // construction.
        Iterable concatenated = (Iterable) dispatch(concatArgs, 181316525, -181316523,
                (int) System.currentTimeMillis());
        int current2 = state1;
        int mask = current2 & 0x4f;
        int merged = current2 ^ 0x4f | mask;
        int next2 = (mask ^ merged) + ((merged & mask) << 1);
        state2 = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return concatenated;
    }

    private static Object create(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        int zero = 2 % 2;
        ConcatIterable concatIterable = new ConcatIterable<>(iterable);
        int current = state1;
        int next = (current ^ 0x34) + ((current & 0x34) << 1) - 1;
        state2 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return concatIterable;
    }

    /**
     * Private, so instances come only from create, which concat and concatArray reach through
     * dispatch.
     */
    private ConcatIterable(Iterable<Iterable<E>> sources) {
        this.sources = sources;
    }

    @Override
    public final Iterator<E> iterator() {
        // The instance itself travels as args[0], which the iterator branch casts back to
        // ConcatIterable.
        return (Iterator) dispatch(new Object[]{this}, -2135409968, 2135409969, System.identityHashCode(this));
    }

    public static <T> Iterable<T> concat(Iterable<Iterable<T>> sources) {
        return (Iterable) dispatch(new Object[]{sources}, 181316525, -181316523, (int) System.currentTimeMillis());
    }

    @SafeVarargs
    public static <T> Iterable<T> concatArray(Iterable<T>... sources) {
        return (Iterable) dispatch(new Object[]{sources}, -221211494, 221211494, (int) System.currentTimeMillis());
    }
}
