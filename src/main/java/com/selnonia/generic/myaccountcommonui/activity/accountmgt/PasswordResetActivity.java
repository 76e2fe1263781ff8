/*
 * Collects an email address and, based on launch extras, either sends a password reset request or
 * checks the address and then creates an account or sends the user to log in. In the validate flow
 * the account status request decides the next step. A valid account opens a continue popup that
 * leads to LoginPopupActivity. An unknown account, or response code 10200, leads to a validate
 * email request, and a clean result calls createNewAccountAction. That method uses
 * ForgeRockManager when supported, otherwise CreateNewAccountActivity. ForgeRock success stores
 * tokens globally and requests a RONS OAuth token, whose success shows a created-account dialog.
 * Each request replaces the shared pDialog, and child results return through
 * mStartActivityForResult.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.ResponseValidateEmail;
import com.selnonia.generic.myaccountlibrary.restrequest.AccntRecoveryAccountStatusRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.PasswordResetRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ValidateEmailRequest;
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser;
import com.selnonia.generic.myaccountnsa.Utils;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;
import com.selnonia.generic.myaccountnsa.forgeRock.IForgerockCallBack;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity registers itself as the ForgeRock listener in createNewAccountAction, so
 * ForgeRockManager reports account creation back through success() and error() here.
 */
public class PasswordResetActivity extends BaseUIActivity implements IForgerockCallBack {

    /**
     * Holds the runtime class name and is used as the log tag for calls made from the activity
     * itself; the inner listeners pass their own getClass() instead, so their log entries carry
     * the inner class name.
     */
    private final String TAG = getClass().toString();
    /**
     * Set to this activity in onCreate; the validate listeners return early when it is null, so no
     * dialog or progress call is attempted without it.
     */
    private Context context;

    private TextView tvPasswordResetMessage;
    private Button sendBtn;
    private EditText emailET;
    /**
     * A single progress view shared by every request: each perform method creates a new one, and
     * the listeners stop whichever instance was created last.
     */
    private CustomProgressView pDialog;
    /**
     * When true, the created-account dialog ends this screen with a result instead of opening
     * HomeActivity; it is also forwarded to CreateNewAccountActivity.
     */
    private boolean isReturnResult;
    private String parentClass;
    /**
     * Forwarded to CreateNewAccountActivity after accountID and username are written into it, so
     * the non-ForgeRock creation path needs this extra to be present.
     */
    private Bundle detbundle;
    /**
     * Chooses between the account status check and the plain reset request, relabels the screen,
     * and decides the shape of the result returned after account creation.
     */
    private boolean validateEmailFlow;
    /**
     * Echoed back to the caller in the result data and passed on to CreateNewAccountActivity; it
     * stays 0 when no extras arrive.
     */
    private int intentRequestCode = 0;
    /**
     * Selects the ForgeRock flowType ("dummyAccount" versus "activation") and is passed on to the
     * login popup.
     */
    private boolean isDummyAccountFlow;
    /**
     * When set, the screen hides its input and starts account creation at once with maskedEmail,
     * and accountID is handed to ForgeRockManager.
     */
    private boolean isRealAccountNullPassword;
    private String maskedEmail;
    private String accountID;

