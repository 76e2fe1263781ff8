/*
 * Signs a user in and then either returns a result code to the activity that launched it or opens
 * HomeActivity, shown as a full page with toolbar and drawer or as a window sized to part of the
 * display. GlobalLibraryValues.isFRSupported() picks one of two login paths throughout. One path
 * calls the ForgeRockManager singleton, which reports back through success() and error() because
 * this activity registers itself as its listener. The other sends OAuth token requests on the
 * application's RoboSpice manager, and the listeners chain an RO/NS request into an RO request.
 * Two shortcuts skip typing: a stored "username password" string in CommonUIGlobalValues drives an
 * automatic login, and a biometric prompt tied to an Android keystore key leads to a stored
 * password or biometric token. After login the credential is offered to Credential Manager and the
 * biometric setting may be synced to the server before the activity finishes.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.NavigationDrawer.NavigationDrawerFragment;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.RewardsEnrollLandingPageActivity;
import com.selnonia.generic.myaccountcommonui.mapping.MappingStoreMapActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GoToWebDialog;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountcommonui.urban.AirshipCustomEvents;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.KeyStoreStorage;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseOauthRO;
import com.selnonia.generic.myaccountlibrary.restrequest.BiometricStatusRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest;
import com.selnonia.generic.myaccountnsa.Utils;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;
import com.selnonia.generic.myaccountnsa.forgeRock.IForgerockCallBack;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Hosts the login fragments in R.id.container and receives their account-switch callback plus the
 * ForgeRock login callbacks; most session state is read from and written to the global value
 * classes rather than kept here.
 */
public class LoginPopupActivity extends BaseUIActivity implements LoginSelectionPopupFragment.DifferentAccountInterface, IForgerockCallBack {

    /**
     * Runtime class name, used as the tag in tfLogger entries and logs.
     */
    private final String TAG = getClass().getName();
    /**
     * The "Details Bundle" launch extra; it is forwarded unchanged to account creation, password
     * reset and the username validation fragment.
     */
    private Bundle detbundle = null;
    /**
     * Chooses between the full page with drawer and the sized window, and in the non-ForgeRock
     * path also decides whether a successful login goes home or returns result 11.
     */
    private boolean isFullScreen = false;
    private boolean isShowContactNumber = false;
    private boolean isCreateAccountFromActivation = false;

    /**
     * Forwarded to HomeActivity by goToHome; it is "" when extras exist without this key, and
     * stays null when the activity starts with no extras at all.
     */
    private String nextActionUponLogin;

    /**
     * Set to this activity in onCreate and used for intents, dialogs and the isFinishing checks
     * before progress views are shown.
     */
    private Context context;
    private boolean isReturnResult = true;
    private boolean isHideCreate = false;
    /**
     * When true, smartLockLogin returns without doing anything. onCreate sets it before calling
     * showLoginScreen or showPasswordScreen, so their own smartLockLogin calls have no effect.
     */
    private boolean isDisableSmartLock = false;
    /**
     * Together with isShowLoginAlternateDialog and isHideCreate, decides in onCreate between the
     * login screen and the login-or-create dialog.
     */
    private boolean isShowLoginDialog = false;
    private boolean isShowLoginAlternateDialog = false;
    /**
     * Progress view for the current login call; each new request replaces it, listeners stop it,
     * and onPause, onStop and onDestroy dismiss it so no dialog outlives the visible activity.
     */
    private CustomProgressView pDialog;
    private boolean isJumpToCreate = false;
    private boolean isJumpToPassword = false;
    /**
     * The "username" extra; getString without a default leaves it null when the key is absent, and
     * it is passed on to LoginSelectionPopupFragment.
     */
    private String etUsername = "";
    /**
     * The "VALIDATE_EMAIL_IN_PASSWORD" extra. It selects the password screen in onCreate, changes
     * the result postLoginFlow sends, and makes success() store the token email as the entered
     * username.
     */
    public boolean showEmailInPassword = false;
    /**
     * Echoed back as "IntentRequestCode" in the RESULT_OK intent built by postLoginFlow, so the
     * caller can tell which request the result answers.
     */
    private int intentRequestCode = 0;
    /**
     * Set by onAccessDifferentAccount; once true, pressing back calls finishAffinity instead of
     * returning result 13.
     */
    private boolean isFromAccessDiffAcc = false;
    /**
     * Public and read from "IS_DUMMY_ACCOUNT_FLOW"; with showEmailInPassword set, postLoginFlow
     * records it globally and goes home instead of returning a result.
     */
    public boolean isDummyAccountFlow = false;
    public boolean isLoginRequired = false;
    /**
     * Kept so error() can stop the fragment's own progress view as well as this activity's.
     */
    private LoginUsernameValidationFragment loginUsernameValidationFragment;

    private DrawerLayout drawerLayout;
    private NavigationDrawerFragment mNavigationDrawerFragment;

    // Fragments
    private static final String LOGIN_SELECTION_FRAG_TAG = "LOGIN_SELECTION_FRAG_TAG";
    private static final String LOGIN_USERNAME_VALID_TAG = "LOGIN_USERNAME_VALID_TAG";

    /**
     * Kept from onCreate so the screen setup methods add a first fragment only on a fresh start;
     * on recreation the fragment manager restores the earlier fragment itself.
     */
    private Bundle thisSavedInstanceState;
    private KeyguardManager mKeyguardManager;
    /**
     * Android keystore handle, assigned at the start of createKey and reused by initCipher; it
     * stays null until createKey runs.
     */
    private KeyStore keyStore;
    /**
     * Alias of the AES key; each createKey call generates a new key under this alias before a
     * prompt is shown.
     */
    private static final String KEY_NAME = "my_key";
    /**
     * AES/CBC/PKCS7 cipher set up for encryption in initCipher and wrapped in a CryptoObject, so
     * the prompt has to succeed before the key can be used.
     */
    private Cipher cipher;
    /**
     * Request code handled in onActivityResult: whether the save succeeds or fails, the login
     * continues with postLoginFlow.
     */
    private static final int RC_SAVE = 1;
    /**
     * Created only in showLoginScreen and in the non-ForgeRock branch of showPasswordScreen;
     * saveCredential uses it, so one of those must have run first.
     */
    private CredentialManager credentialManager;

    private BiometricPrompt.CryptoObject mCryptoObject;
    public CustomProgressView pd;
    /**
     * Touch-login setting AND an enrolled, usable biometric. checkBiometricStatus computes it,
     * performBiometricRequest sends it, and the status listener stores it.
     */
    private boolean combinedBiometricStatus;
    /**
     * Last value the server accepted, read from CommonUIGlobalValues; a difference from
     * combinedBiometricStatus triggers a sync request.
     */
    private boolean lastSynchronizedBiometricStatus;

    BiometricPrompt myBiometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;
    /**
     * Created once per activity and cancelled when a login turns touch login off; once cancelled
     * it stays cancelled, so the isCanceled checks keep cancel from being called twice.
     */
    public CancellationSignal mCancellationSignal;
    private CustomDialogFragment registerAtLeastOneFingerPrintDialog;
    /**
     * Single background thread on which BiometricPrompt delivers its callbacks; any UI work in
     * them must be moved to the main thread. It is shut down in onDestroy.
     */
    private ExecutorService executor;

