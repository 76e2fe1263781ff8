package com.callator.mobile.sdk.exception;

/**
 * Thrown when an SDK database cannot be opened. The message names the failed open.
 */
public class DbOpenException extends Exception {
    public DbOpenException(String message) {
        super(message);
    }
}
