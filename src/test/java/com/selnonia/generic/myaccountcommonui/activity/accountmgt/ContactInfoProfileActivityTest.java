package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoProfileActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ContactInfoProfileActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoreAndSavesOnlyAValidEmail() throws Exception {
        GlobalOauthValues.setAccountId("100200300");
        GlobalOauthValues.setOauthEmail("jane.doe@example.com");
        // A 2FA pass a minute ago: the profile loads without the 2FA screen.
        CommonUIGlobalValues.set2FATimeStamp(new Date(System.currentTimeMillis() - 60000));
        activity = Robolectric.buildActivity(ContactInfoProfileActivity.class).setup().get();
        BackendRule.await(() -> activity.findViewById(R.id.profile_email) != null);
        assertEquals("Jane Doe", text(R.id.profile_name));
        assertEquals("jane.doe@example.com", text(R.id.profile_email));

        activity.findViewById(R.id.profile_edit_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.profile_current_password)).setText("Sunrise#2026");
        ((EditText) activity.findViewById(R.id.login_email)).setText("jane@mailinator.com");
        activity.findViewById(R.id.profile_save).performClick();
        BackendRule.await(() -> !text(R.id.profile_error).isEmpty());
        assertFalse(text(R.id.profile_error).isEmpty());

        ((EditText) activity.findViewById(R.id.login_email)).setText("jane.new@example.net");
        activity.findViewById(R.id.profile_save).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.profile_edit_login) != null);
        assertEquals("jane.new@example.net", text(R.id.profile_email));
        assertEquals("jane.new@example.net", backend.store().findAccount("NET10", "accountId", "100200300").path("email").asText());
    }
}
