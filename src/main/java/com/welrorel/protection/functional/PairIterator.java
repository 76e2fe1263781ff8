/*
 * Turns an iterator into an iterator of consecutive Pairs, taking two source elements for each
 * pair. next, hasNext, remove and pairs each call dispatch with a key pair, and a selector
 * computed from the keys and seed picks a branch. Branch 1 builds a pair, branch 2 constructs a
 * PairIterator, branch 3 calls advance for hasNext, branch 4 calls asPair, and any other selector
 * throws IllegalStateException. hasNext may already take the first element of a pair into pending,
 * and next then uses it. phase and phaseMarker are static counters shared by all instances.
 */
package com.welrorel.protection.functional;

import app.tango.common.Elements;
import com.welrorel.protection.model.Pair;

import java.util.Iterator;

public final class PairIterator<E> implements Iterator {
    private static int phase = 1;
    private static int phaseMarker;
    /**
     * First element of the next pair, taken early by hasNext; null means none is held.
     */
    private E pending;
    /**
     * Every element is read from here, either by hasNext or by next.
     */
    private final Iterator<E> source;

    // Selects the implementation to run from the key arguments.
    public static Object dispatch(Object[] args, int key1, int key2, int seed) {
        int notKey1 = ~key1;
        int notKey2 = ~key2;
        int neither = ~(notKey1 | notKey2);
        int selector = key1 * -445 + key2 * -445 + (~(~seed | notKey2) | neither) * 446
                + (~(key1 | notKey2 | seed) | ~(key2 | notKey1)) * 446 + neither * 446;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        PairIterator pairIterator = (PairIterator) args[0];
                        int zero = 2 % 2;
                        throw new IllegalStateException();
                    }
                    result = asPair(args);
                } else {
                    result = advance(args);
                }
            } else {
                // Takes a plain Iterator, not a PairIterator, as pairs passes it.
                Iterator iterator = (Iterator) args[0];
                int zero = 2 % 2;
                result = new PairIterator<>(iterator);
                int current = phaseMarker;
                int mask = current & 0x53;
                int merged = current ^ 0x53 | mask;
                int next = (mask ^ merged) + ((merged & mask) << 1);
                phase = next % 128;
                int parity = next % 2;
            }
        } else {
            PairIterator pairIterator = (PairIterator) args[0];
            int zero = 2 % 2;
            int current = phase;
            int next = current + 3;
            phaseMarker = next % 128;
            int parity = next % 2;
            // Null when next runs without a hasNext before it, so the first element must be taken
            // here.
            if (pairIterator.pending == null) {
                current += 65;
                phaseMarker = current % 128;
                int parity2 = current % 2;
                pairIterator.pending = Elements.dispatch(new Object[]{pairIterator.source.next()}, -1210415892,
                        1210415892, (int) System.currentTimeMillis());
                int step = phaseMarker + 107;
                phase = step % 128;
                int parity3 = step % 2;
            }
            // The second element is read straight from the source, so a source with only one
            // element left makes source.next() fail here.
            result = (Pair) Pair.dispatch(new Object[]{pairIterator.pending,
                    pairIterator.source.next()}, -2019497754, 2019497755, (int) System.currentTimeMillis());
            // Clearing pending makes the next hasNext or next take a fresh first element, so no
            // element is used in two pairs.
            pairIterator.pending = null;
            int current2 = phase;
            int flipped = current2 & ~0x35 | ~current2 & 0x35;
            int carry = (current2 & 0x35) << 1;
            int next2 = (flipped ^ carry) + ((carry & flipped) << 1);
            phaseMarker = next2 % 128;
            int parity4 = next2 % 2;
        }
        return result;
    }

    private static Object asPair(Object[] args) {
        Object[] pairArgs = new Object[1];
        PairIterator pairIterator = (PairIterator) (pairArgs[0] = (PairIterator) args[0]);
        int zero = 2 % 2;
        int current = phaseMarker;
        int doubled = (current | 0x3f) << 1;
        int negated = -(current ^ 0x3f);
        int next = (doubled & negated) + (negated | doubled);
        phase = next % 128;
        int parity = next % 2;
        int identityHashCode = System.identityHashCode(pairIterator);
        if (parity == 0) {
            Pair pair = (Pair) dispatch(pairArgs, 1059164230, -1059164229, identityHashCode);
            ((Object) null).hashCode();
            throw null;
        }
        return (Pair) dispatch(pairArgs, 1059164230, -1059164229, identityHashCode);
    }

    private PairIterator(Iterator<E> iterator) {
        this.source = iterator;
    }

    private static Object advance(Object[] args) {
        PairIterator pairIterator = (PairIterator) args[0];
        int zero = 2 % 2;
        int current = phaseMarker;
        int next = ((current | 0x49) << 1) - (current ^ 0x49);
        phase = next % 128;
        int parity = next % 2;
        // With an empty source the answer is false even if pending holds an element, since no
        // second element could complete a pair.
        if (pairIterator.source.hasNext()) {
            int current2 = phase;
            int mask = current2 & 0x6d;
            int next2 = (~mask & (current2 | 0x6d)) - ~(mask << 1) - 1;
            phaseMarker = next2 % 128;
            int parity2 = next2 % 2;
            // Example with source a, b, c: the first hasNext stores a and sees b, so it returns
            // true; next returns (a, b); the next hasNext stores c, finds nothing after it and
            // returns false, leaving c unpaired.
            if (pairIterator.pending == null) {
                current2 += 16;
                int next3 = -2 - ~current2;
                phaseMarker = next3 % 128;
                int parity3 = next3 % 2;
                pairIterator.pending = Elements.dispatch(new Object[]{pairIterator.source.next()}, -1210415892,
                        1210415892, (int) System.currentTimeMillis());
                // A pair needs a second element after the one just taken.
                boolean hasNext = pairIterator.source.hasNext();
                int current3 = phase;
                int next4 = (current3 ^ 0x7d) + ((current3 & 0x7d) << 1);
                phaseMarker = next4 % 128;
                if (next4 % 2 != 0) {
                    throw null;
                }
                return hasNext;
            }
            // Reached when pending already holds a first element and the source still has one
            // more, so a full pair is available.
            int next3 = (current2 ^ 0x18) + ((current2 & 0x18) << 1) - 1;
            phaseMarker = next3 % 128;
            int parity3 = next3 % 2;
            return true;
        }
        int current2 = phaseMarker;
        int mask = current2 & 0x6f;
        int merged = current2 ^ 0x6f | mask;
        int next2 = (mask ^ merged) + ((merged & mask) << 1);
        phase = next2 % 128;
        if (next2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    @Override
    public final Object next() {
        // The instance travels as args[0], and identityHashCode supplies the seed.
        return dispatch(new Object[]{this}, 567964011, -567964007, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{this}, 851621279, -851621279, System.identityHashCode(this));
    }

    private Pair<E, E> asPair() {
        return (Pair) dispatch(new Object[]{this}, 1059164230, -1059164229, System.identityHashCode(this));
    }

    @Override
    public final boolean hasNext() {
        return (Boolean) dispatch(new Object[]{this}, 1051915623, -1051915620, System.identityHashCode(this));
    }

    public static <E> Iterator<Pair<E, E>> pairs(Iterator<E> iterator) {
        // Wraps the iterator passed in; the returned iterator reads from it directly, so it should
        // not be advanced anywhere else.
        return (Iterator) dispatch(new Object[]{iterator}, -53304112, 53304114, (int) System.currentTimeMillis());
    }
}
