package com.welrorel.protection.functional;

import java.util.Iterator;

public final class FirstMatch {

    public static <T> Match<T> firstMatch(Iterable<T> items, Function<? super T, Boolean> match) {
        return firstMatch(items.iterator(),  match);
    }

    private static <T> Match<T> firstMatch(Iterator<T> items, Function<? super T, Boolean> match) {
        // search through the items for the first one accepted by match.
        // Returns an object that may be explored for the
        // match, or an empty one if nothing matched.
        while (items.hasNext()) {
            final T next = items.next();
            // A null Boolean from match fails with NullPointerException when unboxed, and items
            // after the first match are never read or tested.
            if (match.apply(next)) {
                return Match.of(next);
            }
        }
        return Match.empty();
    }
}
