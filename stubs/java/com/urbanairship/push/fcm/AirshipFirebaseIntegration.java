// Stand-in for the Airship SDK's FCM bridge: hands FCM tokens and messages to the push manager.
package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * There is no Airship server here, so a push that names a Message Center message brings that
 * message with it: "title" and "body" plus every data entry that is not one of the push's own keys
 * (its extras). The message goes into the inbox before the notification is built.
 */
public class AirshipFirebaseIntegration {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";

    private static final List<String> PUSH_KEYS = Arrays.asList(PushMessage.EXTRA_ALERT,
            PushMessage.EXTRA_RICH_PUSH_ID, PushMessage.EXTRA_ACTIONS, EXTRA_TITLE, EXTRA_BODY);

    public static void processNewToken(Context context, String token) {
        UAirship.shared().getPushManager().onPushTokenReceived(token);
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String messageId = data.get(PushMessage.EXTRA_RICH_PUSH_ID);
        if (messageId != null) {
            Bundle extras = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (!PUSH_KEYS.contains(entry.getKey())) {
                    extras.putString(entry.getKey(), entry.getValue());
                }
            }
            MessageCenter.shared().getInbox().addMessage(
                    new Message(messageId, data.get(EXTRA_TITLE), data.get(EXTRA_BODY), extras));
        }
        UAirship.shared().getPushManager().deliverPush(context, new PushMessage(data));
    }
}
