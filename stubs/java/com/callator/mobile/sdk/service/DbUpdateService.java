// Stand-in for the ad SDK's database update service: opens myscreendb, which runs its migrations.
package com.callator.mobile.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.callator.mobile.core.ScreenDatabaseHelper;

/**
 * Brings myscreendb up to date off the main thread, then stops.
 */
public class DbUpdateService extends Service {
    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScreenDatabaseHelper.getInstance().getWritableDatabase().close();
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
