package com.selnonia.generic.myaccountcommonui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.OauthTokenException;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.ServiceResponseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

/**
 * Base of the app's screens: the toolbar, the shared options menu, the request-error mapping and
 * the error dialogs, log-off, and the file log (tfLogger).
 */
public class BaseUIActivity extends AppCompatActivity {

    /** No code of its own: callers show their generic failure (90015). */
    public static final int NO_SPECIFIC_ERROR = -1;
    /** Login refused (bad user name or password, or the session's token): callers show 90050. */
    public static final int LOGIN_REFUSED = -5;
    /** Values from here down mean that this class already showed the user what happened. */
    public static final int ERROR_ALREADY_SHOWN = -10;
    public static final int REQUEST_CANCELLED = -11;

    private static final String DIALOG_TAG = "BaseUIActivityError";

    protected SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");

    /**
     * Puts the layout's toolbar (R.id.my_toolbar) in place as the action bar, with the given title
     * and an up arrow. A layout without that toolbar keeps the window's own action bar, if any.
     */
    public void setActionBarToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses call this first and go on with their own items, so only "up" is handled
        // here, and finish() stays harmless when it is reached twice.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows an error dialog unless the screen is closing; it also works after the state was
     * saved, when a plain show() would throw.
     */
    public void genericErrorDialogCommit(DialogFragment dialog, String tag) {
        if (!isFinishing() && !isDestroyed()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Turns a failed request into the error code its caller shows. Returns the service's own code
     * when the answer carried one, a 900xx code for connection problems, NO_SPECIFIC_ERROR (-1)
     * when nothing more is known, and ERROR_ALREADY_SHOWN or lower when this method already
     * handled it (no network: a dialog is shown; expired session: the user is logged off).
     */
    public int requestFailureExceptionCheck(SpiceException spiceException) {
        tfLogger.add(getClass().toString(), "requestFailureExceptionCheck", String.valueOf(spiceException));
        if (spiceException instanceof RequestCancelledException) {
            return REQUEST_CANCELLED;
        }
        if (spiceException instanceof NoNetworkException) {
            doNothingErrorDialog(GenericErrorDialogFragment.ERROR_90013_NO_INTERNET_CONNECTION);
            return ERROR_ALREADY_SHOWN;
        }
        OauthTokenException tokenException = findCause(spiceException, OauthTokenException.class);
        if (tokenException != null) {
            GenericErrorDialogFragment expired = new GenericErrorDialogFragment(
                    GenericErrorDialogFragment.ERROR_5000_EXPIRED_TOKEN, null, null, getString(R.string.ok));
            expired.setCancelable(false);
            expired.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogRightPositiveClick(DialogFragment dialog) {
                    dialog.dismiss();
                    logoff();
                }
            });
            genericErrorDialogCommit(expired, DIALOG_TAG);
            return ERROR_ALREADY_SHOWN;
        }
        return connectionErrorCode(spiceException);
    }

    /**
     * The login screens' form of requestFailureExceptionCheck: it shows nothing itself and returns
     * the code (element 0, an Integer) with the service's message (element 1, a String or null).
     * A refused token request is LOGIN_REFUSED (-5).
     */
    public ArrayList<Object> requestFailureExceptionCheckLoginNoPopUp(SpiceException spiceException) {
        tfLogger.add(getClass().toString(), "requestFailureExceptionCheckLoginNoPopUp", String.valueOf(spiceException));
        ArrayList<Object> result = new ArrayList<>();
        ServiceResponseException serviceException = findCause(spiceException, ServiceResponseException.class);
        if (spiceException instanceof NoNetworkException) {
            result.add(GenericErrorDialogFragment.ERROR_90013_NO_INTERNET_CONNECTION);
        } else if (serviceException instanceof OauthTokenException) {
            result.add(LOGIN_REFUSED);
        } else {
            result.add(connectionErrorCode(spiceException));
        }
        result.add(serviceException == null ? null : serviceException.getResponseMessage());
        return result;
    }

