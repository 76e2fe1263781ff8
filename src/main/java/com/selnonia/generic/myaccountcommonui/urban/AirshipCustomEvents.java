package com.selnonia.generic.myaccountcommonui.urban;

import com.urbanairship.analytics.CustomEvent;

/**
 * Records the app's named events (for example "Login_User_Entry_Success") in Airship analytics.
 */
public class AirshipCustomEvents {

    public static void createCustomEvent(String eventName) {
        CustomEvent.newBuilder(eventName).build().track();
    }
}
