// Stand-in for the ad SDK's opt-out request (no ad server): records the choice on the device.
package com.callator.mobile.core;

import android.app.Activity;

import com.callator.mobile.sdk.dao.SubscriberSettingsDao;

/**
 * Opts the subscriber out of ads and reports the stored state to the callback.
 */
public class OptOutTask {
    private final ResultCallback<Boolean> callback;

    public OptOutTask(ResultCallback<Boolean> callback, Activity activity) {
        this.callback = callback;
    }

    public void execute() {
        callback.onStart();
        SubscriberSettingsDao dao = new SubscriberSettingsDao();
        dao.setOptOut(true);
        callback.onSuccess(dao.isOptOut());
    }
}
