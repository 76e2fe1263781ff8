/*
 * Sends a reset from PasswordResetActivity for an email the backend knows and waits for the
 * success dialog. The test then reads the new password from the backend's account record and logs
 * in with it through OauthTokenRequest, which sets the account id.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void resetPasswordIsMailedAndLogsIn() throws Exception {
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password_reset_email)).setText("jane.doe@example.com");
        activity.findViewById(R.id.password_reset_send_btn).performClick();
        // Polls up to 200 times, 25 ms apart (about five seconds), running main-looper tasks each
        // time so the success fragment can be committed.
        for (int i = 0; i < 200 && activity.getSupportFragmentManager().findFragmentByTag("Success Response") == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Success Response") != null);

        String mailed = backend.store().findAccount("NET10", "email", "jane.doe@example.com").path("password").asText();
        // The stored password must differ from the old one before it is used to log in.
        assertNotEquals("Sunrise#2026", mailed);
        new OauthTokenRequest("jane.doe@example.com", mailed, OauthConstants.RO_TOKEN).loadDataFromNetwork();
        assertEquals("100200300", GlobalOauthValues.getAccountId());
    }
}
