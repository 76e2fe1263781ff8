/*
 * Runs the two-step check as a chain of dialogs. onCreate reads the flow name and the optional
 * line list, and fetches the account's lines when none were passed. showOptions fills the shared
 * devices list and opens the option picker. A chosen option is matched back to a device by its
 * last four digits, and an unmatched option opens the help dialog. sendCode and checkCode make
 * blocking network calls on a single worker thread each, then post their outcome to the main
 * thread, where the next dialog opens or the activity finishes. The flow field and the devices
 * list are shared by every step after onCreate.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.GroupDeviceList;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.AccntRecoveryValidateRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.AccountDetailsRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationCodeSend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-step verification gate: the user picks a line of the account (handed in as "groupordevice",
 * else looked up from the account), a code is sent to it by text and the user enters it. A right
 * code answers RESULT_PASSED (194); going back or having no phone answers RESULT_CANCELED.
 * "TWO_FA_FLOW" names the flow for the backend.
 */
public class CommonTwoStepVerification extends BaseUIActivity {

    /**
     * This is the only result code the activity sets. Every other way out finishes without calling
     * setResult, so the caller gets Android's default canceled result.
     */
    public static final int RESULT_PASSED = 194;

    /**
     * Holds only devices whose number is non-null and non-empty, so deviceOf can call endsWith on
     * each without a null check.
     */
    private final List<Device> devices = new ArrayList<>();
    /**
     * Read once in onCreate and passed unchanged to both the send and the validate request. It is
     * null when the extra is absent.
     */
    private String flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code_check);
        setActionBarToolBar(getString(R.string.two_step_title));
        flow = getIntent().getStringExtra("TWO_FA_FLOW");
        GroupDeviceList groupOrDevice = getIntent().getParcelableExtra("groupordevice");
        if (groupOrDevice == null) {
            loadLines();
        } else {
            showOptions(groupOrDevice);
        }
    }

    /**
     * Looks up the account's lines when none were handed in (the profile hands in none) and then
     * offers them. A failed lookup offers no line, as an empty list does.
     */
    private void loadLines() {
        MyApplication.getInstance().getSpiceManager().execute(new AccountDetailsRequest(GlobalOauthValues.getAccountId()), new RequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                tfLogger.add(getClass().toString(), "loadLines", spiceException.toString());
                // A failed lookup still opens the options dialog, so the user is never stuck on a
                // blank screen. With no lines, only the other option is left, and that leads to
                // help.
                showOptions(null);
            }

            @Override
            public void onRequestSuccess(String result) {
                GroupDeviceList lines = null;
                try {
                    // Unknown JSON fields are ignored rather than thrown, so extra fields in the
                    // account response do not abort parsing.
                    ResponseAccountDetails details = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                            .readValue(result, ResponseAccountDetails.class);
                    lines = new GroupDeviceList(details.getResponse());
                } catch (Exception e) {
                    // Any parse or conversion failure leaves lines null, which showOptions treats
                    // the same as an account with no lines.
                    tfLogger.add(getClass().toString(), "loadLines", e.toString());
                }
                showOptions(lines);
            }
        });
    }

    /** Offers the lines that have a number, and the "other" option. */
    private void showOptions(GroupDeviceList groupOrDevice) {
        List<String> phones = new ArrayList<>();
        if (groupOrDevice != null && groupOrDevice.getGroupOrDeviceList() != null) {
            for (GroupDeviceList.GroupOrDevice item : groupOrDevice.getGroupOrDeviceList()) {
                // A group with a null device list is walked as an empty one.
                for (Device device : item.getDeviceList() != null ? item.getDeviceList() : new ArrayList<Device>()) {
                    if (device.getDeviceMin() != null && !device.getDeviceMin().isEmpty()) {
                        devices.add(device);
                        phones.add(device.getDeviceMin());
                    }
                }
            }
        }
        TwoStepVerificationDialog dialog = new TwoStepVerificationDialog(phones, null);
        dialog.setTwoStepVerificationDialogListener(new TwoStepVerificationDialog.TwoStepVerificationDialogListener() {
            @Override
            public void onDialogBackPressed() {
                finish();
            }

            @Override
            public void onContinueButtonClick(TwoStepVerificationModel option) {
                // A null option, or one whose digits match no device (for example the other
                // option), ends in the help dialog instead of a send.
                Device device = option == null ? null : deviceOf(option.getOptionTitle());
                if (device == null) {
                    showHelp();
                } else {
                    sendCode(device, option);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /** The device whose number ends in the digits of the option's (masked) title. */
    private Device deviceOf(String title) {
        // For example, the title "(***) ***-1234" strips to "1234", so last4 is "1234" and a
        // device numbered "5551231234" matches. A title with fewer than four digits gives null and
        // matches nothing. When two lines share their last four digits, the first one added wins.
        String digits = title == null ? "" : title.replaceAll("[^0-9]", "");
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : null;
        for (Device device : devices) {
            if (last4 != null && device.getDeviceMin().endsWith(last4)) {
                return device;
            }
        }
        return null;
    }

    private void sendCode(Device device, TwoStepVerificationModel option) {
        // Each call gets its own thread. shutdown right after execute lets the queued task finish
        // and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean sent = false;
            try {
                // loadDataFromNetwork blocks this worker thread until the request completes. Any
                // exception leaves sent false.
                new RequestTwoStepVerificationCodeSend(null, device.getDeviceMin(), device.getDeviceMin(), device.getDeviceEsn(), flow).loadDataFromNetwork();
                sent = true;
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "sendCode", e.toString());
            }
            // sent is reassigned above, so it is not effectively final. This final copy is what
            // the posted lambda can capture.
            boolean result = sent;
            // Dialogs and finish must run on the main thread, so the outcome is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result) {
                    showCodeDialog(device, option);
                } else {
                    // A failed send ends the whole check with no result set.
                    finish();
                }
            });
        });
        executor.shutdown();
    }

    private void showCodeDialog(Device device, TwoStepVerificationModel option) {
        TwoStepVerificationCodeDialog codeDialog = new TwoStepVerificationCodeDialog(option);
        codeDialog.setTwoStepVerificationCodeListener(new TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener() {
            @Override
            public void onDialogBtnClick(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel resendOption, String code) {
                // The code is checked against the device chosen in the options step.
                checkCode(dialog, device, code);
            }

            @Override
            public void onDialogBackPressed() {
                finish();
            }

            @Override
            public void onNewCodeLinkClicked(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel resendOption) {
                // A resend goes to the same device. The current code dialog is dismissed, and a
                // fresh one opens only if the new send succeeds.
                sendCode(device, resendOption);
                dialog.dismiss();
            }

            @Override
            public void onDialogDismissed() {
            }

            @Override
            public void oneNewCodeToEmailClicked(TwoStepVerificationModel resendOption, TwoStepVerificationCodeDialog dialog) {
            }
        });
        codeDialog.show(getSupportFragmentManager(), null);
    }

    private void checkCode(TwoStepVerificationCodeDialog dialog, Device device, String code) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean passed = false;
            try {
                String answer = new AccntRecoveryValidateRequest(device.getDeviceMin(), device.getDeviceEsn(), code, null, null, flow).loadDataFromNetwork();
                // The check passes only when the status type equals SUCCESS. A missing status or
                // malformed JSON throws, is caught, and counts as a wrong code.
                passed = ResponseStatus.SUCCESS.equals(new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(answer, ResponseEmpty.class).getStatus().getResponseType());
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "checkCode", e.toString());
            }
            boolean result = passed;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result) {
                    dialog.dismiss();
                    // setResult comes before finish so the caller receives RESULT_PASSED.
                    setResult(RESULT_PASSED);
                    finish();
                } else {
                    // A wrong code keeps the dialog open with an error, so the user can try again
                    // or ask for a new code.
                    dialog.showVerificationError(getString(R.string.verify_email_wrong_code));
                }
            });
        });
        executor.shutdown();
    }

    private void showHelp() {
        TwoStepVerificationHelpDialog help = new TwoStepVerificationHelpDialog();
        // Both callbacks finish the activity, so any way of closing help ends the check without a
        // result.
        help.setTwoFAHelpDialogListener(new TwoStepVerificationHelpDialog.TwoFAHelpDialogListener() {
            @Override
            public void onDialogDismissed() {
                finish();
            }

            @Override
            public void onDialogBackPressed() {
                finish();
            }
        });
        help.show(getSupportFragmentManager(), null);
    }
}
