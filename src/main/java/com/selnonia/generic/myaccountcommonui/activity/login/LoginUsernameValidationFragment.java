/*
 * Takes a login name (an email, a 10-digit phone number, or an all-digit SIM or ESN number longer
 * than 10 characters), asks the account recovery status service about it, and routes the user by
 * the reply. The continue button checks the entry and calls performAccountStatusRequest, which
 * records the credential type, stores the value in detsBundle and sends the request.
 * CheckNumberListener then parses the JSON reply and chooses one outcome: device activation, an
 * error dialog, a phone-number retry prompt, LoginSelectionPopupFragment, a ForgeRock centralized
 * login, or account recovery verification. For dummy accounts with ForgeRock support,
 * performResourceManagementRequest first loads device details from cache or network on an io
 * thread and hands them back through onResourceManagementComplete, which then runs processDummy.
 * The fields credentialsType, loginUserName and detsBundle carry state between these steps, so the
 * resource lookup uses the type set by the latest status request.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.CredentialsType;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.ProductInfo;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationActivity;
import com.selnonia.generic.myaccountcommonui.activity.activation.ActivationFastTrackActivity;
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountcommonui.ui.EditTextCustomFont;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.cache.MyAccountCacheManager;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseResourceManagement;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType;
import com.selnonia.generic.myaccountlibrary.restrequest.AccntRecoveryAccountStatusRequest;
import com.selnonia.generic.myaccountlibrary.restsyncrequest.ResourceManagementRequest;
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResourceManagementCallback so the fragment itself receives the device details that
 * performResourceManagementRequest fetches for dummy accounts.
 */
public class LoginUsernameValidationFragment extends Fragment implements ResourceManagementCallback {
    /**
     * Both replacements with LoginSelectionPopupFragment use this tag, so the container's current
     * login selection fragment can be looked up by one name.
     */
    private static final String LOGIN_SELECTION_FRAG_TAG="LOGIN_SELECTION_FRAG_TAG";
    private static final String EMAIL = "email";
    private Context context;
    private EditText etUsername;
    private EditTextCustomFont phoneNumber;
    private View view;
    private Button loginUsernameBtn;
    private RadioButton radioEmail, radioPhone, radioSimNumber;
    private TextView loginTextView;
    /**
     * loginUserName holds the typed email or phone, or an empty string for SIM and ESN entries.
     * The VALID_ACCOUNT branch reads the empty case to decide where the login name comes from,
     * then overwrites it with a value from the response.
     */
    private String parentClass, loginUserName;

    /**
     * Although not static, it ignores the instance it is called on and returns a new fragment.
     * onCreateView reads the four values back from the arguments bundle under these keys, so a
     * fragment shown without arguments has none to read.
     */
    public LoginUsernameValidationFragment newInstance(boolean fullScreenVal, boolean showContactNumber, boolean isFromCreateAccountForm,Bundle detsBundle) {
        LoginUsernameValidationFragment fragment = new LoginUsernameValidationFragment();
        Bundle args = new Bundle();
        args.putBoolean("Login_Full_Screen", fullScreenVal);
        args.putBoolean("Create_Account_Short_Form", showContactNumber);
        args.putBoolean("create_show_contact_number", isFromCreateAccountForm);
        // detsBundle may be null here; onCreateView swaps a missing bundle for an empty one.
        args.putBundle("Details Bundle",detsBundle);

        fragment.setArguments(args);
        return fragment;
    }

    private boolean isFullScreen = false;
    private boolean isShowContactNumber = false;
    private boolean isCreateAccountFromActivation = false;
    /**
     * Collects the entered credential under the key "Email", "Min", "Sim" or "Esn" from
     * performAccountStatusRequest, and is forwarded whole to the recovery verification screen in
     * processDummy.
     */
    private Bundle detsBundle;
    /**
     * One dialog instance serves both the 10200 phone prompt and the NET10 block message; each use
     * sets its fields and listener again before show.
     */
    CustomDialogFragment alertbox = new CustomDialogFragment();

    private SelnoniaLogger tfLogger;
    private boolean isVerifyCodeDialogShowing = false;
    /**
     * Set by every branch of performAccountStatusRequest that sends a request; getResourceCategory
     * reads it later, so it must reflect the request whose reply is being handled.
     */
    private CredentialsType credentialsType;

    protected CustomProgressView pd;
    /**
     * Replaced by a new progress view on each status request; CheckNumberListener stops whichever
     * instance is stored when its reply arrives.
     */
    protected CustomProgressView pDialog;
    /**
     * Holds this fragment so that code inside CheckNumberListener, where this means the listener,
     * can pass the fragment as the ResourceManagementCallback.
     */
    private LoginUsernameValidationFragment fragment;

    public LoginUsernameValidationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        // Registers the host activity with the ForgeRockManager singleton before any centralized
        // login that CheckNumberListener may start.
        ForgeRockManager.getInstance().setForgeRockListener(getActivity());
        view = inflater.inflate(R.layout.layout_login_username_validation, container, false);
        // Opens the log that every request path below writes to; onDestroy closes it.
        tfLogger = new SelnoniaLogger("MyAccount.txt");
        // The code below calls methods on the arguments directly, so the fragment must be created
        // with an arguments bundle such as the one newInstance builds.
        Bundle args = getArguments();



