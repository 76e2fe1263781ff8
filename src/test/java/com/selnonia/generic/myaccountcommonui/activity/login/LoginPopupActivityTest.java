/*
 * Login tests that drive the app as a user would. Each starts with an empty token, takes the login
 * screen that the launcher starts, types a user name, and follows the screen that opens next: the
 * hosted sign-in page, the phone number dialog or the account recovery screen, all served by the
 * stub backend. Requests run off the main thread, so until and nextScreen alternate a 25 ms sleep
 * with idling the main looper, for at most 200 rounds (about 5 s), then assert. The activity field
 * is set by launch and read by every helper, so launch must run first.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;
import com.selnonia.stubs.backend.BackendRule;
import com.selnonia.stubs.backend.BackendStore;

import org.forgerock.android.auth.BrowserSignInActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginPopupActivityTest {

    /**
     * Supplies the stub backend and its store; the tests read issued tokens and recovery codes
     * from that store.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The login screen under test, set by launch.
     */
    private LoginPopupActivity activity;

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    private void until(BooleanSupplier condition) throws InterruptedException {
        // Each round first sleeps so that background threads can post their results, then runs the
        // main looper's pending tasks. The loop stops as soon as the condition holds, and the
        // final assert fails if it never does.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app as the launcher does, with no account logged in, and opens the login it starts. */
    private void launch() {
        // An empty token makes the launcher choose the login screen.
        GlobalOauthValues.setAuthTokenROorCCP("");
        // Points the sign-in client at the stub's base URL plus /am, so the sign-in step reaches
        // the stub.
        ForgeRockManager.getInstance().start(RestfulURL.getBaseUrl() + "/am");
        PreLaunchActivity launcher = Robolectric.buildActivity(PreLaunchActivity.class).setup().get();
        // The login screen is built from the intent that the launcher started.
        activity = Robolectric.buildActivity(LoginPopupActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Enters the user name (an email or phone number) and continues. */
    private void enterUsername(String username) {
        ((EditText) activity.findViewById(R.id.phone_or_email)).setText(username);
        // The tap starts the user name lookup asynchronously; callers wait for its outcome.
        activity.findViewById(R.id.continue_login).performClick();
    }

    /** Waits for the next screen the login opens. */
    private Intent nextScreen() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each recorded screen is
        // returned once; the assignment inside the loop condition keeps the last value read.
        Intent next = null;
        for (int i = 0; i < 200 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Opens the login from the launcher and enters the user name; the app (ForgeRock on) then
     * opens the sign-in service's page, where the password is entered.
     */
    private void logIn(String username, String password) throws InterruptedException {
        launch();
        enterUsername(username);
        // The sign-in page is built from the intent the login started; its password field and
        // submit button are found by their view tags.
        Activity signIn = Robolectric.buildActivity(BrowserSignInActivity.class, nextScreen()).setup().get();
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("password")).setText(password);
        signIn.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    /** The login's 10200 "Device phone number" dialog, while it is shown. */
    private Dialog phoneNumberDialog() {
        // The dialog fragment is hosted as a child of one of the login's fragments, so the search
        // goes one level into the child managers. It returns the first showing
        // CustomDialogFragment, or null, which the tests use both to wait for the dialog and to
        // check that it has closed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof CustomDialogFragment && ((CustomDialogFragment) child).getDialog() != null
                        && ((CustomDialogFragment) child).getDialog().isShowing()) {
                    return ((CustomDialogFragment) child).getDialog();
                }
            }
        }
        return null;
    }

    /** The dialog of the screen's first fragment (the recovery screen shows one dialog at a time). */
    private static Dialog topDialog(FragmentActivity screen) {
        // Assumes the first fragment is a DialogFragment; the cast throws otherwise.
        return ((DialogFragment) screen.getSupportFragmentManager().getFragments().get(0)).getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void userLogsInFromTheLauncherAndReachesTheDashboard() throws Exception {
        logIn("jane.doe@example.com", "Sunrise#2026");
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The logged-in account is the one tied to the entered email, and the store reports the
        // token as valid.
        assertEquals("100200300", GlobalOauthValues.getAccountId());
        assertEquals(BackendStore.TokenState.VALID, backend.store().checkToken(GlobalOauthValues.getAuthTokenROorCCP()));
        assertEquals("jane.doe@example.com", GlobalOauthValues.getOauthEmail());

        // Opens the dashboard from the intent the login started and waits for its adapter to list
        // the account's two lines.
        RecyclerView lines = Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(R.id.dashboard_recycler_view);
        until(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
    }

    @Test
    public void passwordStepLogsInThroughTheSignInJourney() throws Exception {
        launch();
        // Calls the password step directly instead of going through the sign-in page.
        activity.TFAccountLogin("sam.lee@example.org", "Harbor!Lights9", false);
        until(() -> "100200302".equals(GlobalOauthValues.getAccountId()));
        assertEquals(BackendStore.TokenState.VALID, backend.store().checkToken(GlobalOauthValues.getAuthTokenROorCCP()));
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        logIn("jane.doe@example.com", "not-the-password");
        // A refused password shows the dialog tagged RequestLoginError, and no token is stored.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("RequestLoginError") != null);
        assertTrue(GlobalOauthValues.getAuthTokenROorCCP().isEmpty());
    }

    @Test
    public void emptyUsernameIsRefusedByTheScreen() throws Exception {
        launch();
        // Nothing happens that the test could wait for, so it sleeps a fixed 300 ms and idles
        // once. It then checks that the user name field is still there, that no password field
        // appeared and that the store issued no token.
        activity.findViewById(R.id.continue_login).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.et_new_login_password));
        assertNotNull(activity.findViewById(R.id.phone_or_email));
        assertEquals(0, backend.store().tokensIssued());
    }

    /**
     * An unknown email asks for the device's phone number; an unknown number asks again, and a
     * known number opens the sign-in page with the dialog closed.
     */
    @Test
    public void unknownEmailAsksForThePhoneNumberUntilOneIsKnown() throws Exception {
        launch();
        enterUsername("nobody@example.com");
        // The first number is unknown, so the dialog must come back; the second is known. Each
        // round waits for a showing dialog before typing.
        for (String number : new String[] {"9999999999", "3055550101"}) {
            until(() -> phoneNumberDialog() != null);
            Dialog dialog = phoneNumberDialog();
            ((EditText) dialog.findViewById(R.id.custom_dialog_body_et)).setText(number);
            dialog.findViewById(R.id.right_btn).performClick();
        }
        assertEquals(BrowserSignInActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The dialog must be closed once the sign-in page is opened.
        assertNull(phoneNumberDialog());
    }

    /** A line with no login recovers its account by a code; a wrong code shows the backend's text. */
    @Test
    public void wrongRecoveryCodeShowsWhyItWasRefused() throws Exception {
        launch();
        // A phone number with no login leads to the recovery screen instead of the sign-in page.
        enterUsername("7865550199");
        Intent verify = nextScreen();
        assertEquals(LoginAccountRecoveryVerificationActivity.class.getName(), verify.getComponent().getClassName());
        FragmentActivity recovery = Robolectric.buildActivity(LoginAccountRecoveryVerificationActivity.class, verify).setup().get();
        // Idling lets the recovery screen show its options dialog fragment.
        ShadowLooper.idleMainLooper();
        Dialog options = topDialog(recovery);
        RecyclerView list = options.findViewById(R.id.options_list);
        // The dialog's list is measured and laid out by hand, because a RecyclerView creates its
        // child views only on layout; the test then taps the second option.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).findViewById(R.id.option_container).performClick();
        options.findViewById(R.id.two_fa_continue_button).performClick();

        // Waits until the store holds a code for the number and the options dialog has been
        // replaced by the code dialog, which is still the only fragment.
        until(() -> backend.store().lastCode("7865550199") != null && recovery.getSupportFragmentManager().getFragments().size() == 1
                && topDialog(recovery) != options);
        // Picks one of two six-digit values, choosing the one that differs from the stored code,
        // so the entered code is always wrong.
        String wrong = backend.store().lastCode("7865550199").equals("123456") ? "654321" : "123456";
        Dialog code = topDialog(recovery);
        int[] digits = {R.id.vdt_verification_code_enter_2fa_0, R.id.vdt_verification_code_enter_2fa_1,
                R.id.vdt_verification_code_enter_2fa_2, R.id.vdt_verification_code_enter_2fa_3,
                R.id.vdt_verification_code_enter_2fa_4, R.id.vdt_verification_code_enter_2fa_5};
        // The code is typed one digit per field, in field order.
        for (int i = 0; i < 6; i++) {
            ((EditText) code.findViewById(digits[i])).setText(wrong.substring(i, i + 1));
        }
        code.findViewById(R.id.custom_2fa_verifyButton).performClick();
        until(() -> recovery.getSupportFragmentManager().findFragmentByTag("Failure") != null);
        // The refusal dialog is tagged Failure, and its body shows the backend's text unchanged.
        Dialog error = ((GenericErrorDialogFragment) recovery.getSupportFragmentManager().findFragmentByTag("Failure")).getDialog();
        assertEquals("The verification code is not correct", text(error, R.id.custom_dialog_body_top));
    }
}
