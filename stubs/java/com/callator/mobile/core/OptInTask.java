// Stand-in for the ad SDK's opt-in request (no ad server): records the choice on the device.
package com.callator.mobile.core;

import android.app.Activity;

import com.callator.mobile.sdk.dao.SubscriberSettingsDao;

/**
 * Opts the subscriber back in to ads and reports the stored state to the callback.
 */
public class OptInTask {
    private final ResultCallback<Boolean> callback;

    public OptInTask(ResultCallback<Boolean> callback, Activity activity) {
        this.callback = callback;
    }

    public void execute() {
        callback.onStart();
        SubscriberSettingsDao dao = new SubscriberSettingsDao();
        dao.setOptOut(false);
        callback.onSuccess(!dao.isOptOut());
    }
}
