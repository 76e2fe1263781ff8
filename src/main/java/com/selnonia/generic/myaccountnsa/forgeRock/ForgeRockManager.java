/*
 * Process-wide singleton that drives sign-in through the ForgeRock SDK and keeps the state both
 * login paths share. Callers set the context and brand first, call start(env) to load the
 * environment config and start FRAuth, and call setForgeRockListener before any login. Browser
 * login builds a map of extra authorization parameters and opens the SDK browser flow. Zero-login
 * runs the fixed journey through FRSession without UI. Both paths register a request interceptor,
 * and on success they cache the access token, sync the stored bio token from the ID token and
 * notify the delegate.
 */
package com.selnonia.generic.myaccountnsa.forgeRock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.selnonia.generic.myaccountnsa.Utils;
import com.selnonia.generic.myaccountnsa.common.GlobalNSAValues;
import com.selnonia.generic.myaccountnsa.interceptors.QueryParamsAndHeaderRequestInterceptor;
import com.selnonia.generic.myaccountnsa.model.ForgeRockEnvConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.forgerock.android.auth.AccessToken;
import org.forgerock.android.auth.FRAuth;
import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.FROptions;
import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.FRUser;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.RequestInterceptorRegistry;
import org.forgerock.android.auth.exception.AuthenticationRequiredException;

public class ForgeRockManager {
    /**
     * App-wide preferences file, read here only for the two session/cookie IDs.
     */
    public static final String PREFS_NAME = "APPWIDEPREFS";
    /**
     * Preferences file written by this class: the device ID under DEVICE_ID and the bio token
     * under the literal key "biotoken".
     */
    private static final String PREFS_LIBRARY = "LIBRARY_PREFS";
    private static final String PREFS_KEY_DEVICE_ID = "DEVICE_ID";
    private static final String PREFS_KEY_BIOTOKEN_ID = "BIOTOKEN_ID";

    public static final String ACCOUNT_CREATION_TYPE_UPDATE_CREDENTIALS = "credentialsUpdate";

    /**
     * This field is static, so setBrand on the singleton changes what the static getBrand returns.
     * It feeds both the brand channel and the config lookup in start.
     */
    private static String brand;

    /**
     * The login callbacks call this without checking it, so setForgeRockListener must run before
     * any login starts.
     */
    private IForgerockCallBack delegate;
    private FragmentActivity activity;

    private Context context = null;
    /**
     * loadCustomParams rebuilds this map on each browser login, extraParams are then merged in,
     * and the whole map goes to the authorization request.
     */
    private Map<String, String> customParams = new HashMap<String, String>();
    /**
     * Extra parameters for the next browser login only; launchBrowser merges them and then sets
     * this back to null.
     */
    private Map<String, String> extraParams = null;
    /**
     * Filled after a successful login or refresh. getAccessTokenValue reads it, so one of those
     * must have succeeded first.
     */
    private AccessToken _accessToken = null;
    public String userName = "";
    /**
     * The last interceptor registered. internalZeroLogIn overwrites its TokenID with the new
     * session token.
     */
    private QueryParamsAndHeaderRequestInterceptor interceptor = null;

    private ForgeRockEnvConfig forgeRockconfig;
    public String esn = "";
    public String zip = "";
    public String sim = "";
    /**
     * Selects the create-account parameter set: "activation" or "dummyAccount". Any other value
     * adds neither set.
     */
    public String flowType = "activation";
    public String id = "";
    public String productSerialNumber = "";
    public String productCategory = "";
    public boolean isRealEmailNullPassword = false;
    /**
     * loadCustomParams uses this as a parameter name, not as a value.
     */
    public String accountCreationType = "accountCreationType";



    private final String QM_COOKIE_ID = "QM_COOKIE_ID";
    private final String QM_SESSION_ID = "QM_SESSION_ID";

    private ForgeRockManager() {
    }

