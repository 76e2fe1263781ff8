package com.selnonia.generic.myaccountcommonui.urban;

import androidx.annotation.NonNull;

import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.urbanairship.actions.ActionValue;
import com.urbanairship.channel.AirshipChannelListener;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushTokenListener;

import java.util.Map;

/**
 * Registered once by UrbanAirshipAutoPilot as push, token, notification and channel listener.
 * Every callback only writes to MyAccount.txt, except channel creation, which also stores the
 * channel ID.
 */
public class UAirShipReceiver implements PushListener, NotificationListener, PushTokenListener, AirshipChannelListener {
    private static final String TAG = "AirshipReceiver";

    /**
     * Called when a notification is posted.
     *
     * @param notificationInfo The notification info object.
     */
    @Override
    public void onNotificationPosted(@NonNull NotificationInfo notificationInfo) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Notification posted. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
        tfLogger.close();
    }

    /**
     * Called when a notification is opened.
     *
     * @param notificationInfo The notification info object.
     * @return <code>true</code> if the notification was handled, otherwise <code>false</code> for
     * the Airship to handle the notification.
     */
    @Override
    public boolean onNotificationOpened(@NonNull NotificationInfo notificationInfo) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Notification opened. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
        tfLogger.close();

        Map<String, ActionValue> actions = notificationInfo.getMessage().getActions();
        // Returning true tells Airship this open was handled here, so Airship skips its own
        // handling. That happens only when the push carries a Message Center action under the
        // "open_mc_action" or "^mc" key. Any other push returns false and Airship runs its default
        // actions.
        return actions.containsKey("open_mc_action") || actions.containsKey("^mc");

    }

    /**
     * Called when a notification action from an action button is opened.
     *
     * @param notificationInfo       The notification info object.
     * @param actionButtonInfo The action button info object.
     * @return <code>true</code> if the notification action was handled, otherwise <code>false</code>
     * for the Airship to handle the notification action.
     */
    @Override
    public boolean onNotificationForegroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Notification action button opened. Button ID: " + actionButtonInfo.getButtonId() + ". NotificationId: " + notificationInfo.getNotificationId());
        tfLogger.close();

        Map<String, ActionValue> actions = notificationInfo.getMessage().getActions();
        // Same rule as onNotificationOpened: only a Message Center action key makes this return
        // true.
        return actions.containsKey("open_mc_action") || actions.containsKey("^mc");

    }

    /**
     * Called when a notification action from an action button is in the background.
     *
     * @param notificationInfo       The notification info object.
     * @param actionButtonInfo The action button info object.
     */
    @Override
    public void onNotificationBackgroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Notification action button is in Background. Button ID: " + actionButtonInfo.getButtonId() + ". NotificationId: " + notificationInfo.getNotificationId());
        tfLogger.close();
    }

    /**
     * Called when a notification is dismissed.
     *
     * @param notificationInfo The notification info object.
     */
    @Override
    public void onNotificationDismissed(@NonNull NotificationInfo notificationInfo) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Notification dismissed. Alert: " + notificationInfo.getMessage().getAlert() + ". Notification ID: " + notificationInfo.getNotificationId());
        tfLogger.close();
    }

    /**
     * Called when a push is received.
     *
     * @param message The push message.
     * @param posted <code>true</code> if a system notification was posted, otherwise
     * <code>false</code>.
     */
    @Override
    public void onPushReceived(@NonNull PushMessage message, boolean posted) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        // The logger stays open through the rich-message block so every extra is written before
        // close at the end.
        tfLogger.add(getClass().toString(), TAG, "Received push message. Alert: " + message.getAlert() + ". posted notification: " + posted);


        if (message.getRichPushMessageId() != null) {
            Log.v("UAFactory", "RichPushMessageId::" + message.getRichPushMessageId());
            // A null result means the message is not in the local inbox, and the extras are not
            // logged.
            Message richMessage = MessageCenter.shared().getInbox().getMessage(message.getRichPushMessageId());
            if (richMessage != null) {
                Log.v("UAFactory", "RichPushMessageExtra::" + richMessage.getExtras().getString("DEVICE_ID"));
                // Writes one log line per extra key, including DEVICE_ID.
                for( String key : richMessage.getExtras().keySet()) {
                    tfLogger.add(getClass().toString(), TAG, "Received push message. Key: " + key + " Value: " + richMessage.getExtras().getString(key));
                }
            }
        }
        tfLogger.close();
    }

    /**
     * Called when a channel ID is received.
     *
     * @param channelId The channel ID of a channel.
     */
    public void onChannelCreated(@NonNull String channelId) {
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), TAG, "Channel created. Channel Id:" + channelId);
        // An empty channel ID counts as a failed registration and leaves the stored
        // GlobalLibraryValues channel ID unchanged.
        if(!channelId.isEmpty()){
            GlobalLibraryValues.setChannelId(channelId);
        } else {
            tfLogger.add(getClass().toString(), TAG, "Channel registration failed.");
        }
        tfLogger.close();

    }

    public void onPushTokenUpdated(@NonNull String token) {

    }
}
