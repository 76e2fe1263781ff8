/*
 * Adds headers and query parameters to the ForgeRock SDK's outgoing requests, based on the
 * request's action type. Every recognised action type gets the Fr-Enabled header, plus X-D-Token
 * when WelrorelUtilities returns a token. AUTHORIZE also gets decision=allow. START_AUTHENTICATE
 * carries the login credentials in the X-OpenAM headers: a password login when only pwd is set, or
 * a bio-token login when only bioTokenId is set. The credentials and the smart-lock flag are fixed
 * by the constructor, so each login attempt needs its own instance.
 */
package com.selnonia.generic.myaccountnsa.interceptors;

import android.net.Uri;

import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;

import org.forgerock.android.auth.Action;
import org.forgerock.android.auth.FRRequestInterceptor;
import org.forgerock.android.auth.Request;

/**
 * custom request interceptor
 */
public class QueryParamsAndHeaderRequestInterceptor implements FRRequestInterceptor<Action> {
    /**
     * Together with pwd, this picks the START_AUTHENTICATE path, and exactly one of the two must
     * be non-null for any credential headers to be added.
     */
    String bioTokenId = null;
    String userName = null;
    String pwd = null;
    /**
     * Only credentialsConfig reads this. When true, only isBiometricSupported=false is appended to
     * the URL, and the credentials are sent exactly as given, without trimming.
     */
    Boolean isSmartLockLogin = false;
    public String TokenID = "";


    public QueryParamsAndHeaderRequestInterceptor(String username, String password, String biotokenId, Boolean isSmartLoginEnabled) {

        this.userName = username;
        this.pwd = password;
        this.bioTokenId = biotokenId;
        this.isSmartLockLogin = isSmartLoginEnabled;
    }

    /**
     * Matches the action type by exact string equality and adds the Fr-Enabled headers first, so
     * every later step builds on that request. In START_AUTHENTICATE, if bioTokenId and pwd are
     * both null or both set, neither branch matches and the request falls through with only the
     * added headers.
     */
    @Override
    public Request intercept(Request request, Action action) {
        if (action.getType().equals("AUTHORIZE")) {
            request = addFrEnabledHeader(request);
            return (authorize(request));
        } else if (action.getType().equals("START_AUTHENTICATE")) {
            request = addFrEnabledHeader(request);
            if ((bioTokenId == null) && (pwd != null)) {
                request = credentialsConfig(request);
                return (request);
            } else if ((bioTokenId != null) && pwd == null) {
                request = bioTokenConfig(request);
                return (request);
            }
        } else if (action.getType().equals("EXCHANGE_TOKEN")) {
            request = addFrEnabledHeader(request);
            return (request);
        } else if (action.getType().equals("REVOKE_TOKEN")) {
            request = addFrEnabledHeader(request);
            return (request);
        } else if (action.getType().equals("END_SESSION")) {
            request = addFrEnabledHeader(request);
            return (request);
        } else if (action.getType().equals("AUTHENTICATE")) {
            request = addFrEnabledHeader(request);
            return (request);
        }
        // Action types not listed above reach this line untouched, with no headers added.
        return request;
    }

    /**
     * Rebuilds the URL with Uri.buildUpon, which keeps the existing query and appends to it. For
     * example, .../authenticate?a=1 becomes .../authenticate?a=1&isBiometricSupported=false on the
     * smart-lock path.
     */
    private Request credentialsConfig(Request request){

        Request newRequest;
        if(isSmartLockLogin){
            newRequest = request.newBuilder()
                    .url(Uri.parse(request.url().toString())
                            .buildUpon()
                            .appendQueryParameter("isBiometricSupported", "false")
                            .toString())
                    .addHeader("X-OpenAM-Username", userName)
                    .addHeader("X-OpenAM-Password", pwd)
                    .build();

        } else{
            // Device and biometric values are read from the ForgeRockManager singleton each time a
            // request is built. enableBiometrics is the negation of isBioTokenValid, so it is
            // "true" whenever no valid bio token is held.
            String deviceIdValue = ForgeRockManager.getInstance().getDeviceIdentifier();
            String deviceMakeModel = ForgeRockManager.getInstance().getDeviceModel();
            newRequest = request.newBuilder()
                    .url(Uri.parse(request.url().toString())
                            .buildUpon()
                            .appendQueryParameter("biometricsType", ForgeRockManager.getInstance().biometricType())
                            .appendQueryParameter("biometricsEnrolled", ForgeRockManager.getInstance().isBiometricEnrolled())
                            .appendQueryParameter("isBiometricSupported", ForgeRockManager.getInstance().isBiometricsSupported())
                            .appendQueryParameter("deviceID", deviceIdValue)
                            .appendQueryParameter("deviceMakeModel", deviceMakeModel)
                            .appendQueryParameter("isBiometricsLogin", "false")
                            .appendQueryParameter("enableBiometrics", String.valueOf(!ForgeRockManager.getInstance().isBioTokenValid()))
                            .toString())
                    .addHeader("X-OpenAM-Username",sanitizeOpenAMCredentials( userName))
                    .addHeader("X-OpenAM-Password",  sanitizeOpenAMCredentials(pwd))
                    .build();
        }

        return newRequest;
    }
    /**
     * addHeader appends rather than replaces, so a request that already has these headers gets a
     * second copy. X-D-Token is skipped when getWelrorelToken returns null.
     */
    private Request addFrEnabledHeader(Request request) {
        Request.Builder builder = request.newBuilder().addHeader("Fr-Enabled", "true");
        String sToken = WelrorelUtilities.getWelrorelToken();
        if(sToken != null){
            builder.addHeader("X-D-Token",sToken);
        }
        return builder.build();
    }
    /**
     * Sends the bio token in the password header and sets isBiometricsLogin=true. Both userName
     * and bioTokenId are trimmed, so neither may be null.
     */
    private Request bioTokenConfig(Request request)
    {
        Request newRequest;
        newRequest = request.newBuilder()
                .url(Uri.parse(request.url().toString())
                        .buildUpon()
                        .appendQueryParameter("isBiometricsLogin", "true")
                        .toString())
                .addHeader("X-OpenAM-Username", sanitizeOpenAMCredentials( userName))
                .addHeader("X-OpenAM-Password", sanitizeOpenAMCredentials(bioTokenId))
                .build();
        return newRequest;
    }
    /**
     * Adds only decision=allow to the authorize URL; its headers come from addFrEnabledHeader
     * beforehand.
     */
    private Request authorize(Request request)
    {
        Request newRequest;
        newRequest = request.newBuilder()
                .url(Uri.parse(request.url().toString())
                        .buildUpon()
                        .appendQueryParameter("decision", "allow")
                        .toString())
                .build();
        return newRequest;
    }

    /**
     * Removes leading and trailing whitespace, so " user1 " becomes "user1". A null argument
     * throws NullPointerException, so callers must pass non-null values.
     */
    public static String sanitizeOpenAMCredentials(String openAMCredential){
        return openAMCredential.trim();
    }
}
