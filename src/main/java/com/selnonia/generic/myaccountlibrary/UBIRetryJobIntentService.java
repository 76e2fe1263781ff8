package com.selnonia.generic.myaccountlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.RelatedService;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceCharacteristic;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a device's usage balance (UBI). A response saved less than the cache duration ago is
 * answered from preferences; otherwise the backend is asked, again after each retry delay while the
 * balance inquiry is pending or the call fails, up to the retry count. The answer goes to the
 * ResultReceiver under "ResponseUbiData": result -1 (with status code "-1") on failure, 0 on success.
 */
public class UBIRetryJobIntentService extends JobIntentService {

    /** Plan limits at or above this many MB mean unlimited data. */
    public static final String UNLIMITED_DATA = "999999";
    public static final String RESPONSE_KEY = "ResponseUbiData";

    private static final String PREFS_NAME = "UBI_RESPONSES";
    private static final String DEFAULT_DEVICE_KEY = "DEFAULT_DEVICE_KEY";
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Queues one balance fetch. Delays are in seconds and the cache duration in minutes. With
     * isDefaultDevice the device key becomes the default one (the widget's); forceRequest skips the
     * cache.
     */
    public static void enqueueWork(Context context, int cacheDuration, int retryOneDelay, int retryTwoDelay, int retryThreeDelay,
                                   int retryFourDelay, int retryCount, String min, String esn, String deviceKey,
                                   boolean isDefaultDevice, boolean forceRequest, ResultReceiver receiver) {
        Intent work = new Intent(context, UBIRetryJobIntentService.class)
                .putExtra("cacheDuration", cacheDuration)
                .putExtra("retryDelays", new int[]{retryOneDelay, retryTwoDelay, retryThreeDelay, retryFourDelay})
                .putExtra("retryCount", retryCount)
                .putExtra("min", min).putExtra("esn", esn).putExtra("deviceKey", deviceKey)
                .putExtra("isDefaultDevice", isDefaultDevice).putExtra("forceRequest", forceRequest)
                .putExtra("receiver", receiver);
        // The work runs on this process's background thread, as the job would.
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> handleWork(appContext, work));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        handleWork(getApplicationContext(), intent);
    }

    private static void handleWork(Context context, Intent work) {
        String deviceKey = work.getStringExtra("deviceKey");
        if (work.getBooleanExtra("isDefaultDevice", false)) {
            prefs(context).edit().putString(DEFAULT_DEVICE_KEY, deviceKey).apply();
        }
        UBIGlobalResponse response = getUBIResponseFromPrefs(deviceKey, context);
        long maxAge = work.getIntExtra("cacheDuration", 15) * 60_000L;
        if (work.getBooleanExtra("forceRequest", false) || response == null
                || System.currentTimeMillis() - response.getPrefsSaveTime() > maxAge) {
            response = fetch(work);
        }
        response.setDeviceKey(deviceKey);
        boolean failed = "-1".equals(response.getStatus().getResponseCode());
        if (!failed) {
            saveResponse(context, deviceKey, response);
        }
        ResultReceiver receiver = work.getParcelableExtra("receiver");
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RESPONSE_KEY, response);
            receiver.send(failed ? -1 : 0, bundle);
        }
    }

    private static UBIGlobalResponse fetch(Intent work) {
        String esn = work.getStringExtra("esn");
        String deviceId = esn != null && !esn.isEmpty() ? esn : work.getStringExtra("min");
        int[] delays = work.getIntArrayExtra("retryDelays");
        int retryCount = work.getIntExtra("retryCount", 0);
        for (int attempt = 0; ; attempt++) {
            try {
                String url = String.format(RestfulURL.getUrl(702, GlobalLibraryValues.getBrand()), URLEncoder.encode(deviceId, "UTF-8"));
                UBIGlobalResponse response = MAPPER.readValue(new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU,
                        url, "GET", null, UBIRetryJobIntentService.class.toString()).executeRequest(), UBIGlobalResponse.class);
                if (!ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())) {
                    return failure(response.getStatus().getResponseDescription());
                }
                if (!isPending(response)) {
                    return response;
                }
            } catch (Exception exception) {
                if (attempt >= retryCount) {
                    return failure(exception.toString());
                }
            }
            if (attempt >= retryCount) {
                return failure("Balance inquiry still pending");
            }
            try {
                Thread.sleep(delays[Math.min(attempt, delays.length - 1)] * 1000L);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                return failure("Interrupted");
            }
        }
    }

    private static boolean isPending(UBIGlobalResponse response) {
        for (RelatedService service : response.getResponse().getCustomerAccount().get(0).getService().getProducts().get(0).getRelatedServices()) {
            for (ServiceCharacteristic characteristic : service.getServiceCharacteristics()) {
                if (UBIGlobalResponse.BI_STATUS_KEY.equals(characteristic.getName())) {
                    return UBIGlobalResponse.BI_STATUS_PENDING_VALUE.equalsIgnoreCase(characteristic.getValue());
                }
            }
        }
        return false;
    }

    private static UBIGlobalResponse failure(String description) {
        ResponseStatus status = new ResponseStatus();
        status.setResponseCode("-1");
        status.setResponseDescription(description);
        UBIGlobalResponse response = new UBIGlobalResponse();
        response.setStatus(status);
        return response;
    }

    private static void saveResponse(Context context, String deviceKey, UBIGlobalResponse response) {
        if (response.getPrefsSaveTime() == 0) {
            response.setPrefsSaveTime(System.currentTimeMillis());
        }
        try {
            prefs(context).edit().putString(deviceKey, MAPPER.writeValueAsString(response)).apply();
        } catch (Exception ignored) {
            // A response that cannot be written is simply not cached.
        }
    }

    /** The last response saved for the device key, or null. */
    public static UBIGlobalResponse getUBIResponseFromPrefs(String deviceKey, Context context) {
        String json = deviceKey == null ? null : prefs(context).getString(deviceKey, null);
        try {
            return json == null ? null : MAPPER.readValue(json, UBIGlobalResponse.class);
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getDefaultDeviceKey(Context context) {
        return prefs(context).getString(DEFAULT_DEVICE_KEY, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
