/*
 * Pairs up two iterators element by element and stops at the shorter one. zip packs both iterators
 * into an array and dispatch builds the wrapper; hasNext, next and remove likewise pass this to
 * dispatch, whose selector, computed from a constant key and check plus a noise value, picks the
 * case. next pulls one element from each side and wraps them in a Pair, and remove removes from
 * both sides. The static guardSeed and guardIndex counters are shared by all instances.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class ZipIterator<E1, E2> implements Iterator {
    private static int guardSeed = 1;

    private static int guardIndex;

    // Routes each call to its operation by the selector computed from the arguments.
    public static Object dispatch(Object[] objects, int key, int check, int noise) {
        int notCheck = ~check;
        int notNoise = ~noise;
        // Case 1 builds the wrapper, 2 reads the current pair, 3 removes, 4 answers hasNext, and
        // any other selector makes the next pair.
        int selector = key * 319 + check * -317 + (~(~key | noise) | notCheck) * -318
                + (~(notCheck | noise) | ~(notNoise | key | check)) * 318
                + (~(key | check | noise) | ~(notCheck | notNoise | key)) * 318;

        switch (selector) {
            case 1: {
                Iterator first = (Iterator) objects[0];
                Iterator second = (Iterator) objects[1];
                int padding = 2 % 2;
                ZipIterator zipIterator = new ZipIterator<>(first, second);
                int seed = guardSeed;
                // Equals seed + 0x1b; with the starting guardSeed of 1 this is 28.
                int next = ((seed | 0x1b) << 1) - (seed ^ 0x1b);
                guardIndex = next % 128;
                int parity = next % 2;
                return zipIterator;
            }
            case 2:
                return currentPairImpl(objects);
            case 3:
                return removeImpl(objects);
            case 4:
                return hasNextImpl(objects);
            default:
                return nextPairImpl(objects);
        }
    }

    /**
     * Left-hand source; nextPairImpl reads it before second.
     */
    private final Iterator<E1> first;

    private final Iterator<E2> second;

    /**
     * Forwards to dispatch with the same key and check that currentPair passes, and returns
     * whatever Pair that yields.
     */
    private static com.welrorel.protection.model.Pair currentPairImpl(Object[] p) {
        Object[] forwarded = new Object[1];
        ZipIterator zipIterator = (ZipIterator) (forwarded[0] = (ZipIterator) p[0]);
        int padding = 2 % 2;
        int step = guardIndex + 121;
        guardSeed = step % 128;
        int parity = step % 2;
        com.welrorel.protection.model.Pair pair = (com.welrorel.protection.model.Pair) dispatch(forwarded, 2038523954,
                -2038523954, System.identityHashCode(zipIterator));
        int index = guardIndex;
        // (a & b) + (a | b) is a + b, so this is index + 0x63.
        int after = (index & 0x63) + (index | 0x63);
        guardSeed = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return pair;
    }

    // True only while both iterators still have elements.
    private static boolean hasNextImpl(Object[] p) {
        // Checks first before second and skips second when first is empty, so a left side with 0
        // elements ends the zip without touching the right.
        ZipIterator zipIterator = (ZipIterator) p[0];
        int padding = 2 % 2;
        int index = guardIndex;
        int doubled = (index ^ 0x57 | index & 0x57) << 1;
        int negated = -(~index & 0x57 | index & ~0x57);
        // doubled is 2(a | b) and negated is -(a ^ b), so step is index + 0x57; with index 28 it
        // is 115.
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        guardSeed = step % 128;
        int parity = step % 2;

        if (zipIterator.first.hasNext()) {
            int seed = guardSeed;
            int common = seed & 0x35;
            int either = -(-(seed ^ 0x35 | common));
            int next = (common & either) + (either | common);
            guardIndex = next % 128;
            int nextParity = next % 2;
            // Queried only once first has an element; a left side of 3 and a right side of 2 give
            // true twice, then false.
            boolean hasNext = zipIterator.second.hasNext();
            if (nextParity != 0) {
                int fault = 86 / 0;
                if (!hasNext) {
                    int missing = guardSeed + 53;
                    guardIndex = missing % 128;
                    int missingParity = missing % 2;
                    return false;
                }
            } else if (!hasNext) {
                int missing = guardSeed + 53;
                guardIndex = missing % 128;
                int missingParity = missing % 2;
                return false;
            }
            int last = guardSeed;
            int lastEither = last | 0x73;
            int shifted = lastEither << 1;
            int lastNegated = -(~(last & 0x73) & lastEither);
            int after = (shifted & lastNegated) + (lastNegated | shifted);
            guardIndex = after % 128;
            int afterParity = after % 2;
            return true;
        }
        int missing = guardSeed + 53;
        guardIndex = missing % 128;
        int missingParity = missing % 2;
        return false;
    }

    /**
     * Callers must check hasNext first: without that check, first advances before second's next
     * fails, leaving the two sides out of step.
     */
    private static com.welrorel.protection.model.Pair nextPairImpl(Object[] p) {
        Object[] elements = new Object[2];
        ZipIterator zipIterator = (ZipIterator) p[0];
        int padding = 2 % 2;
        int index = guardIndex;
        int sum = (index & 0x16) + (index | 0x16);
        // sum is index + 0x16, and ~sum + 2·sum is sum - 1, so step is index + 21.
        int step = ~sum + (sum << 1);
        guardSeed = step % 128;
        int parity = step % 2;

        elements[0] = zipIterator.first.next();
        elements[1] = zipIterator.second.next();
        // The Pair is created through Pair.dispatch from the two-element array, with first's
        // element at index 0.
        com.welrorel.protection.model.Pair result = (com.welrorel.protection.model.Pair) com.welrorel.protection.model.Pair.dispatch(
                elements, -2019497754, 2019497755, (int) System.currentTimeMillis());

        int shiftedIndex = guardIndex + 28;
        int after = ~shiftedIndex + (shiftedIndex << 1);
        guardSeed = after % 128;
        if (after % 2 == 0) {
            int fault = 79 / 0;
        }
        return result;
    }

    private static Object removeImpl(final Object[] p) {
        final ZipIterator zipIterator = (ZipIterator) p[0];
        final int padding = 2 % 2;
        int index = guardIndex;
        int common = index & 0x13;
        // The xor part plus twice the common bits is index + 0x13.
        int step = ((index | 0x13) & ~common) - ~(common << 1) - 1;
        guardSeed = step % 128;
        if (step % 2 == 0) {
            // Removes from both sides, first then second, so both iterators must support remove
            // and must just have returned the elements of the last pair.
            zipIterator.first.remove();
            zipIterator.second.remove();
            int fault = 46 / 0;
        } else {
            zipIterator.first.remove();
            zipIterator.second.remove();
        }
        int seed = guardSeed;
        int after = (seed & 0x6f) + (seed | 0x6f);
        guardIndex = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private ZipIterator(final Iterator<E1> first, final Iterator<E2> second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns Object because the class implements the raw Iterator type; zip's declared result
     * restores the Pair element type.
     */
    @Override
    public final Object next() {
        final Object[] p = {
                this
        };

        return dispatch(p,191602745,-191602743,System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        final Object[] p = {
                this
        };

        dispatch(p,-286838708,286838711,System.identityHashCode(this));
    }

    private com.welrorel.protection.model.Pair<E1, E2> currentPair() {
        final Object[] p = {
                this
        };

        return (com.welrorel.protection.model.Pair<E1, E2>)dispatch(p,2038523954,-2038523954,System.identityHashCode(this));
    }

    @Override
    public final boolean hasNext() {
        final Object[] p = {
                this
        };

        return (boolean)dispatch(p,1955355134,-1955355130,System.identityHashCode(this));
    }

    /**
     * Wraps the two given iterators directly, without copying them, so advancing either one
     * elsewhere shifts the pairs this produces.
     */
    public static <E1, E2> Iterator<com.welrorel.protection.model.Pair<E1, E2>> zip(final Iterator<E1> first, final Iterator<E2> second) {
        final Object[] p = {
                first,second
        };

        return (Iterator<com.welrorel.protection.model.Pair<E1, E2>>)dispatch(p,1373373740,-1373373739,(int)System.currentTimeMillis());
    }
}
