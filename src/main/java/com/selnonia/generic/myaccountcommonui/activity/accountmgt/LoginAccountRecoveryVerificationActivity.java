/*
 * Drives account recovery by proving the user holds a phone on the account, then hands off to
 * password reset. onCreate reads the recovery identifier, the device list and pass-through extras
 * from the intent, then opens the phone-choice dialog, or the help dialog when the account cannot
 * take messages. Choosing a phone sends an account-status request through the shared spice
 * manager. On success AccountRecoveryListener opens the code-entry dialog, and a submitted PIN
 * goes out as a validate request. ValidateAccountListener starts PasswordResetActivity on success,
 * and both listeners stop the progress view held in pDialog and show error dialogs on failure.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationModel;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationType;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices;
import com.selnonia.generic.myaccountlibrary.restrequest.AccntRecoveryAccountStatusRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.AccntRecoveryValidateRequest;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountRecoveryVerificationActivity extends BaseUIActivity {

    /**
     * Set to this activity in onCreate so the anonymous listeners and inner classes can build
     * intents, read resources and show toasts.
     */
    private Context context;
    /**
     * Replaced each time a request starts; whichever listener answers stops the view held here
     * when its response arrives.
     */
    private CustomProgressView pDialog;
    private String parentClass;
    private String actionBarTitle;
    /**
     * Taken from the "Min" extra and sent with both the status request and the PIN validation.
     */
    private String recoveryIdentifier;
    private String email;
    private String accountID;
    /**
     * Overwritten in onCreate with the "device" parcelable list; its order sets the index that the
     * phone-matching loops fall back to.
     */
    private List<Devices> devicesList = new ArrayList<>();
    /**
     * Like parentClass, isRealAccountNullPassword, email and accountID, this bundle is only read
     * here to be forwarded to PasswordResetActivity after a valid PIN.
     */
    private Bundle detsBundle;
    private boolean isRealAccountNullPassword;
    private boolean isMessageCapable;
    /**
     * True from the moment the code dialog opens until a PIN is submitted or the dialog is
     * dismissed; AccountRecoveryListener reads it to tell a first send from a resend.
     */
    private boolean isVerifyCodeDialogShowing = false;

    /**
     * Used for every error except a non-success status on a code send; both buttons only close the
     * dialog and leave the user on this screen.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorListener =
            new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogRightPositiveClick(DialogFragment dialog) {
                    dialog.dismiss();
                }
            };

    /**
     * Used when the server answers a code-send request with a non-success status.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorGoLoginListener =
            new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    // The left/negative choice leaves recovery entirely: it opens HomeActivity and
                    // finishes this activity before dismissing the dialog.
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void onDialogRightPositiveClick(DialogFragment dialog) {
                    dialog.dismiss();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code_check);
        setActionBarToolBar(getResources().getString(R.string.phone_possession_title));
        context = this;

        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        parentClass = getIntent().getExtras().getString("PARENT_CLASS");
        actionBarTitle = getIntent().getExtras().getString("Title");
        isMessageCapable = getIntent().getExtras().getBoolean("accountRecovery_is_message_capable");
        recoveryIdentifier = getIntent().getExtras().getString("Min");
        devicesList = getIntent().getExtras().getParcelableArrayList("device");
        detsBundle = getIntent().getExtras().getBundle("Details Bundle");
        isRealAccountNullPassword = getIntent().getExtras().getBoolean("isRealEmailNullPassword");
        email = getIntent().getExtras().getString("MASKED_EMAIL");
        accountID = getIntent().getExtras().getString("accountID");

        // The "accountRecovery_is_message_capable" flag picks the first screen: phone options when
        // true, the help dialog otherwise.
        if (isMessageCapable) {
            show2faVerificationDialog(formatDeviceList());
        } else {
            show2FAHelpDialog();
        }
    }

    /**
     * Builds the option labels for the phone-choice dialog, one per device in device order; for
     * devices ending in "1234" and "5678" it returns "0000001234" and "0000005678".
     */
    public List<String> formatDeviceList() {
        List<String> phoneNumberList = new ArrayList<>();
        for (int i = 0; i < devicesList.size(); i++) {
            phoneNumberList.add("000000" + devicesList.get(i).getLast4digitsofMin());
        }

        return phoneNumberList;
    }

    public void performAccountRecoveryRequest(String optionMin, String optionEsn, String identifier, boolean sendRequest, TwoStepVerificationModel option) {
        pDialog = new CustomProgressView(this, false);
        pDialog.startCustomProgressDialog();
        // Whatever the caller passes, the request is built with true and the "Create_Account_Flow"
        // tag; only the MIN, ESN and identifier vary.
        AccntRecoveryAccountStatusRequest request = new AccntRecoveryAccountStatusRequest(optionMin, optionEsn, identifier, true, "Create_Account_Flow");

        request.setPriority(50);
        request.setRetryPolicy(null);

        // The listener keeps only the option title and the verification type. It uses them to open
        // the code dialog once the server confirms the send.
        TwoStepVerificationModel accountRecoveryData = new TwoStepVerificationModel(option.getOptionTitle(), option.getVerificationType());
        // Runs through the application-wide spice manager; both success and failure are delivered
        // to AccountRecoveryListener.
        MyApplication.getInstance().getSpiceManager().execute(request, new AccountRecoveryListener(accountRecoveryData));
    }

    /**
     * Sends the PIN the user typed for the recovery identifier; its only caller, the code dialog,
     * passes null for ESN, IMEI and SIM serial.
     */
    public void performValidRequest(String identifier, String esn, String pin, String imei, String simSerial) {
        pDialog = new CustomProgressView(this, false);
        pDialog.startCustomProgressDialog();
        AccntRecoveryValidateRequest validateRequest = new AccntRecoveryValidateRequest(identifier, esn, pin, imei, simSerial, "Create_Account_Flow");

        validateRequest.setPriority(50);
        validateRequest.setRetryPolicy(null);

        MyApplication.getInstance().getSpiceManager().execute(validateRequest, new ValidateAccountListener());
    }

    public void show2faVerificationDialog(List<String> phoneNumberList) {
        //Create the dialog with the available options
        TwoStepVerificationDialog dialog = new TwoStepVerificationDialog(phoneNumberList, null);
        dialog.setTwoStepVerificationDialogListener(new TwoStepVerificationDialog.TwoStepVerificationDialogListener() {
            @Override
            public void onContinueButtonClick(TwoStepVerificationModel option) {
                // A null option does nothing.
                if (option != null) {
                    // Any type other than OTHER is treated as a phone choice; OTHER leads to the
                    // help dialog instead.
                    if (option.getVerificationType() != TwoStepVerificationType.OTHER) {
                        int i = 0;
                        String min = null;
                        if (option.getVerificationType() == TwoStepVerificationType.PHONE) {
                            min = option.getOptionTitle();
                        }
                        // Strips the text of the active_min_last_four_format resource from the
                        // chosen title so the rest can be compared with each device's last four
                        // digits; e.g. if the stripped title is "5678" and the devices end in
                        // "1234" and "5678", the loop below sets i to 1.
                        String phoneNum = min.replace(context.getResources().getString(R.string.active_min_last_four_format), "");

                        // Falls back to the first device when no match is found
                        for (int j = 0; j < devicesList.size(); j++) {
                            if (phoneNum.equals(devicesList.get(j).getLast4digitsofMin())) {
                                i = j;
                                break;
                            }
                        }

                        //Let the server know to send a verification code
                        performAccountRecoveryRequest(devicesList.get(i).getLast4digitsofMin(), devicesList.get(i).getLast4digitsofEsn(), recoveryIdentifier, true, option);
                    } else {
                        show2FAHelpDialog();
                    }

                }
            }

            @Override
            public void onDialogBackPressed() {
                // Backing out of the phone choice ends the activity without sending any request.
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Opened only by AccountRecoveryListener after a successful send, with the option the code
     * went through; the dialog hands that option back when the user asks for a new code.
     */
    public void show2faVerifyCodeDialog(TwoStepVerificationModel resendOption) {
        isVerifyCodeDialogShowing = true;
        TwoStepVerificationCodeDialog codeDialog = new TwoStepVerificationCodeDialog(resendOption);
        codeDialog.setTwoStepVerificationCodeListener(new TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener() {
            @Override
            public void onDialogBtnClick(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel accntRecoveryData, String pin) {
                // Cleared before the validate request, so a later successful send opens a fresh
                // code dialog instead of only showing a toast.
                isVerifyCodeDialogShowing = false;
                performValidRequest(recoveryIdentifier, null, pin, null, null);
            }

            @Override
            public void onNewCodeLinkClicked(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel accntRecoveryData) {
                // Same matching as in the phone-choice dialog, run on the option the dialog
                // returns, but the resend request carries resendOption, the one this dialog was
                // opened with.
                int i = 0;
                String min = null;
                if (accntRecoveryData.getVerificationType() == TwoStepVerificationType.PHONE) {
                    min = accntRecoveryData.getOptionTitle();
                }
                String phoneNum = min.replace(context.getResources().getString(R.string.active_min_last_four_format), "");

                // Falls back to the first device when no match is found
                for (int j = 0; j < devicesList.size(); j++) {
                    if (phoneNum.equals(devicesList.get(j).getLast4digitsofMin())) {
                        i = j;
                        break;
                    }
                }
                //Let the server know to send a new verification code
                performAccountRecoveryRequest(devicesList.get(i).getLast4digitsofMin(), devicesList.get(i).getLast4digitsofEsn(), recoveryIdentifier, true, resendOption);
            }

            @Override
            public void oneNewCodeToEmailClicked(TwoStepVerificationModel accntRecoveryData, TwoStepVerificationCodeDialog dialog) {
                //Do nothing.
            }

            @Override
            public void onDialogBackPressed() {
                finish();
            }

            @Override
            public void onDialogDismissed() {
                // Dismissal also clears the flag, so the next successful send opens the code
                // dialog again.
                isVerifyCodeDialogShowing = false;
            }
        });
        codeDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Both ways of closing the help dialog finish the activity, so this screen ends the flow.
     */
    public void show2FAHelpDialog() {
        TwoStepVerificationHelpDialog dialog = new TwoStepVerificationHelpDialog();
        TwoStepVerificationHelpDialog.TwoFAHelpDialogListener helpDialogListener = new TwoStepVerificationHelpDialog.TwoFAHelpDialogListener() {
            @Override
            public void onDialogDismissed() {
                finish();
            }

            @Override
            public void onDialogBackPressed() {
                finish();
            }
        };
        dialog.setTwoFAHelpDialogListener(helpDialogListener);
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Handles the answer to the PIN validation; each path stops the progress view first.
     */
    private class ValidateAccountListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            pDialog.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            // requestFailureExceptionCheck comes from the base activity; a result of -1 is
            // replaced by the fixed code 90015 before the dialog is built.
            int spiceError = requestFailureExceptionCheck(spiceException);
            if (spiceError == -1)
            {
                spiceError = 90015;
            }

            GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(
                    spiceError, null, getResources().getString(R.string.ok), null);

            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
            genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
        }

        @Override
        public void onRequestSuccess(String result) {
            pDialog.stopCustomProgressDialog();
            String serviceResponse = null;
            GenericErrorDialogFragment errorDialog;

            // A null body counts as an invalid response and shows code 90014 without any parsing.
            if (result == null) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");

                errorDialog = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Response Result null");
                return;
            }
            serviceResponse = result;
            tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + serviceResponse);

            ObjectMapper mapper = new ObjectMapper();
            // Fields in the body beyond what ResponseEmpty declares are ignored instead of causing
            // a parse error.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseEmpty responseValidPin = mapper.readValue(serviceResponse, ResponseEmpty.class);

                // Here success is read from the status's response message, compared without regard
                // to case, whereas AccountRecoveryListener compares the response type exactly.
                if (responseValidPin.getStatus().getResponseMessage().equalsIgnoreCase(ResponseStatus.SUCCESS)) {
                    Intent intent = new Intent(context, PasswordResetActivity.class);
                    intent.putExtra("PARENT_CLASS", parentClass);
                    intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true);
                    intent.putExtra("IS_DUMMY_ACCOUNT_FLOW", true);
                    intent.putExtra("isRealEmailNullPassword", isRealAccountNullPassword);
                    intent.putExtra("MASKED_EMAIL", email);
                    intent.putExtra("accountID", accountID);
                    intent.putExtra("Details Bundle", detsBundle);
                    // CLEAR_TOP means that if a PasswordResetActivity is already in the task, the
                    // activities above it are closed and that instance receives the intent; this
                    // activity does not call finish here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // The server's response code becomes the dialog's error code; a code that is
                    // not a number throws NumberFormatException, which the catch below turns into
                    // the 90014 dialog.
                    int spiceError = Integer.parseInt(responseValidPin.getStatus().getResponseCode());

                    errorDialog = new GenericErrorDialogFragment(spiceError, responseValidPin.getStatus().getResponseMessage(),
                            getResources().getString(R.string.ok), null);
                    errorDialog.setCustomDialogFragmentListener(errorListener);
                    genericErrorDialogCommit(errorDialog, "Failure");
                }
            } catch (Exception ex) {
                // Wraps the exception only to get a message for the log.
                SpiceException spiceException = new SpiceException(ex);
                tfLogger.add(this.getClass().toString(), "onRequestFailure", spiceException.getMessage());
                errorDialog = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Invalid Response");
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), ex.toString());
                // The raw body is passed through AESHelper.encrypt before it is written to the
                // Crashlytics log.
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(result));
                MyAccountFirebaseLogs.crashlyticsLogException(ex);
            }
        }
    }

    /**
     * Handles the answer to every code send, the first one and resends from the code dialog; the
     * option it holds is the one the code dialog opens with.
     */
    private class AccountRecoveryListener implements RequestListener<String> {

        TwoStepVerificationModel option;

        AccountRecoveryListener(TwoStepVerificationModel optionInfo) {
            option = optionInfo;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            pDialog.stopCustomProgressDialog();
            tfLogger.add(this.getClass().toString(), "onRequestFailure", spiceException.toString());

            // Same failure handling as the validate listener: -1 becomes 90015 and both buttons
            // only close the dialog.
            int spiceError = requestFailureExceptionCheck(spiceException);
            if (spiceError == -1)
            {
                spiceError = 90015;
            }

            GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(
                    spiceError, null, getResources().getString(R.string.ok), null);

            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
            genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
        }

        @Override
        public void onRequestSuccess(String result) {
            pDialog.stopCustomProgressDialog();
            String serviceResponse = null;
            GenericErrorDialogFragment errorDialog;

            if (result == null) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");

                errorDialog = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Response Result null");
                return;
            }
            serviceResponse = result;
            tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + serviceResponse);

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseEmpty responseCodeSuccess = mapper.readValue(serviceResponse, ResponseEmpty.class);

                if (responseCodeSuccess.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    // A send while no code dialog is open is the first send, so the dialog opens;
                    // a send while it is open is a resend, so only a toast confirms it.
                    if (!isVerifyCodeDialogShowing) {
                        show2faVerifyCodeDialog(option);
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.new_code_sent), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // On a non-success status the dialog shows the response description and uses
                    // errorGoLoginListener, so its left/negative button returns to HomeActivity.
                    int spiceError = Integer.parseInt(responseCodeSuccess.getStatus().getResponseCode());

                    errorDialog = new GenericErrorDialogFragment(spiceError, responseCodeSuccess.getStatus().getResponseDescription(),
                            getResources().getString(R.string.ok), null);
                    errorDialog.setCustomDialogFragmentListener(errorGoLoginListener);
                    genericErrorDialogCommit(errorDialog, "Failure");
                }
            } catch (Exception ex) {
                tfLogger.add(this.getClass().toString(), "onRequestFailure", ex.toString());
                // As in the validate listener, an unreadable body here also shows an error
                // dialog, with code 90014.
                errorDialog = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Invalid Response");
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), ex.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(result));
                MyAccountFirebaseLogs.crashlyticsLogException(ex);
            }
        }
    }
}
