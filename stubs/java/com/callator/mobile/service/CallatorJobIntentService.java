// Stand-in for the ad SDK's work queue (the SDK is not on Maven Central): starts the service.
package com.callator.mobile.service;

import android.content.Context;
import android.content.Intent;

import com.callator.mobile.core.ServiceStarter;
import com.callator.mobile.sdk.CallatorService;

/**
 * Hands work to an SDK service. The stand-in starts the plain service; the job id and job service
 * are for schedulers it does not use.
 */
public class CallatorJobIntentService {
    public static void enqueueWork(int jobId, Intent work, Class<?> serviceClass, Class<?> jobServiceClass) {
        Context context = CallatorService.getContext();
        ServiceStarter.INSTANCE.startService(context, serviceClass);
    }
}
