/*
 * Receives Firebase Cloud Messaging tokens and data messages. New tokens always go to Airship and,
 * when the brand check allows it, to CallatorService. Each incoming payload takes one route chosen
 * by its values: a STALE value queues a remote config refresh, a myaccount_maintenance value runs
 * the maintenance handling, and anything else goes to Airship. Maintenance handling shares its
 * start time, end time and message with MaintenanceActivity through CommonUIGlobalValues and
 * launches that activity with an action extra. A cancel message clears that shared state and
 * removes the maintenance notification.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.callator.mobile.sdk.CallatorService;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.FirebaseDeepLinkActivity;
import com.selnonia.generic.myaccountcommonui.activity.launch.MaintenanceActivity;
import com.selnonia.generic.myaccountcommonui.intentservicejobs.RemoteConfigDataFetchService;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * FCM entry point. Tokens and messages go to Airship, and to callaTor except on the NET10 brand.
 * STALE messages start a config refresh, and hash-checked maintenance messages post a notification
 * and open MaintenanceActivity.
 */
public class MyAccountMessagingService extends FirebaseMessagingService {

    /**
     * Extra keys read by MaintenanceActivity from the intents built below.
     */
    public static final String MAINTENANCE_MESSAGE = "MAINTENACE_MESSAGE";
    public static final String MAINTENANCE_END_TIME = "MAINTENACE_END_TIME";
    public static final String MAINTENANCE_CANCEL = "MAINTENACE_CANCEL";
    /**
     * One fixed id is used both to post the maintenance notification and to cancel it, so a cancel
     * message removes what an earlier message posted.
     */
    public static final int MAINTENANCE_NOTIFICATION_ID = 289548574;

