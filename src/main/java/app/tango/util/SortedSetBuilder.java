/*
 * Copies the elements of an Iterable into a new TreeSet, so they come out in natural order with
 * duplicates (compareTo equal to zero) dropped. of() wraps the iterable in an argument array and
 * reaches build through dispatch, which also steps the static counters for each element.
 */
package app.tango.util;

import java.util.Set;
import java.util.TreeSet;

public final class SortedSetBuilder {
    // Routes the call to the set-building implementation; the key arguments are not used.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return build(args);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object build(Object[] args) {
        // An empty iterable gives an empty set; elements must be mutually comparable or
        // TreeSet.add throws ClassCastException.
        final Iterable<Comparable> elements = (Iterable<Comparable>) args[0];
        int i = 2 % 2;
        final Set<Comparable> sorted = new TreeSet<>();
        int i2 = state + 117;
        errorCode = i2 % 128;
        int i3 = i2 % 2;
        for (Comparable e : elements) {
            int i4 = state;
            int i5 = (i4 & 35) + (i4 | 35);
            errorCode = i5 % 128;
            int i6 = i5 % 2;
            sorted.add(e);
            int i7 = state;
            int i8 = (i7 & 17) + (i7 | 17);
            errorCode = i8 % 128;
            int i9 = i8 % 2;
        }
        int i10 = errorCode;
        // Works out to errorCode + 105, stored modulo 128 in state.
        int i11 = ((i10 | 105) << 1) - ~-(~i10 & 105 | i10 & ~105) - 1;
        state = i11 % 128;
        if (i11 % 2 == 0) {
            int i12 = 7 / 0;
        }
        return sorted;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Comparable<E>> Set<E> of(final Iterable<E> elements) {
        return (Set<E>) dispatch(new Object[]{elements}, 1872391393, -1872391393, (int) System.currentTimeMillis());
    }

    private static int errorCode;
    private static int state = 1;
}
