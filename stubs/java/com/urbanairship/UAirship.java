// Stand-in for the Airship SDK (not on Maven Central): take-off, push manager, channel and config.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

/**
 * The Airship instance of the process. takeOff builds it from the given options, hands it to the
 * ready callback and then creates the channel, so that listeners registered in the callback hear
 * about a newly created channel.
 */
public class UAirship {
    private final com.urbanairship.analytics.Analytics analytics = new com.urbanairship.analytics.Analytics();

    /** Called once the instance is ready. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;
    private static Application application;

    private final AirshipConfigOptions configOptions;
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel;

    private UAirship(Application app, AirshipConfigOptions options) {
        configOptions = options;
        channel = new AirshipChannel(app);
    }

    public static synchronized void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback callback) {
        // One take-off per process; a new Application instance stands for a new process.
        if (sharedAirship != null && application == app) {
            return;
        }
        if (options == null) {
            options = new AirshipConfigOptions.Builder().applyDefaultProperties(app).build();
        }
        application = app;
        sharedAirship = new UAirship(app, options);
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
        sharedAirship.channel.createIfNeeded();
    }

    /** The instance after take-off; like the SDK, there is none before it. */
    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("takeOff must be called before shared()");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public com.urbanairship.analytics.Analytics getAnalytics() {
        return analytics;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return configOptions;
    }
}
