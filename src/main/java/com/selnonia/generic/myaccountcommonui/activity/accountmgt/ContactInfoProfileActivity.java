/*
 * Hosts the account profile screen, gates it behind two-step verification, and sends the network
 * requests for the profile and its edits. On a fresh start, onCreate either launches
 * CommonTwoStepVerification or, if the last pass is recent, goes straight to loading the profile.
 * A successful profile response is parsed with Jackson into profileInfo, and ProfileFragment is
 * placed in the container. Edit requests for contact details, login details and email validation
 * go through the shared spice manager, and their listeners reload the profile on success or show a
 * GenericErrorDialogFragment. The dialog listener attached depends on the response code, and it
 * decides between dismissing, finishing, going home, retrying or logging off.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.GroupDeviceList;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.ResponseValidateEmail;
import com.selnonia.generic.myaccountlibrary.restrequest.ContactInformationRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.LoginInformationRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ProfileRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ValidateEmailRequest;
import com.urbanairship.UAirship;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;

/**
 * Activity that owns the profile state and the request listeners used by the profile and edit
 * fragments it places in R.id.container.
 */
public class ContactInfoProfileActivity extends BaseUIActivity implements ExpandableListView.OnChildClickListener {

    /**
     * Built from getClass(), so it holds the runtime class name, which is this class unless it is
     * subclassed.
     */
    private final String TAG = this.getClass().getName();
    private Context context;
    /**
     * Set only by a successful profile response or by restoring the Bundle key "savedProfile". It
     * is written back to that same key in onSaveInstanceState, and it may be null if no profile
     * has loaded yet.
     */
    public ResponseCustomerProfile.ProfileInformation profileInfo;
    /**
     * Each request method creates its own progress view, and the matching listener stops it in
     * both its success and failure callbacks. A listener therefore depends on its request method
     * having run first.
     */
    CustomProgressView profileProgressView, contactInfoProgressView, loginInfoProgressView, spareProgressViewFour, spareProgressViewFive;
    /**
     * Fragment tags looked up in onBackPressed and compared in errorPasswordInvalidListener to
     * tell which fragment is active.
     */
    public static final String ProfileFragmentTAG = "ProfileFragment";
    public static final String EditContactInfoFragmentTAG = "EditContactInfoFragment";
    public static final String EditLoginInfoFragmentTAG = "EditLoginInfoFragment";
    /**
     * Intent extra key; when it is true, back presses that are not inside an edit fragment finish
     * this activity instead of opening HomeActivity.
     */
    public static final String IS_LAUNCHED_FORM_FOOTER = "is_launched_form_footer";
    /**
     * Read from the "groupordevice" intent extra and forwarded unchanged to the two-step
     * verification screen; it stays null when the extra is absent.
     */
    private GroupDeviceList groupDeviceList;
    /**
     * Progress view for the email validation request, created in performValidateEmailRequest and
     * stopped by ValidateEmailIdListener.
     */
    private CustomProgressView pDialog;
    // Is Contact Information & Login Information fragment launched from Footer
    private boolean isLaunchedFormFooter = false;
    private boolean isVerifyCodeDialogShowing = false;
    /**
     * Disposed in onDestroy before the superclass teardown runs.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the inner listeners can build intents that target this activity.
        context = this;

        // On restore, profileInfo and the fragments come back from the saved state. The timestamp
        // check below runs only on a fresh start.
        if (savedInstanceState != null)
            profileInfo = savedInstanceState.getParcelable("savedProfile");

        // Reading the extra only when hasExtra is true leaves the false default in place for
        // intents that do not carry the key.
        if (getIntent().hasExtra(IS_LAUNCHED_FORM_FOOTER)) {
            isLaunchedFormFooter = getIntent().getBooleanExtra(IS_LAUNCHED_FORM_FOOTER, false);
        }

        // getParcelableExtra is reached only when the key exists, so groupDeviceList stays null
        // otherwise.
        if (getIntent().hasExtra("groupordevice")) {
            groupDeviceList = getIntent().getParcelableExtra("groupordevice");
        }
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.profile));

        //if the 2FA timestamp is null or more than 9 minutes ago show the 2FA dialog
        if (savedInstanceState == null) {
        // Worked example: a verification stamped ten minutes ago gives 600000 ms, which is more
        // than 9 * 60 * 1000 = 540000, so the dialog opens again. A stamp from five minutes ago
        // gives 300000 ms, so the profile is requested directly. The null check must come first so
        // that getTime is never called on a missing stamp.
        if (CommonUIGlobalValues.get2FATimeStamp() == null ||
                (Calendar.getInstance().getTime().getTime() - CommonUIGlobalValues.get2FATimeStamp().getTime()) > 9 * 60 * 1000)
        show2faVerificationDialog();
        else
         performProfileRequest(GlobalOauthValues.getAccountId());
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 193 are handled here. Code 1 is passed on to the inherited
        // onActivityResultR02, and any other code, including 199 from email verification, reaches
        // only the superclass.
        if(requestCode == 1 ) {
            onActivityResultR02(resultCode, data);
        } else if (requestCode == 193) {
            // A pass loads the profile and records the current time, and that stamp lets later
            // launches within nine minutes skip verification. Any other result, including the user
            // backing out, ends the activity.
            if (resultCode == CommonTwoStepVerification.RESULT_PASSED) {
                performProfileRequest(GlobalOauthValues.getAccountId());
                CommonUIGlobalValues.set2FATimeStamp(Calendar.getInstance().getTime());
            } else {
                finish();
            }
        }
    }
    /**
     * Public so that hosted fragments can change the toolbar title; it delegates to the inherited
     * setActionBarToolBar.
     */
    public void setActionBarTitle(String actionBarTitle) {
        setActionBarToolBar(actionBarTitle);
    }

