// Stand-in for the Airship SDK's notification arguments: the push, its notification id and channel.
package com.urbanairship.push.notifications;

import com.urbanairship.push.PushMessage;

public class NotificationArguments {

    private final PushMessage message;
    private final int notificationId;
    private final String notificationChannelId;

    /**
     * Airship's class is built with newBuilder; this stub's constructor is public.
     */
    public NotificationArguments(PushMessage message, int notificationId, String notificationChannelId) {
        this.message = message;
        this.notificationId = notificationId;
        this.notificationChannelId = notificationChannelId;
    }

    public PushMessage getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }
}
