/*
 * Feeds data-only FCM messages to the messaging service and checks the branch each data shape
 * selects: a maintenance notice signed with a salted SHA-256 hash of its start time, a stale
 * remote config flag, and an Airship alert. The salt set in setUp is the one the service checks
 * against, so a message hashed with any other salt must leave notifications, stored maintenance
 * times and started activities untouched. Maintenance values land in global state, which the
 * assertions read back.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.activity.launch.MaintenanceActivity;
import com.selnonia.generic.myaccountcommonui.intentservicejobs.RemoteConfigDataFetchService;
import com.urbanairship.push.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyAccountMessagingServiceTest {

    private Application app;
    private MyAccountMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is only created; the tests call onMessageReceived directly, in place of the
        // FCM callback.
        service = Robolectric.buildService(MyAccountMessagingService.class).get();
        // Set before each test because both maintenance tests rely on it: one signs with this
        // value, the other with a different one.
        CommonUIGlobalValues.setFCMSalt("pepper");
    }

    private void receive(Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());
    }

    /** A maintenance window that began five minutes ago and lasts an hour, signed with the given salt. */
    private Map<String, String> maintenance(String salt) {
        // The start is formatted in GMT with a literal Z, and this same string is hashed, so
        // changing the format also changes the hash the service must match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Five minutes in the past, so the window has already begun when the message arrives.
        String start = format.format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        Map<String, String> data = new HashMap<>();
        data.put("type", "myaccount_maintenance");
        data.put("start time", start);
        // Given in minutes; the stored start and end must end up 60 × 60 × 1000 = 3,600,000 ms
        // apart.
        data.put("duration", "60");
        data.put("message", "Back at noon");
        data.put("hash", CommonUIUtilities.hashSHA256(start, salt));
        return data;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void signedMaintenanceMessagePostsStoresAndOpensTheNotice() {
        receive(maintenance("pepper"));
        assertNotNull(shadowOf(notifications()).getNotification(MyAccountMessagingService.MAINTENANCE_NOTIFICATION_ID));
        assertEquals(60 * 60 * 1000, CommonUIGlobalValues.getMaintenanceEndTime() - CommonUIGlobalValues.getMaintenanceStartTime());
        assertEquals("Back at noon", CommonUIGlobalValues.getMaintenanceMessage());
        assertEquals(MaintenanceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void maintenanceMessageWithAWrongHashDoesNothing() {
        receive(maintenance("salt of another key"));
        // With a wrong hash nothing may be posted, the end time must stay at 0 and no activity may
        // start.
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(0, CommonUIGlobalValues.getMaintenanceEndTime());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void staleMessageEnqueuesTheRemoteConfigFetch() {
        Map<String, String> data = new HashMap<>();
        data.put("CONFIG_STATE", "STALE");
        receive(data);
        // Reads the first pending job; the stale flag is expected to schedule job id 1000 for the
        // remote config fetch service.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(1000, job.getId());
        assertEquals(RemoteConfigDataFetchService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void airshipMessageIsPostedOnce() {
        Map<String, String> data = new HashMap<>();
        data.put(PushMessage.EXTRA_ALERT, "Your plan ends soon");
        receive(data);
        // A single alert must give exactly one notification, not one from each of two paths.
        assertEquals(1, shadowOf(notifications()).size());
    }
}
