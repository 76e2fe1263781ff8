/*
 * A function that maps any Iterable to a new iterator over it; INSTANCE is one shared instance.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

final class ToIterator implements Function<Iterable<?>,Iterator<?>> {

    @Override
    public final Iterator<?> apply(Iterable<?> source) {
        return source.iterator();
    }

    public static final ToIterator INSTANCE = new ToIterator();

    public ToIterator() {
    }
}
