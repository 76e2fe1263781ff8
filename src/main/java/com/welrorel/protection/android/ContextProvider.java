/*
 * Defers AppInfo.fetchContext until provide() runs, handing it the collector and Android Context
 * bound at construction; each provide() repeats the call, since nothing is stored.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.core.Collector;

import com.welrorel.protection.functional.Provider;

final class ContextProvider implements Provider {
    private final Collector collector;
    private final Context context;

    @Override
    public final Object provide() {
        return AppInfo.fetchContext(collector, context);
    }

    public ContextProvider(final Collector collector, final Context context) {
        this.collector = collector;
        this.context = context;
    }
}
