// Stand-in for the Airship SDK's extender that adds a push's action buttons to its notification.
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class ActionsNotificationExtender implements NotificationCompat.Extender {

    private final NotificationArguments arguments;

    public ActionsNotificationExtender(Context context, NotificationArguments arguments) {
        this.arguments = arguments;
    }

    /** The stand-in defines no action button groups, so no push brings buttons. */
    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        return builder;
    }
}
