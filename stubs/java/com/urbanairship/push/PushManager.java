// Stand-in for the Airship SDK's push manager: holds the push token and the listeners, and delivers pushes.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushManager {

    public static final String DEFAULT_CHANNEL_ID = "airship_default";
    public static final String VIEW_RICH_PUSH_MESSAGE = "com.urbanairship.VIEW_RICH_PUSH_MESSAGE";

    private final AtomicInteger nextNotificationId = new AtomicInteger(1000);

    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<PushTokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    private NotificationListener notificationListener;
    private NotificationProvider notificationProvider;
    private String pushToken;

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void addPushTokenListener(PushTokenListener listener) {
        tokenListeners.add(listener);
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationProvider(NotificationProvider provider) {
        notificationProvider = provider;
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    /** The token of the push transport, or null while none was received. */
    public String getPushToken() {
        return pushToken;
    }

    /** Keeps a new token of the push transport and tells the token listeners. */
    public void onPushTokenReceived(String token) {
        pushToken = token;
        for (PushTokenListener listener : tokenListeners) {
            listener.onPushTokenUpdated(token);
        }
    }

    /**
     * Takes a push: the provider builds its notification (or none), which is posted on the default
     * channel under a new id; then the push listeners hear of it.
     */
    public void deliverPush(Context context, PushMessage message) {
        boolean posted = false;
        if (notificationProvider != null) {
            int id = nextNotificationId.incrementAndGet();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = notificationProvider.onCreateNotification(context,
                    new NotificationArguments(message, id, DEFAULT_CHANNEL_ID)).getNotification();
            if (notification != null) {
                // Tapping a push that names a Message Center message opens that message.
                if (notification.contentIntent == null && message.getRichPushMessageId() != null) {
                    Intent open = new Intent(VIEW_RICH_PUSH_MESSAGE, Uri.parse("message:" + message.getRichPushMessageId()))
                            .setPackage(context.getPackageName());
                    notification.contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE);
                }
                manager.notify(id, notification);
                posted = true;
                if (notificationListener != null) {
                    notificationListener.onNotificationPosted(new NotificationInfo(message, id));
                }
            }
        }
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted);
        }
    }
}
