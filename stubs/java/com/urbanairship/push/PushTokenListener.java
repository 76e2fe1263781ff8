// Stand-in for the Airship SDK's push token listener.
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
