package com.callator.mobile.sdk.exception;

/**
 * Thrown when a service the SDK talks to gives no usable answer.
 */
public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
