/*
 * Runs ContactInfoProfileActivity end to end against a BackendRule backend whose store the test
 * reads. Opening the profile starts CommonTwoStepVerification for a result. The test builds that
 * activity from the started intent, picks the second line in the options dialog, enters a wrong
 * code and then the code the backend recorded, and hands the check's result back to the profile.
 * Only then do the profile views appear. Contact and login edits are then saved with the current
 * password and checked on screen and in the backend's account record. A second test shows that
 * recreating the activity starts no second check.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationDialog;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoProfileActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ContactInfoProfileActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog of the check's fragment of that type, or null while none is shown. */
    private static Dialog dialog(CommonTwoStepVerification check, Class<?> type) {
        // Only fragments the check currently holds are searched, so the result changes from null
        // to a dialog once the fragment is committed, which the awaits below poll for.
        for (Fragment fragment : check.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /**
     * The profile, opened by class, goes through the two-step check on the account's own lines: a
     * wrong code is refused, the right one opens it. A contact edit is saved, and a login email
     * only when it is valid.
     */
    @Test
    public void profileOpensAfterTheTwoStepCheckAndSavesTheEdits() throws Exception {
        GlobalOauthValues.setAccountId("100200300");
        GlobalOauthValues.setOauthEmail("jane.doe@example.com");
        // setup() lets onCreate start the check for a result, which shadowOf records. The test
        // must build that activity itself, since Robolectric only records the intent.
        activity = Robolectric.buildActivity(ContactInfoProfileActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CommonTwoStepVerification check = Robolectric.buildActivity(CommonTwoStepVerification.class, started.intent).setup().get();
        BackendRule.await(() -> dialog(check, TwoStepVerificationDialog.class) != null);
        Dialog options = dialog(check, TwoStepVerificationDialog.class);
        RecyclerView list = options.findViewById(R.id.options_list);
        // The list is measured and laid out by hand because no window draws it; without this,
        // getChildAt finds no rows. Index 1 is the masked line ending in 0101.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View line = list.getChildAt(1);
        assertEquals("(***) ***-0101", ((TextView) line.findViewById(R.id.option_label)).getText().toString());
        line.findViewById(R.id.option_container).performClick();
        options.findViewById(R.id.two_fa_continue_button).performClick();

        // The wait lasts until the backend has recorded a code for the chosen number and the code
        // dialog is present.
        BackendRule.await(() -> backend.store().lastCode("3055550101") != null && dialog(check, TwoStepVerificationCodeDialog.class) != null);
        Dialog codeDialog = dialog(check, TwoStepVerificationCodeDialog.class);
        assertEquals("We sent a code to (305) 555-0101.", ((TextView) codeDialog.findViewById(R.id.verify_min_email)).getText().toString());
        String code = backend.store().lastCode("3055550101");
        EditText firstDigit = codeDialog.findViewById(R.id.vdt_verification_code_enter_2fa_0);
        // Of two fixed values, the one that differs from the recorded code is typed, so the wrong
        // attempt can never match by chance.
        firstDigit.setText(code.equals("123456") ? "654321" : "123456");
        codeDialog.findViewById(R.id.custom_2fa_verifyButton).performClick();
        ViewGroup error = codeDialog.findViewById(R.id.vdt_verification_code_enter_2fa);
        BackendRule.await(() -> error.getVisibility() == View.VISIBLE);
        // The box's third line is its error text.
        assertEquals(check.getString(R.string.verify_email_wrong_code), ((TextView) error.getChildAt(2)).getText().toString());
        // The refused code leaves the check open, and the profile still has no email view.
        assertFalse(check.isFinishing());
        assertNull(activity.findViewById(R.id.profile_email));

        firstDigit.setText(code);
        codeDialog.findViewById(R.id.custom_2fa_verifyButton).performClick();
        // Robolectric does not pass a result between separately built activities, so the check's
        // result code is delivered by receiveResult with the original intent.
        BackendRule.await(check::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(check).getResultCode(), null);
        BackendRule.await(() -> activity.findViewById(R.id.profile_email) != null);
        assertEquals("Jane Doe", text(R.id.profile_name));

        // Saving an edit needs the current password. The new city then shows in the formatted
        // address and in the backend account's city field.
        activity.findViewById(R.id.profile_edit_contact).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.profile_current_password)).setText("Sunrise#2026");
        ((EditText) activity.findViewById(R.id.contact_city)).setText("Orlando");
        activity.findViewById(R.id.profile_save).performClick();
        // The edit button coming back marks the return to the read-only view after a save.
        BackendRule.await(() -> activity.findViewById(R.id.profile_edit_contact) != null);
        assertEquals("100 Ocean Drive, Orlando, FL 33101", text(R.id.profile_address));
        assertEquals("Orlando", backend.store().findAccount("NET10", "accountId", "100200300").path("city").asText());

        activity.findViewById(R.id.profile_edit_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.profile_current_password)).setText("Sunrise#2026");
        ((EditText) activity.findViewById(R.id.login_email)).setText("jane@mailinator.com");
        activity.findViewById(R.id.profile_save).performClick();
        // The first address is refused with a non-empty error text, and the form stays open for
        // the second, valid address.
        BackendRule.await(() -> !text(R.id.profile_error).isEmpty());
        assertFalse(text(R.id.profile_error).isEmpty());

        ((EditText) activity.findViewById(R.id.login_email)).setText("jane.new@example.net");
        activity.findViewById(R.id.profile_save).performClick();
        // Once saved, the new email is shown and stored in the account record.
        BackendRule.await(() -> activity.findViewById(R.id.profile_edit_login) != null);
        assertEquals("jane.new@example.net", text(R.id.profile_email));
        assertEquals("jane.new@example.net", backend.store().findAccount("NET10", "accountId", "100200300").path("email").asText());
    }

    /** Turning the screen while the two-step check is on top starts no second check. */
    @Test
    public void turningTheScreenDuringTheCheckStartsNoSecondOne() {
        // With the time stamp cleared, a check is started on create. recreate must not queue
        // another, so the second lookup finds none.
        CommonUIGlobalValues.set2FATimeStamp(null);
        GlobalOauthValues.setAccountId("100200300");
        ActivityController<ContactInfoProfileActivity> controller = Robolectric.buildActivity(ContactInfoProfileActivity.class).setup();
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }
}
