/*
 * Two-argument function whose apply may throw the checked exception type E.
 */
package com.welrorel.protection.functional;

public interface ThrowingBiFunction<A, B, T, E extends Exception> {

    T apply(A a, B b) throws E;
}
