package com.selnonia.generic.myaccountcommonui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.selnonia.generic.myaccountcommonui.R;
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

    @Rule
    public BackendRule backend = new BackendRule();

    private LoginPopupActivity activity;

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    private void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The full-screen login (the popup form sizes its window from the display, which Robolectric's activity lacks in onCreate). */
    private static Intent fullScreen() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginPopupActivity.class).putExtra("Login_Full_Screen", true);
    }

    /**
     * Opens the login and enters the user name; the app (ForgeRock on) then opens the sign-in
     * service's page, where the password is entered.
     */
    private void logIn(String username, String password) throws InterruptedException {
        ForgeRockManager.getInstance().start(RestfulURL.getBaseUrl() + "/am");
        activity = Robolectric.buildActivity(LoginPopupActivity.class, fullScreen()).setup().get();
        ((EditText) activity.findViewById(R.id.phone_or_email)).setText(username);
        activity.findViewById(R.id.continue_login).performClick();
        Intent[] page = new Intent[1];
        until(() -> (page[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        Activity signIn = Robolectric.buildActivity(BrowserSignInActivity.class, page[0]).setup().get();
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("password")).setText(password);
        signIn.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    @Test
    public void userLogsInWithUsernameAndPasswordAndTheAppHoldsTheTokens() throws Exception {
        logIn("jane.doe@example.com", "Sunrise#2026");
        until(() -> "100200300".equals(GlobalOauthValues.getAccountId()) && activity.isFinishing());
        assertEquals(BackendStore.TokenState.VALID, backend.store().checkToken(GlobalOauthValues.getAuthTokenROorCCP()));
        assertEquals("jane.doe@example.com", GlobalOauthValues.getOauthEmail());
    }

    @Test
    public void passwordStepLogsInThroughTheSignInJourney() throws Exception {
        ForgeRockManager.getInstance().start(RestfulURL.getBaseUrl() + "/am");
        activity = Robolectric.buildActivity(LoginPopupActivity.class, fullScreen()).setup().get();
        activity.TFAccountLogin("sam.lee@example.org", "Harbor!Lights9", false);
        until(() -> "100200302".equals(GlobalOauthValues.getAccountId()));
        assertEquals(BackendStore.TokenState.VALID, backend.store().checkToken(GlobalOauthValues.getAuthTokenROorCCP()));
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        logIn("jane.doe@example.com", "not-the-password");
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("RequestLoginError") != null);
        assertTrue(GlobalOauthValues.getAuthTokenROorCCP().isEmpty());
    }

    @Test
    public void emptyUsernameIsRefusedByTheScreen() throws Exception {
        activity = Robolectric.buildActivity(LoginPopupActivity.class, fullScreen()).setup().get();
        activity.findViewById(R.id.continue_login).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.et_new_login_password));
        assertNotNull(activity.findViewById(R.id.phone_or_email));
        assertEquals(0, backend.store().tokensIssued());
    }
}
