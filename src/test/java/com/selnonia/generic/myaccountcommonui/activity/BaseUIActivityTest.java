/*
 * Tests how BaseUIActivity turns failed requests into codes and dialogs.
 * requestFailureExceptionCheck returns the service error code, 90040 for a socket timeout and -1
 * for other causes. It returns -10 or less when it has handled the failure itself, and for no
 * network or an expired session it shows a dialog tagged BaseUIActivityError. The login variant
 * returns a code and a message without any dialog. Further tests cover the consent dialog for a
 * new disclaimer version and the shared options menu.
 */
package com.selnonia.generic.myaccountcommonui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.OauthTokenException;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.ServiceResponseException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseUIActivityTest {

    private BaseUIActivity activity;

    @Before
    public void setUp() {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // setup() takes a fresh activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(BaseUIActivity.class).setup().get();
    }

    /**
     * Wraps the cause in a SpiceException, the type the check methods take; the code they return
     * depends on the cause.
     */
    private static SpiceException failure(Throwable cause) {
        return new SpiceException("request failed", cause);
    }

    /**
     * Pending main-looper work runs first, because the dialog fragment is committed
     * asynchronously. Returns the error dialog's title text, or null when no dialog is shown.
     */
    private String shownTitle() {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseUIActivityError");
        return shown == null ? null : ((TextView) shown.getDialog().findViewById(R.id.custom_dialog_title)).getText().toString();
    }

    @Test
    public void mapsServiceAndConnectionErrorsToTheCodesCallersShow() {
        assertEquals(10200, activity.requestFailureExceptionCheck(
                failure(new ServiceResponseException(404, 10200, "Account not found", "{}"))));
        // A service error whose code is -1 maps to -1.
        assertEquals(-1, activity.requestFailureExceptionCheck(
                failure(new ServiceResponseException(500, -1, null, ""))));
        assertEquals(90040, activity.requestFailureExceptionCheck(failure(new SocketTimeoutException("slow"))));
        assertEquals(-1, activity.requestFailureExceptionCheck(failure(new IllegalStateException())));
        // A cancelled request returns -10 or less, and the shownTitle check below confirms that no
        // dialog appears for it.
        assertTrue(activity.requestFailureExceptionCheck(new RequestCancelledException("gone")) <= -10);
        assertNull(shownTitle());
    }

    @Test
    public void noNetworkShowsItsOwnDialogAndAsksCallersToShowNothing() {
        // No network shows the 90013 dialog itself and returns -10 or less, so the caller adds
        // nothing.
        assertTrue(activity.requestFailureExceptionCheck(new NoNetworkException()) <= -10);
        assertEquals(activity.getString(R.string.error_90013_title), shownTitle());
    }

    @Test
    public void expiredSessionOffersLogOff() {
        // Both ids are set so the log-off can be seen clearing them: the dialog's right button
        // empties both ids and finishes the activity.
        GlobalOauthValues.setAccountId("A-1");
        GlobalLibraryValues.setValidatedAccountId("A-1");
        assertTrue(activity.requestFailureExceptionCheck(failure(new OauthTokenException(401, -1, "expired", ""))) <= -10);
        assertEquals(activity.getString(R.string.error_5000_title), shownTitle());
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseUIActivityError");
        shown.getDialog().findViewById(R.id.right_btn).performClick();
        assertEquals("", GlobalOauthValues.getAccountId());
        assertEquals("", GlobalLibraryValues.getValidatedAccountId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginVariantReturnsCodeAndMessageWithoutDialog() {
        // A 401 token refusal gives -5 with the server's message, a service error gives its own
        // code and message, and no network gives 90013. No dialog is shown for any of them.
        ArrayList<Object> refused = activity.requestFailureExceptionCheckLoginNoPopUp(
                failure(new OauthTokenException(401, -1, "Invalid credentials", "")));
        assertEquals(Arrays.asList(-5, "Invalid credentials"), refused);
        ArrayList<Object> locked = activity.requestFailureExceptionCheckLoginNoPopUp(
                failure(new ServiceResponseException(403, 10515, "Account locked", "")));
        assertEquals(Arrays.asList(10515, "Account locked"), locked);
        assertEquals(90013, activity.requestFailureExceptionCheckLoginNoPopUp(new NoNetworkException()).get(0));
        assertNull(shownTitle());
    }

    @Test
    public void newDisclaimerVersionIsShownUntilConfirmed() {
        com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig.QMLegalDisclaimer disclaimer =
                new com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig.QMLegalDisclaimer();
        // A disclaimer with trigger version 2 is stored. The first display shows QMConsent,
        // confirming it stores 2 as the in-app version, and the second display adds no dialog.
        disclaimer.setTrigger_version(2);
        disclaimer.setDisclaimer_title("Analytics");
        disclaimer.setDisclaimer_text("We record how the app is used.");
        com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues.saveQMLegalDisclaimer(disclaimer);
        activity.displayQMConsentOnAppUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QMConsent");
        shown.getDialog().findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues.getQMInAppStoredDisclaimerVersion());
        activity.displayQMConsentOnAppUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("QMConsent"));
    }

    @Test
    public void optionsMenuHoldsTheSharedItemsHidden() {
        // A bare MenuBuilder is filled by onCreateOptionsMenu so its items can be looked up
        // directly; the email item exists but is hidden.
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.actionbar_email));
        assertTrue(!menu.findItem(R.id.actionbar_email).isVisible());
        assertNotNull(menu.findItem(R.id.actionbar_ua_delete));
        assertNotNull(menu.findItem(R.id.chat_actionbar));
    }
}
