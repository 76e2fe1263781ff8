// Stand-in for the Airship SDK's Autopilot: supplies the config and hears when Airship is ready.
package com.urbanairship;

import android.content.Context;

public class Autopilot implements UAirship.OnReadyCallback {

    @Override
    public void onAirshipReady(UAirship airship) {
    }

    /** Null makes take-off use the default properties. */
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public boolean isReady(Context context) {
        return true;
    }

    public boolean allowEarlyTakeOff(Context context) {
        return true;
    }
}