    // ================================================//
    // handler/callback methods
    // ================================================//

    @Override
    public void onBackPressed() {
        // All three fragments are looked up on every press. An edit fragment takes priority over
        // the footer flag, so back from an edit screen always returns to the previous fragment
        // first.
        Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(ProfileFragmentTAG);
        Fragment editContactInfoFragment = getSupportFragmentManager().findFragmentByTag(EditContactInfoFragmentTAG);
        Fragment editLoginInfoFragment = getSupportFragmentManager().findFragmentByTag(EditLoginInfoFragmentTAG);

        // popBackStackImmediate runs the pop synchronously, so the fragment below is visible again
        // before this method returns.
        if (editContactInfoFragment != null && editContactInfoFragment.isVisible()) {
            // Goto Contact Information Fragment
            getSupportFragmentManager().popBackStackImmediate();

        } else if (editLoginInfoFragment != null && editLoginInfoFragment.isVisible()) {
            // Goto Login Information Fragment
            getSupportFragmentManager().popBackStackImmediate();
        } else if (isLaunchedFormFooter) {
            // When launched from the footer, closing returns to whatever screen opened this
            // activity rather than to HomeActivity.
            finish();
        } else if (profileFragment != null && profileFragment.isVisible()) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task to the front and
            // clears the activities above it. super.onBackPressed is never called, so when no
            // branch matches, the press does nothing.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the getParcelable call in onCreate; a restored activity reuses this profile
        // instead of requesting it again.
        outState.putParcelable("savedProfile", profileInfo);
    }

    // ================================================//
    // rest service request/callback methods
    // ================================================//

    private void performProfileRequest(String accountId) {

        // Logs the account id through the inherited tfLogger before the request starts.
        tfLogger.add(getClass().toString(), TAG, "accountId: " + accountId);

        // The progress view is created before execute, so the listener always has a started view
        // to stop.
        profileProgressView = new CustomProgressView(this, false);
        profileProgressView.startCustomProgressDialog();

        ProfileRequest request = new ProfileRequest(accountId);
        // The same priority of 50 and a null retry policy are set on every request in this class,
        // so none of them is retried automatically after a failure.
        request.setPriority(50);
        request.setRetryPolicy(null);
        // Results are delivered to ProfileRequestListener, which fills profileInfo and shows
        // ProfileFragment.
        MyApplication.getInstance().getSpiceManager().execute(request, new ProfileRequestListener());

    }

