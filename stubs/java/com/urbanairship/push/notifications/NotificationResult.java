// Stand-in for the Airship SDK's notification result: a notification to post, or none.
package com.urbanairship.push.notifications;

import android.app.Notification;

public class NotificationResult {

    private final Notification notification;

    private NotificationResult(Notification notification) {
        this.notification = notification;
    }

    public static NotificationResult cancel() {
        return new NotificationResult(null);
    }

    public static NotificationResult notification(Notification notification) {
        return new NotificationResult(notification);
    }

    /** Null when the push must not be posted. */
    public Notification getNotification() {
        return notification;
    }
}
