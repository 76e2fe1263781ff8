package com.callator.mobile.core;

/**
 * Whether registration waits for a connected network.
 */
public class NetworkCheckPolicy {
    public static boolean requiresNetworkCheck() {
        return true;
    }
}