    /**
     * Reads the launch options, builds the biometric prompt and its callbacks, and then takes one
     * of three entry routes: account creation, the login or password screen, or a dialog that
     * leads to account creation or email validation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any ForgeRock call means success(), error() and updateUserName() are
        // delivered to this instance.
        if(GlobalLibraryValues.isFRSupported()){
            ForgeRockManager.getInstance().setForgeRockListener(this);
        }

        MyAccountFirebaseLogs.setEventLogs("Viewed_Login", "","","");
        thisSavedInstanceState = savedInstanceState;

        context = LoginPopupActivity.this;
        executor = Executors.newSingleThreadExecutor();
        mCancellationSignal = new CancellationSignal();

        // With no extras, every flag keeps its field default and the activity falls through to the
        // plain login screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFullScreen = extras.getBoolean("Login_Full_Screen", false);
            isReturnResult = extras.getBoolean("Retrun_result", true);
            isHideCreate = extras.getBoolean("is_hide_dialog_create", false);
            isShowLoginDialog = extras.getBoolean("is_show_login_required_dialog", false);
            isShowLoginAlternateDialog = extras.getBoolean("is_show_login_required_alternate_dialog", false);
            isShowContactNumber = extras.getBoolean("create_show_contact_number", false);
            isCreateAccountFromActivation = extras.getBoolean("Create_Account_Short_Form", false);
            isJumpToCreate = extras.getBoolean("is_jump_to_create", false);
            isJumpToPassword = extras.getBoolean("is_jump_to_password", false);
            nextActionUponLogin = extras.getString("Next_Action_Upon_Login", "");
            etUsername = extras.getString("username");
            detbundle = extras.getBundle("Details Bundle");
            showEmailInPassword = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false);
            // Read from the intent directly, with a default of 0 when absent.
            intentRequestCode = getIntent().getIntExtra("IntentRequestCode", 0);
            isDummyAccountFlow = extras.getBoolean("IS_DUMMY_ACCOUNT_FLOW", false);
        }

        // The title swaps the "#BRAND_NAME#" placeholder for the brand string. A biometric-only
        // PromptInfo needs the negative button text, or build() throws.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getResources().getString(R.string.login_title_text).replace("#BRAND_NAME#", getResources().getString(R.string.brand_name)))
                .setSubtitle(getResources().getString(R.string.touch_the_sensor_to_login))
                .setDescription("")
                .setNegativeButtonText(getResources().getString(R.string.cancel))
                .build();

        // Callbacks run on executor, not the main thread. That is why progress views are posted to
        // the main looper and the non-ForgeRock login is moved with runOnUiThread.
        myBiometricPrompt = new BiometricPrompt(LoginPopupActivity.this,executor,
                new BiometricPrompt.AuthenticationCallback(){
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);

                        // Only a tap on the cancel button is logged; other error codes such as
                        // lockout or timeout close the prompt with no further handling here.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationError");
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);

                        if(GlobalLibraryValues.isFRSupported()){

                            // Makes sure the storage key exists before reading the password that
                            // OAuthRONSListener stored after a fingerprint-enabled login.
                            KeyStoreStorage.createKeyforStorage(LoginPopupActivity.this);
                            String bioPassword = KeyStoreStorage.retrieveData(LoginPopupActivity.this);

                            String bioUserName = GlobalLibraryValues.getUserName();

                            String storedBioTokenId = GlobalOauthValues.getBioTokenId();
                            String storedUserId = GlobalOauthValues.getBiometricsEnabledUserId();

                            // The progress view appears 500 ms later on the main thread, and is
                            // skipped if the activity is already finishing by then.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog = new CustomProgressView(LoginPopupActivity.this, false);
                                    if (!((Activity) context).isFinishing())
                                        pDialog.startCustomProgressDialog();
                                }
                            }, 500);

                            // A stored biometric token id that belongs to the current username
                            // gets a token login. Otherwise the stored password is tried, and
                            // without one the user is sent to centralized login or logged off.
                            // Both stored values must be non-null for this check.
                            if(!storedBioTokenId.isEmpty() && storedUserId.equals(bioUserName)) {
                                ForgeRockManager.getInstance().ZerologinBiometrics(bioUserName);

                            } else {
                                // The stored password is used for one login and then cleared, so a
                                // later touch login in this branch falls through to centralized
                                // login or logoff unless a password is stored again.
                                if (bioPassword != null && !bioPassword.isEmpty()) {
                                    MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started", "", "", "touch");

                                    // isLimitedLogin false; in the ForgeRock branch TFAccountLogin
                                    // passes these credentials straight to Zerologin.
                                    TFAccountLogin(bioUserName, bioPassword, false);

                                    tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationSucceeded");
                                    KeyStoreStorage.clearBiometricData(context);
                                } else {

                                    String userName= GlobalLibraryValues.getUserName();
                                    // Centralized login is used only for a non-empty username that
                                    // differs from the validated account id; any other case logs
                                    // off.
                                    if(!userName.isEmpty() && !userName.equals(GlobalLibraryValues.getValidatedAccountId())){
                                        forgeRockCentralizedLogin(userName);
                                    }else{
                                        logoff();
                                    }
                                }
                            }

                        } else {
                            // Non-ForgeRock path: the username comes from
                            // getUserEnteredUsername(), not getUserName() as in the branch above,
                            // and the request starts on the main thread.
                            String bioPassword = KeyStoreStorage.retrieveData(LoginPopupActivity.this);

                            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started", "", "", "touch");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TFAccountLogin(GlobalLibraryValues.getUserEnteredUsername(),bioPassword,false);
                                }
                            });

                            tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationSucceeded");
                        }

                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Called for a single unrecognised finger; the prompt stays open for
                        // another try, so this only logs.
                        super.onAuthenticationFailed();

                        tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationFailed");

                    }
                });

        // Of the smartLockLogin calls reached from onCreate, this is the only one made while
        // isDisableSmartLock is still false, so only a full-screen launch can start the automatic
        // login.
        if (isFullScreen) {
            smartLockLogin();
        }

        // && binds tighter than ||, so the next test reads (neither dialog flag) OR isHideCreate.
        // For example, isShowLoginDialog true with isHideCreate true shows the login screen plus
        // the login-required dialog, while isShowLoginDialog true with isHideCreate false goes to
        // the final else.
        if(isJumpToCreate){
            navigateToCreate();
        }
        else if(!isShowLoginDialog && !isShowLoginAlternateDialog || isHideCreate){
            if(showEmailInPassword){
                isDisableSmartLock = true;
                showPasswordScreen();
            }
            else {
                isDisableSmartLock = true;

                showLoginScreen();

                // Reached with this flag set only when isHideCreate is true; the screen is already
                // shown, and the dialog is committed over it.
                if (isShowLoginDialog) {
                    // Either button ends the current session, so the user has to sign in again
                    // from the screen behind the dialog.
                    GenericErrorDialogFragment loginRequiredDialog = new GenericErrorDialogFragment(90400, null, getResources().getString(R.string.ok), null);
                    loginRequiredDialog.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                                @Override
                                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                                    dialog.dismiss();
                                    forceLogoff();
                                }

                                @Override
                                public void onDialogRightPositiveClick(DialogFragment dialog) {
                                    forceLogoff();
                                    dialog.dismiss();
                                }
                            });
                    genericErrorDialogCommit(loginRequiredDialog, "loginDialog");
                }
            }
        }
        else {
            // The login-required version cannot be closed with back; the alternate version can.
            String title;
            String message;
            boolean isCancelable;
            if (isShowLoginDialog) {
                title = getResources().getString(R.string.login_or_create_title);
                message = getResources().getString(R.string.login_or_create_text).replace("#BRAND_NAME#", getResources().getString(R.string.brand_name));
                isCancelable = false;
            } else {
                title = getResources().getString(R.string.error_90500_title);
                message = getResources().getString(R.string.error_90500_body);
                isCancelable = true;
            }
            CustomDialogFragment customErrorDialog = new CustomDialogFragment(title, message,
                    null, false, null, null, null, null, null,
                    false, null, null, null, null, getResources().getString(R.string.continue_button), null, null, -1);
            customErrorDialog.setCancelable(isCancelable);

            customErrorDialog.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                // The negative button ends the session and opens account creation; the positive
                // button ends it and opens email validation.
                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    forceLogoff();
                    dialog.dismiss();
                    navigateToCreate();
                }

                @Override
                public void onDialogRightPositiveClick(DialogFragment dialog) {
                    forceLogoff();
                    dialog.dismiss();
                    // Hides creation and blocks smart-lock login before handing over to
                    // PasswordResetActivity, whose result arrives in mStartActivityForResult.
                    isHideCreate = true;
                    isDisableSmartLock = true;
                    showEmailValidationScreen();
                }
            });
            customErrorDialog.show(getSupportFragmentManager(), "Success Response");
        }
    }

    /**
     * Ends the current session: it flags that login data must be refreshed, logs out of ForgeRock
     * when supported, clears the OAuth values and the stored multi-line billing account id. It
     * does not close the activity.
     */
    public void forceLogoff() {
        MyApplication.isLoginRefreshRequired(true);
        if(GlobalLibraryValues.isFRSupported()){
            ForgeRockManager.getInstance().logout();
        }
        GlobalOauthValues.logoff();
        CommonUIGlobalValues.clearMultiLineBillingAccountId();
    }

