/*
 * Adapts String processing to the Function interface: apply casts the input and returns
 * Protection.access$5600 of it.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;

final class StringFunction implements Function {
    public static final StringFunction INSTANCE = new StringFunction();

    @Override
    public final Object apply(Object obj) {
        // Non-String input fails with ClassCastException.
        return Protection.access$5600((String) obj);
    }

    public StringFunction() {
    }
}
