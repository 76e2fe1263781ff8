package com.selnonia.generic.myaccountcommonui.urban;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationResult;
import com.urbanairship.util.UAStringUtil;

/**
 * Provider installed by UrbanAirshipAutoPilot. Pushes without an alert never reach the tray, and
 * building is handed to UANotificationBuilder.
 */
public class UrbanAirshipNotificationFactory extends AirshipNotificationProvider {

    public static final String LOG_TAG = "myAcc_UA_FACTORY";

    protected SelnoniaLogger tfLogger =  new SelnoniaLogger("MyAccount.txt");

    /**
     * Creates the notification factory.
     *
     * @param context The application's context.
     * @param configOptions The airship config options.
     */
    public UrbanAirshipNotificationFactory(Context context, AirshipConfigOptions configOptions) {
        super(context, configOptions);
    }

    @NonNull
    @Override
    public NotificationResult onCreateNotification(@NonNull Context context, @NonNull NotificationArguments arguments) {

        /*
          get the push message from arguments
         */
        PushMessage message = arguments.getMessage();

        Log.v(LOG_TAG, "RECEIVED MESSAGE WITH DATA: " + message);


        /*
          cancel the notification when the push has no alert
         */
        if (UAStringUtil.isEmpty(message.getAlert())) {
            // A null or empty alert posts no notification, so data-only pushes stay out of the
            // tray.
            return NotificationResult.cancel();
        }

        /*
          create notification builder
         */
        UANotificationBuilder uaNotificationBuilder = new UANotificationBuilder();

        /*
         build the actual notification
         */
        Notification notification = uaNotificationBuilder.buildNotification(context, arguments);

        /*
        return the notification as NotificationResult
         */
        return NotificationResult.notification(notification);
    }
}