    /**
     * Inflates the login layout, sets it up as a full page or a window, adds the first fragment on
     * a fresh start, and schedules the biometric prompt when touch login is on.
     */
    private void showLoginScreen() {
        setContentView(R.layout.activity_loginpopup);

        credentialManager=CredentialManager.create(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        if (this.isFullScreen) {
            setActionBarToolBar(getResources().getString(R.string.login_activity_title));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            setDrawerEnabled(true);
            setUpDrawer();
        } else {
            Toolbar toolbar = findViewById(R.id.my_toolbar);
            toolbar.setVisibility(View.GONE);

            // Window mode covers 95% of the display width and 80% of its height; for example a
            // 1080x2400 display gives a 1026x1920 window. API 30 and later read the real metrics
            // from getDisplay(), older versions use the window manager's default display.
            DisplayMetrics dm = new DisplayMetrics();
            int display_width;
            int display_height;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getDisplay().getRealMetrics(dm);
                display_width = dm.widthPixels;
                display_height = dm.heightPixels;
            } else {
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                display_width = dm.widthPixels;
                display_height = dm.heightPixels;
            }

            getWindow().setLayout((int) (display_width * .95),
                    (int) (display_height * .80));

            setDrawerEnabled(false);
        }

        // Stored before any fragment or login runs, because goToHome later reads shared
        // preferences through GlobalLibraryValues.getAppContext().
        GlobalLibraryValues.setAppContext(getApplicationContext());

        /* Show the login fragment only if we don't have a saved instance state */
        if (thisSavedInstanceState == null) {

            // The password step is skipped to only when a real username (not the default
            // placeholder) is stored and an OAuth session exists; otherwise a new-user entry
            // starts at username validation.
            if(isJumpToPassword &&
                    !GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getDefaultUserNameCheck()) &&
                    GlobalOauthValues.isLoggedIn() && !GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getDefaultUserNameCheck())){
                // ForgeRock continues with centralized login for the validated account id, or logs
                // off when there is none.
                if(GlobalLibraryValues.isFRSupported()) {
                    if(GlobalLibraryValues.getValidatedAccountId().isEmpty()){
                        logoff();
                    }else{
                        forgeRockCentralizedLogin(GlobalLibraryValues.getValidatedAccountId());
                    }
                }
                else {
                    // Without ForgeRock, the stored username gets the password-selection fragment
                    // only when it is non-empty and differs from the validated account id.
                    String userName= GlobalLibraryValues.getUserName();
                    if(!userName.isEmpty() && !userName.equals(GlobalLibraryValues.getValidatedAccountId())){
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(0, 0)
                                .replace(R.id.container, new LoginSelectionPopupFragment().newInstance(isFullScreen, GlobalLibraryValues.getUserName()), LOGIN_SELECTION_FRAG_TAG)
                                .commit();
                    }else{
                        logoff();
                    }
                }
            }else{
                // The fragment reference is kept in loginUsernameValidationFragment so error() can
                // stop its progress view.
                CommonUIGlobalValues.setNewUserLogin(true);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(0, 0)
                        .replace(R.id.container, loginUsernameValidationFragment = new LoginUsernameValidationFragment().newInstance(isFullScreen, isCreateAccountFromActivation, isShowContactNumber, detbundle), LOGIN_USERNAME_VALID_TAG)
                        .commit();
            }


        }

        // A fresh key is generated first because the prompt's CryptoObject needs it; the prompt
        // itself is posted one second later on the main looper.
        if (CommonUIGlobalValues.getIsTouchEnable()) {
            createKey();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchIDLoginInit();
                }
            }, 1000);
        }

        // Returns at once here, because onCreate sets isDisableSmartLock before calling this
        // method.
        smartLockLogin();
        displayQMConsentOnAppUpdate();
    }

    public void setDrawerEnabled(boolean enabled) {
        // Window mode locks the drawer closed so it cannot be swiped open; drawerLayout must
        // already be found in the layout.
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(lockMode);
    }

    /**
     * Logs in automatically with the stored "username password" string, unless smart lock is
     * disabled or no string is stored. The split uses limit 2 at the first space, so "ann pa ss"
     * gives user "ann" and password "pa ss"; the string must contain a space, since element 1 is
     * read.
     */
    private void smartLockLogin() {
        if(GlobalLibraryValues.isFRSupported()){
            if (!isDisableSmartLock) {

                String credentials=CommonUIGlobalValues.getCredentials();

                if (!credentials.isEmpty()) {

                    // The progress view is posted 500 ms later and skipped when the activity is
                    // finishing; the ForgeRock result comes back through success() or error().
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pDialog = new CustomProgressView(LoginPopupActivity.this, false);
                            if (!((Activity) context).isFinishing())
                                pDialog.startCustomProgressDialog();
                        }
                    }, 500);

                    String[] tfParsedCredential=credentials.split(" ", 2);


                    GlobalLibraryValues.setUserName(tfParsedCredential[0]);
                    MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started", "", "", "auto");

                    // true as the third argument marks this as the automatic login; TFAccountLogin
                    // passes false.
                    ForgeRockManager.getInstance().Zerologin(tfParsedCredential[0],tfParsedCredential[1],true);

                }
            }
        }else{

            if (!isDisableSmartLock) {

                String credentials=CommonUIGlobalValues.getCredentials();

                if (!credentials.isEmpty()) {

                    String[]tfParsedCredential=credentials.split(" ", 2);

                    GlobalLibraryValues.setUserName(tfParsedCredential[0]);
                    MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started", "", "", "auto");

                    // makeRORequest true chains an RO request after the RO/NS one succeeds, and
                    // showDialog true shows progress.
                    performOauthRONSLoginRequest(tfParsedCredential[0], tfParsedCredential[1], true, true);

                }
            }
        }



    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismissed before pausing so a progress dialog does not stay attached to a window that is
        // leaving the screen.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (executor != null) {
            // shutdown() refuses new tasks but lets an already queued biometric callback finish.
            executor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the user switched accounts, back closes this activity and those below it in the
        // task; otherwise the caller receives result 13.
        if (isFromAccessDiffAcc)
            finishAffinity();
        else {
            setResult(13, null);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Registers again on return from a child activity, so later ForgeRock results are
        // delivered to this instance.
        if(GlobalLibraryValues.isFRSupported()){
            if(ForgeRockManager.getInstance() != null){
                ForgeRockManager.getInstance().setForgeRockListener(this);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Request 11 comes from navigateToCreate. Codes 81, 82 and 83 are passed through to this
        // activity's caller and close it; any other code keeps the login screen open.
        if (requestCode == 11) {

            if (resultCode == 81) {
                setResult(81, null);
                finish();
            }

            if (resultCode == 82) {
                setResult(82, null);
                finish();
            }

            if (resultCode == 83) {
                setResult(83, null);
                finish();
            }

        }  else if(requestCode == RC_SAVE) {
            if (resultCode == RESULT_OK) {
                tfLogger.add(getClass().toString(), TAG, "Credential Save: OK");
            }
            else {
                tfLogger.add(getClass().toString(), TAG, "Credential Save Failed");
            }
            // Runs on success and failure alike, so a declined or failed save never blocks the
            // login.
            postLoginFlow();
        } else if(requestCode == 199) {

            // Request 199 comes from VerifyEmailActivity. Result 200 saves the credentials when
            // both came back, goes home unless this is a new account, and finishes.
            if(resultCode == 200) {
                if (data != null) {
                    String tf_username = data.getStringExtra("username");
                    String tf_password = data.getStringExtra("password");
                    // The ForgeRock path starts VerifyEmailActivity without a password, so in that
                    // case no credential is saved here.
                    if (tf_username != null && tf_password != null && !tf_username.isEmpty() && !tf_password.isEmpty()) {
                        saveCredential(tf_username, tf_password);
                    }
                }

                if (!GlobalOauthValues.isNewAccount()) {
                    goToHome();
                }
                finish();
            }
            else if (resultCode == 203) {
                if (data != null) {
                    String email = data.getStringExtra("Email");
                    String tf_username = data.getStringExtra("username");
                    String tf_password = data.getStringExtra("password");
                    if (tf_username != null && tf_password != null && !tf_username.isEmpty() && !tf_password.isEmpty()) {
                        if (email != null)
                            GlobalOauthValues.setAccountVerifiedByEmail(email.trim(), "Y");
                        saveCredential(tf_username, tf_password);
                    }
                }
            }
        }
    }

    private void navigateToCreate() {
        // ForgeRock account creation receives an empty string and an empty map; the other path
        // waits for request 11 in onActivityResult.
        if(GlobalLibraryValues.isFRSupported()){
            HashMap<String, String> data=new HashMap<>();
            ForgeRockManager.getInstance().createAccount("",data);

        }else{
            Intent intent = new Intent(context, CreateNewAccountActivity.class);
            intent.putExtra("Details Bundle", detbundle);
            intent.putExtra("Retrun_result", true);
            intent.putExtra("create_show_contact_number", isShowContactNumber);
            startActivityForResult(intent, 11);
        }

    }

    //------------------------------TOUCH ID METHODS-------------------------------------------

    public void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore takes no input stream, so load(null) just opens it.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | KeyStoreException
                | CertificateException | IOException| IllegalStateException exc) {
            tfLogger.add(getClass().toString(), "createKey", exc.toString());
            registerAtLeastOneFingerPrintDialog = new CustomDialogFragment(getResources().getString(R.string.register_finger_print), getResources().getString(R.string.at_least_one_finger_print),
                    null, false, null, null, null, null, null,
                    false, null, null, null,
                    getResources().getString(R.string.close_button), getResources().getString(R.string.ok), null,
                    null, null, ContextCompat.getDrawable(context, R.drawable.fingerprint_black_108x108), null, null, -1);
            registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(registerAtLeastOneFingerPrintDialogListener);
            registerAtLeastOneFingerPrintDialog.show(getSupportFragmentManager(), null);

        }
        catch (Exception exc) {
            tfLogger.add(getClass().toString(), "createKey", exc.toString());
        }
    }

    /**
     * Left button only closes the dialog; right button opens the system security settings without
     * dismissing it, so it is still there when the user comes back.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener registerAtLeastOneFingerPrintDialogListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
        }
    };

    /**
     * Loads the key by alias and sets the cipher up for encryption, returning false on any
     * exception. A missing or invalidated key, or a keyStore left null because createKey failed
     * early, all give false, and touchIDLoginInit then shows no prompt.
     */
    private boolean initCipher() {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher= Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // No IV is given, so the keystore provider picks one; the cipher only guards the
            // prompt, and the authentication callbacks never read its output.
            cipher.init(Cipher.ENCRYPT_MODE,key);
            return true;
        } catch(Exception ex) {
            tfLogger.add(getClass().toString(), "initCipher", ex.toString());
            return false;
        }
    }

    /**
     * True only when USE_BIOMETRIC is granted, the API level is 23 or higher and the device
     * reports the fingerprint feature; an exception from the feature check also gives false.
     */
    public boolean checkTouchHardware() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_BIOMETRIC)
                == PackageManager.PERMISSION_GRANTED) {
            PackageManager packageManager = this.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    return packageManager.hasSystemFeature(
                            PackageManager.FEATURE_FINGERPRINT);
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    @SuppressLint("SwitchIntDef")
    public boolean checkUserHasFingerprintsEnrolled() {
        try{
            mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            BiometricManager biometricManager;
            biometricManager = BiometricManager.from(this);
            if (!mKeyguardManager.isKeyguardSecure()){
                // Show a message that the user hasn't set up a fingerprint or lock screen.
                CustomSnackBar.setSnackBar(this, "Secure lock screen has not been set up. Go to Settings -> Security -> Fingerprint' ",false);
            }
            else {
                switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK))  {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        tfLogger.add(getClass().toString(), "checkUserHasFingerprintsEnrolled", "FingerPrint  Enrolled");
                        return true;

                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        tfLogger.add(getClass().toString(), "checkUserHasFingerprintsEnrolled", "FingerPrint Not Enrolled");
                        registerAtLeastOneFingerPrintDialog = new CustomDialogFragment(getResources().getString(R.string.register_finger_print), getResources().getString(R.string.at_least_one_finger_print),
                                null, false, null, null, null, null, null,
                                false, null, null, null,
                                getResources().getString(R.string.close_button), getResources().getString(R.string.ok), null,
                                null, null, ContextCompat.getDrawable(context, R.drawable.fingerprint_black_108x108), null, null, -1);
                        registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(registerAtLeastOneFingerPrintDialogListener);
                        registerAtLeastOneFingerPrintDialog.show(getSupportFragmentManager(), null);
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                        break;
                    case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                        break;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception returns false after logging an event, so checkBiometricStatus treats a
            // failed check as not enrolled.
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started", "","","fingerprint");
            return false;
        }
    }

    public void setCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        mCryptoObject=cryptoObject;
    }

    /**
     * Shows the prompt only when initCipher succeeds; the outcome arrives in the
     * AuthenticationCallback built in onCreate.
     */
    public void touchIDLoginInit() {
        try {
            if(initCipher()) {
                setCryptoObject(new BiometricPrompt.CryptoObject(cipher));
                myBiometricPrompt.authenticate(promptInfo, mCryptoObject);
            }
        }
        catch (Exception ex) {
            tfLogger.add(getClass().toString(), "touchIDLoginInit", ex.toString());
        }
    }

    /**
     * Next step after a successful login or credential save. ForgeRock syncs biometric status only
     * in window mode with no smart-lock flow active, then calls postLoginFlow. The other path goes
     * home in full screen or for a new account, returns result 11 for an existing account in
     * window mode, and always finishes.
     */
    private void goByResultFlow() {
        if(GlobalLibraryValues.isFRSupported()){

            if (!isFullScreen && !CommonUIGlobalValues.isSmartLockLoginFlowActive())
                checkBiometricStatus();
            postLoginFlow();

        } else {
            if (isFullScreen) {
                goToHome();
            } else {
                if (!GlobalOauthValues.isNewAccount()) {
                    AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success");
                    setResult(11, null);
                } else {
                    goToHome();
                }
            }
            finish();
        }
    }


    /**
     * Stores the credential string and, if none was stored before, offers the password to
     * Credential Manager, then continues the login. The username argument is not read: the saved
     * username comes from GlobalLibraryValues.getUserEnteredUsername().
     */
    protected void saveCredential(String username,String password) {

        String tf_username=GlobalLibraryValues.getUserEnteredUsername();
        String tf_password=password;

        String credentials= CommonUIGlobalValues.getCredentials();

        boolean saveNeeded = false;
        // A save is offered only when no credential string exists; for example "" or "   " asks
        // Credential Manager, while "ann pw" goes straight on to goByResultFlow.
        if (credentials == null || credentials.trim().isEmpty()) {
            saveNeeded = true;
        }

        CreatePasswordRequest createPasswordRequest = new CreatePasswordRequest(tf_username, tf_password);
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The stored string is updated before the save prompt, so the next smartLockLogin can use
        // it even if the user declines the system prompt.
        CommonUIGlobalValues.setCredentials(tf_username+" "+tf_password);

        if(saveNeeded) {

            // Callbacks run on executorService, so each result is posted to the main looper before
            // navigating. Success continues with goByResultFlow, which may sync biometrics, while
            // an error skips straight to postLoginFlow.
            credentialManager.createCredentialAsync(this, createPasswordRequest, null,executorService, new CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>() {
                @Override
                public void onResult(CreateCredentialResponse result) {
                    executorService.shutdown();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tfLogger.add(getClass().toString(), TAG, "Credential saved");
                            goByResultFlow();
                        }
                    });
                }

                @Override
                public void onError(CreateCredentialException e) {
                    executorService.shutdown();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tfLogger.add(getClass().toString(), TAG, "Attempt to save credential failed "+e.getMessage());
                            postLoginFlow();
                        }
                    });

                }
            });
        }
        else {
            // No callback will run, so the executor is shut down right away.
            executorService.shutdown();

            goByResultFlow();
        }
    }


    /**
     * Ends a successful login. Full screen goes home. Window mode with email validation returns
     * RESULT_OK carrying the request code and result code 11, the dummy-account flow goes home,
     * and every other case returns 11. The activity always finishes.
     */
    private void postLoginFlow() {
        if (isFullScreen) {
            goToHome();
        } else {
            AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success");
            if(!isDummyAccountFlow && showEmailInPassword){
                Intent intent = new Intent();
                intent.putExtra("IntentRequestCode", intentRequestCode);
                intent.putExtra("IntentResultCode", 11);
                setResult(RESULT_OK, intent);
            }
            else if(showEmailInPassword && isDummyAccountFlow){
                CommonUIGlobalValues.setInDummyAccountFlow(isDummyAccountFlow);
                goToHome();
            }
            else
                setResult(11, null);
        }
        finish();

    }


    /**
     * Sends an RO token request. The listener receives the credentials so it can chain an RO/NS
     * request, save the credential or open email verification. This method does not move to the UI
     * thread, so the caller must be on it when showDialog is true.
     */
    public void performOauthROLoginRequest(String tf_username, String tf_password,
                                           boolean makeRO2Request, boolean showDialog) {

        if (showDialog) {
            pDialog = new CustomProgressView(LoginPopupActivity.this, false);
            if (!((Activity) context).isFinishing())
                pDialog.startCustomProgressDialog();
        }
        tfLogger.add(TAG, "performR0OAuthLoginRequest", "");
        // Stores the username as the temporary username before the request runs.
        GlobalLibraryValues.setTempUsername(tf_username);
        OauthTokenRequest oauthTokenRequest = new OauthTokenRequest(
                tf_username, tf_password, OauthConstants.RO_TOKEN);
        oauthTokenRequest.setPriority(50);
        // A null retry policy means RoboSpice makes a single attempt, so any failure reaches
        // onRequestFailure at once.
        oauthTokenRequest.setRetryPolicy(null);

        MyApplication.getInstance().getSpiceManager().execute(oauthTokenRequest,
                new OAuthLoginROListener(tf_username, tf_password, makeRO2Request));

    }

    /**
     * Same as the RO request but for a limited token; makeRO2Request is always false, so success
     * never chains an RO/NS request.
     */
    public void performOauthROLimitedLoginRequest(String tf_username, String tf_password, boolean showDialog) {

        if (showDialog) {
            pDialog = new CustomProgressView(LoginPopupActivity.this, false);
            if (!((Activity) context).isFinishing())
                pDialog.startCustomProgressDialog();
        }
        tfLogger.add(TAG, "performR0LimitedAuthLoginRequest", "");
        GlobalLibraryValues.setTempUsername(tf_username);
        OauthTokenRequest oauthTokenRequest = new OauthTokenRequest(
                tf_username, tf_password, OauthConstants.ROLIMITED_TOKEN);
        oauthTokenRequest.setPriority(50);
        oauthTokenRequest.setRetryPolicy(null);

        MyApplication.getInstance().getSpiceManager().execute(oauthTokenRequest,
                new OAuthLoginROListener(tf_username, tf_password, false));
    }

    @Override
    public void onAccessDifferentAccount() {
        isFromAccessDiffAcc = true;
        if (!showEmailInPassword)
            goToLoginUsernameValidationFragment();
        else
            finish();
    }

    /**
     * *************   Oauth RO/NS Login *********************************
     */
    public void performOauthRONSLoginRequest(final String tf_username, final String tf_password,
                                             final boolean makeRORequest, final boolean showDialog) {

        // runOnUiThread runs the block at once on the main thread and posts it from any other, so
        // the progress view is always created on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showDialog) {
                    pDialog = new CustomProgressView(LoginPopupActivity.this, false);
                    if (!((Activity) context).isFinishing())
                        pDialog.startCustomProgressDialog();
                }
            }
        });

        tfLogger.add(TAG, "performOAuthRONSRequest", "");
        OauthTokenRequest oauthTokenRequest = new OauthTokenRequest(
                tf_username, tf_password, OauthConstants.RONS_TOKEN);
        oauthTokenRequest.setPriority(50);
        oauthTokenRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(
                oauthTokenRequest, new OAuthRONSListener(tf_username, tf_password, makeRORequest));
    }

    /**
     * Sends an RO/NS request with no credentials after a ForgeRock login. The listener gets only
     * the current username, so no password is stored and no RO request follows.
     */
    public void performOauthRONSLoginRequest(boolean showDialog) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showDialog) {
                    pDialog = new CustomProgressView(LoginPopupActivity.this, false);
                    if (!((Activity) context).isFinishing())
                        pDialog.startCustomProgressDialog();
                }
            }
        });

        tfLogger.add(TAG, "performOAuthRONSRequest", "");
        OauthTokenRequest oauthTokenRequest = new OauthTokenRequest(OauthConstants.RONS_TOKEN);
        oauthTokenRequest.setPriority(50);
        oauthTokenRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(
                oauthTokenRequest, new OAuthRONSListener(GlobalLibraryValues.getUserName()));
    }

    // OauthRO listener class
    private class OAuthLoginROListener implements RequestListener<String> {
        private String tf_username;
        private String tf_password;
        private boolean makeRO2Request;

        public OAuthLoginROListener(String tf_username, String tf_password,
                                    boolean makeRO2Request) {
            this.tf_username = tf_username;
            this.tf_password = tf_password;
            this.makeRO2Request = makeRO2Request;
        }

        @Override
        public void onRequestFailure(SpiceException arg0) {
            tfLogger.add(TAG, " performOAuthROLoginRequest: onRequestFailure", arg0.toString());

            if (pDialog != null)
                pDialog.stopCustomProgressDialog();

            ArrayList<Object> tfResponse = requestFailureExceptionCheckLoginNoPopUp(arg0);

            int responseErrorCode = (int) tfResponse.get(0);
            String responseErrorMessage = (String) tfResponse.get(1);
            // An unspecified error or a refused login is shown as the invalid name/password error;
            // any other code is shown as returned.
            if (responseErrorCode == NO_SPECIFIC_ERROR || responseErrorCode == LOGIN_REFUSED)
                responseErrorCode = GenericErrorDialogFragment.ERROR_90050_INVALID_NAME_PASSWORD;
            GenericErrorDialogFragment genericErrorFrag = new GenericErrorDialogFragment(responseErrorCode, responseErrorMessage, null, getResources().getString(R.string.ok));
            genericErrorFrag.setCustomDialogFragmentListener(loginDialogClickListener);
            genericErrorDialogCommit(genericErrorFrag, "RequestLoginError");

            // Offer touch ID login again
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();
                touchIDLoginInit();
            }
            // Clears the password field so the rejected password is not left on screen.
            updateLoginET();
        }

        @Override
        public void onRequestSuccess(final String oauthROResponse) {
            if (pDialog != null)
                pDialog.stopCustomProgressDialog();
            String response = oauthROResponse;
            // A null body is only logged: the progress view is stopped, but nothing navigates and
            // the screen stays as it is.
            if (response == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = " + "null");
            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = " + response);

                final ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON fields are ignored; if parsing fails, only the stack trace is
                // printed and the login continues without setting the email.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    ResponseOauthRO responseOAuth = mapper.readValue(response, ResponseOauthRO.class);
                    GlobalLibraryValues.setUserEmail(responseOAuth.getEmail());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                GlobalLibraryValues.setUserName(tf_username);

                // Called with makeRORequest false, so the RO/NS listener does not send another RO
                // request and the two cannot call each other forever.
                if (this.makeRO2Request) {
                    performOauthRONSLoginRequest(tf_username, tf_password,
                            false, false);
                }
                CommonUIGlobalValues.setSmartLockEnable(true);
                // An account whose email is not verified ("N") goes through VerifyEmailActivity,
                // whose result returns to the 199 branch of onActivityResult along with the
                // credentials.
                if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail()).equalsIgnoreCase("N")) {
                    Intent intent = new Intent(context, VerifyEmailActivity.class);
                    intent.putExtra("Email", GlobalOauthValues.getOauthEmail());
                    intent.putExtra("username", tf_username);
                    intent.putExtra("password", tf_password);
                    startActivityForResult(intent, 199);
                } else {
                    saveCredential(tf_username,tf_password);
                }
            }
        }
    }

    // OauthRONS listener class
    private class OAuthRONSListener implements RequestListener<String> {
        private String tf_username;
        private String tf_password;
        private boolean makeRORequest;

        public OAuthRONSListener(String tf_username, String tf_password, boolean makeRORequest) {
            this.tf_username = tf_username;
            this.tf_password = tf_password;
            this.makeRORequest = makeRORequest;
        }

        /**
         * Used after a ForgeRock login; the password stays null and makeRORequest false.
         */
        public OAuthRONSListener(String tf_username) {
            this.tf_username = tf_username;
        }

        @Override
        public void onRequestFailure(SpiceException arg0) {
            tfLogger.add(TAG, " performOAuthRONSRequest: onRequestFailure", arg0.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "","","fetch_token");

            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }

            ArrayList<Object> tfResponse = requestFailureExceptionCheckLoginNoPopUp(arg0);

            int responseErrorCode = (int) tfResponse.get(0);
            String responseErrorMessage = (String) tfResponse.get(1);

            if (responseErrorCode == NO_SPECIFIC_ERROR || responseErrorCode == LOGIN_REFUSED)
                responseErrorCode = GenericErrorDialogFragment.ERROR_90050_INVALID_NAME_PASSWORD;
            GenericErrorDialogFragment genericErrorFrag = new GenericErrorDialogFragment(responseErrorCode, responseErrorMessage, null, getResources().getString(R.string.ok));
            genericErrorFrag.setCustomDialogFragmentListener(loginDialogClickListener);
            genericErrorDialogCommit(genericErrorFrag, "RequestLoginError");

            // Offer touch ID login again
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();
                touchIDLoginInit();
            }
            updateLoginET();
            // Clearing the stored credential after a failure means the next smartLockLogin finds
            // an empty string and does not retry the same credential.
            CommonUIGlobalValues.setCredentials("");
        }

        @Override
        public void onRequestSuccess(final String oauthROResponse) {

            // For ForgeRock the response body is not inspected; the tokens were already copied in
            // success().
            if(GlobalLibraryValues.isFRSupported()){
                prepareAfterRONSListener(tf_username);

            }else{
                if (pDialog != null) {
                    pDialog.stopCustomProgressDialog();
                }

                String response = oauthROResponse;

                if (response == null) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess",
                            "\n  Service Response = " + "null");
                } else {

                    tfLogger.add(getClass().toString(), "onRequestSuccess",
                            "\n  Service Response = " + response);
                    MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success", "","","");

                    MyApplication.isLoginRefreshRequired(true);
                    GlobalLibraryValues.setUserName(tf_username);

                    // If the user chose fingerprint login at entry, touch login is turned on and
                    // the password is stored under the storage key for the biometric callback to
                    // read later. Otherwise any pending prompt signal is cancelled and touch login
                    // is turned off.
                    if (CommonUIGlobalValues.getcheckFingerprintEnableInitially()) {
                        CommonUIGlobalValues.setIsTouchEnable(true);
                        KeyStoreStorage.createKeyforStorage(LoginPopupActivity.this);
                        KeyStoreStorage.storeData(LoginPopupActivity.this, tf_password);
                    } else {
                        if (CommonUIGlobalValues.getIsTouchEnable()) {
                            if (!mCancellationSignal.isCanceled()) {
                                mCancellationSignal.cancel();
                            }
                        }
                        CommonUIGlobalValues.setIsTouchEnable(false);
                    }


                    // In the chain started by TFAccountLogin this sends the RO request, whose
                    // listener saves the credential or opens verification; without it this
                    // listener leaves the screen as it is.
                    if (this.makeRORequest) {
                        performOauthROLoginRequest(tf_username, tf_password, false, false);
                    }

                }

            }

        }
    }

    /**
     * Finishes a ForgeRock login after the RO/NS response. Touch login is on only when a biometric
     * token id exists and is not "deleted" (any letter case); then either email verification or
     * goByResultFlow follows.
     */
    private void prepareAfterRONSListener(String tfUsername) {
        if (pDialog != null) {
            pDialog.stopCustomProgressDialog();
        }

        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success", "","","");

        MyApplication.isLoginRefreshRequired(true);
        GlobalLibraryValues.setUserName(tfUsername);


        String extID = GlobalOauthValues.getBioTokenId();

        if(!extID.isEmpty() && !extID.toLowerCase().equals("deleted")) {
            CommonUIGlobalValues.setIsTouchEnable(true);
        } else {
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                if (!mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }
             CommonUIGlobalValues.setIsTouchEnable(false);
        }


        if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail()).equalsIgnoreCase("N")) {
            // No password is added here, so the 199 result from VerifyEmailActivity does not save
            // a credential.
            Intent intent = new Intent(context, VerifyEmailActivity.class);
            intent.putExtra("Email", GlobalOauthValues.getOauthEmail());
            intent.putExtra("username", tfUsername);
            startActivityForResult(intent, 199);
        } else {
            goByResultFlow();
        }

    }

    //-----------------------------SYNC BIOMETRIC STATUS------------------
    private void checkBiometricStatus() {

        // Sends a sync request only when the value has changed. For example, last synced true,
        // touch enabled true but no enrolled biometric gives combined false, so a request with
        // false is sent. checkUserHasFingerprintsEnrolled may also show its snackbar or dialog.
        lastSynchronizedBiometricStatus=CommonUIGlobalValues.getLastBiometricStatus();

        boolean currentTouchIDHardwareStatus = CommonUIGlobalValues.getIsTouchEnable();
        boolean userTouchIDStatus = checkUserHasFingerprintsEnrolled();

        combinedBiometricStatus=currentTouchIDHardwareStatus && userTouchIDStatus;

        if(lastSynchronizedBiometricStatus != combinedBiometricStatus) {
            performBiometricRequest(GlobalOauthValues.getAccountId());
        }
    }


    /**
     * Sends the combined biometric status for the account; pd is shown without the isFinishing
     * check the other progress views use, and the listener stops it.
     */
    private void performBiometricRequest(String accountId) {
        tfLogger.add(TAG, "performBiometricRequest", " ");

        pd = new CustomProgressView(LoginPopupActivity.this, false);
        pd.startCustomProgressDialog();

        BiometricStatusRequest biometricStatusRequest = new BiometricStatusRequest(accountId,combinedBiometricStatus);
        biometricStatusRequest.setPriority(50);
        biometricStatusRequest.setRetryPolicy(null);

        MyApplication.getInstance().getSpiceManager().execute(
                biometricStatusRequest, new BiometricStatusListener());
    }


    /**
     * Handles the biometric status response. The stored status is updated only when the response
     * code is "0" and the message is "Success" (any letter case); otherwise the value stays out of
     * date and the next check sends it again. An IOException while parsing is printed and ignored.
     */
    private class BiometricStatusListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException arg0) {
            pd.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFail",
                    "\n  Service fail");
        }

        @Override
        public void onRequestSuccess(final String biometricStatusResponse) {
            pd.stopCustomProgressDialog();

            String response = biometricStatusResponse;

            tfLogger.add(getClass().toString(), "onRequestSuccess",
                    "\n  Service Response = " + response);

            final ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            ResponseBiometric biometricResponse = null;

            try {
                biometricResponse = mapper.readValue(response, ResponseBiometric.class);
                String code = biometricResponse.getStatus().getResponseCode();
                String msg = biometricResponse.getStatus().getResponseMessage();

                if(code.equals("0") && msg.equalsIgnoreCase("Success") ){

                    CommonUIGlobalValues.setLastBiometricStatus(combinedBiometricStatus);

                }


            } catch (IOException e) {
                e.printStackTrace();

            }



        }
    }

    /**
     * Syncs biometric status, clears the new-account flag and resets the saved dashboard position
     * before opening HomeActivity. commit() writes the preferences synchronously, so HomeActivity
     * reads the reset values. NEW_TASK|CLEAR_TOP reuses an existing HomeActivity and removes what
     * is above it.
     */
    public void goToHome() {
        checkBiometricStatus();

        AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success");
        GlobalOauthValues.setNewAccountId(false);
        SharedPreferences saveMainActPref = GlobalLibraryValues.getAppContext().getSharedPreferences(CommonUIGlobalValues.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = saveMainActPref.edit();
        editor.putInt(CommonUIGlobalValues.SAVED_POSITION, CommonUIGlobalValues.SAVED_POSITION_INVALID);
        editor.putString(CommonUIGlobalValues.SAVE_POSITION_ESN, "");
        editor.commit();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("Next_Action_Upon_Login", nextActionUponLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    public void goToLoginUsernameValidationFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Goes on the back stack so back returns to the previous fragment. commitAllowingStateLoss
        // lets this run even after state was saved, in which case the change is lost on
        // recreation.
        loginUsernameValidationFragment = new LoginUsernameValidationFragment().newInstance(isFullScreen, isCreateAccountFromActivation, isShowContactNumber, detbundle);
        transaction.replace(R.id.container, loginUsernameValidationFragment, LOGIN_USERNAME_VALID_TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    public void updateLoginET() {

        // Looks up the password field of whichever fragment is attached; when no such view exists,
        // nothing happens.
        EditText et = findViewById(R.id.et_new_login_password);
        if (et != null) {
            et.setText("");
        }

    }

    /**
     * Attempts to login user with 'username' and 'password'
     *
     * @param tf_username  the user entered username
     * @param tf_password  the user entered password
     * @param isLimitedLogin whether to request a limited RO token instead of the RO/NS token
     */
    public void TFAccountLogin(final String tf_username,
                               final String tf_password, boolean isLimitedLogin) {

        // ForgeRock ignores isLimitedLogin and sends false as the automatic-login flag; the other
        // path picks the RO/NS request with an RO chain, or the limited RO request.
        if(GlobalLibraryValues.isFRSupported()){
            ForgeRockManager.getInstance().Zerologin(tf_username,tf_password,false);

        }
        else {
            if (!isLimitedLogin)
                performOauthRONSLoginRequest(tf_username, tf_password, true, true);
            else
                performOauthROLimitedLoginRequest(tf_username, tf_password, true);
        }
    }

    /**
     * Requires the navigation_drawer fragment in the inflated layout; it is called only in
     * full-screen mode.
     */
    private void setUpDrawer() {
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
    }

    /**
     * Opens the store map directly when coarse location is granted; otherwise explains the
     * permission first, and the map opens from the permission result.
     */
    public void checkPermissionForMaps() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            showPermissionPopuup();
        } else {
            Intent intent = new Intent(context, MappingStoreMapActivity.class);
            intent.putExtra("PARENT_CLASS", this.getClass().getName());
            intent.putExtra("Calling_Activity", "MappingStoreMapActivity");
            startActivity(intent);
        }
    }

    /**
     * The "Accept" button asks for coarse location with request code 568, handled in
     * onRequestPermissionsResult; "Cancel" only closes the dialog.
     */
    private void showPermissionPopuup() {
        ScrollTextDialog customDialog = new ScrollTextDialog();
        customDialog.init();
        customDialog.setCancelable(false);
        customDialog.setTwoButtons();
        customDialog.setRightButtonText("Accept");
        customDialog.setLeftButtonText("Cancel");
        customDialog.setFields("LOCATION PERMISSION", getResources().getString(R.string.permission_required_explanation_fine_location));

        customDialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
                String permissions[] = new String[1];
                permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
                ActivityCompat.requestPermissions(LoginPopupActivity.this, permissions, 568);
            }
        });
        customDialog.setCustomDialogLeftButtonClickListener(new ScrollTextDialog.CustomDialogPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        customDialog.commitDialog(this, "PreLaunchPermission");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only 568 is handled here and returns early; every other code goes to the superclass.
        switch (requestCode) {
            case 568: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Background is checked first and coarse second, so when both are granted the
                    // stored value ends as "FINE_LOCATION".
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("BACKGROUND_LOCATION");
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("FINE_LOCATION");
                    }
                    //navigate to map
                    Intent intent = new Intent(context, MappingStoreMapActivity.class);
                    intent.putExtra("PARENT_CLASS", this.getClass().getName());
                    intent.putExtra("Calling_Activity", "MappingStoreMapActivity");
                    startActivity(intent);
                } else {
                    // "DENIED" is stored only if coarse location is really not granted; the dialog
                    // then offers the app's settings page.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("DENIED");
                    }
                    ScrollTextDialog customDialog = new ScrollTextDialog();
                    customDialog.init();
                    customDialog.setCancelable(false);
                    customDialog.setFields(getResources().getString(R.string.location_permission_required), getResources().getString(R.string.permission_settings_explanation));
                    customDialog.setTwoButtons();
                    customDialog.setRightButtonText(getResources().getString(R.string.cancel));
                    customDialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    customDialog.setCustomDialogLeftButtonClickListener(new ScrollTextDialog.CustomDialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            CommonUIUtilities.takeUserToSettingsPage(getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    customDialog.commitDialog(this, "LoginPopupActivity");
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void navigateToRewardsEnrollLandingPage() {
        Intent rewardsEnrollLaunchIntent = new Intent(context, RewardsEnrollLandingPageActivity.class);
        startActivity(rewardsEnrollLaunchIntent);
    }

    /**
     * When a selection fragment is already attached, the positive button replaces it with a new
     * instance for etUsername and adds the change to the back stack.
     */
    private CustomDialogFragment.CustomDialogFragmentListener mDialogGoToLoginClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
            LoginSelectionPopupFragment loginSelectionPopupFragment = (LoginSelectionPopupFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_SELECTION_FRAG_TAG);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (loginSelectionPopupFragment != null) {
                ft.replace(R.id.container,
                        new LoginSelectionPopupFragment().newInstance(isFullScreen, etUsername)
                        , LOGIN_SELECTION_FRAG_TAG);
            } else {
                ft.replace(R.id.container, loginSelectionPopupFragment, LOGIN_SELECTION_FRAG_TAG);
            }
            ft.addToBackStack(null);
            ft.commit();
        }
    };

    private CustomDialogFragment.CustomDialogFragmentListener mDialogUpdateFragmentClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * The positive button closes both the dialog and the activity.
     */
    private CustomDialogFragment.CustomDialogFragmentListener exceptionSSLClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
            finish();
        }
    };

    /**
     * Used by the login error dialogs; only the positive button does anything, closing the dialog
     * and leaving the login screen in place.
     */
    private CustomDialogFragment.CustomDialogFragmentListener loginDialogClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Password entry for the email-validation flow. With ForgeRock, no layout is inflated: it
     * shows progress and then either prompts for biometrics or goes to centralized login or
     * logoff. Otherwise it sets up the page like showLoginScreen, but never resizes the window.
     */
    private void showPasswordScreen() {
        if(GlobalLibraryValues.isFRSupported()){

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pDialog = new CustomProgressView(LoginPopupActivity.this, false);
                    if (!((Activity) context).isFinishing())
                        pDialog.startCustomProgressDialog();
                }
            }, 500);

            // Returns at once, because onCreate has already set isDisableSmartLock.
            smartLockLogin();

            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchIDLoginInit();
                    }
                }, 1000);

            } else {
                // Without touch login, the validated account goes to centralized login, and with
                // none the user is logged off.
                if(GlobalLibraryValues.getValidatedAccountId().isEmpty()){
                    logoff();
                }else{
                    forgeRockCentralizedLogin(GlobalLibraryValues.getValidatedAccountId());
                }

            }

        } else{
            setContentView(R.layout.activity_loginpopup);

            credentialManager=CredentialManager.create(this);

            drawerLayout = findViewById(R.id.drawer_layout);
            if (this.isFullScreen) {
                setActionBarToolBar(getResources().getString(R.string.login_activity_title));
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }

                setDrawerEnabled(true);
                setUpDrawer();
            } else {
                Toolbar toolbar = findViewById(R.id.my_toolbar);
                toolbar.setVisibility(View.GONE);

                setDrawerEnabled(false);
            }

            GlobalLibraryValues.setAppContext(getApplicationContext());

            // The selection fragment is added only when jumping to the password on a fresh start;
            // setArguments replaces whatever arguments newInstance attached with the email flag
            // and username.
            if (thisSavedInstanceState == null && isJumpToPassword) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("VALIDATE_EMAIL_IN_PASSWORD", showEmailInPassword);
                bundle.putString("username", this.etUsername);
                LoginSelectionPopupFragment loginSelectionPopupFragment = new LoginSelectionPopupFragment().newInstance(isFullScreen, etUsername);
                loginSelectionPopupFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(0, 0)
                        .replace(R.id.container, loginSelectionPopupFragment, LOGIN_SELECTION_FRAG_TAG)
                        .commit();
            }

            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchIDLoginInit();
                    }
                }, 1000);
            }

            smartLockLogin();
            displayQMConsentOnAppUpdate();
        }
    }

    /**
     * Launches PasswordResetActivity through mStartActivityForResult. The 11 sent here comes back
     * in the result data, where the callback checks it.
     */
    private void showEmailValidationScreen() {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("Details Bundle", detbundle);
        intent.putExtra("Retrun_result", true);
        intent.putExtra("PARENT_CLASS", this.getClass().getName());
        intent.putExtra("create_show_contact_number", isShowContactNumber);
        intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true);
        intent.putExtra("IntentRequestCode", 11);
        mStartActivityForResult.launch(intent);

    }

    /**
     * ForgeRock login succeeded: access token, refresh token and expiry are copied from the
     * manager into GlobalOauthValues, and account id and email are read from the id token. Then
     * the RO/NS request without credentials runs, and its listener continues in
     * prepareAfterRONSListener.
     */
    @Override
    public void success() {

        Log.d("Log -->", "Log --> success");

        Log.d("Log --> ", " RO oauthROResponse.getAccessToken() received");
        Log.d("Log --> ", " RO oauthROResponse.getAccessToken() received");
        Log.d("Log --> ", " RO oauthROResponse.getAccountID() " +Utils.getAccountId(ForgeRockManager.getInstance().getIdToken()));

        GlobalOauthValues.setAuthTokenROorCCP(ForgeRockManager.getInstance().getAccessTokenValue());
        GlobalOauthValues.setRefreshTokenROorCCP(ForgeRockManager.getInstance().getRefreshToken());
        GlobalOauthValues.setExpiryROorCCP(ForgeRockManager.getInstance().getExpiresIn());
        GlobalOauthValues.setAccountId(Utils.getAccountId(ForgeRockManager.getInstance().getIdToken()));
        GlobalOauthValues.setOauthEmail(Utils.getEmail(ForgeRockManager.getInstance().getIdToken()));

        if(showEmailInPassword){
            // In the email-validation flow the token email becomes the entered username, which
            // saveCredential and the biometric callback later read.
            GlobalLibraryValues.setEnteredUsername(Utils.getEmail(ForgeRockManager.getInstance().getIdToken()));
        }

       performOauthRONSLoginRequest(true);

    }

    @Override
    public void updateUserName(String userName) {
        // ForgeRock reports the resolved username here, and it is stored as the current username.
        GlobalLibraryValues.setUserName(userName);
    }

    @Override
    public void error() {
        // The progress view is stopped with runOnUiThread, so this works whichever thread the
        // callback arrives on.
        if(pDialog != null){
            runOnUiThread(new Runnable() {
                public void run() {

                    pDialog.stopCustomProgressDialog();
                }
            });
        }

        if (loginUsernameValidationFragment != null && loginUsernameValidationFragment.pDialog != null){
            loginUsernameValidationFragment.pDialog.stopCustomProgressDialog();
        }

        GenericErrorDialogFragment genericErrorFrag;
        // Error code 90050 with a fixed message; closing it leaves the login screen for a manual
        // login.
        genericErrorFrag = new GenericErrorDialogFragment(90050, "Login Failed, Please login with Username & Password", null, getResources().getString(R.string.ok));
        genericErrorFrag.setCustomDialogFragmentListener(loginDialogClickListener);
        genericErrorDialogCommit(genericErrorFrag, "RequestLoginError");
    }

    /**
     * If centralized login throws any exception, a dialog offers the website instead; the link
     * opens only when it is non-null and non-empty.
     */
    void forgeRockCentralizedLogin(String username){
        try {
            ForgeRockManager.getInstance().cenralizeLogin(username);
        } catch (Exception e) {
            GoToWebDialog dialog = new GoToWebDialog(false);
            dialog.setListener(new GoToWebDialog.GoToWebDialogListener() {
                @Override
                public void onDialogDismissed() {

                }
                @Override
                public void goToWebPage() {
                    dialog.dismiss();
                    String webLink = CommonUIGlobalValues.getWebsiteLink();
                    if(CommonUIUtilities.isNotNullAndNonEmpty(webLink))
                        CommonUIUtilities.redirectToSite(webLink, context);
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started. With result data, a RESULT_OK reply carrying request code 11
     * passes result 81, 11 or 82 back to this activity's caller and closes it. With no data, a
     * cancel returns 83. For example, data holding IntentResultCode 82 with RESULT_OK gives
     * setResult(82) and finish, while data returned with a cancel changes nothing.
     */
    ActivityResultLauncher<Intent> mStartActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    int requestCode = result.getData().getIntExtra("IntentRequestCode", 0);
                    int resultCode = result.getData().getIntExtra("IntentResultCode", 0);

                    if (requestCode == 11 && result.getResultCode() == Activity.RESULT_OK) {
                        if (resultCode == 81) {
                            setResult(81, null);
                            finish();
                        } else if (resultCode == 11) {
                            setResult(11, null);
                            finish();
                        } else if (resultCode == 82) {
                            setResult(82, null);
                            finish();
                        }
                    }
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    setResult(83, null);
                    finish();
                }
            }
    );


}
