package com.selnonia.generic.myaccountcommonui.intentservicejobs;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selnonia.generic.myaccountcommonui.MyApplication;

/**
 * Enqueued when a push says the Remote Config values are STALE. It fetches them again, bypassing
 * the fetch interval, activates them and hands the config to the application.
 */
public class RemoteConfigDataFetchService extends JobIntentService {

    private static final String LOG_TAG = "RemoteConfigFetch";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            // The cached values are known to be out of date, so they may not be served again.
            Tasks.await(remoteConfig.fetch(0));
            Tasks.await(remoteConfig.activate());
            MyApplication.getInstance().updateConfig(remoteConfig);
        } catch (Exception e) {
            // The old values stay in use until the next fetch succeeds.
            Log.e(LOG_TAG, "Remote Config fetch failed: " + e);
        }
    }
}
