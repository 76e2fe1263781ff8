/*
 * Lazily maps an Iterable. Each call to iterator wraps a new source iterator in a
 * TransformingIterator, so the function runs only as elements are consumed, and again on every
 * iteration. of passes its varargs to transform as a fixed-size list view.
 */
package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

public final class TransformedIterable<F,T> implements Iterable<T> {
    // transforms the values of another iterable but leaves the operation un-applied until it is iterated on

    private final Iterable<F> source;
    private final Function<F,T> function;

    public static <F,T> Iterable<T> transform(Function<F,T> function, Iterable<F> from) {
        return new TransformedIterable<>(from, function);
    }

    @SafeVarargs
    public static <F,T> Iterable<T> of(Function<F,T> function, F... from) {
        return transform(function, Arrays.asList(from));
    }
    private TransformedIterable(Iterable<F> source, Function<F,T> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public final Iterator<T> iterator() {
        return TransformingIterator.of(source.iterator(), function);
    }
}
