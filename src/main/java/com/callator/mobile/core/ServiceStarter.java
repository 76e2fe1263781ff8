package com.callator.mobile.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the SDK's services. A start refused by the system (app in the background) is logged, not
 * thrown.
 */
public enum ServiceStarter {
    INSTANCE;

    public void startService(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (IllegalStateException | SecurityException e) {
            CallatorLogger.logException(e);
        }
    }
}