    private int connectionErrorCode(SpiceException spiceException) {
        ServiceResponseException serviceException = findCause(spiceException, ServiceResponseException.class);
        if (serviceException != null) {
            return serviceException.getResponseCode() != -1 ? serviceException.getResponseCode() : NO_SPECIFIC_ERROR;
        }
        if (findCause(spiceException, SSLException.class) != null) {
            return GenericErrorDialogFragment.ERROR_90060_SSL_ERROR;
        }
        if (findCause(spiceException, SocketTimeoutException.class) != null
                || findCause(spiceException, ConnectException.class) != null
                || findCause(spiceException, UnknownHostException.class) != null) {
            return GenericErrorDialogFragment.ERROR_90040_CONNECTION_FAILED;
        }
        if (findCause(spiceException, JsonProcessingException.class) != null) {
            return GenericErrorDialogFragment.ERROR_90014_INVALID_SERVER_RESPONSE;
        }
        return NO_SPECIFIC_ERROR;
    }

    private static <T extends Throwable> T findCause(Throwable throwable, Class<T> type) {
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (type.isInstance(t)) {
                return type.cast(t);
            }
        }
        return null;
    }

    /**
     * Shows the error dialog for the code with an OK button that only closes it.
     */
    public void doNothingErrorDialog(int errorCode) {
        doNothingErrorDialog(errorCode, null);
    }

    public void doNothingErrorDialog(int errorCode, String description) {
        GenericErrorDialogFragment dialog = new GenericErrorDialogFragment(errorCode, description, null, getString(R.string.ok));
        dialog.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogLeftNegativeClick(DialogFragment fragment) {
                fragment.dismiss();
            }

            @Override
            public void onDialogRightPositiveClick(DialogFragment fragment) {
                fragment.dismiss();
            }
        });
        genericErrorDialogCommit(dialog, DIALOG_TAG);
    }

    /**
     * Ends the session (tokens, account, validated account and e-mail) and returns to the app's
     * start screen, closing this one.
     */
    public void logoff() {
        tfLogger.add(getClass().toString(), "logoff", "");
        GlobalOauthValues.logoff();
        GlobalLibraryValues.setValidatedAccountId("");
        GlobalLibraryValues.setUserEmail("");
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(start);
        }
        finish();
    }

    /**
     * Result of the login screen started with request code 1: a login (result 11 or RESULT_OK)
     * reloads this screen for the signed-in user; anything else closes it, since it needs a login.
     */
    public void onActivityResultR02(int resultCode, Intent data) {
        if (resultCode == 11 || resultCode == RESULT_OK) {
            recreate();
        } else {
            finish();
        }
    }

    public void writeToCrashlytics(String tag, Exception exception) {
        tfLogger.add(getClass().toString(), tag, String.valueOf(exception));
        MyAccountFirebaseLogs.crashlyticsLog(getClass().getSimpleName() + ": " + tag);
        MyAccountFirebaseLogs.crashlyticsLogException(exception);
    }

    /**
     * Shows the analytics disclaimer from Remote Config once for each new trigger version, and
     * stores that version when the user confirms it.
     */
    public void displayQMConsentOnAppUpdate() {
        int triggerVersion = CommonUIGlobalValues.getQMTriggerVersionFromFirebaseConfig();
        String text = CommonUIGlobalValues.getQMDisclaimerTextFromFirebaseConfig();
        if (triggerVersion <= CommonUIGlobalValues.getQMInAppStoredDisclaimerVersion() || text == null || text.isEmpty()) {
            return;
        }
        CustomDialogFragment disclaimer = new CustomDialogFragment(CommonUIGlobalValues.getQMDisclaimerTitleFromFirebaseConfig(),
                text, null, false, null, null, null, null, null, false, null, null, null,
                null, getString(R.string.ok), null, null, -1);
        disclaimer.setCancelable(false);
        disclaimer.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog) {
                CommonUIGlobalValues.storeQMInAppDisclaimerVersion(triggerVersion);
                dialog.dismiss();
            }
        });
        genericErrorDialogCommit(disclaimer, "QMConsent");
    }

    @Override
    protected void onDestroy() {
        tfLogger.close();
        super.onDestroy();
    }
}
