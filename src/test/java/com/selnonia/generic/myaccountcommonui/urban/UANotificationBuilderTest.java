/*
 * Sends an Airship rich push that targets one device MIN through the messaging service and checks
 * that the stored opt-in for that device decides whether a notification is posted, the Message
 * Center message is kept and a receipt request is passed on. The MIN maps to an ESN through the
 * device list saved in setUp, and the opt-in is stored under the ESN, so both preference files
 * must agree. A shadow job scheduler keeps every enqueued work item, which lets the test find the
 * status service intent and run it against the stubbed backend.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.messaging.RemoteMessage;
import com.selnonia.stubs.backend.BackendRule;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UANotificationBuilderTest.WorkKeepingJobScheduler.class)
public class UANotificationBuilderTest {

    /** Keeps the work that is enqueued, which Robolectric's scheduler drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so the shadow and the tests share it; setUp clears it because items would
         * otherwise carry over between tests.
         */
        static final List<JobWorkItem> enqueuedWork = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            enqueuedWork.add(work);
            // Records, then delegates, so the job is still scheduled as usual.
            return super.enqueue(job, work);
        }
    }

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WorkKeepingJobScheduler.enqueuedWork.clear();
        // The account's device list as the settings screen keeps it: the MIN 3055550101 is ESN 990000862471854.
        app.getSharedPreferences("NOTIFICATION_LIST", Context.MODE_PRIVATE).edit()
                .putString("pref_list", "[{\"min\":\"3055550101\",\"esn\":\"990000862471854\"}]").commit();
    }

    /** Delivers a push whose Message Center message targets the MIN, with the device opted in or out. */
    private int deliver(boolean optedIn) {
        // The opt-in key is the ESN, not the MIN the push names, so the service has to look the
        // MIN up in the device list first.
        app.getSharedPreferences("NOTIFICATION_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("990000862471854", optedIn).commit();
        Map<String, String> data = new HashMap<>();
        data.put(PushMessage.EXTRA_ALERT, "Your plan ends soon");
        // The rich push id names the Message Center message that the opted-out test expects to be
        // gone afterwards.
        data.put(PushMessage.EXTRA_RICH_PUSH_ID, "m-1");
        data.put("DEVICE_ID", "3055550101");
        // Asks for a receipt; only the opted-in test expects the status service work that reports
        // it.
        data.put("RECEIPT_REQUEST", "Yes");
        Robolectric.buildService(MyAccountMessagingService.class).get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());
        // Counts every posted notification; each test makes one delivery, so this is expected to
        // be 0 or 1.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * Returns the first enqueued work intent aimed at the push status service, or null when none
     * was enqueued.
     */
    private Intent statusServiceIntent() {
        for (JobWorkItem work : WorkKeepingJobScheduler.enqueuedWork) {
            if (work.getIntent().getComponent().getClassName().equals(PushMessageStatusService.class.getName())) {
                return work.getIntent();
            }
        }
        return null;
    }

    @Test
    public void optedOutDeviceGetsNoNotificationAndLosesTheMessage() {
        assertEquals(0, deliver(false));
        assertNull(MessageCenter.shared().getInbox().getMessage("m-1"));
        assertNull(statusServiceIntent());
    }

    @Test
    public void receiptRequestIsReportedToTheBackend() {
        assertEquals(1, deliver(true));
        Intent intent = statusServiceIntent();
        // Run on this thread, as the job's worker thread would.
        new PushMessageStatusService().onHandleWork(intent);

        // The push carries no account id, so the 100200300 in the stored receipt has to come from
        // state the backend rule provides.
        JsonNode receipt = backend.store().pushReceipts().get(0);
        assertEquals("100200300", receipt.path("accountId").asText());
        assertEquals("Yes", receipt.at("/properties/RECEIPT_REQUEST").asText());
        // Only the length of the response date is checked: exactly ten characters.
        assertEquals(10, receipt.at("/properties/RESPONSE_DATE").asText().length());
    }
}
