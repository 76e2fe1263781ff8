/*
 * Dashboard tests that start the app from its launch activity, read the intent that activity
 * starts, and build the home screen from it, with the stub backend rule in place. Login state
 * comes from static OAuth values set before launch: an empty token routes to the login screen and
 * a set token routes to the dashboard. The device cards fill in asynchronously, so each test polls
 * with BackendRule.await before it reads views by child position (0 is the first card, 1 the
 * second). The isShown and text helpers look up a view by id inside one card.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ViewBroadBandFactsActivity;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Tall enough for both cards to be laid out.
@Config(qualifiers = "h2000dp")
public class HomeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the launch activity through setup and returns the intent it started, so the caller
     * can check the target or build that screen.
     */
    private Intent launch() {
        // The launch activity only routes: it must already be finishing once setup returns.
        PreLaunchActivity launcher = Robolectric.buildActivity(PreLaunchActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Starts the app from the launcher with the account logged in and opens the dashboard it starts. */
    private HomeActivity dashboard(String accountId) {
        // A non-empty token makes the launcher treat the account as logged in; the account id
        // decides which account's lines the stub returns, two for the first account and one for
        // the second.
        GlobalOauthValues.setAuthTokenROorCCP("user-token");
        GlobalOauthValues.setAccountId(accountId);
        Intent home = launch();
        // The target is checked before building, so a wrong route fails here with a clear message.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void launcherWithoutLoginOpensTheLoginScreen() {
        // An empty token means no one is logged in.
        GlobalOauthValues.setAuthTokenROorCCP("");
        assertEquals(LoginPopupActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * The account's phone has a balance in the store, its hotspot (the favorite device) has none:
     * the phone's card shows its plan and data, the hotspot's the error with the retry button.
     */
    @Test
    public void dashboardShowsTheDevicesWithTheirBalancesAfterLogin() throws Exception {
        // The hotspot line is made the favorite device before launch; it is expected as the second
        // card.
        CommonUIGlobalValues.DeviceIds favorite = new CommonUIGlobalValues.DeviceIds();
        favorite.setDeviceMin("3055550102");
        favorite.setDeviceEsn("990000862471862");
        CommonUIGlobalValues.setFavoriteDevice(favorite);
        HomeActivity activity = dashboard("100200300");
        RecyclerView list = activity.findViewById(R.id.dashboard_recycler_view);
        // Waits until both cards are bound: the second shows its missing-data view and the first
        // shows its configured layout. Reading the cards earlier would find them still unfilled.
        BackendRule.await(() -> list.getChildCount() == 2 && isShown(list.getChildAt(1), R.id.data_usage_missing_dashboard)
                && isShown(list.getChildAt(0), R.id.display_config_id_1001));
        View phone = list.getChildAt(0);
        assertEquals("Jane's phone", text(phone, R.id.device_nickname));
        assertEquals("Unlimited 35", text(phone, R.id.plan_title));
        assertEquals("8192 MB left", text(phone, R.id.data_remaining));
        View hotspot = list.getChildAt(1);
        assertEquals("Car hotspot", text(hotspot, R.id.device_nickname));
        // The error text is compared with the string resource rather than a literal, so the check
        // follows whatever text the resources hold.
        assertEquals(activity.getString(R.string.generic_error_message_1), text(hotspot, R.id.enquiry_failed_message));
        assertTrue(isShown(hotspot, R.id.data_usage_alert_button));
    }

    /**
     * Sam's phone has no balance in the store: once the user makes it the favorite, its card shows
     * the error with the instruction line and the retry button.
     */
    @Test
    public void phoneWhoseBalanceFailsShowsTheErrorWithRetry() throws Exception {
        // This account has a single line, so the list settles at one card.
        HomeActivity activity = dashboard("100200302");
        RecyclerView list = activity.findViewById(R.id.dashboard_recycler_view);
        BackendRule.await(() -> list.getChildCount() == 1);
        // Making the line the favorite triggers the balance request that fails; the test then
        // waits for the retry button to appear.
        list.getChildAt(0).findViewById(R.id.favorite_icon).performClick();
        BackendRule.await(() -> isShown(list.getChildAt(0), R.id.data_usage_alert_button));
        View phone = list.getChildAt(0);
        assertTrue(isShown(phone, R.id.data_usage_missing_dashboard));
        assertEquals(activity.getString(R.string.generic_error_message_1), text(phone, R.id.enquiry_failed_message));
        assertEquals(activity.getString(R.string.generic_error_message_2), text(phone, R.id.error_instructions));
        assertTrue(isShown(phone, R.id.data_usage_alert_button));
    }

    /** The hotspot's card opens the broadband facts of its plan (NT10DATA25). */
    @Test
    public void viewBroadbandFactsShowsTheLinesPlan() throws Exception {
        HomeActivity activity = dashboard("100200300");
        RecyclerView list = activity.findViewById(R.id.dashboard_recycler_view);
        // Also waits for the broadband facts responses to reach the shared values before tapping,
        // so the facts screen has data to show.
        BackendRule.await(() -> list.getChildCount() == 2 && !CommonUIGlobalValues.getFCCReponse().isEmpty());
        list.getChildAt(1).findViewById(R.id.view_broadband_facts_text).performClick();
        // The tap only starts the facts activity; the test builds it from the recorded intent.
        Intent facts = shadowOf(activity).getNextStartedActivity();
        ViewBroadBandFactsActivity screen = Robolectric.buildActivity(ViewBroadBandFactsActivity.class, facts).setup().get();
        assertEquals("25 GB Data", text(screen.getWindow().getDecorView(), R.id.bb_label_plan_description));
    }

    /**
     * The null check matters because await calls this before the list has a child at that
     * position, and getChildAt returns null there. The id itself must exist in the card, or
     * findViewById returns null and this throws.
     */
    private static boolean isShown(View card, int id) {
        return card != null && card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The cast fails if the id is not a TextView, and the lookup fails if the card lacks the id.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
