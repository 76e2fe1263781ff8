/*
 * Shows the app's dialog fragments on a plain AppCompatActivity under Robolectric and checks what
 * each displays and which listener calls its buttons make. Every listener appends a label to the
 * shared events list, and each test asserts on that list in order, so the clicks in a test must
 * happen in the asserted order. The show helper attaches a fragment and idles the main looper,
 * which is what makes the dialog exist before any view is looked up.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationModel;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationType;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Host activity, built fresh in setUp for each test.
     */
    private AppCompatActivity activity;
    /**
     * Holds listener calls in arrival order; JUnit creates a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * show commits a fragment transaction that runs on the main looper, so without the idle
     * getDialog would still return null; each call reuses the tag "dialog".
     */
    private Dialog show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    /**
     * Casts the found view, so the id must name a TextView present in that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Shared listener for the error dialog; it records only which button fired and ignores the
     * dialog passed in.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener recorder = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            events.add("left");
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            events.add("right");
        }
    };

    @Test
    public void errorDialogShowsTheTextsItsCodePicksAndReportsButtons() {
        // For this code the dialog is expected to take its title and body from the string
        // resources for that code, so the passed description never shows.
        GenericErrorDialogFragment noInternet = new GenericErrorDialogFragment(
                GenericErrorDialogFragment.ERROR_90013_NO_INTERNET_CONNECTION, "ignored", "Cancel", "OK");
        noInternet.setCustomDialogFragmentListener(recorder);
        Dialog dialog = show(noInternet);
        assertEquals(activity.getString(R.string.error_90013_title), text(dialog, R.id.custom_dialog_title));
        assertEquals(activity.getString(R.string.error_90013_body), text(dialog, R.id.custom_dialog_body_top));
        // Left is clicked before right, which is why the expected list is left, right.
        dialog.findViewById(R.id.left_btn).performClick();
        dialog.findViewById(R.id.right_btn).performClick();
        assertEquals(Arrays.asList("left", "right"), events);

        // A code without a case shows the caller's description under the marked generic title,
        // and a button without text is hidden.
        dialog = show(new GenericErrorDialogFragment(12345, "Line is busy", null, "OK"));
        assertEquals(activity.getString(R.string.error) + "-", text(dialog, R.id.custom_dialog_title));
        assertEquals("Line is busy", text(dialog, R.id.custom_dialog_body_top));
        assertEquals(View.GONE, dialog.findViewById(R.id.left_btn).getVisibility());
    }

    @Test
    public void codeDialogAcceptsSixDigitsAndRefusesFewer() {
        // The model pairs the number with its type; the listener below prints its last four
        // digits, so a verify click reports 0142 before the code.
        TwoStepVerificationModel phone = new TwoStepVerificationModel("3055550142", TwoStepVerificationType.PHONE);
        TwoStepVerificationCodeDialog codeDialog = new TwoStepVerificationCodeDialog(phone);
        // Only the verify, back and new code callbacks record; dismissal and the email link stay
        // empty because no step here clicks them.
        codeDialog.setTwoStepVerificationCodeListener(new TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener() {
            @Override
            public void onDialogBtnClick(TwoStepVerificationCodeDialog d, TwoStepVerificationModel option, String code) {
                events.add(option.phoneNumberLast4() + ":" + code);
            }

            @Override
            public void onDialogBackPressed() {
                events.add("back");
            }

            @Override
            public void onNewCodeLinkClicked(TwoStepVerificationCodeDialog d, TwoStepVerificationModel option) {
                events.add("resend");
            }

            @Override
            public void onDialogDismissed() {
            }

            @Override
            public void oneNewCodeToEmailClicked(TwoStepVerificationModel option, TwoStepVerificationCodeDialog d) {
            }
        });
        Dialog dialog = show(codeDialog);
        // Ids of the six single-digit boxes, left to right; the reported code is their texts
        // joined in this order.
        int[] digits = {R.id.vdt_verification_code_enter_2fa_0, R.id.vdt_verification_code_enter_2fa_1,
                R.id.vdt_verification_code_enter_2fa_2, R.id.vdt_verification_code_enter_2fa_3,
                R.id.vdt_verification_code_enter_2fa_4, R.id.vdt_verification_code_enter_2fa_5};
        // Fills only the first five boxes with 1 to 5, leaving the sixth empty.
        for (int i = 0; i < 5; i++) {
            ((EditText) dialog.findViewById(digits[i])).setText(String.valueOf(i + 1));
        }
        dialog.findViewById(R.id.custom_2fa_verifyButton).performClick();
        // With one box empty the verify click must not reach the listener, and the code entry area
        // must stay visible.
        assertTrue(events.isEmpty());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vdt_verification_code_enter_2fa).getVisibility());

        ((EditText) dialog.findViewById(digits[5])).setText("6");
        dialog.findViewById(R.id.custom_2fa_verifyButton).performClick();
        dialog.findViewById(R.id.new_code_link).performClick();
        assertEquals(Arrays.asList("0142:123456", "resend"), events);
    }

    @Test
    public void optionDialogMasksPhonesAndContinuesWithTheChosenOne() {
        TwoStepVerificationDialog picker = new TwoStepVerificationDialog(Arrays.asList("3055550142", "7865550199"), null);
        picker.setTwoStepVerificationDialogListener(new TwoStepVerificationDialog.TwoStepVerificationDialogListener() {
            @Override
            public void onDialogBackPressed() {
                events.add("back");
            }

            @Override
            public void onContinueButtonClick(TwoStepVerificationModel selectedOption) {
                events.add(selectedOption.getOptionTitle());
            }
        });
        Dialog dialog = show(picker);
        // The RecyclerView is measured and laid out by hand here; without a layout pass it has no
        // child views to fetch.
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.options_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The test expects the second phone's row at child index 2, not 1.
        View secondPhone = list.getChildAt(2);
        // Only the last four digits remain readable; the rest are masked in the (***) ***-
        // pattern.
        assertEquals("(***) ***-0199", ((TextView) secondPhone.findViewById(R.id.option_label)).getText().toString());
        // Selecting the row first makes it the option handed to continue; the listener records its
        // title, which is the full unmasked number.
        secondPhone.findViewById(R.id.option_container).performClick();
        dialog.findViewById(R.id.two_fa_continue_button).performClick();
        assertEquals(Arrays.asList("7865550199"), events);
        // Dismissal after continue also runs through the main looper, so getDialog becomes null
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picker.getDialog());
    }

    @Test
    public void scrollTextDialogShowsItsTextsAndReportsBothButtons() {
        // Configured by setters before commit: title and HTML body, two buttons, left button text,
        // then one click listener per button.
        ScrollTextDialog scroll = new ScrollTextDialog();
        scroll.setFields("Taxes", "<b>State</b> fee");
        scroll.setTwoButtons();
        scroll.setLeftButtonText("Back");
        scroll.setCustomDialogLeftButtonClickListener(d -> events.add("left"));
        scroll.setCustomDialogRightButtonClickListener(d -> events.add("right"));
        // commitDialog adds the fragment on the activity's manager under the given tag; like show,
        // it needs the looper idled before getDialog returns the dialog.
        scroll.commitDialog(activity, "PaymentHistoryDetailsFragment");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = scroll.getDialog();
        assertEquals("Taxes", text(dialog, R.id.custom_dialog_title));
        // The body is rendered from HTML, so the bold tags are gone from the displayed text.
        assertEquals("State fee", text(dialog, R.id.custom_dialog_body_top));
        assertEquals("Back", text(dialog, R.id.left_btn));
        dialog.findViewById(R.id.left_btn).performClick();
        dialog.findViewById(R.id.right_btn).performClick();
        assertEquals(Arrays.asList("left", "right"), events);
    }

    @Test
    public void webAndHelpDialogsReportTheirButtons() {
        GoToWebDialog web = new GoToWebDialog(false);
        web.setListener(new GoToWebDialog.GoToWebDialogListener() {
            @Override
            public void onDialogDismissed() {
                events.add("web dismissed");
            }

            @Override
            public void goToWebPage() {
                events.add("go");
            }
        });
        // The go button records go, and the close button leads to web dismissed; the idle lets the
        // dismissal finish before the help dialog opens.
        show(web).findViewById(R.id.go_to_web_button).performClick();
        web.getDialog().findViewById(R.id.go_to_web_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog help =
                new com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog();
        help.setTwoFAHelpDialogListener(new com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog.TwoFAHelpDialogListener() {
            @Override
            public void onDialogDismissed() {
                events.add("help dismissed");
            }

            @Override
            public void onDialogBackPressed() {
                events.add("help back");
            }
        });
        // Closing the help dialog is expected to report back and then dismissal, so both help
        // labels follow the two web labels.
        show(help).findViewById(R.id.two_fa_help_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("go", "web dismissed", "help back", "help dismissed"), events);
    }
}
