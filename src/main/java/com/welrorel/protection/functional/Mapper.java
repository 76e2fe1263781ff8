/*
 * Generic one-argument function from F to T, which the mapper classes implement.
 */
package com.welrorel.protection.functional;

public interface Mapper<F, T> {
    T apply(final F in);
}
