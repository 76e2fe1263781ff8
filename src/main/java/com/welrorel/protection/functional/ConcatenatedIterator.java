/*
 * Chains a sequence of iterators into one. The private advance method skips exhausted or empty
 * inner iterators by pulling from the outer iterator until one has an element, and both hasNext
 * and next go through it. next records which inner iterator produced the element, so remove can
 * delegate to it.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatenatedIterator<E> implements Iterator<E> {
    // Simple concatenating iterator to provide one Iterator viewed as the chain of
    // iterators.

    private final Iterator<Iterator<E>> outer;
    private Iterator<E> current;
    private Iterator<E> lastReturned;

    public static <E> Iterator<E> of(Iterable<Iterator<E>> from) {
        return of(from.iterator());
    }


    public static <E> Iterator<E> of(Iterator<Iterator<E>> from) {
        return new ConcatenatedIterator<>(from);
    }

    private ConcatenatedIterator(Iterator<Iterator<E>> outer) {
        this.outer = outer;
    }

    /**
     * Returns true once current has an element. For example, with inner iterators [] and [a], it
     * discards the empty one and stops on [a].
     */
    private boolean advance() {
        if ((current != null) && current.hasNext()) {
            return true;
        }
        while (outer.hasNext()) {
            current = outer.next();
            if (current.hasNext()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasNext() {
        return advance();
    }

    @Override
    public final E next() {
        if (advance()) {
            // Saved before the element is returned, so remove still targets the right inner
            // iterator after a later hasNext moves current on.
            lastReturned = current;
            return current.next();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.remove();
    }
}
