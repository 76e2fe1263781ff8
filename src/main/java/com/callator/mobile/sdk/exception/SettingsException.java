package com.callator.mobile.sdk.exception;

/**
 * Thrown when the SDK's stored settings cannot be written.
 */
public class SettingsException extends Exception {
    public SettingsException(String message) {
        super(message);
    }
}
