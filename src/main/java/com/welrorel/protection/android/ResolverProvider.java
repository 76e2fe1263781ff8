/*
 * Supplier that defers AppInfo.queryProvider, giving it the collector and ContentResolver bound at
 * construction; every get() makes the call afresh, since no result is kept.
 */
package com.welrorel.protection.android;

import android.content.ContentResolver;

import app.tango.core.Collector;

import com.welrorel.protection.functional.Supplier;

final class ResolverProvider implements Supplier {
    private final Collector collector;
    private final ContentResolver resolver;

    @Override
    public final Object get() {
        return AppInfo.queryProvider(collector, resolver);
    }

    public ResolverProvider(final Collector collector,
                            final ContentResolver resolver) {
        this.collector = collector;
        this.resolver = resolver;
    }
}