        // Falling back to an empty bundle lets performAccountStatusRequest call putString without
        // a null check.
        if (args.getBundle("Details Bundle") != null) {
            detsBundle = args.getBundle("Details Bundle");
        } else {
            detsBundle = new Bundle();
        }
        isFullScreen = args.getBoolean("Login_Full_Screen");
        isShowContactNumber = args.getBoolean("create_show_contact_number");
        isCreateAccountFromActivation = args.getBoolean("Create_Account_Short_Form");

        loginTextView = view.findViewById(R.id.login_text);
        etUsername = (EditText) view.findViewById(R.id.phone_or_email);
        radioEmail = (RadioButton) view.findViewById(R.id.radio_email);
        radioPhone = (RadioButton) view.findViewById(R.id.radio_phone);
        radioSimNumber = (RadioButton) view.findViewById(R.id.radio_serialNumber);

        // The hint starts as the email prompt whatever method was saved; the radio listener set in
        // onResume changes it when the user taps another option.
        etUsername.setHint((R.string.enter_email_address));
        // The touch login button stays hidden unless the global touch flag is on; its click casts
        // the host to LoginPopupActivity, so the fragment must live in that activity.
        if (CommonUIGlobalValues.getIsTouchEnable()){
            view.findViewById(R.id.launchAuthentication).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.launchAuthentication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginPopupActivity)requireActivity()).touchIDLoginInit();

            }
        });
        CommonUIGlobalValues.getUserSelectedLoginMethod();
        TextViewCustomFont textViewCustomFont=view.findViewById(R.id.active_device_login_screen);
        textViewCustomFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountFirebaseLogs.setEventLogs("Activation_User_Initiated","NAVIGATION DRAWER ACTION","","");
                // The NET10 brand gets a blocking dialog instead of the fast-track activation
                // screen.
                if (GlobalLibraryValues.getBrand().equals("NET10")) {
                    blockDeviceActivation();
                }else {
                    Intent activationIntent = new Intent(getActivity(), ActivationFastTrackActivity.class);
                    activationIntent.putExtra("Calling_Activity", "AddDeviceActivity");
                    startActivity(activationIntent);
                }
            }
        });
        // Prefills the field only when a stored username differs from the default check value,
        // that is, when an earlier login left a name behind.
        if (!GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getDefaultUserNameCheck())){
            if (GlobalLibraryValues.isFRSupported()){
                // "N/A" marks that no entered name was saved, so the field is cleared rather than
                // showing that text.
                if (!GlobalLibraryValues.getEnteredName().equals("N/A")){
                    etUsername.setText(GlobalLibraryValues.getEnteredName());
                } else {
                    etUsername.setText("");
                }

            } else {
                // When the stored username equals the validated account id (set from a
                // VALID_ACCOUNT reply), it is an account id rather than what the user typed, so
                // the stored email is shown instead.
                if (GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getValidatedAccountId())) {
                    etUsername.setText(GlobalLibraryValues.getUserEmail());
                } else {
                    etUsername.setText(GlobalLibraryValues.getUserName());
                }
            }

            // Posting defers the caret move until after the text set above is applied, which puts
            // the cursor at the end of the prefilled name.
            etUsername.post(new Runnable() {
                @Override
                public void run() {
                    etUsername.setSelection(etUsername.getText().length());
                }
            });
        }
        loginUsernameBtn = (Button) view.findViewById(R.id.continue_login);
        loginUsernameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started","","","username");



                // Entries are classified in order: email first, then a 10-character value that
                // isValidMobile accepts, then any all-digit value longer than 10. For example,
                // "891234567890" (12 digits) fails the first two checks and falls to the digit
                // branches; anything else shows the snackbar.
                String userName = etUsername.getText().toString().trim();
                boolean validEmail = CommonUIUtilities.isValidEmail(userName);
                boolean validMobile = CommonUIUtilities.isValidMobile(userName);
                if (userName.equals("tester@login.example")) {

                    getParentFragmentManager().beginTransaction()
                            .replace(R.id.container, new LoginSelectionPopupFragment().newInstance(true, userName), LOGIN_SELECTION_FRAG_TAG)
                            .commit();
                } else if (validEmail && !userName.isEmpty()) {
                    // Email and phone entries keep the typed value as loginUserName, which later
                    // makes the VALID_ACCOUNT branch take the non-empty path.
                    loginUserName = userName;
                    performAccountStatusRequest(loginUserName);
                } else if (validMobile && !userName.isEmpty() && userName.length() == 10) {
                    loginUserName = userName;
                    performAccountStatusRequest(loginUserName);
                } else if (userName.startsWith("89") && userName.length() > 10 && userName.matches("[0-9]+") && !userName.isEmpty()) {
                        // Both digit branches do the same thing: they clear loginUserName and send
                        // the raw digits. performAccountStatusRequest then splits them into SIM or
                        // ESN by the "89" prefix.
                        loginUserName= "";
                        performAccountStatusRequest(userName);

                } else if (!userName.startsWith("89") && userName.length() > 10 && userName.matches("[0-9]+") && !userName.isEmpty()) {
                        loginUserName= "";
                        performAccountStatusRequest(userName);


                } else {
                    // context was set from getActivity in onCreateView, so this cast assumes the
                    // fragment is attached to an activity.
                    CustomSnackBar.setSnackBar((Activity) context, "Please enter a valid Username", true);
                }
            }
        });

        // Assign Init Values
        if (!GlobalLibraryValues.getBrand().equals("NET10")) {
            // The separator and the activation link are shown only for non-NET10 brands in
            // full-screen mode; every other case hides both.
            if (isFullScreen) {
                view.findViewById(R.id.or_separator).setVisibility(View.VISIBLE);
                textViewCustomFont.setVisibility(View.VISIBLE);
            }else {
                view.findViewById(R.id.or_separator).setVisibility(View.GONE);
                textViewCustomFont.setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.or_separator).setVisibility(View.GONE);
            textViewCustomFont.setVisibility(View.GONE);
        }

        // Set after the listeners above are built, but it is read only when a status reply
        // arrives, so it is assigned by then.
        fragment = this;

        return view;
    }

    @Override
    public void onResume() {
        // Restores the saved login method. An empty value counts as email, and a value matching
        // none of the three strings leaves the radios as they are.
        String checkLoginMethod = CommonUIGlobalValues.getUserSelectedLoginMethod();
        if (checkLoginMethod.equals(getString(R.string.email)) || checkLoginMethod.isEmpty()) {
            radioEmail.setChecked(true);
        } else if (checkLoginMethod.equals(getString(R.string.phone))) {
            radioPhone.setChecked(true);
        }else if(checkLoginMethod.equals(getString(R.string.serial_number_login))){
            radioSimNumber.setChecked(true);
        }

        // The buttons are unchecked by hand so that exactly one stays selected. Each tap also sets
        // the matching hint and saves the choice globally, so the next onResume restores it. A tap
        // that leaves the button unchecked changes nothing.
        radioOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();

                int id = v.getId();
                if (id == R.id.radio_email) {
                    if (checked) {
                        radioPhone.setChecked(false);
                        radioSimNumber.setChecked(false);
                        etUsername.setHint(R.string.enter_email_address);
                        CommonUIGlobalValues.setUserSelectedLoginMethod(getString(R.string.email));
                    }
                } else if (id == R.id.radio_phone) {
                    if (checked) {
                        radioEmail.setChecked(false);
                        radioSimNumber.setChecked(false);
                        etUsername.setHint(R.string.enter_phone);
                        CommonUIGlobalValues.setUserSelectedLoginMethod(getString(R.string.phone));
                    }
                } else if (id == R.id.radio_serialNumber) {
                    if (checked){
                        radioEmail.setChecked(false);
                        radioPhone.setChecked(false);
                        etUsername.setHint(R.string.enter_serial_number_login);
                        CommonUIGlobalValues.setUserSelectedLoginMethod(getString(R.string.serial_number_login));
                    }
                }
            }
        };
        radioEmail.setOnClickListener(radioOnClickListener);
        radioPhone.setOnClickListener(radioOnClickListener);
        radioSimNumber.setOnClickListener(radioOnClickListener);
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the log file opened in onCreateView.
        tfLogger.close();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reached when an unknown SIM or ESN entry has status NEW. It opens the device type screen
     * with a fresh data holder, and for TOTAL_WIRELESS asks for one group add.
     */
    private void activateDeviceAction() {

        MyAccountFirebaseLogs.setEventLogs("Activation_From_Login_Screen","","","");
        Intent activationIntent = new Intent(context, DeviceTypeActivity.class);
        ActivationRequestDataHolder dholder = new ActivationRequestDataHolder();

        if (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
            dholder.setGroupNumberOfAddsRequested(1);
        }
        activationIntent.putExtra("Calling_Activity", "Login_Activity");
        activationIntent.putExtra("DATA_HOLDER", dholder);
        startActivity(activationIntent);
    }

    /**
     * It classifies loginName again instead of trusting the caller, because the 10200 phone prompt
     * also calls it with text from a dialog. The progress view starts before the checks, and each
     * valid branch records the credential type and detsBundle key before sending the request.
     */
    public void performAccountStatusRequest(String loginName) {
        pDialog = new CustomProgressView(getActivity(), false);
        pDialog.startCustomProgressDialog();

        boolean validEmail = CommonUIUtilities.isValidEmail(loginName);
        boolean validMobile = CommonUIUtilities.isValidMobile(loginName);
        if (validEmail) {
            // An email goes in the second constructor argument; phone, SIM and ESN values all go
            // in the first.
            AccntRecoveryAccountStatusRequest spiceRequest = new AccntRecoveryAccountStatusRequest(null, loginName, null);
            spiceRequest.setPriority(50);
            // A repeat call of the same type overwrites this key, while keys from earlier calls of
            // other types stay in detsBundle.
            detsBundle.putString("Email", loginName);
            spiceRequest.setRetryPolicy(null);
            credentialsType=CredentialsType.EMAIL;
            // The listener keeps the value that was sent, so later branches test what was queried
            // rather than what is in the field now.
            MyApplication.getInstance().getSpiceManager().execute(spiceRequest, new CheckNumberListener(loginName,credentialsType));
        } else if (validMobile && loginName.length() == 10) {
            AccntRecoveryAccountStatusRequest spiceRequest = new AccntRecoveryAccountStatusRequest(loginName, null, null);
            spiceRequest.setPriority(50);
            detsBundle.putString("Min", loginName);
            spiceRequest.setRetryPolicy(null);
            credentialsType=CredentialsType.PHONE;
            MyApplication.getInstance().getSpiceManager().execute(spiceRequest, new CheckNumberListener(loginName,credentialsType));
        } else if (loginName.startsWith("89") && loginName.length() > 10 && loginName.matches("[0-9]+")) {
            AccntRecoveryAccountStatusRequest spiceRequest = new AccntRecoveryAccountStatusRequest(loginName, null, null);
            spiceRequest.setPriority(50);
            detsBundle.putString("Sim", loginName);
            spiceRequest.setRetryPolicy(null);
            credentialsType=CredentialsType.SIM;
            MyApplication.getInstance().getSpiceManager().execute(spiceRequest, new CheckNumberListener(loginName,credentialsType));
        } else if (!loginName.startsWith("89") && loginName.length() > 10 && loginName.matches("[0-9]+")) {
            AccntRecoveryAccountStatusRequest spiceRequest = new AccntRecoveryAccountStatusRequest(loginName, null, null);
            spiceRequest.setPriority(50);
            detsBundle.putString("Esn", loginName);
            spiceRequest.setRetryPolicy(null);
            credentialsType=CredentialsType.ESN;
            MyApplication.getInstance().getSpiceManager().execute(spiceRequest, new CheckNumberListener(loginName,credentialsType));
        } else {
            CustomSnackBar.setSnackBar((Activity) context, "Please enter a valid Username", true);
        }
    }

    /**
     * Handles the status reply on behalf of the fragment. username and type are fixed when the
     * request is sent, while loginUserName and credentialsType are shared fragment fields that a
     * later request can change.
     */
    private class CheckNumberListener implements RequestListener<String> {

        private String username;
        private com.selnonia.generic.myaccountcommonui.CredentialsType type;

        CheckNumberListener(String username, com.selnonia.generic.myaccountcommonui.CredentialsType type) {
            this.username = username;
            this.type = type;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // A null activity means the fragment is detached, so the failure is dropped and the
            // progress view is left as it is.
            if (getActivity() == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
            // The host activity maps the exception to an error code, and -1 means it found no
            // mapping, so 90015 is used instead.
            int errorCode = ((LoginPopupActivity) getActivity()).requestFailureExceptionCheck(spiceException);
            if (errorCode == -1) {
                errorCode = 90015;
            }
            GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(errorCode, null, getResources().getString(R.string.ok), null);
            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
            ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
        }


        @Override
        public void onRequestSuccess(String s) {

            if (getActivity() == null) {
                return;
            }
            // The progress view is stopped through the UI thread; the parsing below does not wait
            // for it.
            getActivity().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    pDialog.stopCustomProgressDialog();

                }
            });


            // A null body is handled as a service failure with code 90014.
            if (s == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
                return;
            }
            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + s);
            ObjectMapper mapper = new ObjectMapper();
            // Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the reply carry fields the POJO does not
            // declare without failing the parse.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseAccRecoveryAccountStatus responseAccRecoveryAccountStatus = new ResponseAccRecoveryAccountStatus();
                // A parse failure or a missing nested object on any line below throws, and the
                // catch at the end shows error 90014.
                responseAccRecoveryAccountStatus = mapper.readValue(s, ResponseAccRecoveryAccountStatus.class);
                if (responseAccRecoveryAccountStatus.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    String email = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getEmail();
                    if ((GlobalOauthValues.getAccountVerifiedByEmail(email)).equalsIgnoreCase("Y") && !responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getIsAccountVerified().equalsIgnoreCase("Y")) {
                        GlobalOauthValues.getAccountVerifiedByEmail(email);
                        responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getIsAccountVerified();
                    }
                    // Stores the verified flag from this reply against the account's email,
                    // replacing any earlier value.
                    GlobalOauthValues.setAccountVerifiedByEmail(email, responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getIsAccountVerified());
                    // Status NO_ACCOUNT: starts activation only for a NEW SIM or ESN entry; every
                    // other case shows error 90011.
                    if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountStatus().equals("NO_ACCOUNT")) {
                        MyAccountFirebaseLogs.setEventLogs("Login DummyOrNoAcct","No Account","","");
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "No Account Status inactive");
                        if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getStatus().equals("NEW")) {
                            // Both halves require an all-digit entry longer than 10 characters. SIM and ESN style
                            // entries start activation, while an email or a 10-digit phone gets
                            // error 90011.
                            if (username.startsWith("89") && username.length() > 10 && username.matches("[0-9]+") || !username.startsWith("89") && username.length() > 10 && username.matches("[0-9]+")) {
                                activateDeviceAction();
                            } else {
                                ((LoginPopupActivity) getActivity()).doNothingErrorDialog(90011);
                            }
                        } else {
                            ((LoginPopupActivity) getActivity()).doNothingErrorDialog(90011);
                        }
                    } else if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountStatus().equals("DUMMY_ACCOUNT")) {
                        // Status DUMMY_ACCOUNT. With ForgeRock support, the account id is stored
                        // first, and processDummy runs only after the resource lookup calls back.
                        // Without it, processDummy runs right away.
                        MyAccountFirebaseLogs.setEventLogs("Login DummyOrNoAcct","Dummy Account","","");
                        if (GlobalLibraryValues.isFRSupported()){
                            ForgeRockManager.getInstance().id = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId();
                            // Uses the value that was queried, and the fragment field, because
                            // inside this listener this refers to the listener.
                            performResourceManagementRequest(username, fragment ,responseAccRecoveryAccountStatus);
                        } else {
                                processDummy(responseAccRecoveryAccountStatus);
                        }
                    }else if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountStatus().equals("VALID_ACCOUNT")) {
                        // An empty loginUserName means a SIM or ESN entry, so the login name has
                        // to come from the reply's recovery info; without it, error 90510 is
                        // shown.
                        if (loginUserName.isEmpty()) {
                            if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo() != null && responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo().getValue() != null) {

                                // For example, a SIM entry whose recovery value is a phone number
                                // moves on to login selection with that phone number as the name.
                                loginUserName = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo().getValue();

                                // onCreateView compares the stored username with this id to decide
                                // whether to prefill the email instead.
                                GlobalLibraryValues.setValidatedAccountId(responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId());
                                // The ForgeRock path logs in with the account id rather than the
                                // recovery value. It saves the typed text for the next prefill and
                                // logs off the current OAuth session before the centralized login
                                // starts.
                                if (GlobalLibraryValues.isFRSupported()){
                                    loginUserName = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId();
                                    GlobalLibraryValues.setEnteredUsername(etUsername.getText().toString());
                                    GlobalOauthValues.logoff();
                                    ForgeRockManager.getInstance().cenralizeLogin(loginUserName);

                                } else {
                                    // Without ForgeRock, the login selection fragment replaces
                                    // this one in the same container, using the current
                                    // full-screen mode.
                                    getParentFragmentManager().beginTransaction()
                                            .replace(R.id.container, new LoginSelectionPopupFragment().newInstance(isFullScreen, loginUserName), LOGIN_SELECTION_FRAG_TAG)
                                            .commit();
                                }
                            } else {
                                tfLogger.add(getClass().toString(), "onRequestSuccess", "Unrecognised Account Status");
                                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                                ((LoginPopupActivity) getActivity()).doNothingErrorDialog(90510);
                            }
                        } else {
                            // Email and phone entries also replace the typed value with the
                            // reply's recovery value before login selection.
                            loginUserName = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo().getValue();

                            GlobalLibraryValues.setValidatedAccountId(responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId());
                            if (GlobalLibraryValues.isFRSupported()){
                                GlobalLibraryValues.setEnteredUsername(etUsername.getText().toString());
                                loginUserName = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getAccountId();
                                // The exception is caught below, so a reply without an account id
                                // ends in error dialog 90014 rather than a login with a null id.
                                if (loginUserName == null){
                                    throw new Exception("Something went wrong");
                                }
                                GlobalOauthValues.logoff();
                                ForgeRockManager.getInstance().cenralizeLogin(loginUserName);

                            } else {
                                getParentFragmentManager().beginTransaction()
                                        .replace(R.id.container, new LoginSelectionPopupFragment().newInstance(isFullScreen, loginUserName), LOGIN_SELECTION_FRAG_TAG)
                                        .commit();
                            }
                        }
                    } else {
                        // Any other account status string counts as an unexpected reply and shows
                        // error 90014.
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "Unrecognised Account Status");
                        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                        ((LoginPopupActivity) getActivity()).doNothingErrorDialog(90014);
                    }
                } else {
                    // A response code that is not numeric throws NumberFormatException, which the
                    // catch below turns into error 90014.
                    int errorCode = Integer.parseInt(responseAccRecoveryAccountStatus.getCommon().getResponseCode());
                    switch (errorCode) {
                        // Code 10100 is a validation failure and shows the server's own
                        // description.
                        case 10100:
                            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Validation","","","username_recovery");
                            GenericErrorDialogFragment genericErrorDialogFragment =
                                    new GenericErrorDialogFragment(
                                            errorCode,
                                            responseAccRecoveryAccountStatus.getCommon().getResponseDescription(),
                                            getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                            ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Failure");
                            break;
                        // Code 10200 asks for the device phone number. A valid entry dismisses the
                        // prompt and sends a new status request, which overwrites credentialsType
                        // and adds a "Min" key but leaves loginUserName as it was.
                        case 10200:
                            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Validation","","","username_recovery");
                            alertbox.setCustomDialogFields(getResources().getString(R.string.device_phone_number),
                                    getResources().getString(R.string.email_not_associated),
                                    null, false,
                                    getResources().getString(R.string.alertPhoneNumberEditTextHint), null,
                                    null, null, null, false, null,
                                    null,null, getResources().getString(R.string.alertCancel),
                                    getResources().getString(R.string.ok), null, null);
                            alertbox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                                @Override
                                public void onDialogRightPositiveClick(DialogFragment dialog) {

                                    // Reads the field from the live dialog on each click. The
                                    // length check uses the untrimmed text, so " 5551234567" (11
                                    // characters) is rejected even though the trimmed text is 10
                                    // digits.
                                    phoneNumber = alertbox.getDialog().findViewById(R.id.custom_dialog_body_et);
                                    if (phoneNumber.getText().toString().trim().isEmpty() || phoneNumber.getText().toString().length() != 10 || !CommonUIUtilities.isValidMobile(phoneNumber.getText().toString().trim())) {
                                        CustomSnackBar.setSnackBar((Activity) context, getResources().getString(R.string.apnSettingsMsg_ValidPhone), true);
                                    } else {
                                        alertbox.dismiss();
                                        performAccountStatusRequest(phoneNumber.getText().toString().trim());

                                    }
                                }

                                @Override
                                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                                    alertbox.dismiss();
                                }
                            });
                            // Shown through the child fragment manager so it belongs to this
                            // fragment, not the activity.
                            alertbox.show(getChildFragmentManager(), null);
                            break;
                        // Code 12400 uses errorGoLoginListener, whose negative click opens
                        // HomeActivity; other codes use errorListener, which only dismisses.
                        case 12400:
                            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                            genericErrorDialogFragment =
                                    new GenericErrorDialogFragment(
                                            errorCode,
                                            responseAccRecoveryAccountStatus.getCommon().getResponseDescription(),
                                            getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorGoLoginListener);
                            ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Failure");
                            break;
                        default:
                            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                            genericErrorDialogFragment =
                                    new GenericErrorDialogFragment(
                                            errorCode,
                                            responseAccRecoveryAccountStatus.getCommon().getResponseDescription(),
                                            getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                            ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Failure");
                    }
                }

            } catch (Exception e) {
                // Catches anything thrown while parsing or routing, including the null-account-id
                // throw and bad numeric codes.
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","username_recovery");
                // The dialog is built only while the fragment is attached, because it needs the
                // fragment's resources and host activity.
                if (isAdded()) {
                    GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                    ((LoginPopupActivity) getActivity()).genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
                }
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                // The raw reply is passed through AESHelper.encrypt before it goes to the crash
                // log.
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(s));
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }
        }
    }
    /**
     * Shown to NET10 users who tap the activation link. It sets only the close label, and both
     * buttons just dismiss.
     */
    private void blockDeviceActivation() {
        alertbox.setCustomDialogFields(getResources().getString(R.string.text_we_are_sorry),
                getResources().getString(R.string.text_device_activation),
                null, false, null,
                null, null, null, null,
                false, null, null, null,  getResources().getString(R.string.close_str),
                null, null, null);

        alertbox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog) {alertbox.dismiss();

            }

            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog) {alertbox.dismiss();
            }
        });
        alertbox.show(getChildFragmentManager(), null);
    }
    /**
     * Shared by most error dialogs; both buttons only dismiss.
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

    /**
     * The negative button opens HomeActivity before dismissing; the positive button only
     * dismisses.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorGoLoginListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Assigned in onResume and attached to all three radio buttons there.
     */
    private View.OnClickListener radioOnClickListener;
    /**
     * Chooses the recovery route for a dummy account. With at least one device in the summary, it
     * opens the recovery verification screen and marks whether a message-capable device matched
     * the recovery phone. With an empty summary, it shows the two-step help dialog.
     */
    private void processDummy(ResponseAccRecoveryAccountStatus responseAccRecoveryAccountStatus) {

        if (!responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getDeviceSummary().isEmpty() && responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getDeviceSummary().size() != 0) {
            List<Devices> messageCapableDevices = new ArrayList<>();
            ResponseAccRecoveryAccountStatus.RecoveredAccountStatus.RecoveryInfo recoveryInfo = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo();
            boolean isNonMessageCapable = true;

            if (recoveryInfo != null) {
                // The recovery value is trimmed and cut to its last four characters, for example
                // "5551234567" becomes "4567". A value under four characters skips matching, so
                // the screen is told no message-capable device exists.
                String phone = recoveryInfo.getValue();

                if (phone != null) {
                    phone = phone.trim();
                    if (phone.length() >= 4) {
                        phone = phone.substring(phone.length() - 4);
                        for (int i = 0; i < responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getDeviceSummary().size(); i++) {
                            Devices device = responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getDeviceSummary().get(i);
                            // A device counts only if its type is message capable and its last
                            // four MIN digits equal the recovery value's last four; every such
                            // device is kept.
                            if (CommonUIUtilities.isDeviceMessageCapable(device.getDeviceType()) && device.getLast4digitsofMin().equals(phone)) {
                                isNonMessageCapable = false;
                                messageCapableDevices.add(device);
                            }
                        }
                    }
                }
            }
            Intent accountRecoveryVerifyIntent = new Intent(context, LoginAccountRecoveryVerificationActivity.class);
            accountRecoveryVerifyIntent.putExtra("PARENT_CLASS", parentClass);
            // NEW_TASK together with CLEAR_TOP lets this start even from the non-activity context
            // stored in context, and clears any copy of the screen above it in the task.
            accountRecoveryVerifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isNonMessageCapable) {
                accountRecoveryVerifyIntent.putExtra("accountRecovery_is_message_capable", false);
            } else {
                accountRecoveryVerifyIntent.putExtra("accountRecovery_is_message_capable", true);
                // The matched devices go as a parcelable list, and the full recovery value goes as
                // "Min" when present, so the next screen can address one of them.
                accountRecoveryVerifyIntent.putParcelableArrayListExtra("device", new ArrayList<>(messageCapableDevices));
                if (responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo() != null && responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo().getValue() != null)
                    accountRecoveryVerifyIntent.putExtra("Min", responseAccRecoveryAccountStatus.getAccRecoveryStatusResponse().getRecoveryInfo().getValue());
            }
            // Forwards the credential keys collected by performAccountStatusRequest.
            accountRecoveryVerifyIntent.putExtra("Details Bundle", detsBundle);
            startActivity(accountRecoveryVerifyIntent);
        } else {
            // An empty device summary leaves nothing to verify with, so the help dialog is shown
            // and both of its callbacks just dismiss it.
            tfLogger.add(getClass().toString(), "onRequestSuccess", "No good checkpoints");
            final TwoStepVerificationHelpDialog twoStepVerificationHelpDialog = new TwoStepVerificationHelpDialog();
            twoStepVerificationHelpDialog.setTwoFAHelpDialogListener(new TwoStepVerificationHelpDialog.TwoFAHelpDialogListener() {
                @Override
                public void onDialogDismissed() {
                    twoStepVerificationHelpDialog.dismiss();
                }

                @Override
                public void onDialogBackPressed() {
                    twoStepVerificationHelpDialog.dismiss();
                }
            });
            twoStepVerificationHelpDialog.show(getChildFragmentManager(), null);
        }
    }

    /**
     * Looks up device details for a dummy account and hands them to callback. The resource
     * category comes from credentialsType, so this must run after the status request that set it.
     */
    public void performResourceManagementRequest(String mobileNumber, ResourceManagementCallback callback,ResponseAccRecoveryAccountStatus responseAccRecoveryAccountStatus) {
        String tag = "performResourceManagementRequest";

        tfLogger.add(getClass().toString(), tag, "");

        final ResourceManagementRequest request = new ResourceManagementRequest(getResourceCategory(), mobileNumber, "basic-info");

        // -1 marks the result as not cacheable. A valid BrainTree token switches on caching for
        // RESOURCE_MANAGEMENT_DURATION.
        long resourceManagementCacheDuration = -1L; //not cacheable
        if (CommonUIGlobalValues.isBrainTreeTokenValid()) {
            resourceManagementCacheDuration = RestConstants.RESOURCE_MANAGEMENT_DURATION.intValue();
        }

        final long finalResourceDuration = resourceManagementCacheDuration;
        // Runs on an io thread. source starts at 3 (unknown) and becomes 1 after a cache read or 2
        // after a network read.
        Single.fromCallable(() -> {
            String data = "";
            int source = 3;
            try {
                if (MyAccountCacheManager.isDataInCache(request.cacheKey(), finalResourceDuration)) {
                    data = MyAccountCacheManager.loadDataFromCache(request.cacheKey(), finalResourceDuration);
                    source = 1; //get from cache
                } else {
                    // Only a non-blank network reply is written back to the cache.
                    data = request.loadDataFromNetwork();
                    //no exceptions, declare from network
                    source = 2;
                    if (data != null && !TextUtils.isEmpty(data.trim()))
                        MyAccountCacheManager.saveDataToCache(data, request.cacheKey());
                }
            } catch (Exception exception) {
                // Exceptions are logged and not passed on, so the Single still succeeds with
                // whatever data and source were set before the failure; a failed network load
                // gives "" and 3.
                tfLogger.add(getClass().toString(), "Resource Management loadData", "  Exception: " + exception.toString());
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), exception.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(exception);
            }
            return new ResponseWithSourceType(data, source);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseWithSourceType>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // Runs on the main thread because of observeOn, so it can show dialogs
                    // directly.
                    public void onSuccess(ResponseWithSourceType submissionStatusResp) {
                        String data = submissionStatusResp.getResult();
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // path() returns a missing node rather than null when "resource" or
                            // "physicalResource" is absent, so the chain itself cannot throw a
                            // NullPointerException.
                            JsonNode rootNode = mapper.readTree(submissionStatusResp.getResult());
                            JsonNode resourceNode = rootNode.path("resource");
                            JsonNode physicalResourceNode = resourceNode.path("physicalResource");
                            ProductInfo productInfo = mapper.treeToValue(physicalResourceNode, ProductInfo.class);
                            if (callback != null)
                                callback.onResourceManagementComplete(productInfo.getId(), productInfo.getProductserialnumber(), productInfo.getProductcategory(),responseAccRecoveryAccountStatus);

                        } catch (Exception exception) {
                            // Dropping the cache entry means a bad stored reply is fetched again
                            // on the next lookup; error 90014 is shown only if the fragment is
                            // still attached.
                            MyAccountCacheManager.removeDataFromCache(request.cacheKey());
                            tfLogger.add(getClass().toString(), "Resource Management onRequestSuccess", exception.toString());
                            if (getActivity() != null) {
                                ((LoginPopupActivity) getActivity()).doNothingErrorDialog(90014);
                            }
                            MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), exception.toString());
                            MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(data));
                            MyAccountFirebaseLogs.crashlyticsLogException(exception);
                        }
                        // Turns the source code into a log label; 3 stays "Unknown".
                        String logMsg = "Unknown";
                        if (submissionStatusResp.getSourceType() == 1)
                            logMsg = "Cache";
                        else if (submissionStatusResp.getSourceType() == 2)
                            logMsg = "Network";
                        tfLogger.add(getClass().toString(), "Resource Management", "  Result(" + logMsg + ") = " + data);
                        // A second parse reads only the status: a response code other than "0"
                        // removes the cached copy, and the parsed code is only logged.
                        if (data != null && !data.trim().isEmpty()) {
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                ResponseResourceManagement response = mapper.readValue(data, ResponseResourceManagement.class);
                                if (!response.getStatus().getResponseCode().equals("0")) { //Failure
                                    MyAccountCacheManager.removeDataFromCache(request.cacheKey());
                                    int errorCode = Integer.parseInt(response.getStatus().getResponseCode());
                                    tfLogger.add(getClass().toString(), "Resource Management onRequestSuccess", "Service Response Failure Code = " + errorCode);
                                }



                            } catch (

                                    Exception exception) {
                                MyAccountCacheManager.removeDataFromCache(request.cacheKey());
                                tfLogger.add(getClass().toString(), "Resource Management onRequestSuccess", exception.toString());
                                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), exception.toString());
                                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(data));
                                MyAccountFirebaseLogs.crashlyticsLogException(exception);
                            }
                        } else {
                            // A blank or null result is not worth keeping, so any cached copy is
                            // removed.
                            tfLogger.add(getClass().toString(), "Resource Management onRequestSuccess", "Resource Management  = null/empty");
                            MyAccountCacheManager.removeDataFromCache(request.cacheKey());
                        }
                    }

                    public void onError(Throwable e) {
                        tfLogger.add(getClass().toString(), "Resource Management onError", e.toString());
                        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                        // The error message is passed through AESHelper.encrypt before it reaches
                        // the crash log.
                        MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(e.getMessage()));
                        MyAccountFirebaseLogs.crashlyticsLogException(new Exception(e));
                    }
                });

    }


    /**
     * Stores the serial number and category on the ForgeRockManager singleton before processDummy
     * chooses the recovery route, so later ForgeRock steps can read them.
     */
    @Override
    public void onResourceManagementComplete(String productId, String productSerialNumber, String productCategory,ResponseAccRecoveryAccountStatus resp) {
        ForgeRockManager.getInstance().productSerialNumber = productSerialNumber;
        ForgeRockManager.getInstance().productCategory = productCategory;
        processDummy(resp);
    }

    /**
     * Only stores the product values; unlike the method above, it starts no recovery route.
     */
    @Override
    public void onResourceManagementCompleteV2(String productId, String productSerialNumber, String productCategory, AccountRecoveryParser.ParsedResponse resp) {
        ForgeRockManager.getInstance().productSerialNumber = productSerialNumber;
        ForgeRockManager.getInstance().productCategory = productCategory;
    }
    /**
     * Maps the type from the latest status request: ESN to HANDSET, SIM to SIM_CARD, PHONE to
     * LINE. EMAIL has no case and gives an empty string.
     */
    private String getResourceCategory() {
        String category = "";
        switch (credentialsType) {
            case ESN:
                category = "HANDSET";
                break;
            case SIM:
                category = "SIM_CARD";
                break;
            case PHONE:
                category = "LINE";
                break;
        }
        return category;
    }


    /**
     * Installs a filter on editText that keeps whitespace out of newly entered text.
     */
    public void restrictWhiteSpace(EditText editText) {
        // Strips whitespace from spannable input; rejects plain input containing a space
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                // Walks backwards so that deleting a character does not shift the positions still
                // left to visit.
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (Character.isWhitespace(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                // Returns the cleaned text as a String, which the framework uses in place of the
                // original input.
                return sourceAsSpannableBuilder.toString();
            } else {
                // Only the plain space is checked here. Returning "" drops the whole insertion, so
                // pasting "a b" adds nothing, while returning null accepts the input unchanged.
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) == ' ') {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filters set on editText before are
        // removed.
        editText.setFilters(new InputFilter[]{filter});
    }
}
