/*
 * Builds the status-bar notification for an Airship push. When the push has a Message Center id,
 * it refreshes the inbox, waits a fixed two seconds for the refresh callback to find that message,
 * and reads the message's extras. A DEVICE_ID the user opted out of, or one matching none of this
 * account's ids, gets the message deleted and a null result, so nothing is shown. A
 * RECEIPT_REQUEST of Yes queues PushMessageStatusService with all extras plus the response date.
 * Anything that passes updates the app badge to the unread count and gets a custom layout on the
 * customChannel channel, with Airship actions attached.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestSetPushMessageStatus;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.ActionsNotificationExtender;
import com.urbanairship.push.notifications.NotificationArguments;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UANotificationBuilder {

    public static final String LOG_TAG = "MyAcct_UANOTIFY_BUILDER";
    private static int ANDROID_VER_KITKAT = 19;
    private static final String CHANNEL_ID = "UANotifications";
    /**
     * Fetched lazily before the channel is created and reused on later calls to this instance.
     */
    private NotificationManager notificationManager;

    public Notification buildNotification(final Context context, final NotificationArguments arguments) {

        PushMessage message = arguments.getMessage();
        String msgIdString = message.getRichPushMessageId();

        if (msgIdString != null) {

            MessageCenter.shared().getInbox().fetchMessages();

            // The fetch callback can run on another thread, so the found message is handed back
            // through an atomic reference.
            final AtomicReference<Message> fetchedRef = new AtomicReference<>();
            MessageCenter.shared().getInbox().fetchMessages((status) -> {
                // Scans the refreshed inbox for the push's Message Center id and keeps that
                // message.
                for (String messageId : MessageCenter.shared().getInbox().getMessageIds()) {
                    if (messageId.equals(message.getRichPushMessageId())) {
                        fetchedRef.set(MessageCenter.shared().getInbox().getMessage(message.getRichPushMessageId()));
                    }
                }
            });
            try {
                // Blocks the calling thread for two seconds. If the refresh has not finished by
                // then, fetchedRef stays null, the device and receipt checks are skipped and the
                // notification is still built.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                //Do nothing
            }

            Message fetchedMessage = fetchedRef.get();
            if (fetchedMessage != null) {
                if (fetchedMessage.getExtras().containsKey("DEVICE_ID")) {
                    String extractIDfromPushMessage = fetchedMessage.getExtras().getString("DEVICE_ID");

                    CommonUIGlobalValues.setUaDeviceId(extractIDfromPushMessage);
                    // Opt-in preferences are keyed by the ESN derived from the DEVICE_ID, not by
                    // the DEVICE_ID itself.
                    String esn = UrbanNotificationUtilities.fetchESNFromDeviceID(extractIDfromPushMessage);

                    SharedPreferences notificationPreference = GlobalLibraryValues.getAppContext().getSharedPreferences("NOTIFICATION_PREFERENCES", Context.MODE_PRIVATE);
                    // A stored preference takes precedence over matching the id against this
                    // account.
                    if (notificationPreference.contains(esn)) {

                        //The user has already opted in or out on this device. Respect their preference.

                        boolean optedIn = notificationPreference.getBoolean(esn, true);
                        // The default of true is never used, because contains() has already
                        // confirmed the key exists.
                        if (!optedIn) {
                            Set<String> msgID = new HashSet<>();

                            msgID.add(fetchedMessage.getMessageId());

                            MessageCenter.shared().getInbox().deleteMessages(msgID);
                            return null; // If the user has opted out for this device, do NOT show the notification
                        }

                    } else { // No preference stored for this device yet.

                        // With no stored preference, the message is shown only if DEVICE_ID equals
                        // the Airship account id, the validated ESN or the validated MIN.
                        if (!extractIDfromPushMessage.equals(CommonUIGlobalValues.getUAirshipAccountId()) &&
                                !extractIDfromPushMessage.equals(CommonUIGlobalValues.getValidatedIds().getDeviceEsn()) && !extractIDfromPushMessage.equals(CommonUIGlobalValues.getValidatedIds().getDeviceMin())) {

                            Set<String> msgID = new HashSet<>();

                            msgID.add(fetchedMessage.getMessageId());

                            MessageCenter.shared().getInbox().deleteMessages(msgID);
                            return null; //If the device ID does not match this account, do NOT show the notification
                        }
                    }
                }
                else {
                    // A message without DEVICE_ID clears the stored device id.
                    CommonUIGlobalValues.setUaDeviceId("");
                }

                if (fetchedMessage.getExtras().containsKey("RECEIPT_REQUEST")) {
                    String receiptRequest = fetchedMessage.getExtras().getString("RECEIPT_REQUEST");
                    // The comparison ignores case, so "YES" and "yes" also request a receipt.
                    if (receiptRequest.equalsIgnoreCase("Yes")) {
                        ArrayList<RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties> msgPropList = new ArrayList<>();

                        // Every extra is copied as a name/value pair, including RECEIPT_REQUEST
                        // and DEVICE_ID.
                        for (String key : fetchedMessage.getExtras().keySet()) {
                            RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties msgProperties = new RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties();
                            msgProperties.setName(key);
                            msgProperties.setValue(fetchedMessage.getExtras().getString(key));

                            msgPropList.add(msgProperties);
                        }

                        // Today's date is formatted month-day-year in the US locale and added as
                        // RESPONSE_DATE.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                        RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties msgProperties = new RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties();
                        msgProperties.setName("RESPONSE_DATE");
                        msgProperties.setValue(dateFormat.format(new Date()));  //get the current date to send with the message status

                        msgPropList.add(msgProperties);

                        Intent intent = new Intent(context, PushMessageStatusService.class);
                        intent.putParcelableArrayListExtra("MsgPropList", msgPropList);
                        JobIntentService.enqueueWork(context, PushMessageStatusService.class, PushMessageStatusService.JOB_ID, intent);
                    }
                }
            }
        }

        //Adds the badge functionality the UA app icon for supported devices
        ShortcutBadger.applyCount(context, MessageCenter.shared().getInbox().getUnreadCount());

        // The time shown is when the notification is built, not when the push was sent.
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.US);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.ua_notification);
        contentView.setTextViewText(R.id.urban_alert, message.getAlert());
        contentView.setTextViewText(R.id.app_name, context.getResources().getString(R.string.app_name));
        contentView.setTextViewText(R.id.urban_date, dateFormat.format(new Date()));

        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android applies a channel's importance and vibration only when the channel is first
        // created, so later calls with the same id leave those settings as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("customChannel", "customChannel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("ST Services Channel");
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id must match the one created just above.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "customChannel");
        notificationBuilder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContent(contentView);
        // Adds the action buttons defined by the Airship push arguments.
        notificationBuilder.extend(new ActionsNotificationExtender(context, arguments));
        return notificationBuilder.build();
    }
}