    private static volatile ForgeRockManager INSTANCE;

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static ForgeRockManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ForgeRockManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ForgeRockManager();
                }
            }
        }
        return INSTANCE;
    }

    public static String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The interceptor gets the token ID plus the locally saved bio token. internalZeroLogIn then
     * receives tokenID as its username argument, so that is the name stored with any new bio
     * token.
     */
    public void ZerologinBiometrics(String tokenID) {
        interceptor = new QueryParamsAndHeaderRequestInterceptor(tokenID, null, getBioTokenIdLocal(), false);
        RequestInterceptorRegistry.getInstance().register(interceptor);
        internalZeroLogIn(tokenID);
    }

    /**
     * No bio token is passed here. userID becomes the name stored with any bio token returned.
     */
    public void Zerologin(String userID, String newUserID, Boolean isEmailNullPassword) {
        interceptor = new QueryParamsAndHeaderRequestInterceptor(userID, newUserID, null, isEmailNullPassword);
        RequestInterceptorRegistry.getInstance().register(interceptor);
        internalZeroLogIn(userID);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context value) {
        this.context = value;
    }


    /**
     * The activity must implement IForgerockCallBack, or the cast throws ClassCastException. It
     * also hosts the browser login.
     */
    public void setForgeRockListener(FragmentActivity activity) {
        this.activity = activity;
        this.delegate = (IForgerockCallBack) activity;
    }

    /**
     * Does nothing when no user is signed in.
     */
    public void logout() {
        if (FRUser.getCurrentUser() != null) {
            FRUser.getCurrentUser().logout();
        }
    }


    public void createAccount(String username, Map<String, String> customDict) {
        launchWebview(username, "createaccount", customDict);
    }

    /**
     * Signs out first so the browser login starts with no current user, and passes an empty
     * extra-parameter map.
     */
    public void cenralizeLogin(String userid) {
        getInstance().logout();
        launchWebview(userid, "login", new HashMap<String, String>());
    }

    /**
     * Both values go into fields because launchBrowser reads extraParams from the field rather
     * than from an argument.
     */
    public void launchWebview(String username, String flow, Map<String, String> customDict) {
        userName = username;
        extraParams = customDict;
        launchBrowser(username, flow);
    }

    /**
     * For example, brand "ABC" gives "VZ_VALUE_ABC_ANDROID", and with no brand set the result is
     * "VZ_VALUE_null_ANDROID".
     */
    private String getBrandChannel() {
        return "VZ_VALUE_" + getBrand() + "_ANDROID";
    }
    /**
     * Gives "false" only for the "NONE" result, so the empty string returned below API 28 is
     * reported as "true".
     */
    public String isBiometricsSupported() {
        return BiometricUtils.getBiometricType(context) == "NONE" ? "false" : "true";
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Based on the locally stored bio token, not on the OS enrollment state.
     */
    public String isBiometricEnrolled() {
        return isBioTokenValid() ? "true" : "false";
    }

    private String EnableBiometrics() {
        return isBioTokenValid() ? "false" : "true";
    }

    public String biometricType() {
        return BiometricUtils.getBiometricType(context);
    }

    /**
     * The same fixed journey name is used as acr_values and as the journey passed to
     * FRSession.authenticate.
     */
    private String journey() {
        return "login";

    }

    /**
     * Clears and refills customParams. Order matters: the create-account branch overwrites
     * isBiometricSupported with "false" after the common entry is set. flow and the two session
     * IDs are added last for every flow. getDeviceIdentifier may create and persist a device ID as
     * a side effect.
     */
    private void loadCustomParams(String username, String flow) {

        customParams.clear();

        customParams.put("acr_values", journey());
        customParams.put("biometricsType", biometricType());
        customParams.put("biometricsEnrolled", isBiometricEnrolled());
        customParams.put("isBiometricSupported", isBiometricsSupported());
        customParams.put("deviceID", getDeviceIdentifier());
        customParams.put("deviceMakeModel", getDeviceModel());
        customParams.put("brand_channel", getBrandChannel());
        customParams.put("username", username);

        if (flow.equals("createaccount")) {
            if (flowType.equals("activation")) {
                customParams.put("zip", zip);
                customParams.put("esn", esn);
                customParams.put("productCategory", "HANDSET");
                customParams.put("flowType", "activation");
            } else if (flowType.equals("dummyAccount")) {
                customParams.put("accountId", id);
                customParams.put("esn", productSerialNumber);
                customParams.put("productCategory", productCategory);
                customParams.put("flowType", "dummyAccount");
            }
            if (isRealEmailNullPassword) {
                // The key is the current value of accountCreationType, "accountCreationType" by
                // default.
                customParams.put(accountCreationType, ACCOUNT_CREATION_TYPE_UPDATE_CREDENTIALS);
            }
            customParams.put("isBiometricSupported", "false");

        }

        customParams.put("flow", flow);
        customParams.put("QTM_SID", getQmSessionId());
        customParams.put("QTM_UID", getQmUserCookieId());
    }

    /**
     * Registers a username interceptor, builds the parameter map, merges extraParams over it and
     * clears them so they apply once. It then opens the browser login inside the stored activity.
     */
    public void launchBrowser(String username, String flow) {
        interceptor = new QueryParamsAndHeaderRequestInterceptor(username, null, null, false);
        RequestInterceptorRegistry.getInstance().register(interceptor);
        loadCustomParams(username, flow);
        if (extraParams != null) {
            // putAll lets caller keys override computed ones; for example, a custom "flow"
            // replaces the computed one.
            customParams.putAll(extraParams);
        }
        extraParams = null;

        FRUser.browser()
                .appAuthConfigurer()
                .authorizationRequest(authorizationRequest -> authorizationRequest.setAdditionalParameters(customParams))
                .customTabsIntent(customTabsIntent -> customTabsIntent.setShowTitle(true))
                .done()
                .login(activity, new FRListener<FRUser>() {
                    @Override
                    public void onSuccess(FRUser result) {
                        // The token is cached before the delegate hears of success, so
                        // getAccessTokenValue works inside delegate.success().
                        loadAccessToken();
                        updateBioTokenIfNeeded(username);
                        delegate.updateUserName(username);

                        delegate.success();
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failure whose message contains the quoted text "User cancelled flow"
                        // is silent. Any other failure, including one with a null message, reaches
                        // delegate.error.
                        if (e.getMessage() == null || !e.getMessage().contains("\"User cancelled flow\"")) {
                            delegate.error();
                        }
                    }
                });
    }

    /**
     * Reads a bio token claim from the current ID token. "deleted" in any letter case clears the
     * stored entry to "". Any other non-empty value is stored as "username|biotoken", so "jo" and
     * "abc" give "jo|abc". A null or empty value leaves storage as it was, and commit writes
     * synchronously.
     */
    private void updateBioTokenIfNeeded(String username) {
        String biotoken = Utils.getBioTokenFromJWTToken(getIdToken());
        if (biotoken != null && biotoken.toLowerCase().equals("deleted")) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_LIBRARY, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("biotoken", "");
            editor.commit();

        } else if (biotoken != null && !biotoken.equals("")) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_LIBRARY, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("biotoken", username + "|" + biotoken);
            editor.commit();
        }
    }

    /**
     * Does nothing until setContext has run. The config lookup is called twice: one result is kept
     * for getForgeRockconfig and the other builds the SDK options. An IOException is rethrown
     * unchecked.
     */
    public void start(String env) {
        if (context == null) return;

        try {
            forgeRockconfig = GlobalNSAValues.getForgeRockEnvConfig(context, getBrand(), env);
            ForgeRockEnvConfig forgeRockConfigTemp = GlobalNSAValues.getForgeRockEnvConfig(context, getBrand(), env);

            FROptions options = new FROptionsCreator(forgeRockConfigTemp).create();
            FRAuth.start(context, options);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This and the getters below assume a signed-in user, and they wrap
     * AuthenticationRequiredException in RuntimeException.
     */
    public String tokenType() {
        try {
            return FRUser.getCurrentUser().getAccessToken().getTokenType();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    public AccessToken.Scope tokenScope() {
        try {
            return FRUser.getCurrentUser().getAccessToken().getScope();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    public int getExpiresIn() {
        try {
            // The long value is cast to int.
            return (int) FRUser.getCurrentUser().getAccessToken().getExpiresIn();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    public String getIdToken() {
        try {
            return FRUser.getCurrentUser().getAccessToken().getIdToken();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    public String getRefreshToken() {
        try {
            return FRUser.getCurrentUser().getAccessToken().getRefreshToken();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    private Boolean isAccessTokenExpired() {
        try {
            if (FRUser.getCurrentUser() != null) {
                return FRUser.getCurrentUser().getAccessToken().isExpired();
            } else {
                return false;
            }
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asynchronous form: on success it stores the token and then notifies the given callback, not
     * the delegate. It assumes a current user exists.
     */
    public void refreshAccessTokenFromServer(IForgerockCallBack callBack) {
        FRListener<AccessToken> listener = new FRListener<AccessToken>() {
            @Override
            public void onSuccess(AccessToken token) {
                _accessToken = token;
                callBack.success();
            }

            @Override
            public void onException(Exception e) {
                callBack.error();
            }
        };

        FRUser.getCurrentUser().getAccessToken(listener);
    }

    /**
     * Synchronous fetch into _accessToken. It throws unchecked when authentication is required.
     */
    public void getAccessToken() {
        try {
            _accessToken = FRUser.getCurrentUser().getAccessToken();
        } catch (AuthenticationRequiredException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the login journey without a browser. On success it swaps in the session token, syncs
     * the bio token, caches the access token and notifies the delegate. Node callbacks get no
     * response here.
     */
    private void internalZeroLogIn(String username) {
        FRSession.authenticate(context, journey(), new NodeListener<FRSession>() {
            @Override
            public void onSuccess(FRSession frSession) {
                // Set first so any request made by the following token calls goes out with the new
                // session token.
                interceptor.TokenID = frSession.getSessionToken().getValue();
                updateBioTokenIfNeeded(username);
                loadAccessToken();
                delegate.success();
            }

            @Override
            public void onException(Exception e) {
                delegate.error();

            }

            @Override
            public void onCallbackReceived(Node node) {

            }
        });
    }


    /**
     * False for a missing, empty or "deleted" token in any case. For example, "jo|abc" gives
     * "abc", which is true, while an unset entry gives "", which is false.
     */
    public Boolean isBioTokenValid() {
        String token = getBioTokenIdLocal();
        if (token == null || token.isEmpty() || token.toLowerCase().equals("deleted")) {
            return false;
        } else {
            return true;
        }
    }

    public String getBioTokenIdLocal() {
        // Stored as "username|biotoken"
        SharedPreferences prefs = context.getSharedPreferences(PREFS_LIBRARY, context.MODE_PRIVATE);
        String token = prefs.getString("biotoken", "");
        // The default "" splits into one part, and a name containing "|" gives more than two
        // parts. Either case returns "".
        String[] strArray = token.split("\\|");
        if (strArray.length == 2) {
            return strArray[1];
        } else {
            return "";
        }
    }

    private void loadAccessToken() {
        getAccessToken();
    }

    /**
     * The first five characters are cut when the value contains "VZFR_", so "VZFR_abc" becomes
     * "abc". This throws NullPointerException if no token has been cached.
     */
    public String getAccessTokenValue() {
        String tokenValue = _accessToken.getValue();
        if (tokenValue.contains("VZFR_")) {
            tokenValue = tokenValue.substring(5);
        }
        return tokenValue;
    }


    public ForgeRockEnvConfig getForgeRockconfig() {
        return forgeRockconfig;
    }

    /**
     * On first use this creates a random UUID and commits it, so later calls return the same ID
     * until the app's data is cleared.
     */
    public String getDeviceIdentifier() {
        String deviceID = context.getSharedPreferences(PREFS_LIBRARY, context.MODE_PRIVATE).getString(PREFS_KEY_DEVICE_ID, "");
        if (deviceID.isEmpty()) {
            deviceID = UUID.randomUUID().toString();
            SharedPreferences prefs = context.getSharedPreferences(PREFS_LIBRARY, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREFS_KEY_DEVICE_ID, deviceID);
            editor.commit();
        }
        return deviceID;
    }

    /**
     * Returns "" when nothing is saved under QM_COOKIE_ID. getQmSessionId behaves the same for its
     * own key.
     */
    public String getQmUserCookieId() {
         String qmUserCookieId = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(QM_COOKIE_ID, "");
        return qmUserCookieId;
    }

    public String getQmSessionId() {
        String qmSessionId = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE).getString(QM_SESSION_ID, "");
        return qmSessionId;
    }
}
