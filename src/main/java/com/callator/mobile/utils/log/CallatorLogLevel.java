package com.callator.mobile.utils.log;

/**
 * Log levels from narrowest to widest. A level covers itself and every narrower level.
 */
public enum CallatorLogLevel {
    OFF, ERROR, WARNING, INFO, DEBUG;

    public boolean isWiderScopeThan(CallatorLogLevel other) {
        return compareTo(other) >= 0;
    }
}