    /**
     * Shared by the generic error dialogs in the validate flows; both buttons only dismiss,
     * leaving the user on this screen to edit the address.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorListener = new CustomDialogFragment.CustomDialogFragmentListener() {

       @Override
       public void onDialogLeftNegativeClick(DialogFragment dialog) {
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

        setContentView(R.layout.activity_password_reset);

        context = this;

        // get extras

        Bundle extras = getIntent().getExtras();
        // Without extras every flag keeps its default (false, null, or a request code of 0), so
        // the screen runs as a plain password reset form.
        if (extras != null) {
            // The key must match the one the launching screen uses exactly; createNewAccountAction
            // writes the same key when it forwards the flag.
            isReturnResult = extras.getBoolean("Retrun_result", false);
            parentClass =getIntent().getExtras().getString("PARENT_CLASS", "");
            detbundle = extras.getBundle("Details Bundle");
            validateEmailFlow = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false);
            intentRequestCode = getIntent().getIntExtra("IntentRequestCode", 0);
            isDummyAccountFlow = extras.getBoolean("IS_DUMMY_ACCOUNT_FLOW",false);
            // No default is given, so a missing extra reads as false and the normal form is shown.
            isRealAccountNullPassword = getIntent().getExtras().getBoolean("isRealEmailNullPassword");
            maskedEmail = getIntent().getExtras().getString("MASKED_EMAIL");
            accountID = getIntent().getExtras().getString("accountID");
        }

        tvPasswordResetMessage = findViewById(R.id.tv_password_reset_message);
        sendBtn = findViewById(R.id.password_reset_send_btn);
        emailET = findViewById(R.id.et_password_reset_email);

        // In the real-account-null-password case the user never types an address: the input
        // controls are hidden and account creation starts during onCreate, using the masked email
        // from the extras.
        if(isRealAccountNullPassword){
            tvPasswordResetMessage.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            emailET.setVisibility(View.GONE);
            createNewAccountAction(maskedEmail);
        }else {
            tvPasswordResetMessage.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
            emailET.setVisibility(View.VISIBLE);
        }
        // The listener is attached in both branches; in the hidden branch the button cannot be
        // reached, so it has no effect there.
        sendBtn.setOnClickListener(passwordResetButtonListener());


        // Runs after the visibility choice, so the validate-flow title and labels are applied even
        // when the controls are hidden.
        if (validateEmailFlow) {
            setActionBarToolBar(getResources().getString(R.string.actionbar_email));
            tvPasswordResetMessage.setText(R.string.text_provide_email_address);
            sendBtn.setText(R.string.keep_phonenumber_continue);
        }else {
            setActionBarToolBar(getResources().getString(R.string.password_reset_title));
        }

    }

    /******************************************************
     * onClickListener Section
     ******************************************************/
    private View.OnClickListener passwordResetButtonListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs on the untrimmed text. Because Patterns.EMAIL_ADDRESS must match
                // the whole input, an address with surrounding spaces fails and shows the same
                // snackbar as an empty field.
                if (!emailET.getText().toString().equals("")) {
                    if (isValidEmail(emailET.getText().toString())) {
                        if (validateEmailFlow) {
                            // Only the status request receives a trimmed address;
                            // performPasswordResetRequest reads the field again as typed.
                            performAccountStatusRequest(emailET.getText().toString().trim().toString());
                        } else {
                            performPasswordResetRequest();
                        }

                    } else {
                        CustomSnackBar.setSnackBar((Activity) context, getResources().getString(R.string.email_invalid), true);
                    }
                } else {
                    CustomSnackBar.setSnackBar((Activity) context, getResources().getString(R.string.email_invalid), true);
                }
            }
        };
    }

    /**
     * Returns false for null or empty input before the regex runs; matches() requires the whole
     * string to fit the platform email pattern, not just a substring of it.
     */
    private static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /******************************************************
     * Request Section
     ******************************************************/
    private void performPasswordResetRequest() {
        // The progress view is shown before the request is queued, and both PasswordResetListener
        // callbacks stop it.
        pDialog = new CustomProgressView((Activity) context, false);
        pDialog.startCustomProgressDialog();

        tfLogger.add(TAG, "passwordReset", "email: " + emailET.getText().toString());

        PasswordResetRequest request = new PasswordResetRequest(emailET.getText().toString());
        // Priority 50 with no retry policy is the same setup used for every request on this
        // screen.
        request.setPriority(50);
        request.setRetryPolicy(null);
        // RoboSpice delivers the result to the listener on the UI thread, so the listener can
        // dismiss the progress view and show dialogs directly.
        MyApplication.getInstance().getSpiceManager().execute(request, new PasswordResetListener());
    }

    /******************************************************
     * Response Listener Section
     ******************************************************/
    private class PasswordResetListener implements RequestListener<String> {

        /**
         * Network or service failures map to a code through requestFailureExceptionCheck; when
         * that returns -1 (no specific code), 90015 is shown instead.
         */
        @Override
        public void onRequestFailure(SpiceException exception) {
            pDialog.stopCustomProgressDialog();
            tfLogger.add(TAG, "onRequestFailure", exception.toString());

            int errorCode;

            errorCode = requestFailureExceptionCheck(exception);
            if(errorCode == -1) {
                errorCode = 90015;
            }

            doNothingErrorDialog(errorCode);

        }

        @Override
        public void onRequestSuccess(String result) {

            pDialog.stopCustomProgressDialog();

            // A null body is treated as a bad response and shows dialog 90014 without attempting
            // to parse.
            if (result == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                doNothingErrorDialog(90014);
                return;
            }

            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);

            // Unknown JSON properties are ignored, so extra fields in the service response do not
            // cause a parse failure.
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            try {

                ResponseEmpty responseEmpty = mapper.readValue(result, ResponseEmpty.class);

                // A SUCCESS status shows the reset-sent dialog; what happens on each of its
                // buttons is decided by passwordForgotListener.
                if (responseEmpty.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {

                    CustomDialogFragment resetSentDialog = new CustomDialogFragment(getResources().getString(R.string.password_reset_dialog_title),
                            getResources().getString(R.string.password_reset_dialog_body), null, false,
                            null, null, null, null, null, false,
                            null, null, null, getResources().getString(R.string.ok), null, null, null, -1);
                    resetSentDialog.setCustomDialogFragmentListener(passwordForgotListener);
                    resetSentDialog.show(getSupportFragmentManager(), "Success Response");
                } else {
                    // The response code must be numeric; a non-numeric code throws inside the try
                    // and ends in dialog 90014. Code 10200 is shown as 90055, and any other code
                    // is shown with the server's own description.
                    int errorCode = Integer.parseInt(responseEmpty.getStatus().getResponseCode());

                    if(errorCode == 10200) {
                        doNothingErrorDialog(90055);
                    } else {
                        doNothingErrorDialog(errorCode, responseEmpty.getStatus().getResponseDescription());
                    }
                }

            } catch (Exception e){

                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                doNothingErrorDialog(90014);
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(result));
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }
        }
    }

    /**************************
     * CALLBACK METHOD
     **************************/
    private CustomDialogFragment.CustomDialogFragmentListener passwordForgotListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();

            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Called by ForgeRockManager after createAccount succeeds. It reads the email and account id
     * from the id token, copies the access token, refresh token and expiry into GlobalOauthValues,
     * and tags the Airship channel. Only then does it request the RONS token. If any of these
     * steps throws, the failure event and dialog 90014 are shown and no token request is sent.
     */
    @Override
    public void success() {

        try {
            String tfUsername = Utils.getEmail(ForgeRockManager.getInstance().getIdToken());
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Successful", "", "", "");
            GlobalLibraryValues.setUserName(tfUsername);

            UAirship.shared().getChannel().editTags().addTag("ACCOUNT_CREATED").apply();
            GlobalLibraryValues.setUserName(tfUsername);
            GlobalOauthValues.setOauthEmail(tfUsername);
            GlobalOauthValues.setAccountId(Utils.getAccountId(ForgeRockManager.getInstance().getIdToken()));
            GlobalOauthValues.setAuthTokenROorCCP(ForgeRockManager.getInstance().getAccessTokenValue());
            GlobalOauthValues.setRefreshTokenROorCCP(ForgeRockManager.getInstance().getRefreshToken());
            GlobalOauthValues.setExpiryROorCCP(ForgeRockManager.getInstance().getExpiresIn());
            GlobalLibraryValues.setEnteredUsername(Utils.getEmail(ForgeRockManager.getInstance().getIdToken()));
            GlobalLibraryValues.setResetNotifications(true);
            // Must come after setUserName, because performOauthRONSLoginRequest reads
            // GlobalLibraryValues.getUserName() when it builds its listener.
            performOauthRONSLoginRequest();
        } catch (Exception e) {
            tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", "EXCEPTION   " + e, "", "");
            doNothingErrorDialog(90014);
            MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
        }
    }

    @Override
    public void error() {
    }

    /**
     * The progress view is created inside runOnUiThread so it is built on the UI thread whichever
     * thread calls this method, and it is shown only if the activity is not finishing. The token
     * request is queued right away without waiting for that runnable to run.
     */
    public void performOauthRONSLoginRequest() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                pDialog = new CustomProgressView(PasswordResetActivity.this, false);
                if (!((Activity) context).isFinishing()) {
                    pDialog.startCustomProgressDialog();
                }

            }
        });

        tfLogger.add(TAG, "performOAuthRONSRequest", "");
        // Requests a token of type RONS_TOKEN; the username passed to the listener is read from
        // GlobalLibraryValues at this moment.
        OauthTokenRequest request = new OauthTokenRequest(OauthConstants.RONS_TOKEN);
        request.setPriority(50);
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new OAuthRONSListener(GlobalLibraryValues.getUserName()));
    }

    @Override
    public void updateUserName(String userName) {
       Boolean useFR = false;
    }


    private class OAuthRONSListener implements RequestListener<String> {

        private String tf_username;
        private String tf_password;
        private boolean makeRORequest;

        public OAuthRONSListener(String tf_username) {
            this.tf_username = tf_username;
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            tfLogger.add(TAG, " performOAuthRONSRequest: onRequestFailure", exception.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "fetch_token");

            // Null-checked because the progress view is assigned inside the posted runnable rather
            // than before the request.
            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }

            int errorCode;
            String strMessage;

            // The helper returns the error code at index 0 and a message at index 1.
            // NO_SPECIFIC_ERROR and LOGIN_REFUSED both become the invalid-name-password code, and
            // the stored credentials are then cleared.
            ArrayList<Object> errorInfo = requestFailureExceptionCheckLoginNoPopUp(exception);

            errorCode = (int) errorInfo.get(0);
            strMessage = (String) errorInfo.get(1);
            if (errorCode == NO_SPECIFIC_ERROR || errorCode == LOGIN_REFUSED) {
                errorCode = GenericErrorDialogFragment.ERROR_90050_INVALID_NAME_PASSWORD;
            }

            GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(errorCode, strMessage,null,getResources().getString(R.string.ok));
            genericErrorDialogCommit(errorDialog, "RequestLoginError");
            CommonUIGlobalValues.setCredentials("");

        }

        @Override
        public void onRequestSuccess(String responseString) {

            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }

            // Everything after stopping the progress view happens only when ForgeRock is
            // supported; otherwise a successful token response changes nothing on screen.
            if (GlobalLibraryValues.isFRSupported()) {
// VerifyEmailActivity is opened only when ForgeRockManager holds a non-blank username. In the
// real-account-null-password case the email comes from GlobalLibraryValues, which success() filled
// from the id token, rather than from ForgeRockManager.
if (ForgeRockManager.getInstance().userName!=null && !ForgeRockManager.getInstance().userName.trim().isEmpty()) {

    Intent intent = new Intent(PasswordResetActivity.this, VerifyEmailActivity.class);
    if (isRealAccountNullPassword){
        intent.putExtra("Email", GlobalLibraryValues.getUserName());
    }else{
        intent.putExtra("Email", ForgeRockManager.getInstance().userName.trim());
    }
    intent.putExtra("BYPASS2FA", false);
    intent.putExtra("CANCELABLE", true);
    intent.putExtra("BYPASSEMAILUPDATESCREEN", true);

    startActivityForResult(intent, 199);
}


                // The created-account dialog is shown whether or not VerifyEmailActivity was
                // launched; its message depends on whether GlobalOauthValues reports the user as
                // logged in.
                CustomDialogFragment alertBox = new CustomDialogFragment();
                if (GlobalOauthValues.isLoggedIn()) {

                    alertBox.setCustomDialogFields(null, getResources().getString(R.string.alertCreatedAccountLoggedIn), null, false, null, null, null, null, null, false,
                            null, null, null, null, getResources().getString(R.string.alertOk), null, null);
                } else {
                    alertBox.setCustomDialogFields(null, getResources().getString(R.string.alertCreatedAccount), null, false, null, null, null, null, null, false,
                            null, null, null, null, getResources().getString(R.string.alertOk), null, null);
                }

                // The dialog cannot be cancelled, so the user must press a button to close it or
                // move on.
                alertBox.setCancelable(false);
                alertBox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {

                    @Override
                    public void onDialogLeftNegativeClick(DialogFragment dialog) {
                        alertBox.dismiss();
                    }

                    @Override
                    public void onDialogRightPositiveClick(DialogFragment dialog) {
                        // In return-result mode with validateEmailFlow, the caller gets RESULT_OK
                        // plus IntentRequestCode and IntentResultCode 81. Without
                        // validateEmailFlow, 81 is the result code itself and no data is sent. For
                        // example, a request code of 11 returns data {11, 81}, the pair
                        // mStartActivityForResult accepts from a child.
                        if (isReturnResult) {

                            if (validateEmailFlow) {
                                Intent data = new Intent();
                                data.putExtra("IntentRequestCode", intentRequestCode);
                                data.putExtra("IntentResultCode", 81);
                                setResult(RESULT_OK, data);
                            } else {
                                setResult(81, null);
                            }

                            finish();
                        } else {
                            // Outside return-result mode, HomeActivity is started from
                            // ForgeRockManager's stored context and the dialog is dismissed, but
                            // this activity is not finished.
                            Intent i = new Intent(ForgeRockManager.getInstance().getContext(), HomeActivity.class);
                            startActivity(i);
                            alertBox.dismiss();
                        }
                    }

                });

                alertBox.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Only the username is sent in the status request; the listener keeps it so the follow-up
     * popup, login screen or validate request can reuse the same address.
     */
    private void performAccountStatusRequest(String username) {
        pDialog = new CustomProgressView((Activity) context, false);
        pDialog.startCustomProgressDialog();
        AccntRecoveryAccountStatusRequest acntRecoveryStatusRequest = new AccntRecoveryAccountStatusRequest(null, username,null);
        acntRecoveryStatusRequest.setPriority(50);
        acntRecoveryStatusRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(acntRecoveryStatusRequest, new ValidateEmailAddressListener(username));

    }

    private class ValidateEmailAddressListener implements RequestListener<String> {
        private String username;

        ValidateEmailAddressListener(String username) {
            this.username = username;
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            if(context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", exception.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

            int errorCode;
            // Uses the same fallback as the reset flow: -1 from requestFailureExceptionCheck
            // becomes 90015.
            errorCode = requestFailureExceptionCheck(exception);
            if(errorCode == -1) {
                errorCode = 90015;

            }
            GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(errorCode, null,getResources().getString(R.string.ok),null);
            errorDialog.setCustomDialogFragmentListener(errorListener);
            genericErrorDialogCommit(errorDialog, "Request Failed");

        }
        @Override
        public void onRequestSuccess(String responseResult) {
            if(context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();

            // A null response shows 90014 and logs a username_recovery failure event before
            // returning.
            if(responseResult == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Response Result null");

                return;

            }
            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + responseResult);
            // All non-null responses go to the V2 handler, which parses with AccountRecoveryParser
            // instead of a local ObjectMapper.
            handleSuccessfulResponseV2(responseResult);

        }

        @Deprecated
        private void handleSuccessfulResponse(String responseResult) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            try {

                ResponseAccRecoveryAccountStatus responseAcntRecoveryAccountStatus = new ResponseAccRecoveryAccountStatus();
                responseAcntRecoveryAccountStatus = mapper.readValue(responseResult,
                        ResponseAccRecoveryAccountStatus.class);

                if (responseAcntRecoveryAccountStatus.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    if (responseAcntRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountStatus().equals("VALID_ACCOUNT")) {

                        GlobalLibraryValues.setValidatedAccountId(responseAcntRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId());

                        validAccountContinuePopup(username);
                    } else {
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "Unrecognised Account Status");
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                        doNothingErrorDialog(90014);
                    }
                } else {

                    int errortype = Integer.parseInt(responseAcntRecoveryAccountStatus.getCommon().getResponseCode());

                    if (errortype != 10200) {
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                        GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(errortype, responseAcntRecoveryAccountStatus.getCommon().getResponseDescription(),
                                getResources().getString(R.string.ok), null);
                        errorDialog.setCustomDialogFragmentListener(errorListener);
                        genericErrorDialogCommit(errorDialog, "Failure");
                    } else {
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Validation", "", "", "username_recovery");
                        performValidateEmailRequest(username);
                    }

                }
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Invalid Response");
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }
        }

        /**
         * Parses the status response and picks the next step. SUCCESS with VALID_ACCOUNT stores
         * the validated account id and shows the continue popup, while SUCCESS with
         * UNKNOWN_ACCOUNT sends a validate email request. Any other SUCCESS status shows 90014. A
         * failure status with code 10200 also sends the validate email request, and other failure
         * codes are shown with the server description.
         */
        private void handleSuccessfulResponseV2(String responseResult) {

            try {

                AccountRecoveryParser.ParsedResponse response =
                        AccountRecoveryParser.INSTANCE.parse(responseResult);

                if (response.getCommonStatus().getType().equals(ResponseStatus.SUCCESS)) {
                    if (response.getResponse() != null && response.getResponse().getAccountStatus() == AccountRecoveryParser.AccountStatusType.VALID_ACCOUNT) {
                        GlobalLibraryValues.setValidatedAccountId(response.getResponse().getAccountId());
                        validAccountContinuePopup(username);
                    } else if (response.getResponse().getAccountStatus() == AccountRecoveryParser.AccountStatusType.UNKNOWN_ACCOUNT) {
                        //for Unknown accounts call validate email api
                        performValidateEmailRequest(username);
                    } else {
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "Unrecognised Account Status");
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                        doNothingErrorDialog(90014);
                    }
                } else {

                    // The common status code must be numeric; for example "10200" proceeds to
                    // validation, while a non-numeric code throws and ends in the catch block with
                    // dialog 90014.
                    int errortype = Integer.parseInt(response.getCommonStatus().getCode());

                    if (errortype == 10200) {
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Validation", "", "", "username_recovery");

                        performValidateEmailRequest(username);

                    } else {
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                        GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(errortype, response.getCommonStatus().getDescription(),
                                getResources().getString(R.string.ok), null);
                        errorDialog.setCustomDialogFragmentListener(errorListener);
                        genericErrorDialogCommit(errorDialog, "Failure");
                    }

                }


            } catch (Exception e) {
                // Any exception during parsing or branching shows 90014 and logs the exception to
                // Crashlytics.
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Invalid Response");
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }

        }
    }

    /**
     * Creates a fresh progress view, because the status listener that calls this has already
     * stopped its own; the email becomes the account name if validation passes.
     */
    private void performValidateEmailRequest(String emailId) {
        tfLogger.add(TAG, "performValidateEmailRequest", null);
        pDialog = new CustomProgressView((Activity) context, false);
        pDialog.startCustomProgressDialog();
        ValidateEmailRequest validateEmailRequest = new ValidateEmailRequest(emailId);
        validateEmailRequest.setPriority(50);
        validateEmailRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(validateEmailRequest, new ValidateEmailIdListener(emailId));
    }

    private class ValidateEmailIdListener implements RequestListener<String> {

        private String email;

        public ValidateEmailIdListener(String email) {
            this.email = email;
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            if(context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", exception.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

            int errorCode;
            errorCode = requestFailureExceptionCheck(exception);
            if(errorCode == -1) {
                errorCode = 90015;

            }
            GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(errorCode, null,getResources().getString(R.string.ok),null);
            errorDialog.setCustomDialogFragmentListener(errorListener);
            genericErrorDialogCommit(errorDialog, "Request Failed");

        }

        @Override
        public void onRequestSuccess(String responseResult) {
            if(context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            // Both null and empty responses are treated as missing and show 90014.
            if (!CommonUIUtilities.isNotNullAndNonEmpty(responseResult)) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Response Result null");

                return;
            }
            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + responseResult);

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            try {

                ResponseValidateEmail responseValidateEmail;
                // Zero means validated; it changes only when the response type is not SUCCESS, so
                // a SUCCESS response always leads to account creation.
                int errorCode = 0;
                responseValidateEmail = mapper.readValue(responseResult, ResponseValidateEmail.class);

                if (!responseValidateEmail.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    String responseDescription = responseValidateEmail.getStatus().getResponseDescription();
                    try {
                        // The numeric code is read from the description text after its first 22
                        // characters. A description of 22 characters or fewer, or one with
                        // non-numeric text there, gives -1, which maps to
                        // ci_email_validation_error_1.
                        errorCode = Integer.parseInt(responseDescription.substring(22));
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = -1;
                    }
                }

                // This is the only path from email validation to createNewAccountAction; every
                // non-zero code ends in a message dialog instead.
                if (errorCode == 0) {//validated, create the account
                    createNewAccountAction(email);

                } else {//otherwise show the validation message
                    // The message depends on the parsed code. The dialog cannot be cancelled, and
                    // only its positive button dismisses it; the left callback does nothing.
                    String emailValidationErrorMessage = getResources().getString(getEmailValidationErrorMessageId(errorCode));

                    CustomDialogFragment errorDialog = new CustomDialogFragment(null,
                            emailValidationErrorMessage, null, false,
                            null, null, null, null, null, false,
                            null, null, null, null, getResources().getString(R.string.ok), null, null, -1);
                    errorDialog.setCancelable(false);
                    errorDialog.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                        @Override
                        public void onDialogLeftNegativeClick(DialogFragment dialog) {
                        }

                        @Override
                        public void onDialogRightPositiveClick(DialogFragment dialog) {
                            dialog.dismiss();
                        }

                    });

                    errorDialog.show(getSupportFragmentManager(), null);
                }

            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");

                GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                errorDialog.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(errorDialog, "Invalid Response");
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }

        }
    }

    /**
     * Maps a validation error code to a string resource. Codes 45 and 310 share one message, and
     * twelve codes (325 through 530, 999, 15103, 15105) share the _500 message. Codes 400, 15102
     * and -1 each have their own message. For example, 505 gives ci_email_validation_error_500,
     * and an unlisted code such as 12345 falls to create_account_email_validation_error.
     */
    private int getEmailValidationErrorMessageId(int errorCode) {
        int messageId = 0;

        switch (errorCode) {
            case 45:
            case 310:
                messageId = R.string.ci_email_validation_error_45;
                break;
            case 325:
            case 410:
            case 420:
            case 500:
            case 505:
            case 510:
            case 520:
            case 525:
            case 530:
            case 999:
            case 15103:
            case 15105:
                messageId = R.string.ci_email_validation_error_500;
                break;
            case 400:
                messageId = R.string.ci_email_validation_error_400;
                break;
            case 15102:
                messageId = R.string.ci_email_validation_error_15102;
                break;
            case -1:
                messageId = R.string.ci_email_validation_error_1;
                break;

            default:
                messageId = R.string.create_account_email_validation_error;
                break;
        }

        return messageId;
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. It receives results from CreateNewAccountActivity and
     * LoginPopupActivity, and only RESULT_OK with data is considered.
     */
    ActivityResultLauncher<Intent> mStartActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {

                if (result.getData() != null && result.getResultCode() == RESULT_OK) {

                    int requestCode = result.getData().getIntExtra
                            ("IntentRequestCode", 0);
                    int resultCode = result.getData().getIntExtra
                            ("IntentResultCode", 0);

                    // The child's data must carry IntentRequestCode 11, the value
                    // navigateToLoginScreen sends, and IntentResultCode 81 or 11. The same data is
                    // then passed up and this screen finishes. CreateNewAccountActivity receives
                    // the caller's intentRequestCode, so its result passes only when that code is
                    // 11.
                    if(requestCode == 11) {
                        if (resultCode == 81
                                || resultCode == 11) {
                            setResult(RESULT_OK, result.getData());
                            finish();
                        }
                    }
                }
            }
    );


    /**
     * A non-cancellable popup for an address that already has an account: only the positive button
     * acts, dismissing the popup and opening the login screen with the same username.
     */
    private void validAccountContinuePopup(String username) {

        final CustomDialogFragment alertBox = new CustomDialogFragment(getResources().getString(R.string.text_email_dialog_title),
                getResources().getString(R.string.text_password_screen_redirection_message), null, false, null, null,
                null, null, null, false, null, null, null, null, getResources()
                .getString(R.string.continue_button), null,null, -1);
        alertBox.setCancelable(false);
        alertBox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {

            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog) {

            }

            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog) {

                alertBox.dismiss();

                navigateToLoginScreen(username);
            }

        });
        // The popup is shown with the rewards-popup flag set before it is displayed.
        alertBox.setRewardsPopup(true);
        alertBox.show(getSupportFragmentManager(), "Success Response");

    }

    /**
     * Starts account creation for the given email by one of two paths. With ForgeRock, the
     * manager's flowType is set first, then in the null-password case its id and flag; logout runs
     * next, then the listener is registered. The listener is set before createAccount so success()
     * reaches this activity. The attribute map is sent empty.
     */
    private void createNewAccountAction(String email) {
        if (GlobalLibraryValues.isFRSupported()) {
            HashMap<String, String> attributes = new HashMap<String, String>();
            if(isDummyAccountFlow){
                ForgeRockManager.getInstance().flowType ="dummyAccount";
            }else{
                ForgeRockManager.getInstance().flowType ="activation";
            }
            if (isRealAccountNullPassword){
                ForgeRockManager.getInstance().id = accountID;
                ForgeRockManager.getInstance().isRealEmailNullPassword = isRealAccountNullPassword;
            }

            ForgeRockManager.getInstance().logout();
            ForgeRockManager.getInstance().setForgeRockListener(this);
            ForgeRockManager.getInstance().createAccount(email, attributes);
        } else {
            // Without ForgeRock, CreateNewAccountActivity is launched through the result launcher.
            // detbundle receives accountID 0 and the email as username, and
            // VALIDATE_EMAIL_IN_PASSWORD is sent as true regardless of this screen's own flag.
            Intent intent = new Intent(context, CreateNewAccountActivity.class);
            detbundle.putInt("accountID", 0);
            detbundle.putString("username", email);
            intent.putExtra("Retrun_result", isReturnResult);
            intent.putExtra("PARENT_CLASS", parentClass);
            intent.putExtra("Details Bundle", detbundle);
            intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true);
            intent.putExtra("IntentRequestCode",intentRequestCode);
            mStartActivityForResult.launch(intent);
        }
    }

    /**
     * Opens the login popup straight at the password step for the already-known username. The
     * request code 11 placed in the extras is the one the result launcher checks before forwarding
     * a result.
     */
    private void navigateToLoginScreen(String username) {
        Intent intent = new Intent(context, LoginPopupActivity.class);
        intent.putExtra("Create_Account_Short_Form", false);
        intent.putExtra("is_jump_to_password", true);
        intent.putExtra("Login_Full_Screen", false);
        intent.putExtra("username", username);
        intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD",true);
        intent.putExtra("IS_DUMMY_ACCOUNT_FLOW",isDummyAccountFlow);
        intent.putExtra("IntentRequestCode",11);

        mStartActivityForResult.launch(intent);
    }
}
