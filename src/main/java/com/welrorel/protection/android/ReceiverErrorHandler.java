/*
 * Lets a Receiver act as an ErrorHandler: each throwable is passed with the stored receiver to
 * Protection.access$5500, whose boolean becomes the handled flag.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;

final class ReceiverErrorHandler implements ErrorHandler {
    private final Receiver receiver;

    @Override
    public final boolean handle(Throwable th) {
        // The boolean result is returned as given, without being changed here.
        return Protection.access$5500(this.receiver, th);
    }

    public ReceiverErrorHandler(Receiver receiver) {
        this.receiver = receiver;
    }
}
