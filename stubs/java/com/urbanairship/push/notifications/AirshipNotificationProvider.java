// Stand-in for the Airship SDK's default notification provider: posts the alert text.
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;

public class AirshipNotificationProvider implements NotificationProvider {

    protected final AirshipConfigOptions configOptions;

    public AirshipNotificationProvider(Context context, AirshipConfigOptions configOptions) {
        this.configOptions = configOptions;
    }

    @Override
    public NotificationResult onCreateNotification(Context context, NotificationArguments arguments) {
        String alert = arguments.getMessage().getAlert();
        if (alert == null || alert.isEmpty()) {
            return NotificationResult.cancel();
        }
        // Ignores configOptions and uses the app's own icon, where Airship's provider uses the
        // configured notification icon.
        return NotificationResult.notification(new NotificationCompat.Builder(context, arguments.getNotificationChannelId())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(alert)
                .setAutoCancel(true)
                .build());
    }
}
