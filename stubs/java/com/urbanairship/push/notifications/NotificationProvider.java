// Stand-in for the Airship SDK's notification provider: turns a push into a notification.
package com.urbanairship.push.notifications;

import android.content.Context;

public interface NotificationProvider {
    NotificationResult onCreateNotification(Context context, NotificationArguments arguments);
}
