/*
 * Forwards each received String to MessageDispatcher.dispatch as a one-element array, together
 * with two fixed int keys and the current time truncated to an int.
 */
package com.welrorel.protection.android;

import app.tango.internal.MessageDispatcher;

import com.welrorel.protection.functional.Receiver;

final class DispatchingReceiver implements Receiver {
    public static final DispatchingReceiver INSTANCE = new DispatchingReceiver();

    @Override
    public final void accept(Object obj) {
        // The cast keeps non-String values from reaching the dispatcher; they fail with
        // ClassCastException.
        MessageDispatcher.dispatch(new Object[]{(String) obj}, -369015413, 369015413, (int) System.currentTimeMillis());
    }

    public DispatchingReceiver() {
    }
}
