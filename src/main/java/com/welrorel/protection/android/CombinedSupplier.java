/*
 * Defers a call to AppInfo.combine until get() runs, passing the collector and supplier bound at
 * construction; nothing is cached, so each get() calls it again.
 */
package com.welrorel.protection.android;

import app.tango.core.Collector;

import com.welrorel.protection.functional.Supplier;

final class CombinedSupplier implements Supplier {
    private final Collector collector;
    private final Supplier supplier;

    @Override
    public final Object get() {
        return AppInfo.combine(collector, supplier);
    }

    public CombinedSupplier(final Collector collector, final Supplier supplier) {
        this.collector = collector;
        this.supplier = supplier;
    }
}
