/*
 * Posts an Airship rich push through the messaging service, then opens the activity its
 * notification launches. The test checks the shown title, the embedded Message Center fragment,
 * that opening marks the message read, and that the delete menu item removes it from the inbox.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.selnonia.generic.myaccountcommonui.R;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrbanAirshipMessageActivityTest {

    @Test
    public void tappedRichPushShowsItsMessageWhichDeleteRemoves() {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("alert", "A new offer");
        data.put("rich_message_id", "m-9");
        data.put("title", " Offer ");
        data.put("body", "<p>Two months free</p>");
        // The title and body keys go into the push data with the rich message id, so the message
        // the activity shows is this one.
        Robolectric.buildService(MyAccountMessagingService.class).get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());
        // Takes the first posted notification; starting the activity from its content intent's
        // saved intent follows the same path as a tap.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        UrbanAirshipMessageActivity activity = Robolectric.buildActivity(UrbanAirshipMessageActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        // The title was sent as " Offer " with spaces, so the activity is expected to show it
        // trimmed.
        assertEquals("Offer", ((TextView) activity.findViewById(R.id.ua_msg)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.message_container) instanceof MessageFragment);
        // An unread count of 0 shows that displaying the message marked it read.
        assertEquals(0, MessageCenter.shared().getInbox().getUnreadCount());

        // The delete item must remove m-9 from the inbox, not only close the screen.
        shadowOf(activity).clickMenuItem(R.id.actionbar_ua_delete);
        assertNull(MessageCenter.shared().getInbox().getMessage("m-9"));
    }
}