    /**
     * Called by the contact edit fragment. The account id comes from GlobalOauthValues, not from
     * profileInfo, and "app_MyAccount_Security" is passed as the flow name, the same value the 2FA
     * screen receives.
     */
    public void performEditContactInformationRequest(String firstName, String oldPassword,
                                                     String lastName, String addressOne, String addressTwo, String city, String state,
                                                     String zipcode, String businessName, String businessType) {
        tfLogger.add(getClass().toString(), "performEditContactInformationRequest", null);
        contactInfoProgressView = new CustomProgressView(this, false);
        contactInfoProgressView.startCustomProgressDialog();
        // The constructor takes oldPassword as its second argument, between firstName and
        // lastName, so the order here must match ContactInformationRequest exactly.
        ContactInformationRequest request = new ContactInformationRequest(
                GlobalOauthValues.getAccountId(), firstName, oldPassword, lastName, addressOne,
                addressTwo, city, state, zipcode, businessName, businessType, "app_MyAccount_Security");
        request.setPriority(50);
        request.setRetryPolicy(null);
        // The old password is handed to the listener as well as the request.
        MyApplication.getInstance().getSpiceManager()
                .execute(request, new EditContactInformationListener(oldPassword));
    }

    /**
     * The email and the shouldAskEmailVerification flag travel to the listener, which uses them
     * after a successful save to decide whether to open VerifyEmailActivity.
     */
    public void performEditLoginInformationRequest(String email, String password, String newPassword,
                                                   String confirmNewPassword, String securityQuestion, String securityAnswer,
                                                   boolean shouldAskEmailVerification) {
        tfLogger.add(getClass().toString(), "performEditLoginInformationRequest", null);
        loginInfoProgressView = new CustomProgressView(this, false);
        loginInfoProgressView.startCustomProgressDialog();
        LoginInformationRequest request = new LoginInformationRequest(
                GlobalOauthValues.getAccountId(), email, password, newPassword,
                confirmNewPassword, securityQuestion, securityAnswer, "app_MyAccount_Security");
        request.setPriority(50);
        request.setRetryPolicy(null);
        // Results arrive on EditLoginInformationListener, which reloads the profile when the save
        // succeeds.
        MyApplication.getInstance().getSpiceManager()
                .execute(request, new EditLoginInformationListener(password, email, shouldAskEmailVerification));
    }

