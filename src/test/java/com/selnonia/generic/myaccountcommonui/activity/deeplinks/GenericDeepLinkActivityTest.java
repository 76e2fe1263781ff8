/*
 * Tests two screens that are opened from outside the app's normal navigation. The deep link
 * activity is built from an ACTION_VIEW intent for a given URI, and the test checks what it starts
 * and that it finishes. The maintenance screen is built from intent extras, and the test checks
 * its message and end time text.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.launch.MaintenanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GenericDeepLinkActivityTest {

    /**
     * Building through setup means the activity has already handled its link when this returns.
     */
    private static GenericDeepLinkActivity open(String link) {
        return Robolectric.buildActivity(GenericDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void nativeBrowserLinkOpensTheUrlInABrowserAndOtherLinksJustFinish() {
        // Everything after the nativebrowser path segment, including the query string, becomes the
        // browser's URL.
        GenericDeepLinkActivity activity = open("net10.myaccount://generic/nativebrowser/https://www.example.com/plans?x=1");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/plans?x=1", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(activity.isFinishing());

        // Another path, and then the bare host with no path, each start nothing but still finish.
        activity = open("net10.myaccount://generic/refill");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = open("net10.myaccount://generic");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maintenanceNoticeShowsItsMessageAndEndTime() {
        // The end time is one hour from now (3,600,000 ms).
        long end = System.currentTimeMillis() + 3_600_000;
        // The extra keys must match the screen's keys exactly, or the screen finds no end time or
        // message.
        Intent intent = new Intent().putExtra("action", 20200).putExtra("MAINTENACE_END_TIME", end)
                .putExtra("MAINTENACE_MESSAGE", "Payments are paused.");
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, intent).setup().get();
        // The expected text uses the same pattern as the screen, so it matches in any time zone:
        // two-digit month, day and hour, a 12-hour clock and an AM/PM marker.
        String endText = DateFormat.format("MM/dd/yyyy hh:mm aa", new Date(end)).toString();
        // The end time text is inserted into the description format string, and the test compares
        // the whole sentence.
        assertEquals(activity.getString(R.string.maintenanceUndergoingDesc, endText), ((TextView) activity.findViewById(R.id.maintenance_text)).getText().toString());
        assertEquals("Payments are paused.", ((TextView) activity.findViewById(R.id.maintenance_message)).getText().toString());
    }
}
