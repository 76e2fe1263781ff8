/*
 * An iterator that applies the function to each source element as next is called. hasNext and
 * remove pass straight to the source, so removal affects the underlying collection.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class TransformingIterator<F,T> implements Iterator<T> {
    private final Function<F,T> function;
    private final Iterator<F> source;

    public static <F,T> Iterator<T> of(Iterator<F> source, Function<F,T> function) {
        return new TransformingIterator<>(source, function);
    }

    private TransformingIterator(Iterator<F> source, Function<F,T> function) {
        this.function = function;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        // Nothing is cached: the function runs once for each call to next.
        return function.apply(source.next());
    }

    @Override
    public final void remove() {
        source.remove();
    }
}