    /**
     * Delegates with shouldAskEmailVerification set to false, so saves made through this overload
     * never open email verification.
     */
    public void performEditLoginInformationRequest(String email, String password, String newPassword,
                                                   String confirmNewPassword, String securityQuestion, String securityAnswer) {
        performEditLoginInformationRequest(email, password, newPassword, confirmNewPassword,
                securityQuestion, securityAnswer, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen to UAirship analytics each time the activity becomes visible,
        // including each return from another screen.
        UAirship.shared().getAnalytics().trackScreen("Profile_Screen");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so subscriptions end while the activity is still
        // intact.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Handles the profile fetch that is started after 2FA, on a recent stamp, or after either edit
     * succeeds.
     */
    private class ProfileRequestListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            profileProgressView.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            DialogFragment fragment;
            int finalCatchBlockErrorCode;
            String message = null;
            // requestFailureExceptionCheck is inherited. Any result of -10 or lower shows no
            // dialog, -1 becomes code 90015, and any other value is shown as it is. For example,
            // -1 shows 90015, -12 shows nothing, and 401 shows 401.
            int exceptionCheck = requestFailureExceptionCheck(spiceException);
            if (exceptionCheck > -10) {
                if (exceptionCheck == -1) {
                    finalCatchBlockErrorCode = 90015;
                } else {
                    finalCatchBlockErrorCode = exceptionCheck;
                }
                // message stays null, so the dialog receives only the code. With errorHomeListener
                // attached, its left button goes home and its right button dismisses.
                fragment = new GenericErrorDialogFragment(
                        finalCatchBlockErrorCode, message,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorHomeListener);
                genericErrorDialogCommit(fragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String string) {
            // The progress view is stopped before the null check, so it closes on every outcome.
            profileProgressView.stopCustomProgressDialog();
            ObjectMapper mapper;
            DialogFragment fragment;
            // A null body is shown as error 90014, the same code used when the body cannot be
            // parsed.
            if (string == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = null");
                fragment = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorHomeListener);
                genericErrorDialogCommit(fragment, "Response Result null");

            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = " + string);
                mapper = new ObjectMapper();
                // Fields in the JSON that ResponseCustomerProfile does not declare are ignored
                // instead of causing readValue to throw.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseCustomerProfile response = mapper.readValue(string,
                            ResponseCustomerProfile.class);
                    // Only a response type equal to ResponseStatus.SUCCESS reaches the fragment;
                    // every other type is routed by its numeric response code.
                    if (response.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        // validateCustomerProfile runs before profileInfo is assigned, so if it
                        // throws, the catch block shows 90014 and the previous profile is kept.
                        response.validateCustomerProfile();
                        profileInfo = response.getResponse();
                        // commitAllowingStateLoss lets the replace go through even if the response
                        // arrives after the state was saved. ProfileFragment then replaces
                        // whatever the container held, including an edit fragment.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new ProfileFragment(), ProfileFragmentTAG)
                                .commitAllowingStateLoss();
                    } else {
                        // A response code that is not numeric throws NumberFormatException, which
                        // the outer catch turns into the 90014 dialog.
                        int respcode = Integer.parseInt(response.getCommon().getResponseCode());
                        switch (respcode) {
                            // 10200 uses the log-off listener.
                            case 10200:

                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getCommon().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            // Any code other than 10200 uses errorHomeListener, whose left button
                            // returns to HomeActivity.
                            default:

                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getCommon().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorHomeListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Reached on parse errors, on a null common or status object, and on
                    // exceptions thrown by validation.
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    fragment = new GenericErrorDialogFragment(90014, null,
                            getResources().getString(R.string.ok), null);
                    ((CustomDialogFragment) fragment)
                            .setCustomDialogFragmentListener(errorHomeListener);
                    genericErrorDialogCommit(fragment, "Invalid Response");

                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(),e.toString());
                    // The raw response body is passed through AESHelper.encrypt before it is
                    // logged to Crashlytics, and the exception itself is recorded afterwards.
                    MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(string));
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    }

    /**
     * Handles the contact edit result; apart from the response type it decodes (ResponseEmpty), it
     * follows the same layout as the profile listener.
     */
    private class EditContactInformationListener
            implements
            RequestListener<String> {
        /**
         * Stored from the request, but not read by any method of this listener.
         */
        private String password;

        public EditContactInformationListener(String password) {
            this.password = password;
        }

        @Override
        public void onRequestFailure(SpiceException arg0) {
            contactInfoProgressView.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", arg0.toString());
            DialogFragment fragment;
            int finalCatchBlockErrorCode;
            String message = null;
            // Uses the same threshold and -1 to 90015 mapping as the profile listener, but
            // attaches errorProfileEditListener, so the left button finishes the activity.
            int exceptionCheck = requestFailureExceptionCheck(arg0);
            if (exceptionCheck > -10) {
                if (exceptionCheck == -1) {
                    finalCatchBlockErrorCode = 90015;
                } else {
                    finalCatchBlockErrorCode = exceptionCheck;
                }
                fragment = new GenericErrorDialogFragment(
                        finalCatchBlockErrorCode, message,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(fragment, "Request Failed");
            }

        }

        @Override
        public void onRequestSuccess(String string) {
            contactInfoProgressView.stopCustomProgressDialog();
            DialogFragment fragment;
            if (string == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = null");
                fragment = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(fragment, "Response Result null");

            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = " + string);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseEmpty response = mapper.readValue(string,
                            ResponseEmpty.class);
                    // On success the edit screen is not popped here; the fresh profile response
                    // replaces the container with ProfileFragment.
                    if (response.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        // the returned data is not stored; the profile is requested again
                        performProfileRequest(GlobalOauthValues.getAccountId());
                    } else {
                        int respcode = Integer.parseInt(response.getStatus().getResponseCode());
                        switch (respcode) {
                            // 10200 gets errorLogoffListener, so its left button turns smart lock
                            // off and logs off.
                            case 10200:
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            // 11000 is listed separately but gets the same listener and buttons as
                            // the default case.
                            case 11000:
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            // 11001 is the only case that passes a second label, R.string.retry.
                            // Its listener calls SaveFunction on the active edit fragment, which
                            // sends the same edit again.
                            case 11001:

                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok),
                                        getResources().getString(R.string.retry));

                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorPasswordInvalidListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            // Other codes get only the OK button label, with
                            // errorProfileEditListener attached.
                            default:
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                        }
                    }
                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    fragment = new GenericErrorDialogFragment(90014, null,
                            getResources().getString(R.string.ok), null);
                    ((CustomDialogFragment) fragment)
                            .setCustomDialogFragmentListener(errorProfileEditListener);
                    genericErrorDialogCommit(fragment, "Invalid Response");

                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(),e.toString());
                    MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(string));
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }

    }

    /**
     * Handles the login edit result. On success it may also open email verification, depending on
     * the values given to its constructor.
     */
    private class EditLoginInformationListener implements RequestListener<String> {

        private String password;
        private String email;
        private boolean shouldAskEmailVerification;

        /**
         * The shorter constructors pass a null email, and a null email always skips email
         * verification in onRequestSuccess.
         */
        public EditLoginInformationListener(String password) {
            this(password, null, false);
        }

        public EditLoginInformationListener(String password, boolean shouldAskEmailVerification) {
            this(password, null, shouldAskEmailVerification);
        }

        public EditLoginInformationListener(String password, String email, boolean shouldAskEmailVerification) {
            this.password = password;
            this.email = email;
            this.shouldAskEmailVerification = shouldAskEmailVerification;
        }

        @Override
        public void onRequestFailure(SpiceException arg0) {
            // Failures follow the same -10 threshold and 90015 mapping, and they too attach
            // errorProfileEditListener.
            loginInfoProgressView.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", arg0.toString());
            DialogFragment fragment;
            int finalCatchBlockErrorCode;
            String message = null;
            int exceptionCheck = requestFailureExceptionCheck(arg0);
            if (exceptionCheck > -10) {
                if (exceptionCheck == -1) {
                    finalCatchBlockErrorCode = 90015;
                } else {
                    finalCatchBlockErrorCode = exceptionCheck;
                }
                fragment = new GenericErrorDialogFragment(
                        finalCatchBlockErrorCode, message,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(fragment, "Request Failed");
            }

        }

        @Override
        public void onRequestSuccess(String string) {
            loginInfoProgressView.stopCustomProgressDialog();
            DialogFragment fragment;
            if (string == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = null");
                fragment = new GenericErrorDialogFragment(90014, null,
                        getResources().getString(R.string.ok), null);
                ((CustomDialogFragment) fragment)
                        .setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(fragment, "Response Result null");

            } else {

                tfLogger.add(getClass().toString(), "onRequestSuccess",
                        "\n  Service Response = " + string);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseEmpty response = mapper.readValue(string,
                            ResponseEmpty.class);

                    if (response.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        // the returned data is not stored; the profile is requested again
                        performProfileRequest(GlobalOauthValues.getAccountId());

                        // Verification opens only when the flag is set, the email is not blank,
                        // and it differs, ignoring case and surrounding spaces, from the signed-in
                        // OAuth email. For example, the signed-in address with different capitals
                        // and a trailing space counts as unchanged and opens nothing. This runs
                        // after the profile request has started, so both proceed together.
                        if(shouldAskEmailVerification && email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(GlobalOauthValues.getOauthEmail().trim())) {
                            Intent intent = new Intent(context, com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity.class);
                            intent.putExtra("Email", email.trim());
                            // The extras pass the trimmed email and ask VerifyEmailActivity to
                            // skip 2FA and the email update screen and to allow cancelling.
                            intent.putExtra("BYPASS2FA", true);
                            intent.putExtra("CANCELABLE", true);
                            intent.putExtra("BYPASSEMAILUPDATESCREEN", true);

                            // Qualified with ContactInfoProfileActivity.this because the call is
                            // made from inside the inner listener; the result is delivered with
                            // request code 199.
                            ContactInfoProfileActivity.this.startActivityForResult(intent, 199);
                        }
                    } else {
                        // Codes are routed the same way as in the contact listener: 10200 logs
                        // off, 11001 offers a retry, and the rest finish the activity on the left
                        // button.
                        int respcode = Integer.parseInt(response.getStatus().getResponseCode());
                        switch (respcode) {
                            case 10200:
                                // Authentication Failed
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            case 11000:
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                            // Retry reruns SaveFunction on whichever edit fragment is currently in
                            // the container.
                            case 11001:

                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok),
                                        getResources().getString(R.string.retry));
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorPasswordInvalidListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;

                            default:
                                fragment = new GenericErrorDialogFragment(
                                        respcode, response.getStatus().getResponseDescription(),
                                        getResources().getString(R.string.ok), null);
                                ((CustomDialogFragment) fragment)
                                        .setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(fragment, "Error on Response");
                                break;
                        }

                    }
                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());

                    fragment = new GenericErrorDialogFragment(90014, null,
                            getResources().getString(R.string.ok), null);
                    ((CustomDialogFragment) fragment)
                            .setCustomDialogFragmentListener(errorProfileEditListener);
                    genericErrorDialogCommit(fragment, "Invalid Response");

                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(),e.toString());
                    MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(string));
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }

    }

    /**
     * ========================================== notification ( error
     * dialog) listener methods ==========================================
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorHomeListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        // Right button only closes the dialog and leaves the activity where it is.
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        // Left button opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, closing this activity if it
        // sits above Home in the task.
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            // Go to home screen
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    };

    /**
     * Attached to edit failures, so a failed save either stays on the form or ends the whole
     * activity.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorProfileEditListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        // finish ends the activity, so every fragment it hosts closes with it.
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            // Dont Give Another Try
            finish();
        }
    };

    /**
     * Attached only to code 11001 from either edit listener.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorPasswordInvalidListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            // The fragment in R.id.container is expected to be one of the two edit fragments. Any
            // tag other than the contact tag is treated as the login fragment.
            Fragment currentActiveFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            String currentActiveFragmentTag = currentActiveFragment.getTag();
            // equals is called on the active fragment's tag, so that fragment needs a tag, which
            // the edit fragments carry through their constants.
            if (currentActiveFragmentTag.equals(EditContactInfoFragmentTAG)) {
                EditContactInfoFragment contactInfoFragment = (EditContactInfoFragment) currentActiveFragment;
                contactInfoFragment.SaveFunction();
            } else {
                EditLoginInfoFragment loginInfoFragment = (EditLoginInfoFragment) currentActiveFragment;
                loginInfoFragment.SaveFunction();
            }
            // Try Again
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            // Starts a new instance of this activity. That instance has no saved state, so it goes
            // through the nine-minute 2FA check again.
            Intent intent = new Intent(context, ContactInfoProfileActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Used only for response code 10200.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorLogoffListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {

            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            // Smart lock is turned off before the inherited logoff runs.
            CommonUIGlobalValues.setSmartLockEnable(false);
            logoff();
        }
    };

    /**
     * Returning false tells the ExpandableListView that the click was not handled here, so its
     * default handling still runs.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

        return false;
    }

    /**
     * ========================================== 2 Way Authentication =============================================
     */

    public void show2faVerificationDialog() {

        // The extras tell the verification screen which activity called it, pass groupDeviceList
        // (which may be null), and set the flow name to the value used by the edit requests.
        Intent mTwoStepVerificationIntent = new Intent(context, CommonTwoStepVerification.class);
        mTwoStepVerificationIntent.putExtra("IsFilteredByQualifiedLines", true);
        mTwoStepVerificationIntent.putExtra("TwoFactorAuthActivity", "ContactInfoProfileActivity");
        mTwoStepVerificationIntent.putExtra("groupordevice", groupDeviceList);
        mTwoStepVerificationIntent.putExtra("TWO_FA_FLOW", "app_MyAccount_Security");
        // Request code 193 matches the branch in onActivityResult that loads the profile on
        // RESULT_PASSED and finishes otherwise.
        startActivityForResult(mTwoStepVerificationIntent, 193);

    }

    /**
     * Callback through which a fragment learns the outcome of performValidateEmailRequest.
     */
    public interface EmailValidationListener {
        /**
         * The message is null on success and a localized error string on failure. The listener
         * below ignores the boolean returned.
         */
        boolean onEmailValidationComplete(boolean isSuccess, String message);
    }

    /**
     * Unlike the profile and edit requests, this one carries only the email and no account id; its
     * progress view is held in pDialog.
     */
    public void performValidateEmailRequest(String email, EmailValidationListener listener) {
        tfLogger.add(TAG, "performValidateEmailRequest", null);
        pDialog = new CustomProgressView(this, false);
        pDialog.startCustomProgressDialog();
        ValidateEmailRequest request = new ValidateEmailRequest(email);
        request.setPriority(50);
        request.setRetryPolicy(null);
        // The email and the callback are bound to this particular request, so each call gets its
        // own listener instance.
        MyApplication.getInstance().getSpiceManager().execute(request, new ValidateEmailIdListener(email, listener));
    }

    /**
     * Reports email validation results through EmailValidationListener and shows error dialogs
     * with errorListener, whose buttons both only dismiss.
     */
    public class ValidateEmailIdListener implements RequestListener<String> {

        private String email;
        private EmailValidationListener emailValidationListener;

        public ValidateEmailIdListener(String email, EmailValidationListener emailValidationListener) {
            this.email = email;
            this.emailValidationListener = emailValidationListener;
        }

        @Override
        public void onRequestFailure(SpiceException ex) {
            // Returns early when context is null, skipping the progress stop and every callback.
            if (context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            tfLogger.add(this.getClass().toString(), "onRequestFailure", ex.toString());
            // The callback receives the generic validation error before any error dialog is built.
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");
            if (emailValidationListener != null) {
                emailValidationListener.onEmailValidationComplete(false, getResources().getString(R.string.ci_email_validation_error_1));
            }
            // Unlike the other failure handlers, there is no -10 threshold here, so a dialog is
            // shown for every result of the check. Only -1 is mapped, to 90015.
            int excpCode = requestFailureExceptionCheck(ex);
            int code = (excpCode == -1) ? 90015 : excpCode;
            DialogFragment fragment = new GenericErrorDialogFragment(code, null,
                    getResources().getString(R.string.ok), null);
            ((CustomDialogFragment) fragment).setCustomDialogFragmentListener(errorListener);
            genericErrorDialogCommit(fragment, "Request Failed");
        }

        @Override
        public void onRequestSuccess(String result) {
            if (context == null) {
                return;
            }
            pDialog.stopCustomProgressDialog();
            String message = null;
            DialogFragment fragment;

            // isNotNullAndNonEmpty is negated, so a null or empty body is treated as a failure and
            // shows error 90014.
            if (!CommonUIUtilities.isNotNullAndNonEmpty(result)) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");
                if (emailValidationListener != null) {
                    emailValidationListener.onEmailValidationComplete(false, getResources().getString(R.string.ci_email_validation_error_1));
                }
                // No dialog listener is set on this fragment, unlike the other error dialogs in
                // this listener.
                fragment = new GenericErrorDialogFragment(90014, message,
                        getResources().getString(R.string.ok), null);
                genericErrorDialogCommit(fragment, "Response Result null");
            } else {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);

                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseValidateEmail response1 = mapper.readValue(result, ResponseValidateEmail.class);
                    // The response code is parsed before the type check, so a code that is not
                    // numeric ends in the outer catch, not in the failure branch.
                    int code = Integer.parseInt(response1.getStatus().getResponseCode());

                    // Both conditions must hold. For example, a SUCCESS type with code 3 goes to
                    // the failure branch. On success, message is set but is not passed on or
                    // shown.
                    if ((response1.getStatus().getResponseType().equals(ResponseStatus.SUCCESS) && code == 0)) {
                        message = response1.getStatus().getResponseDescription();
                        if (emailValidationListener != null) {
                            emailValidationListener.onEmailValidationComplete(true, null);
                        }
                    } else {
                        try {
                            // The first 22 characters of the description are skipped and the rest
                            // is parsed as the code. If that throws, code keeps the value parsed
                            // from the response code.
                            code = Integer.parseInt(response1.getStatus().getResponseDescription().substring(22));
                        } catch (Exception e) {
                            tfLogger.add(this.getClass().toString(), "onRequestSuccess: Error parsing code", e.toString());
                        }
                        // The resolved code is turned into a string resource id by
                        // getEmailValidationErrorMessageId, and the resulting text goes to the
                        // callback.
                        String errorMessage = getResources().getString(getEmailValidationErrorMessageId(code));
                        if (emailValidationListener != null) {
                            emailValidationListener.onEmailValidationComplete(false, errorMessage);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or while handling the callback leads to a failed
                    // callback, an event log, the 90014 dialog and Crashlytics records.
                    tfLogger.add(this.getClass().toString(), "onRequestSuccess: Exception parsing response", e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                    if (emailValidationListener != null) {
                        emailValidationListener.onEmailValidationComplete(false, getResources().getString(R.string.ci_email_validation_error_1));
                    }

                    tfLogger.add(this.getClass().toString(), "onRequestSuccess", e.toString());
                    MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "username_recovery");
                    fragment = new GenericErrorDialogFragment(90014, null,
                            getResources().getString(R.string.ok), null);
                    ((CustomDialogFragment) fragment).setCustomDialogFragmentListener(errorListener);
                    genericErrorDialogCommit(fragment, "Invalid Response");
                    //-------- firebase -----------
                    MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }

        /**
         * Maps a validation code to an error string resource. Several codes share a message: for
         * example 505 and 420 both give ci_email_validation_error_500, and 45 and 310 share
         * ci_email_validation_error_45.
         */
        private int getEmailValidationErrorMessageId(int erroCode) {
            int errorMessageId;
            switch (erroCode) {
                case 45:
                case 310:
                    errorMessageId = R.string.ci_email_validation_error_45;
                    break;
                case 400:
                    errorMessageId = R.string.ci_email_validation_error_400;
                    break;
                case 500:
                case 505:
                case 510:
                case 520:
                case 525:
                case 530:
                case 999:
                case 15103:
                case 15105:
                    errorMessageId = R.string.ci_email_validation_error_500;
                    break;
                case 325:
                case 410:
                case 420:
                    errorMessageId = R.string.ci_email_validation_error_500;
                    break;
                case 15102:
                    errorMessageId = R.string.ci_email_validation_error_15102;
                    break;
                // -1 gets the same message the failure and parse-error paths send to the callback.
                case -1:
                    errorMessageId = R.string.ci_email_validation_error_1;
                    break;
                // Any unlisted code, for example 42, falls back to
                // create_account_email_validation_error.
                default:
                    errorMessageId = R.string.create_account_email_validation_error;
                    break;
            }
            return errorMessageId;
        }

        /**
         * Both buttons only dismiss, so a validation error dialog never navigates away or finishes
         * the activity.
         */
        private CustomDialogFragment.CustomDialogFragmentListener errorListener = new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog) {
                dialog.dismiss();
            }
        };
    }
}
