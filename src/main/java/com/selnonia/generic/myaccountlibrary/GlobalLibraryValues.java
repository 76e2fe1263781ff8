package com.selnonia.generic.myaccountlibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide values of the shared library: the application context, the brand and client app
 * details set at start, feature flags, and the user names of the login flow. The names that must
 * survive a restart (user name, e-mail, validated account id, entered name) are kept in the
 * library's preferences file; the rest lives in memory.
 */
public class GlobalLibraryValues {

    private static final String PREFS_LIBRARY = "LIBRARY_PREFS";
    private static final String DEFAULT_USER_NAME = "DEFAULT_USER";
    // The system property that sets the offer server's port on this machine (8443 when not set).
    public static final String PEGA_PORT_PROPERTY = "myaccount.pega.port";

    private static Context appContext;
    private static String brand = "";
    private static String libSubBrand = "";
    private static String clientAppName = "";
    private static String clientAppVersion = "";
    private static String clientAppType = "";
    private static String channelId = "";
    private static String language = "ENG";
    // The offer server; no fixed address, it points at this machine.
    private static String pegaLink = "https://localhost:%s/pega";
    private static String xEncRidEncryptedMin = "";
    private static String userEnteredUserName = "";
    private static String tempUsername = "";
    private static String locPermission = "";
    private static boolean resetNotifications = false;

    // Feature flags: ForgeRock sign-in is on; certificate transparency and QuantumMetric are off.
    private static boolean ctEnable = false;
    private static boolean frSupported = true;
    private static boolean featureQuantumMetricEnabled = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setBrand(String value) {
        brand = value;
    }

    public static String getLibSubBrand() {
        return libSubBrand;
    }

    public static void setLibSubBrand(String value) {
        libSubBrand = value;
    }

    public static String getClientAppName() {
        return clientAppName;
    }

    public static void setClientAppName(String value) {
        clientAppName = value;
    }

    public static String getClientAppVersion() {
        return clientAppVersion;
    }

    public static void setClientAppVersion(String value) {
        clientAppVersion = value;
    }

    public static String getClientAppType() {
        return clientAppType;
    }

    public static void setClientAppType(String value) {
        clientAppType = value;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String value) {
        channelId = value;
    }

    public static String getLanguage() {
        return language;
    }

    public static String getPegaLink() {
        return String.format(pegaLink, System.getProperty(PEGA_PORT_PROPERTY, "8443"));
    }

    public static String getxEncRidEncryptedMin() {
        return xEncRidEncryptedMin;
    }

    public static void setxEncRidEncryptedMin(String value) {
        xEncRidEncryptedMin = value;
    }

    public static boolean isCTEnable() {
        return ctEnable;
    }

    public static boolean isFRSupported() {
        return frSupported;
    }

    public static boolean isFeatureQuantumMetricEnabled() {
        return featureQuantumMetricEnabled;
    }

    /** The value that getUserName returns while no user name was ever stored. */
    public static String getDefaultUserNameCheck() {
        return DEFAULT_USER_NAME;
    }

    public static String getUserName() {
        return prefs().getString("userName", DEFAULT_USER_NAME);
    }

    public static void setUserName(String value) {
        prefs().edit().putString("userName", value).apply();
    }

    public static String getUserEmail() {
        return prefs().getString("userEmail", "");
    }

    public static void setUserEmail(String value) {
        prefs().edit().putString("userEmail", value).apply();
    }

    public static String getValidatedAccountId() {
        return prefs().getString("validatedAccountId", "");
    }

    public static void setValidatedAccountId(String value) {
        prefs().edit().putString("validatedAccountId", value).apply();
    }

    /** The name the user typed on the login screen; "N/A" while there is none. */
    public static String getEnteredName() {
        return prefs().getString("enteredName", "N/A");
    }

    public static void setEnteredUsername(String value) {
        prefs().edit().putString("enteredName", value).apply();
    }

    /** The min, e-mail or account id that the last account-status lookup was made with. */
    public static String getUserEnteredUsername() {
        return userEnteredUserName;
    }

    public static void setUserEnteredUserName(String value) {
        userEnteredUserName = value;
    }

    public static String getTempUsername() {
        return tempUsername;
    }

    public static void setTempUsername(String value) {
        tempUsername = value;
    }

    public static String getLocPermission() {
        return locPermission;
    }

    public static void setLocPermission(String value) {
        locPermission = value;
    }

    public static boolean isResetNotifications() {
        return resetNotifications;
    }

    public static void setResetNotifications(boolean value) {
        resetNotifications = value;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE);
    }
}
