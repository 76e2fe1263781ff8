// Stand-in for the ad SDK's survey upload service (no ad server): responses stay in adstorage.db.
package com.callator.mobile.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Would send the stored survey responses; with no server it stops at once and leaves them stored.
 */
public class SurveySubmissionService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
