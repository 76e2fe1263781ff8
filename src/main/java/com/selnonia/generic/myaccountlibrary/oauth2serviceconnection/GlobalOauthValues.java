package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

/**
 * OAuth state of the session: the brand's client ids and secrets, the tokens and account of the
 * signed-in user, and the per-e-mail verification flags and biometric token kept in the
 * library's preferences file.
 */
public class GlobalOauthValues {

    private static final String PREFS_LIBRARY = "LIBRARY_PREFS";

    private static String CLIENT_ID_RO = "";
    private static String CLIENT_SECRET_RO = "";
    private static String CLIENT_ID_RONS = "";
    private static String CLIENT_SECRET_RONS = "";
    private static String CLIENT_ID_ROLIMITED = "";
    private static String CLIENT_SECRET_ROLIMITED = "";
    private static String CCU_CLIENT_ID = "";

    private static String authTokenROorCCP = "";
    private static String refreshTokenROorCCP = "";
    private static int expiryROorCCP = 0;
    private static String accountId = "";
    private static String oauthEmail = "";
    private static boolean newAccount = false;

    public static String getCLIENT_ID_RO() {
        return CLIENT_ID_RO;
    }

    public static void setCLIENT_ID_RO(String value) {
        CLIENT_ID_RO = value;
    }

    public static String getCLIENT_SECRET_RO() {
        return CLIENT_SECRET_RO;
    }

    public static void setCLIENT_SECRET_RO(String value) {
        CLIENT_SECRET_RO = value;
    }

    public static String getCLIENT_ID_RONS() {
        return CLIENT_ID_RONS;
    }

    public static void setCLIENT_ID_RONS(String value) {
        CLIENT_ID_RONS = value;
    }

    public static String getCLIENT_SECRET_RONS() {
        return CLIENT_SECRET_RONS;
    }

    public static void setCLIENT_SECRET_RONS(String value) {
        CLIENT_SECRET_RONS = value;
    }

    public static String getCLIENT_ID_ROLIMITED() {
        return CLIENT_ID_ROLIMITED;
    }

    public static void setCLIENT_ID_ROLIMITED(String value) {
        CLIENT_ID_ROLIMITED = value;
    }

    public static String getCLIENT_SECRET_ROLIMITED() {
        return CLIENT_SECRET_ROLIMITED;
    }

    public static void setCLIENT_SECRET_ROLIMITED(String value) {
        CLIENT_SECRET_ROLIMITED = value;
    }

    public static String getCCU_CLIENT_ID() {
        return CCU_CLIENT_ID;
    }

    public static void setCCU_CLIENT_ID(String value) {
        CCU_CLIENT_ID = value;
    }

    public static String getAuthTokenROorCCP() {
        return authTokenROorCCP;
    }

    public static void setAuthTokenROorCCP(String value) {
        authTokenROorCCP = value;
    }

    public static String getRefreshTokenROorCCP() {
        return refreshTokenROorCCP;
    }

    public static void setRefreshTokenROorCCP(String value) {
        refreshTokenROorCCP = value;
    }

    public static int getExpiryROorCCP() {
        return expiryROorCCP;
    }

    public static void setExpiryROorCCP(int value) {
        expiryROorCCP = value;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountId(String value) {
        accountId = value;
    }

    public static boolean isAccountIdPresent() {
        return accountId != null && !accountId.isEmpty();
    }

    /** The user token (resource owner) is the one that setAuthTokenROorCCP holds. */
    public static boolean isTokenRONSPresent() {
        return authTokenROorCCP != null && !authTokenROorCCP.isEmpty();
    }

    public static boolean isLoggedIn() {
        return isTokenRONSPresent();
    }

    public static String getOauthEmail() {
        return oauthEmail;
    }

    public static void setOauthEmail(String value) {
        oauthEmail = value;
    }

    public static boolean isNewAccount() {
        return newAccount;
    }

    public static void setNewAccountId(boolean value) {
        newAccount = value;
    }

    /** "Y" or "N" as last stored for this e-mail, or "" when nothing is known. */
    public static String getAccountVerifiedByEmail(String email) {
        return prefs().getString("accountVerified_" + email, "");
    }

    public static void setAccountVerifiedByEmail(String email, String verified) {
        prefs().edit().putString("accountVerified_" + email, verified).apply();
    }

    /** The biometric token that ForgeRockManager stores as "user|token", or "". */
    public static String getBioTokenId() {
        String[] parts = prefs().getString("biotoken", "").split("\\|");
        return parts.length == 2 ? parts[1] : "";
    }

    /** The user that the stored biometric token belongs to, or "". */
    public static String getBiometricsEnabledUserId() {
        String[] parts = prefs().getString("biotoken", "").split("\\|");
        return parts.length == 2 ? parts[0] : "";
    }

    /** Ends the session: drops the tokens and the account of the signed-in user. */
    public static void logoff() {
        authTokenROorCCP = "";
        refreshTokenROorCCP = "";
        expiryROorCCP = 0;
        accountId = "";
        oauthEmail = "";
        newAccount = false;
    }

    private static SharedPreferences prefs() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE);
    }
}
