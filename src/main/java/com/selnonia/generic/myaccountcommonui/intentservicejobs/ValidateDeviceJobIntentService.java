package com.selnonia.generic.myaccountcommonui.intentservicejobs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.octo.android.robospice.persistence.CacheManager;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Validates a device (extras "min" and "esn") with the backend for the widget. An answer cached
 * in the given CacheManager less than CACHE_DURATION_MS ago is used again; a new answer is cached
 * under the same key, which goes to the listener with the result so it can evict a refused one.
 */
public class ValidateDeviceJobIntentService extends JobIntentService {

    public static final long CACHE_DURATION_MS = 15 * 60 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface ValidateDeviceResponseListner {
        void onRequestFailure(Exception spiceException, String requestCacheKey);

        void onRequestSuccess(String result, String requestCacheKey);
    }

    public static void enqueueWork(Context context, Intent work, ValidateDeviceResponseListner listener, CacheManager cacheManager) {
        // The listener and the cache cannot travel in a job's Intent, so the work runs on this
        // process's background thread.
        EXECUTOR.execute(() -> validate(work, listener, cacheManager));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Nothing is queued with the system (see enqueueWork).
    }

    private static void validate(Intent work, ValidateDeviceResponseListner listener, CacheManager cacheManager) {
        String esn = work.getStringExtra("esn");
        String deviceId = esn != null && !esn.isEmpty() ? esn : work.getStringExtra("min");
        String cacheKey = "ValidateDevice_" + deviceId;
        try {
            String result = cacheManager.loadDataFromCache(String.class, cacheKey, CACHE_DURATION_MS);
            if (result == null) {
                String url = String.format(RestfulURL.getUrl(703, GlobalLibraryValues.getBrand()), URLEncoder.encode(deviceId, "UTF-8"));
                result = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null,
                        ValidateDeviceJobIntentService.class.toString()).executeRequest();
                cacheManager.saveDataToCacheAndReturnData(result, cacheKey);
            }
            listener.onRequestSuccess(result, cacheKey);
        } catch (Exception exception) {
            listener.onRequestFailure(exception, cacheKey);
        }
    }
}
