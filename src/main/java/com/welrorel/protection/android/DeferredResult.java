/*
 * Captures six arguments and passes them unchanged, in the same order, to Protection.buildResult
 * each time get() is called, so the build runs lazily and runs again on every call.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.Supplier;

final class DeferredResult implements Supplier {
    private final Mapper mapper;
    private final Supplier supplier;
    private final Receiver receiver;
    private final boolean flag;
    private final Receiver callback;
    private final Supplier fallback;

    @Override
    public final Object get() {
        // Fields go in constructor order; two pairs share a type (two Suppliers, two Receivers),
        // so a swapped pair would still compile and must be kept aligned by hand.
        return Protection.buildResult(mapper, supplier, receiver, flag, callback, fallback);
    }

    public DeferredResult(final Mapper mapper,
                          final Supplier supplier,
                          final Receiver receiver,
                          final boolean flag,
                          final Receiver callback,
                          final Supplier fallback) {
        this.mapper = mapper;
        this.supplier = supplier;
        this.receiver = receiver;
        this.flag = flag;
        this.callback = callback;
        this.fallback = fallback;
    }
}
