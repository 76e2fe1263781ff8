package com.callator.mobile.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the apps on the device that carry the IDSNS module through an ordered broadcast; the last
 * receiver's result extras are the answer.
 */
public class IdsnsClient {
    public static final IdsnsClient channel = new IdsnsClient();

    private static final long TIMEOUT_MS = 5000;

    /**
     * Blocks until the broadcast completes or the timeout passes, so it must not run on the main
     * thread, where the reply is delivered. Gives null when no reply came.
     */
    public Bundle send(Context context, Intent intent, final Object lock) {
        final Bundle[] reply = new Bundle[1];
        final boolean[] done = new boolean[1];
        synchronized (lock) {
            context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent i) {
                    synchronized (lock) {
                        reply[0] = getResultExtras(true);
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            }, null, 0, null, null);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            try {
                for (long left = TIMEOUT_MS; !done[0] && left > 0; left = end - System.currentTimeMillis()) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return reply[0];
        }
    }
}