    @Override
    public void onNewToken(String pToken) {
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        logger.add(getClass().toString(), "FCM message:  ", "new token");
        // Airship gets the token before the brand check, so it is registered on every brand.
        AirshipFirebaseIntegration.processNewToken(getApplicationContext(), pToken);
        // NET10 builds skip callaTor entirely. Empty tokens are never registered there.
        if( !GlobalLibraryValues.getBrand().equals("NET10") ) {
            if (!TextUtils.isEmpty(pToken))
                CallatorService.registerPushToken(pToken);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        Map<String, String> messageData = message.getData();

        if( !GlobalLibraryValues.getBrand().equals("NET10") ) {
            // Empty payloads are not offered to CallatorService. Its result only decides the log
            // line, so the message still goes through the routing below and can also reach
            // Airship.
            if (messageData.size() > 0) {
                // Check to see if it is a callaTor push Message.
                if (CallatorService.processPushMessage(messageData)) {
                    logger.add(getClass().toString(), "FCM message:  ", "callaTor message received");
                }
            }
        }

        logger.add(getClass().toString(), "FCM message:  ", "received");
        // Matching is on values, not keys. STALE is checked first, so a payload holding both STALE
        // and myaccount_maintenance only triggers the refresh.
        if(message.getData().containsValue("STALE")) {
            Intent i = new Intent(getApplicationContext(), RemoteConfigDataFetchService.class);
            // JobIntentService expects the same job id for each enqueue of one service class, and
            // 1000 is the id used for this one.
            JobIntentService.enqueueWork(getApplicationContext(), RemoteConfigDataFetchService.class, 1000, i);
        } else if (messageData != null && messageData.size() > 0 && messageData.containsValue("myaccount_maintenance")) {
            Boolean isCancel = false;
            long currentTime, endTime = 0L, startTime = 0L;
            String aestTime, maintenanceMessage = null;

            try {
                logger.add(getClass().toString(), "FCM message processing:  ", "received");

                // Boolean.valueOf is true only for "true" in any letter case; a missing cancel key
                // gives false, and the message is treated as a new window.
                isCancel = Boolean.valueOf(messageData.get("cancel"));

                currentTime = Calendar.getInstance().getTimeInMillis();

                if (isCancel) {
                    logger.add(getClass().toString(), "FCM message:  ", "cancel");

                    // The stored end time is read before it is reset, because it decides below
                    // whether a running window is being cancelled.
                    endTime = CommonUIGlobalValues.getMaintenanceEndTime();
                    CommonUIGlobalValues.setMaintenanceStartTime(0);
                    CommonUIGlobalValues.setMaintenanceEndTime(0);
                    CommonUIGlobalValues.setMaintenanceMessage("");

                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    notificationManager.cancel(MAINTENANCE_NOTIFICATION_ID);
                    // An end time of zero means no window was stored, so the activity only opens
                    // when a window is still running.
                    if ( (currentTime < endTime) &&  (endTime != 0) ) {
                        logger.add(getClass().toString(), "FCM message:  ", "cancel launch activity");

                        Intent intent = new Intent(getApplicationContext(), MaintenanceActivity.class);
                        intent.putExtra("action", 20200);
                        intent.putExtra(MAINTENANCE_CANCEL, isCancel);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Returning here means a cancel message is never forwarded to Airship.
                    return;
                }

                // A missing or non-numeric duration throws here, and the outer catch drops the
                // whole message.
                int minutes = Integer.parseInt(messageData.get("duration"));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The pattern treats Z as a literal letter, so the zone is set explicitly and the
                // start time is read as GMT.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                startTime = simpleDateFormat.parse(messageData.get("start time")).getTime();

                // For example, a 45-minute duration gives 45 * 60,000 = 2,700,000 ms, so the
                // window ends 45 minutes after the parsed start.
                endTime = startTime + (60 * 1000 * minutes);
                maintenanceMessage = messageData.get("message");

                logger.add(getClass().toString(), "FCM message:  ", "start: " + messageData.get("start time") + " duration: " + messageData.get("duration"));
                logger.add(getClass().toString(), "FCM message:  ", "start: " + startTime + " current: " + currentTime + " end: " + endTime);

                String rxHash = messageData.get("hash");
                String salt = CommonUIGlobalValues.getFCMSalt();
                // The hash is computed over the raw start-time string with the stored salt, and it
                // must match the received hash regardless of letter case.
                String calcHash = CommonUIUtilities.hashSHA256(messageData.get("start time"),salt);
                logger.add(getClass().toString(), "FCM message:  ", "rx hash: " + messageData.get("hash") + " calc hash: " + calcHash);

                // A missing or empty salt fails this check, so without a salt no maintenance
                // message is acted on.
                if(salt != null && !salt.isEmpty() && rxHash != null && rxHash.equalsIgnoreCase(calcHash)) {

                    // A window is only used while the current time lies strictly between start and
                    // end. Messages that arrive before the start or after the end are dropped, and
                    // nothing is stored.
                    if ( (currentTime > startTime) && (currentTime < endTime) ) {
                         // Durations outside 10 to 300 minutes inclusive are dropped, so 5 or 301
                         // minutes returns with nothing posted or stored.
                         if (minutes > 300 || minutes < 10) {
                            return;
                        } else {
                            logger.add(getClass().toString(), "FCM message:  ", "received launch activity");

                            try {
                                // Channels exist only from Android O. This step has its own catch,
                                // so a failure here does not stop the notification from being
                                // posted below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel channel = new NotificationChannel(
                                            "MAINTENANCE_CHANNEL_ID",
                                            "MyApp",
                                            NotificationManager.IMPORTANCE_DEFAULT);

                                    NotificationManager notificationManager =
                                            getSystemService(NotificationManager.class);
                                    notificationManager.createNotificationChannel(channel);
                                }
                            } catch (Exception e) {
                                // Do nothing
                            }

                            try {
                                // Both times are formatted in the device's default time zone on a
                                // 12-hour clock, for example "10:00 AM till 10:45 AM".
                                aestTime =
                                        DateFormat.format("hh:mm aa", new Date(startTime)).toString() +
                                        " till " +
                                        DateFormat.format("hh:mm aa", new Date(endTime)).toString();

                                NotificationCompat.Builder builder =
                                        new NotificationCompat.Builder(this, "MAINTENANCE_CHANNEL_ID")
                                        .setSmallIcon(R.drawable.ic_notification)
                                        .setContentTitle(getResources().getString(R.string.maintenanceUndergoing))
                                        .setContentText(aestTime)
                                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                        .setAutoCancel(true);

                                NotificationManagerCompat notificationManager =
                                        NotificationManagerCompat.from(this);
                                notificationManager.notify(MAINTENANCE_NOTIFICATION_ID, builder.build());

                                // Global values are stored only after the notification is posted,
                                // so an exception before this point keeps whatever window was
                                // stored earlier.
                                CommonUIGlobalValues.setMaintenanceStartTime(startTime);
                                CommonUIGlobalValues.setMaintenanceEndTime(endTime);
                                // A blank message leaves any previously stored message in place
                                // instead of clearing it.
                                if(maintenanceMessage != null && !maintenanceMessage.isEmpty()) {
                                    CommonUIGlobalValues.setMaintenanceMessage(maintenanceMessage);
                                }

                                Intent intent = new Intent(getApplicationContext(), MaintenanceActivity.class);
                                intent.putExtra("action", 20200);
                                intent.putExtra(MAINTENANCE_CANCEL, isCancel);
                                intent.putExtra(MAINTENANCE_END_TIME, endTime);
                                if(maintenanceMessage != null && !maintenanceMessage.isEmpty()) {
                                    intent.putExtra(MAINTENANCE_MESSAGE, maintenanceMessage);
                                }
                                // A service context has no task of its own, so the activity needs
                                // FLAG_ACTIVITY_NEW_TASK to start.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                // do nothing
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // ignore malformed maintenance messages
            }
        } else {
            //only send if it's not a maintenance message / salt
            AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), message);

        }
    }

    /**
     * Builds a notification whose tap opens FirebaseDeepLinkActivity with the payload's deepLink
     * as intent data and its body as the text.
     */
    private void createNotification(Map<String, String> data) {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notificationIntent = new Intent(this, FirebaseDeepLinkActivity.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String messageBody = data.get("body");

        notificationIntent.setData(Uri.parse(data.get("deepLink")));

        PendingIntent intent;

        // From Android S only FLAG_IMMUTABLE is passed. Older versions also pass
        // FLAG_UPDATE_CURRENT, so an existing matching PendingIntent takes the new intent's
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
            intent = PendingIntent.getActivity(this, 0 /* Request code */, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, 0 /* Request code */, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // The channel-based builder is used only where channels exist; older versions take the
        // builder without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    getResources().getString(R.string.fb_channel_id),
                    getResources().getString(R.string.fb_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);

            mChannel.setDescription(getResources().getString(R.string.fb_deplink_notifications));

            // register channel here
            mNotificationManager.createNotificationChannel(mChannel);

            Notification notification = new NotificationCompat.Builder(this, mChannel.getId())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(intent)
                    .build();

            // Every notification from this method uses id 0, so a new one replaces the previous
            // one.
            mNotificationManager.notify(0, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(intent)
                    .build();

            mNotificationManager.notify(0, notification);
        }
    }

}
