/*
 * Supplier whose get may throw E; ClassedSupplier stores one next to a Class.
 */
package com.welrorel.protection.functional;

public interface ThrowingSupplier<T, E extends Exception> {

    T get() throws E;
}
