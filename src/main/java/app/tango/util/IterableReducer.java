/*
 * Adapts the access000 interface to IterableFunctions.access$7000: protection casts its argument
 * to Iterable and returns that call's result.
 */
package app.tango.util;

import com.welrorel.protection.functional.access000;

final class IterableReducer implements access000 {
    public static final IterableReducer INSTANCE = new IterableReducer();

    @Override
    public final Object protection(final Object options) {
        return IterableFunctions.access$7000((Iterable) options);
    }

    public IterableReducer() {
    }
}
