package com.selnonia.generic.myaccountcommonui.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.stubs.backend.BackendRule;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationArguments;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UANotificationBuilderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalLibraryValues.setAppContext(app);
        UAirship.takeOff(app, null, null);
        // The account's device list as the settings screen keeps it: the MIN 3055550101 is ESN 990000862471854.
        app.getSharedPreferences("NOTIFICATION_LIST", Context.MODE_PRIVATE).edit()
                .putString("pref_list", "[{\"min\":\"3055550101\",\"esn\":\"990000862471854\"}]").commit();
    }

    /** Builds the notification of a push whose inbox message targets the MIN, with the device opted in or out. */
    private Object build(boolean optedIn, String receiptRequest) {
        app.getSharedPreferences("NOTIFICATION_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("990000862471854", optedIn).commit();
        Bundle extras = new Bundle();
        extras.putString("DEVICE_ID", "3055550101");
        extras.putString("RECEIPT_REQUEST", receiptRequest);
        MessageCenter.shared().getInbox().addMessage(new Message("m-1", "Refill", extras));
        Map<String, String> data = new HashMap<>();
        data.put(PushMessage.EXTRA_ALERT, "Your plan ends soon");
        data.put(PushMessage.EXTRA_RICH_PUSH_ID, "m-1");
        return new UANotificationBuilder().buildNotification(app, new NotificationArguments(new PushMessage(data), 1001, "c"));
    }

    /** The start of PushMessageStatusService, if any (the app's start also starts its spice service). */
    private Intent statusServiceIntent() {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (PushMessageStatusService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void optedOutDeviceGetsNoNotificationAndLosesTheMessage() {
        assertNull(build(false, "Yes"));
        assertNull(MessageCenter.shared().getInbox().getMessage("m-1"));
        assertNull(statusServiceIntent());
    }

    @Test
    public void receiptRequestIsReportedToTheBackend() {
        assertNotNull(build(true, "Yes"));
        Intent intent = statusServiceIntent();
        Robolectric.buildService(PushMessageStatusService.class, intent).create().get().onHandleIntent(intent);

        JsonNode receipt = backend.store().pushReceipts().get(0);
        assertEquals("100200300", receipt.path("accountId").asText());
        assertEquals("Yes", receipt.at("/properties/RECEIPT_REQUEST").asText());
        assertEquals(10, receipt.at("/properties/RESPONSE_DATE").asText().length());
    }
}
