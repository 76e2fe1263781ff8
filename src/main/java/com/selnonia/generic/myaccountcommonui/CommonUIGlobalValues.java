/*
 * Keeps app-wide UI settings and session values as static members that any screen can read or
 * write. Most getters and setters go straight to one private SharedPreferences file named by
 * PREFS_NAME, opened from GlobalLibraryValues.getAppContext() on each call, and hand back a fixed
 * default, usually "", false or 0, for a key never written. Other fields live only in memory and
 * reset when the process restarts. Setters persist through an Editor, either with apply
 * (asynchronous disk write) or commit (synchronous), and a few getters clamp stored numbers or
 * pick between stored values, such as the ids to display or the FCC card for a plan. The nested
 * DeviceIds holder carries MIN, ESN, nickname, group and SIM strings in and out of the three
 * stored id sets.
 */
package com.selnonia.generic.myaccountcommonui;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.TagDetails;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardsItem;
import com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig.QMLegalDisclaimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class is used primarily for storing global information that can used on any screen.
 */
public class CommonUIGlobalValues {

    /**
     * The UBI_* and ILD_* keys hold cache durations, retry delays and retry counts; setters store
     * whatever number they get and the matching getters clamp it on read, so bounds live in the
     * getters, not here.
     */
    public static final String UBI_CACHE_DURATION_KEY = "UBI_CACHE_DURATION_KEY";
    public static final String UBI_RETRY_DELAY_ONE_KEY = "UBI_RETRY_DELAY_ONE_KEY";
    public static final String UBI_RETRY_DELAY_TWO_KEY = "UBI_RETRY_DELAY_TWO_KEY";
    public static final String UBI_RETRY_DELAY_THREE_KEY = "UBI_RETRY_DELAY_THREE_KEY";
    public static final String UBI_RETRY_DELAY_FOUR_KEY = "UBI_RETRY_DELAY_FOUR_KEY";
    public static final String UBI_RETRY_COUNT_KEY = "UBI_RETRY_COUNT_KEY";
    /**
     * ILD has only two delay keys and a count key, against four delays for UBI; the ILD getters
     * use their own defaults and caps.
     */
    public static final String ILD_CACHE_DURATION_KEY = "ILD_CACHE_DURATION_KEY";
    public static final String ILD_RETRY_DELAY_ONE_KEY = "ILD_RETRY_DELAY_ONE_KEY";
    public static final String ILD_RETRY_DELAY_TWO_KEY = "ILD_RETRY_DELAY_TWO_KEY";
    public static final String ILD_RETRY_COUNT_KEY = "ILD_RETRY_COUNT_KEY";
    /**
     * Read by isUbiAutoRequestDiable with a default of false, so auto retry counts as enabled
     * until this key is written true.
     */
    public static final String UBI_AUTO_RETRY_DISABLE_KEY = "UBI_AUTO_RETRY_DISABLE_KEY";
    /**
     * NEW_USER_LOGIN and the two legacy-change-plan keys are flags written with commit, so they
     * are on disk before the setter returns.
     */
    public static final String NEW_USER_LOGIN = "NEW_USER_LOGIN";
    public static final String SHOW_LEGACY_CHANGE_PLAN_POPUP = "SHOW_LEGACY_CHANGE_PLAN_POPUP";
    public static final String LEGACY_CHANGE_PLAN = "LEGACY_CHANGE_PLAN";
    public static final String FR_SUPPORTED = "FR_SUPPORTED";
    /**
     * FCC_ZIP_CODE and FCC_ZIP_EXPIRY are written together by setFCCZipCode and removed together
     * by clearZipCode; FCC_PURCHASE_ZIP_CODE and FCC_RESPONSE each have their own setter and clear
     * method.
     */
    public static final String FCC_ZIP_CODE = "FCC_ZIP_CODE";
    public static final String FCC_PURCHASE_ZIP_CODE = "FCC_PURCHASE_ZIP_CODE";
    public static final String FCC_ZIP_EXPIRY = "FCC_ZIP_EXPIRY";
    /**
     * FCC_RESPONSE holds raw JSON text, which getSelectedFccCardByPlanPartNumber parses on each
     * call.
     */
    public static final String FCC_RESPONSE = "FCC_RESPONSE";
    /**
     * The file stores the key strings, not the constant names, so a constant can be renamed freely
     * but changing its string leaves values already saved under the old string unread.
     */
    private static final String DEVICE_ID = "DEVICE_ID";
    /**
     * This key is written both by setSimSerialNumber and by setFavoriteDevice, so saving a
     * favorite device replaces the SIM serial number and the reverse.
     */
    private static final String SIM_SERIAL_NUM = "SIM_SERIAL_NUMBER";
    private static final String DEVICE_SERIAL_NUM = "DEVICE_SERIAL_NUMBER";
    private static final String BRAINTREE_CLIENT_TOKEN = "BRAINTREE_CLIENT_TOKEN";
    public static final String PROMO_CODES = "PROMO_CODES";
    private static final String MULTILINE_CALCULATOR_URL = "MULTILINE_CALCULATOR_URL";
    /**
     * Stored as a string rather than a boolean; getEndUserAgreementAccepted treats only the exact
     * text "TRUE" as accepted.
     */
    private static final String TERMS_ACCEPTED = "TERMS_ACCEPTED";
    private static final String END_USER_AGREEMENT_LINK = "END_USER_AGREEMENT_LINK";
    private static final String FAQ_LINK = "FAQ_LINK";
    /**
     * The stored key is the string EXTRAS, which differs from the constant name; anything reading
     * the file by raw key has to use that string.
     */
    private static final String EXTRAS_LINK = "EXTRAS";
    private static final String ACTIVATION_LINK = "ACTIVATION_LINK";
    private static final String FORGOT_PASSWORD_LINK = "FORGOT_PASSWORD_LINK";
    private static final String APPLICATION_LINK = "APPLICATION_LINK";
    private static final String VETERANS_DISCOUNT_LINK = "VETERANS_DISCOUNT_LINK";
    private static final String IS_VETERANS_DESCLAIMER_ENABLED = "IS_VETERANS_DESCLAIMER_ENABLED";
    private static final String IS_VETERANS_BANNER_VIEW_ENABLED = "IS_VETERANS_BANNER_VIEW_ENABLED";
    private static final String IMPERVA_KILL_SWITCH_LINK = "IMPERVA_KILL_SWITCH_LINK";

    private static final String PRODUCT_LINK = "PRODUCT_LINK";
    private static final String DEVICE_MANUAL_LINK = "DEVICE_MANUAL_LINK";
    /**
     * CROWD_X, PROMO_CODES, OTHER_PRODUCTS and QUALTRICS are read with a default of true, so these
     * features count as on until a false is written, unlike most flags here, which default to
     * false.
     */
    public static final String CROWD_X = "CROWD_X";
    /**
     * Read and written only through getOauthAccountID and setOauthAccountID; a missing value comes
     * back as "".
     */
    public static final String OAUTH_ACCOUNT_ID = "OAUTH_ACCOUNT_ID";
    private static final String TERMS_AND_CONDITIONS_LINK = "TERMS_AND_CONDITIONS_LINK";
    private static final String SIM_PURCHASE_LINK = "SIM_PURCHASE_LINK";
    private static final String REWARDS_TERMS_AND_CONDITIONS_LINK = "REWARDS_TERMS_AND_CONDITIONS_LINK";
    private static final String REWARDS_LINK = "REWARDS_LINK";
    private static final String REWARDS_LEARN_MORE_LINK = "REWARDS_LEARN_MORE_LINK";
    private static final String REFILL_LINK = "REFILL_LINK";
    private static final String SERVICE_PLAN = "SERVICE_PLAN";
    private static final String STORE_LINK = "STORE_LINK";
    private static final String PORTABILITY_REQUIREMENT_LINK = "PORTABILITY_REQUIREMENT_LINK";

    private static final String MY_SERVICE_PLAN_LINK = "MY_SERVICE_PLAN_LINK";

    public static final String UAIR_ACCOUNT_ID = "UAIR_ACCOUNT_ID";
    private static final String CUSTOMER_SERVICE_PHONE_NUMBER = "CUSTOMER_SERVICE_PHONE_NUMBER";
    private static final String PHONE_PROTECTION_SERVICE_PHONE_NUMBER = "PHONE_PROTECTION_SERVICE_PHONE_NUMBER";
    /**
     * Every persisted accessor opens this one file with mode 0, which is Context.MODE_PRIVATE, so
     * all keys in this class share one namespace and must not collide.
     */
    public static final String PREFS_NAME = "APPWIDEPREFS";
    public static final String OTHER_PRODUCTS = "OTHER_PRODUCTS";
    public static final String REWARD_PLAN = "REWARD_PLAN";
    public static final String MULTI_LINE = "MULTI_LINE";
    public static final String QUALTRICS = "QUALTRICS";
    /**
     * Backs getDoNotAskMeCheckBox and setDoNotAskMeAgainCheckBox; false until the user's choice is
     * saved.
     */
    public static final String DO_NOT_ASK_ME_AGAIN = "DO_NOT_ASK_ME_AGAIN";

    public static final String BRAINTREE_PAYPAL = "BRAINTREE_PAYPAL";

    /**
     * getSurveyInterval reads this key with a default of 45.
     */
    public static final String SURVEY_INTERVAL = "SURVEY_INTERVAL";
    public static final String ANDROID_SUGGESTED_VERSION = "ANDROID_SUGGESTED_VERSION";
    public static final String ANDROID_LAST_SUGGESTED_VERSION = "ANDROID_SUGGESTED_VERSION";
    public static final String ANDROID_MINIMUM_VERSION = "ANDROID_MINIMUM_VERSION";

    /**
     * Written with commit as a plain int and read back with a default of 0 when no count was ever
     * stored.
     */
    public static final String TOTAL_NUMBER_LINES = "TOTAL_NUMBER_LINES";

    /**
     * The constant name and its stored string differ (ADDON_ versus ADD_ON_), so the raw key in
     * the file is ADD_ON_PRIORITY_TYPE.
     */
    public static final String ADDON_PRIORITY_TYPE = "ADD_ON_PRIORITY_TYPE";

    public static final String NOTIFICATION_PREFERENCES = "NOTIFICATION_PREFERENCES";
    public static final String NOTIFICATION_LIST = "NOTIFICATION_LIST";
    /**
     * Backs isTFUnlimitedServicePlan, which defaults to false.
     */
    public static final String TF_UNLIMITED = "TF_UNLIMITED";
    /**
     * Public mirrors filled by getAndroidSuggestedVersion and getAndroidMinimumVersion as a side
     * effect of reading; they hold 0 until one of those getters runs, and the setters do not
     * update them.
     */
    public static int suggestedVersion;
    public static int androidMinVersion;

    /**
     * autoRefillStatus and transactionType live only in memory with their own accessors, so they
     * start as false and "" in every new process.
     */
    private static boolean autoRefillStatus = false;
    private static String transactionType = "";
    /**
     * credentials, smartLockEnable and uaDeviceId are public and also have getters and setters;
     * both paths touch the same static field. smartLockEnable starts true.
     */
    public static String credentials = "";
    public static boolean smartLockEnable = true;
    public static String uaDeviceId = "";
    /**
     * Key strings for a saved list position tied to an ESN, with SAVED_POSITION_INVALID as the
     * value meaning no saved position.
     */
    public static final String SAVE_POSITION_ESN = "SAVE_POSITION_ESN";
    public static final String SAVED_POSITION = "SAVED_POSITION";
    public static final int SAVED_POSITION_INVALID = -1;
    /**
     * TRIGGER_VERSION, DISCLAIMER_TEXT and DISCLAIMER_TITLE are written together by
     * saveLegalDisclaimerInfo; APP_LEGAL_DISCLAIMER is a separate int read and written through
     * getLegalDisclaimerTriggerVersion and setLegalDisclaimerTriggerVersion.
     */
    private static final String TRIGGER_VERSION = "TRIGGER_VERSION";
    private static final String DISCLAIMER_TEXT = "DISCLAIMER_TEXT";
    private static final String DISCLAIMER_TITLE = "DISCLAIMER_TITLE";
    public static final String APP_LEGAL_DISCLAIMER = "APP_LEGAL_DISCLAIMER";
    /**
     * The QM_ disclaimer keys repeat the same pattern: saveQMLegalDisclaimer writes version, title
     * and text, and QM_APP_LEGAL_DISCLAIMER holds a second version through
     * storeQMInAppDisclaimerVersion.
     */
    private static final String QM_TRIGGER_VERSION = "QM_TRIGGER_VERSION";
    private static final String QM_DISCLAIMER_TEXT = "QM_DISCLAIMER_TEXT";
    private static final String QM_DISCLAIMER_TITLE = "QM_DISCLAIMER_TITLE";
    public static final String QM_APP_LEGAL_DISCLAIMER = "QM_APP_LEGAL_DISCLAIMER";
    /**
     * QM_SUBSCRIPTION, QM_UUID and QM_BROWSER_NAME have getters and setters; QM_SESSION_ID and
     * QM_COOKIE_ID are written by setQmSessionId and setQmUserCookieId.
     */
    private static final String QM_SUBSCRIPTION = "QM_SUBSCRIPTION";
    private static final String QM_UUID = "QM_UUID";
    private static final String QM_BROWSER_NAME = "QM_BROWSER_NAME";
    private static final String QM_SESSION_ID = "QM_SESSION_ID";
    private static final String QM_COOKIE_ID = "QM_COOKIE_ID";
    /**
     * Three parallel id sets follow: *_FAVORITE, *_ACCOUNT_DEFAULT and VERIFIED_*, each holding
     * MIN, ESN, nickname and group; getDefaultDisplayIds checks them in the order favorite,
     * verified, account default.
     */
    private static final String DEVICE_MIN_FAVORITE = "DEVICE_MIN_FAVORITE";
    private static final String DEVICE_ESN_FAVORITE = "DEVICE_ESN_FAVORITE";
    private static final String DEVICE_NICKNAME_FAVORITE = "DEVICE_NICKNAME_FAVORITE";
    private static final String DEVICE_GROUP_FAVORITE = "DEVICE_GROUP_FAVORITE";
    private static final String DEVICE_MIN_ACCOUNT_DEFAULT = "DEVICE_MIN_ACCOUNT_DEFAULT";
    private static final String DEVICE_ESN_ACCOUNT_DEFAULT = "DEVICE_ESN_ACCOUNT_DEFAULT";
    private static final String DEVICE_NICKNAME_ACCOUNT_DEFAULT = "DEVICE_NICKNAME_ACCOUNT_DEFAULT";
    private static final String DEVICE_GROUP_ACCOUNT_DEFAULT = "DEVICE_GROUP_ACCOUNT_DEFAULT";
    /**
     * Written together by setDeviceAirship and read back by getDeviceAirShip; the days-remaining
     * entry is written only for unlimited plans.
     */
    private static final String DEVICE_DAYS_REMAINING_AIRSHIP = "DEVICE_DAYS_REMAINING_AIRSHIP";
    private static final String DEVICE_SERVICE_END_DATE_AIRSHIP = "DEVICE_SERVICE_END_DATE_AIRSHIP";
    private static final String DEVICE_PLAN_ID_AIRSHIP = "DEVICE_PLAN_ID_AIRSHIP";
    private static final String DEVICE_MIN_AIRSHIP = "DEVICE_MIN_AIRSHIP";
    private static final String VERIFIED_MIN = "VERIFIED_MIN";
    private static final String VERIFIED_ESN = "VERIFIED_ESN";
    private static final String VERIFIED_NICKNAME = "VERIFIED_NICKNAME";
    /**
     * An int entry read with a default of -1, kept apart from DEVICE_DAYS_REMAINING_AIRSHIP, which
     * stores days remaining as a string.
     */
    private static final String AIRSHIP_DAYSREMAINING_TAG = "AIRSHIP_DAYSREMAINING_TAG";
    private static final String AIRSHIP_REMAINING_DATA_TAG = "AIRSHIP_REMAINING_DATA_TAG";
    private static final String VERIFIED_GROUP = "VERIFIED_GROUP";
    /**
     * Backs getUserPreferenceToEnableDataStacsUtilities, which defaults to true, so the feature
     * counts as enabled until the user turns it off.
     */
    private static final String USER_ENABLED_DATA_STACS = "USER_ENABLED_DATA_STACS";
    private static final String USER_ENABLED_BAND_WIDTHX = "USER_ENABLED_BAND_WIDTHX";
    private static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";
    private static final String E_SIM_FAQ = "E_SIM_FAQ";
    private static final String CHAT_LINK = "CHAT_LINK";
    private static final String FEEDBACK_LINK = "FEEDBACK_LINK";
    private static final String ILD_SUPPORT_LINK = "ILD_SUPPORT_LINK";
    private static final String ILD_CALL_LINK = "ILD_CALL_LINK";
    private static final String WEBSITE_LINK = "WEBSITE_LINK";
    private static final String DIALER_APP_LINK = "DIALER_APP_LINK";
    private static final String FWABRANDING_LINK = "FWABRANDING_LINK";
    /**
     * Key for getPhoneUpgradeUrl and setPhoneUpgradeUrl; the value comes back as "" when unset.
     */
    private static final String PHONE_UPGRADE = "PHONE_UPGRADE";
    /**
     * Public so other code can use the same key; isActivation reads it with a default of false.
     */
    public static final String ACTIVATION = "ACTIVATION";
    /**
     * Backs isInDummyAccountFlow and setInDummyAccountFlow; written with apply and read with a
     * default of false.
     */
    private static final String IN_DUMMY_ACCOUNT_FLOW = "IN_DUMMY_ACCOUNT_FLOW";
    private static final String AUTO_REFILL_DISCLOSURE = "AUTO_REFILL_DISCLOSURE";
    private static final String VZ_SIM_KIT = "VZ_SIM_KIT";
    private static final String TMO_SIM_KIT = "TMO_SIM_KIT";
    /**
     * The opaque id under this key is set only with non-empty values and blanked by
     * clearCallaTorOpaqueId, which writes "" instead of removing the key.
     */
    private static final String CALLATOR_OPAQUE_ID = "CALLATOR_OPAQUE_ID";
    private static final String CAPRIVACY_POLICY_LINK = "CAPRIVACY_POLICY_LINK";
    private static final String PRIVACY_CENTRAL_POLICY_LINK = "PRIVACY_CENTRAL_POLICY_LINK";
    /**
     * Start and end are stored as longs with a default of 0, so callers see 0 for both when no
     * maintenance window was ever saved.
     */
    private static final String MAINTENANCE_END_TIME = "MAINTENANCE_END_TIME";
    private static final String MAINTENANCE_START_TIME = "MAINTENANCE_START_TIME";
    private static final String MAINTENANCE_MESSAGE = "MAINTENANCE_MESSAGE";
    /**
     * In-memory list set and returned by reference; null until setPrefMap is called.
     */
    private static ArrayList<TagDetails> prefTagDetails;


    /**
     * Most String fields below mirror the last value a getter read from the file; their getters
     * re-read the file on every call, so assigning one of these fields directly neither persists
     * nor survives the next get.
     */
    private static String userSelectedLoginMethod = "";
    private static boolean isSmartLockLogin = false;
    private static String portabilityRequirementsLink = "";
    private static String dialerAppLink = "";
    private static String myServicePlanLink = "";
    private static String storeLink = "";
    public static String packageName = "";
    private static String oauthAccountDeviceID;
    private static String bxLibraryKey = "";
    /**
     * Starts at 45, but getSurveyInterval reads the file with its own default of 45 and does not
     * consult this field.
     */
    private static int surveyInterval = 45;
    private static String simMdn = "";
    private static String esnFromDevice = "";
    /**
     * The low and very-low thresholds are memory-only ints with plain accessors; each is 0 until
     * its setter runs in the current process.
     */
    private static int minutesLowThreshold;
    private static int minutesVeryLowThreshold;
    private static int smsVeryLowThreshold;
    private static int smsLowThreshold;
    private static int dataLowThreshold;
    private static int dataVeryLowThreshold;
    private static int serviceDaysLowThreshold;
    private static int serviceDaysVeryLowThreshold;
    private static String privacyPolicyUrl = "";
    private static String californiaPrivacyPolicyUrl = "";
    private static String privacyCentralPolicyUrl = "";


    private static String forgotPasswor = "";

    private static String simSerialNumber = "";

    /**
     * null until set; getMultiLineBillingAccountId turns null into "" on read, and
     * clearMultiLineBillingAccountId puts null back.
     */
    private static String multiLineBillingAccountId;
    private static boolean crowdX;
    private static boolean promoCodes;
    private static boolean otherProducts;
    /**
     * Set by setDeviceAirship and read by getDeviceAirShip; since it lives only in memory, it is
     * false after a process restart until setDeviceAirship runs again.
     */
    private static boolean mIsUnlimited;
    private static boolean loyaltyRewards;
    private static boolean activation;
    private static boolean tfServicePlan;
    private static String autoRefillDisclosure = "";

    private static String productsLink = "";
    private static String deviceManualLink = "";
    private static String termsAndConditionsLink = "";
    private static String euaLink = "";
    private static String faqLink = "";
    private static String eSIMFaq = "";
    private static String rewardsLink = "";
    private static String rewardsLearnMoreLink = "";
    private static String rewardsTermsAndConditionsLink = "";
    /**
     * Mirror of the FCM_SALT entry; setFCMSalt assigns it before writing the file.
     */
    private static String fcmSalt = "";
    private static String customerServicePhoneNumber;
    private static String phoneProtectionServicePhoneNumber;
    private static String applicationsLink = "";
    private static String simPurchaseLink = "";
    private static String veteransDiscounUrl = "";
    private static String chatLink = "";
    private static String feedbackLink = "";
    private static String ildSupportLink = "";
    private static String ildCallLink = "";
    private static String websiteLink = "";
    private static String refillUrl = "";
    /**
     * Memory-only marker that device analytics were sent in this process; it starts false in every
     * new process.
     */
    private static boolean sentDeviceAnalytics = false;
    /**
     * Memory-only, 0 until setLastClickTIme is called; any comparison made with it happens in
     * callers.
     */
    private static long lastClickTIme = 0;
    /**
     * Held by reference, so a caller that changes the Bundle after setProfileBundle changes what
     * getProfileBundle returns.
     */
    private static Bundle profileBundle;
    /**
     * Cache-validity flags for the device list, card list, payment methods and token; all start
     * false, so the first check in a process reports the cache as invalid.
     */
    private static boolean deviceListValid;
    private static boolean creditCardListValid;
    private static boolean paymentMethodListValid;
    private static boolean isBrainTreeTokenValid;
    /**
     * Holds the Device object itself, not a copy, and is null until setViewedDevice runs.
     */
    private static Device viewedDevice;
    private static String selectedServicePlan = "";
    private static String pulseAppContentResolverAccessKey;
    private static String pulseAppChannelID;
    /**
     * Read and written by get2FATimeStamp and set2FATimeStamp; null until first set and lost on
     * restart.
     */
    private static Date timeStamp;
    /**
     * Memory-only zip code, separate from the FCC zip codes kept in the file.
     */
    private static String zipcode = "";
    /**
     * Memory-only token, so unlike the salt stored under FCM_SALT it is null at the start of each
     * process until setFCMToken runs.
     */
    private static String fcmToken;
    /**
     * Reassigned by nearly every accessor to the file handle it just opened; it is only a scratch
     * reference and carries nothing between calls.
     */
    private static SharedPreferences appwidePrefs;
    private static String activationLink = "";



    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getPrefMap.
     */
    public static void setPrefMap(ArrayList<TagDetails> prefMap) {
        prefTagDetails = prefMap;
    }

    public static ArrayList<TagDetails> getPrefMap() {
        return prefTagDetails;
    }


    /**
     * Re-reads the file each call, refreshes the mirror field and returns "" if no number was
     * saved.
     */
    public static String getPhoneProtectionServicePhoneNumber() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        phoneProtectionServicePhoneNumber = appwidePrefs.getString(PHONE_PROTECTION_SERVICE_PHONE_NUMBER, "");
        return phoneProtectionServicePhoneNumber;
    }
    /**
     * Autoboxes the memory-only isSmartLockLogin flag, which starts false, into a Boolean.
     */
    public static Boolean isSmartLockLoginFlowActive() {
        return isSmartLockLogin;
    }


    /**
     * apply updates the in-memory copy of the file at once and writes to disk in the background,
     * so a get in the same process sees the new number immediately.
     */
    public static void setPhoneProtectionServicePhoneNumber(String phoneNumber) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PHONE_PROTECTION_SERVICE_PHONE_NUMBER, phoneNumber);
        prefsEditor.apply();
    }

    /**
     * Same pattern as the phone-protection number: reads CUSTOMER_SERVICE_PHONE_NUMBER afresh,
     * stores it in the mirror and returns "" when unset.
     */
    public static String getCustomerServicePhoneNumber() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        customerServicePhoneNumber = appwidePrefs.getString(CUSTOMER_SERVICE_PHONE_NUMBER, "");
        return customerServicePhoneNumber;
    }

    public static void setCustomerServicePhoneNumber(String phoneNumber) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(CUSTOMER_SERVICE_PHONE_NUMBER, phoneNumber);
        prefsEditor.apply();
    }

    /**
     * Reports the device-list cache flag; the overload below with a boolean argument is its setter
     * despite sharing this name.
     */
    public static boolean isAccountCacheValid() {
        return deviceListValid;
    }

    /**
     * Takes the new value rather than returning one, so a call with an argument writes
     * deviceListValid.
     */
    public static void isAccountCacheValid(boolean deviceListValid) {
        CommonUIGlobalValues.deviceListValid = deviceListValid;
    }

    /**
     * Getter and setter pair for the credit-card list cache flag, which starts false.
     */
    public static boolean getCreditCardListValid() {
        return creditCardListValid;
    }

    public static void setCreditCardListValid(boolean creditCardListValid) {
        CommonUIGlobalValues.creditCardListValid = creditCardListValid;
    }

    /**
     * Payment-method list cache flag, in memory only and false at start.
     */
    public static boolean isPaymentMethodListValid() {
        return paymentMethodListValid;
    }

    public static void setPaymentMethodListValid(boolean paymentMethodListValid) {
        CommonUIGlobalValues.paymentMethodListValid = paymentMethodListValid;
    }

    /**
     * The method and the field share a name, which Java allows; the method simply returns the
     * field.
     */
    public static boolean isBrainTreeTokenValid() {
        return isBrainTreeTokenValid;
    }

    public static void setIsBrainTreeTokenValid(boolean isBrainTreeTokenValid) {
        CommonUIGlobalValues.isBrainTreeTokenValid = isBrainTreeTokenValid;
    }

    /**
     * Returns the same Device reference given to setViewedDevice, or null if none was set.
     */
    public static Device getViewedDevice() {
        return viewedDevice;
    }

    public static void setViewedDevice(Device viewedDevice) {
        CommonUIGlobalValues.viewedDevice = viewedDevice;
    }

    /**
     * packageName is public as well, so this getter and direct field access see the same value; it
     * starts as "".
     */
    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        CommonUIGlobalValues.packageName = packageName;
    }

    /**
     * Reads UAIR_ACCOUNT_ID without a mirror field; "" when unset.
     */
    public static String getUAirshipAccountId() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(UAIR_ACCOUNT_ID, "");
    }

    /**
     * commit writes synchronously on the calling thread and returns a success flag, which this
     * setter ignores.
     */
    public static void setUAirshipAccountId(String uAirshipAccountId) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(UAIR_ACCOUNT_ID, uAirshipAccountId);
        prefsEditor.commit();
    }


    /**
     * The MDN lives under the DEVICE_ID key; the method re-reads it and refreshes simMdn each
     * time.
     */
    public static String getSimMdn() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        simMdn = appwidePrefs.getString(DEVICE_ID, "");
        return simMdn;
    }

    /**
     * Commits first and then updates the mirror, so the disk copy is written before the field
     * changes.
     */
    public static void setSimMdn(String mSimMdn) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_ID, mSimMdn);
        prefsEditor.commit();
        simMdn = mSimMdn;
    }

    /**
     * Reads the same SIM_SERIAL_NUM entry that setFavoriteDevice writes, so after a favorite is
     * saved this returns that favorite's SIM.
     */
    public static String getSimSerialNumber() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        simSerialNumber = appwidePrefs.getString(SIM_SERIAL_NUM, "");
        return simSerialNumber;
    }

    /**
     * Overwrites the SIM entry shared with the favorite device set, then updates the mirror.
     */
    public static void setSimSerialNumber(String mSIMSerialNumber) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(SIM_SERIAL_NUM, mSIMSerialNumber);
        prefsEditor.commit();
        simSerialNumber = mSIMSerialNumber;
    }

    /**
     * Reads DEVICE_SERIAL_NUM and refreshes esnFromDevice; "" when never stored.
     */
    public static String getEsnFromDevice() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        esnFromDevice = appwidePrefs.getString(DEVICE_SERIAL_NUM, "");
        return esnFromDevice;
    }

    /**
     * Commits the ESN and then mirrors it in esnFromDevice.
     */
    public static void setEsnFromDevice(String mESN) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_SERIAL_NUM, mESN);
        prefsEditor.commit();
        esnFromDevice = mESN;
    }

    /**
     * USER_SELECTED_LOGIN_METHOD is declared at the end of the class; static fields are
     * initialised before any method runs, so its position has no effect.
     */
    public static String getUserSelectedLoginMethod() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        userSelectedLoginMethod = appwidePrefs.getString(USER_SELECTED_LOGIN_METHOD, "");
        return userSelectedLoginMethod;
    }

    /**
     * Writes only the file; the mirror field catches up on the next getUserSelectedLoginMethod
     * call.
     */
    public static void setUserSelectedLoginMethod(String selectedMethod) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(USER_SELECTED_LOGIN_METHOD, selectedMethod);
        prefsEditor.commit();
    }

    /**
     * The permission string itself is the key, so it shares the namespace of every other key in
     * this file; only true is ever written here, and nothing in this class sets it back.
     */
    public static void setDoNotDisplayPermissionsStatus(String permission) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(permission, true);
        prefsEditor.apply();
    }

    /**
     * Returns false for any permission never flagged by setDoNotDisplayPermissionsStatus.
     */
    public static boolean getDoNotDisplayPermissionsStatus(String permission) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(permission, false);
    }

    /**
     * Builds a fresh DeviceIds from five keys on each call; unset entries come back as "", and the
     * SIM comes from the entry shared with setSimSerialNumber.
     */
    public static DeviceIds getFavoriteDevice() {
        DeviceIds ids = new DeviceIds();
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        ids.setDeviceMin(appwidePrefs.getString(DEVICE_MIN_FAVORITE, ""));
        ids.setDeviceEsn(appwidePrefs.getString(DEVICE_ESN_FAVORITE, ""));
        ids.setDeviceNickName(appwidePrefs.getString(DEVICE_NICKNAME_FAVORITE, ""));
        ids.setDeviceGroupId(appwidePrefs.getString(DEVICE_GROUP_FAVORITE, ""));
        ids.setDeviceSim(appwidePrefs.getString(SIM_SERIAL_NUM, ""));
        return ids;
    }

    /**
     * userDevice must be non-null. The plan id is turned into text with String.valueOf, and days
     * remaining is written only when isUnlimited is true; otherwise an earlier days value stays in
     * the file. For example, a call with 12 and true stores "12", and a later call with false
     * leaves "12" in place.
     */
    public static void setDeviceAirship(Device userDevice, int daysRemaining, boolean isUnlimited) {
        mIsUnlimited = isUnlimited;
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_MIN_AIRSHIP, userDevice.getDeviceMin());
        prefsEditor.putString(DEVICE_PLAN_ID_AIRSHIP, String.valueOf(userDevice.getServicePlanId()));
        prefsEditor.putString(DEVICE_SERVICE_END_DATE_AIRSHIP, userDevice.getLastDayService());
        // Also sets the memory-only mIsUnlimited that getDeviceAirShip checks later.
        if (mIsUnlimited)
            prefsEditor.putString(DEVICE_DAYS_REMAINING_AIRSHIP, String.valueOf(daysRemaining));
        prefsEditor.apply();
    }

    /**
     * Rebuilds a new Device from the stored entries; the stored last day of service comes back
     * through setCurrentPlanEndDate. Days remaining is filled only if setDeviceAirship ran in this
     * process with isUnlimited true, since mIsUnlimited is not persisted.
     */
    public static Device getDeviceAirShip() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        Device device = new Device();
        device.setDeviceMin(appwidePrefs.getString(DEVICE_MIN_AIRSHIP, ""));
        device.setServicePlanId(appwidePrefs.getString(DEVICE_PLAN_ID_AIRSHIP, ""));
        device.setCurrentPlanEndDate(appwidePrefs.getString(DEVICE_SERVICE_END_DATE_AIRSHIP, ""));
        if (mIsUnlimited)
            device.setDaysRemaining(appwidePrefs.getString(DEVICE_DAYS_REMAINING_AIRSHIP, ""));
        return device;
    }

    /**
     * Writes five keys in one edit with apply; the SIM goes to the entry that setSimSerialNumber
     * also uses.
     */
    public static void setFavoriteDevice(DeviceIds ids) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_MIN_FAVORITE, ids.getDeviceMin());
        prefsEditor.putString(DEVICE_ESN_FAVORITE, ids.getDeviceEsn());
        prefsEditor.putString(DEVICE_NICKNAME_FAVORITE, ids.getDeviceNickName());
        prefsEditor.putString(DEVICE_GROUP_FAVORITE, ids.getDeviceGroupId());
        prefsEditor.putString(SIM_SERIAL_NUM, ids.getDeviceSim());
        prefsEditor.apply();
    }

    /**
     * Reads four keys only, so the returned DeviceIds has a null SIM, since nothing sets it.
     */
    public static DeviceIds getAccountDefaultIds() {
        DeviceIds ids = new DeviceIds();
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        ids.setDeviceMin(appwidePrefs.getString(DEVICE_MIN_ACCOUNT_DEFAULT, ""));
        ids.setDeviceEsn(appwidePrefs.getString(DEVICE_ESN_ACCOUNT_DEFAULT, ""));
        ids.setDeviceNickName(appwidePrefs.getString(DEVICE_NICKNAME_ACCOUNT_DEFAULT, ""));
        ids.setDeviceGroupId(appwidePrefs.getString(DEVICE_GROUP_ACCOUNT_DEFAULT, ""));
        return ids;
    }

    /**
     * commit makes the account-default ids durable before returning, unlike setFavoriteDevice,
     * which uses apply.
     */
    public static void setAccountDefaultIds(DeviceIds ids) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_MIN_ACCOUNT_DEFAULT, ids.getDeviceMin());
        prefsEditor.putString(DEVICE_ESN_ACCOUNT_DEFAULT, ids.getDeviceEsn());
        prefsEditor.putString(DEVICE_NICKNAME_ACCOUNT_DEFAULT, ids.getDeviceNickName());
        prefsEditor.putString(DEVICE_GROUP_ACCOUNT_DEFAULT, ids.getDeviceGroupId());
        prefsEditor.commit();
    }

    /**
     * Like getAccountDefaultIds, this fills four fields and leaves the SIM null.
     */
    public static DeviceIds getValidatedIds() {
        DeviceIds ids = new DeviceIds();
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        ids.setDeviceMin(appwidePrefs.getString(VERIFIED_MIN, ""));
        ids.setDeviceEsn(appwidePrefs.getString(VERIFIED_ESN, ""));
        ids.setDeviceNickName(appwidePrefs.getString(VERIFIED_NICKNAME, ""));
        ids.setDeviceGroupId(appwidePrefs.getString(VERIFIED_GROUP, ""));
        return ids;
    }

    /**
     * Writes the verified set in one edit with commit.
     */
    public static void setValidatedIds(DeviceIds ids) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(VERIFIED_MIN, ids.getDeviceMin());
        prefsEditor.putString(VERIFIED_ESN, ids.getDeviceEsn());
        prefsEditor.putString(VERIFIED_NICKNAME, ids.getDeviceNickName());
        prefsEditor.putString(VERIFIED_GROUP, ids.getDeviceGroupId());
        prefsEditor.commit();
    }

    /**
     * Picks the ids to show in priority order: favorite, then verified, then account default. Each
     * set is re-read from the file on every check. A set qualifies when its MIN is exactly 10
     * characters or its ESN is non-empty; if none qualifies, every field of the result is "".
     */
    public static DeviceIds getDefaultDisplayIds() {
        DeviceIds defaultIds = new DeviceIds();
        // For example, favorite MIN "12345" with ESN "" fails, both checks are false, so the
        // verified set is tried next; a favorite MIN "0123456789" passes on length alone.
        if (getFavoriteDevice().getDeviceMin().length() == 10 || !getFavoriteDevice().getDeviceEsn().isEmpty()) {
            defaultIds = getFavoriteDevice();
        } else {
            // Cleared to "" first so that, when neither later branch matches, callers get empty
            // strings rather than nulls.
            defaultIds.clearIds();
            if (getValidatedIds().getDeviceMin().length() == 10 || !getValidatedIds().getDeviceEsn().isEmpty()) {
                // When a verified or account-default set wins, its SIM field is null, since those
                // getters do not read a SIM.
                defaultIds = getValidatedIds();
            } else if (getAccountDefaultIds().getDeviceMin().length() == 10 || !getAccountDefaultIds().getDeviceEsn().isEmpty()) {
                defaultIds = getAccountDefaultIds();
            }
        }
        return defaultIds;
    }


    /**
     * Defaults to true, so callers see the feature enabled until a false is saved.
     */
    public static boolean getUserPreferenceToEnableDataStacsUtilities() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(USER_ENABLED_DATA_STACS, true);
    }

    public static void setUserPreferenceToEnableDataStacsUtilities(boolean enable) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(USER_ENABLED_DATA_STACS, enable);
        prefsEditor.apply();
    }


    /**
     * Only the exact, case-sensitive text "TRUE" counts; "true" or an empty value yields false.
     */
    public static boolean getEndUserAgreementAccepted() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return (appwidePrefs.getString(TERMS_ACCEPTED, "").equals("TRUE")) ? true : false;
    }

    /**
     * Writes "TRUE" with commit; this class offers no call that writes anything else under
     * TERMS_ACCEPTED.
     */
    public static void setEndUserAgreementAccepted() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(TERMS_ACCEPTED, "TRUE");
        prefsEditor.commit();
    }

    /**
     * Declared next to its accessors; getIsTouchEnable reads it with a default of false.
     */
    private static final String  TOUCH_ENABLE = "TOUCH_ENABLE";
    public static boolean getIsTouchEnable() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(TOUCH_ENABLE, false);
    }



    /**
     * commit makes the touch setting durable before returning.
     */
    public static void setIsTouchEnable(boolean enable) {

        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(TOUCH_ENABLE, enable);
        prefsEditor.commit();

    }



    /**
     * Backs the fingerprint-initially flag, read with a default of false and written with commit.
     */
    private static final String  FIRSTIME_ENABLE = "FIRSTIME_ENABLE";
    public static boolean getcheckFingerprintEnableInitially() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(FIRSTIME_ENABLE, false);
    }


    public static void setcheckFingerprintEnableInitially(boolean enable) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(FIRSTIME_ENABLE, enable);
        prefsEditor.commit();
    }



    /**
     * Refreshes the euaLink mirror from END_USER_AGREEMENT_LINK; "" when no link was stored.
     */
    public static String getEndUserAgreementLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        euaLink = appwidePrefs.getString(END_USER_AGREEMENT_LINK, "");
        return euaLink;
    }

    public static void setEndUserAgreementLink(String eua) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(END_USER_AGREEMENT_LINK, eua);
        prefsEditor.apply();
    }

    /**
     * The link getters from here on share one pattern: open the file, read the key with a default
     * of "", store the result in a mirror field and return it.
     */
    public static String getPrivacyPolicyUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        privacyPolicyUrl = appwidePrefs.getString(PRIVACY_POLICY_LINK, "");
        return privacyPolicyUrl;
    }

    /**
     * Link setters use apply, so the value is visible to gets in this process at once while the
     * disk write finishes later.
     */
    public static void setPrivacyPolicyUrl(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PRIVACY_POLICY_LINK, url);
        prefsEditor.apply();
    }

    public static String getFAQLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        faqLink = appwidePrefs.getString(FAQ_LINK, "");
        return faqLink;
    }

    public static void setFAQLink(String faq) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FAQ_LINK, faq);
        prefsEditor.apply();
    }

    /**
     * Reads the EXTRAS key with no mirror field.
     */
    public static String getExtrasUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(EXTRAS_LINK, "");
    }

    public static void setExtrasUrl(String mExtrasUrl) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(EXTRAS_LINK, mExtrasUrl);
        prefsEditor.apply();
    }

    /**
     * Unlike the other link getters, a missing entry yields a fixed fallback URL instead of "", so
     * callers always get a non-empty URL unless an empty string was stored.
     */
    public static String getImpervaKillSwitchsUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        String impvUrl = appwidePrefs.getString(IMPERVA_KILL_SWITCH_LINK, "https://assets.example/api/request");
        return impvUrl;
    }

    /**
     * Storing a value here replaces the fallback that getImpervaKillSwitchsUrl would otherwise
     * return.
     */
    public static void setImpervaKillSwitchUrl(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(IMPERVA_KILL_SWITCH_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads APPLICATION_LINK into the applicationsLink mirror; "" when unset.
     */
    public static String getApplicationsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        applicationsLink = appwidePrefs.getString(APPLICATION_LINK, "");
        return applicationsLink;
    }

    public static void setApplicationsLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(APPLICATION_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads PRODUCT_LINK and returns "" if the link was never set.
     */
    public static String getProductsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        productsLink = appwidePrefs.getString(PRODUCT_LINK, "");
        return productsLink;
    }

    public static void setProductsLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PRODUCT_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads DEVICE_MANUAL_LINK into deviceManualLink; "" when unset.
     */
    public static String getDeviceManualLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        deviceManualLink = appwidePrefs.getString(DEVICE_MANUAL_LINK, "");
        return deviceManualLink;
    }

    public static void setDeviceManualLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DEVICE_MANUAL_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads TERMS_AND_CONDITIONS_LINK, with "" as the default.
     */
    public static String getTermsAndConditionsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        termsAndConditionsLink = appwidePrefs.getString(TERMS_AND_CONDITIONS_LINK, "");
        return termsAndConditionsLink;
    }

    public static void setTermsAndConditionsLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(TERMS_AND_CONDITIONS_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads SIM_PURCHASE_LINK into simPurchaseLink and returns it.
     */
    public static String getSimPurchaseLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        simPurchaseLink = appwidePrefs.getString(SIM_PURCHASE_LINK, "");
        return simPurchaseLink;
    }

    public static void setSimPurchaseLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(SIM_PURCHASE_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Rewards terms link, "" when unset, mirrored in rewardsTermsAndConditionsLink.
     */
    public static String getRewardsTermsAndConditionsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        rewardsTermsAndConditionsLink = appwidePrefs.getString(REWARDS_TERMS_AND_CONDITIONS_LINK, "");
        return rewardsTermsAndConditionsLink;
    }

    public static void setRewardsTermsAndConditionsLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(REWARDS_TERMS_AND_CONDITIONS_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads REWARDS_LINK into the rewardsLink mirror.
     */
    public static String getRewardsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        rewardsLink = appwidePrefs.getString(REWARDS_LINK, "");
        return rewardsLink;
    }

    public static void setRewardsLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(REWARDS_LINK, url);
        prefsEditor.apply();
    }

    /**
     * Reads REWARDS_LEARN_MORE_LINK, "" when unset.
     */
    public static String getRewardsLearnMoreLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        rewardsLearnMoreLink = appwidePrefs.getString(REWARDS_LEARN_MORE_LINK, "");
        return rewardsLearnMoreLink;
    }

    public static void setRewardsLearnMoreLink(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(REWARDS_LEARN_MORE_LINK, url);
        prefsEditor.apply();
    }

    /**
     * FCM_SALT is declared at the end of the class; the salt is persisted, unlike the FCM token
     * field.
     */
    public static String getFCMSalt() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        fcmSalt = appwidePrefs.getString(FCM_SALT, "");
        return fcmSalt;
    }

    /**
     * Sets the mirror before writing, so fcmSalt holds the new salt even before the background
     * apply reaches disk.
     */
    public static void setFCMSalt(String salt) {
        fcmSalt = salt;
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FCM_SALT, salt);
        prefsEditor.apply();
    }

    /**
     * No mirror field; "" when no calculator URL was stored.
     */
    public static String getMultilineSavingCalculatorUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(MULTILINE_CALCULATOR_URL, "");
    }

    public static void setMultilineSavingCalculatorUrl(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(MULTILINE_CALCULATOR_URL, url);
        prefsEditor.apply();
    }

    /**
     * Reads PHONE_UPGRADE, "" when unset.
     */
    public static String getPhoneUpgradeUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(PHONE_UPGRADE, "");
    }

    public static void setPhoneUpgradeUrl(String url) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PHONE_UPGRADE, url);
        prefsEditor.apply();
    }

    public static String getStoreLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        storeLink = appwidePrefs.getString(STORE_LINK, "");
        return storeLink;
    }

    /**
     * Package-private, so only code in this package can change the store link.
     */
    static void setStoreLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(STORE_LINK, link);
        prefsEditor.apply();
    }

    public static String getPortabilityRequirementsLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        portabilityRequirementsLink = appwidePrefs.getString(PORTABILITY_REQUIREMENT_LINK, "");
        return portabilityRequirementsLink;
    }

    /**
     * Package-private like setStoreLink.
     */
    static void setPortabilityRequirementsLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PORTABILITY_REQUIREMENT_LINK, link);
        prefsEditor.apply();
    }

    public static String getDialerAppLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        dialerAppLink = appwidePrefs.getString(DIALER_APP_LINK, "");
        return dialerAppLink;
    }

    /**
     * Package-private; the public getter reads what this writes.
     */
    static void setDialerAppLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(DIALER_APP_LINK, link);
        prefsEditor.apply();
    }

    public static String getMyServicePlanLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        myServicePlanLink = appwidePrefs.getString(MY_SERVICE_PLAN_LINK, "");
        return myServicePlanLink;
    }

    /**
     * Package-private setter for MY_SERVICE_PLAN_LINK.
     */
    static void setMyServicePlanLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(MY_SERVICE_PLAN_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads CHAT_LINK into chatLink, "" when unset.
     */
    public static String getChatLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        chatLink = appwidePrefs.getString(CHAT_LINK, "");
        return chatLink;
    }

    public static void setChatLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(CHAT_LINK, link);
        prefsEditor.apply();
    }

    public static String getFeedbackLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        feedbackLink = appwidePrefs.getString(FEEDBACK_LINK, "");
        return feedbackLink;
    }

    /**
     * Despite the doubled name, it writes the same FEEDBACK_LINK key that getFeedbackLink reads.
     */
    public static void setFeedbackLinkLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FEEDBACK_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads ILD_SUPPORT_LINK and refreshes ildSupportLink.
     */
    public static String getILDSupportLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        ildSupportLink = appwidePrefs.getString(ILD_SUPPORT_LINK, "");
        return ildSupportLink;
    }

    public static void setILDSupportLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(ILD_SUPPORT_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads ILD_CALL_LINK, "" when unset.
     */
    public static String getILDCallLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        ildCallLink = appwidePrefs.getString(ILD_CALL_LINK, "");
        return ildCallLink;
    }

    public static void setILDCallLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(ILD_CALL_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads WEBSITE_LINK into websiteLink.
     */
    public static String getWebsiteLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        websiteLink = appwidePrefs.getString(WEBSITE_LINK, "");
        return websiteLink;
    }

    public static void setWebsiteLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(WEBSITE_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Threshold accessors are memory-only and return 0 until their setter runs in the current
     * process; nothing checks that a low value exceeds its very-low partner.
     */
    public static int getDataLowThreshold() {
        return dataLowThreshold;
    }

    public static void setDataLowThreshold(int dataLowThreshold) {
        CommonUIGlobalValues.dataLowThreshold = dataLowThreshold;
    }

    public static int getDataVeryLowThreshold() {
        return dataVeryLowThreshold;
    }

    public static void setDataVeryLowThreshold(int dataVeryLowThreshold) {
        CommonUIGlobalValues.dataVeryLowThreshold = dataVeryLowThreshold;
    }

    public static int getSMSLowThreshold() {
        return smsLowThreshold;
    }

    public static void setSMSLowThreshold(int smsLowThreshold) {
        CommonUIGlobalValues.smsLowThreshold = smsLowThreshold;
    }

    public static int getSMSVeryLowThreshold() {
        return smsVeryLowThreshold;
    }

    public static void setSMSVeryLowThreshold(int smsVeryLowThreshold) {
        CommonUIGlobalValues.smsVeryLowThreshold = smsVeryLowThreshold;
    }

    public static int getMinutesLowThreshold() {
        return minutesLowThreshold;
    }

    public static void setMinutesLowThreshold(int minutesLowThreshold) {
        CommonUIGlobalValues.minutesLowThreshold = minutesLowThreshold;
    }

    public static int getMinutesVeryLowThreshold() {
        return minutesVeryLowThreshold;
    }

    public static void setMinutesVeryLowThreshold(int minutesVeryLowThreshold) {
        CommonUIGlobalValues.minutesVeryLowThreshold = minutesVeryLowThreshold;
    }

    public static int getServiceDaysLowThreshold() {
        return serviceDaysLowThreshold;
    }

    public static void setServiceDaysLowThreshold(int serviceDaysLowThreshold) {
        CommonUIGlobalValues.serviceDaysLowThreshold = serviceDaysLowThreshold;
    }

    public static int getServiceDaysVeryLowThreshold() {
        return serviceDaysVeryLowThreshold;
    }

    public static void setServiceDaysVeryLowThreshold(int serviceDaysVeryLowThreshold) {
        CommonUIGlobalValues.serviceDaysVeryLowThreshold = serviceDaysVeryLowThreshold;
    }

    /**
     * The value lands in the field oauthAccountDeviceID before being returned; "" when unset.
     */
    public static String getOauthAccountID() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        oauthAccountDeviceID = appwidePrefs.getString(OAUTH_ACCOUNT_ID, "");
        return oauthAccountDeviceID;
    }

    /**
     * Written with apply, unlike the commit-based feature flags that follow.
     */
    public static void setOauthAccountID(String id) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(OAUTH_ACCOUNT_ID, id);
        prefsEditor.apply();
    }

    /**
     * Defaults to true when never set, and mirrors the result in crowdX.
     */
    public static boolean isCrowdX() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        crowdX = appwidePrefs.getBoolean(CROWD_X, true);
        return crowdX;
    }

    /**
     * commit makes the flag durable before returning.
     */
    public static void setCrowdX(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(CROWD_X, yes);
        prefsEditor.commit();
    }


    /**
     * Defaults to true, so promo codes are on until false is stored.
     */
    public static boolean isPromoCodes() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        promoCodes = appwidePrefs.getBoolean(PROMO_CODES, true);
        return promoCodes;
    }

    public static void setPromoCodes(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(PROMO_CODES, yes);
        prefsEditor.commit();
    }

    /**
     * Reads AUTO_REFILL_DISCLOSURE, "" when unset, into its mirror.
     */
    public static String getAutoRefillDisclosure() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        autoRefillDisclosure = appwidePrefs.getString(AUTO_REFILL_DISCLOSURE, "");
        return autoRefillDisclosure;
    }

    public static void setAutoRefillDisclosure(String value) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(AUTO_REFILL_DISCLOSURE, value);
        prefsEditor.apply();
    }


    /**
     * Defaults to true when no value is stored.
     */
    public static boolean isOtherProducts() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        otherProducts = appwidePrefs.getBoolean(OTHER_PRODUCTS, true);
        return otherProducts;
    }

    public static void setOtherProducts(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(OTHER_PRODUCTS, yes);
        prefsEditor.commit();
    }

    /**
     * The flag lives under REWARD_PLAN and defaults to false.
     */
    public static boolean isLoyaltyRewards() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        loyaltyRewards = appwidePrefs.getBoolean(REWARD_PLAN, false);
        return loyaltyRewards;
    }

    public static void setLoyaltyRewards(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(REWARD_PLAN, yes);
        prefsEditor.commit();
    }

    /**
     * Defaults to false; the parameter of setActivation below shadows the static field of the same
     * name, but the setter writes only the file.
     */
    public static boolean isActivation() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        activation = appwidePrefs.getBoolean(ACTIVATION, false);
        return activation;
    }

    public static void setActivation(boolean activation) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(ACTIVATION, activation);
        prefsEditor.commit();
    }

    /**
     * No mirror field; false unless setMultiLine stored true.
     */
    public static boolean isMultiLine() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(MULTI_LINE, false);
    }

    public static void setMultiLine(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(MULTI_LINE, yes);
        prefsEditor.commit();
    }

    /**
     * Defaults to true when unset.
     */
    public static boolean isQualtrics() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(QUALTRICS, true);
    }

    public static void setQualtrics(boolean yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(QUALTRICS, yes);
        prefsEditor.commit();
    }

    /**
     * Defaults to false and updates the tfServicePlan mirror.
     */
    public static boolean isTFUnlimitedServicePlan() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        tfServicePlan = appwidePrefs.getBoolean(TF_UNLIMITED, false);
        return tfServicePlan;
    }

    public static void setTFUnlimitedServicePlan(boolean unlimited) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(TF_UNLIMITED, unlimited);
        prefsEditor.commit();
    }

    /**
     * Reads the file directly without touching appwidePrefs; "DATA_ADDON" comes back when nothing
     * is stored.
     */
    public static String getAddonPriorityType() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(ADDON_PRIORITY_TYPE, "DATA_ADDON");
    }

    public static void setAddonPriorityType(String addonPriorityType) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(ADDON_PRIORITY_TYPE, addonPriorityType);
        prefsEditor.commit();
    }

    /**
     * Reads the stored flag first, then returns it only for the five brand codes listed; any other
     * brand yields false whatever is stored. For example, a stored true under a brand not in the
     * list returns false. GlobalLibraryValues.getBrand() must not return null, since equals is
     * called on its result.
     */
    public static boolean isBraintreePaypal() {
        boolean braintreePaypal = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getBoolean(BRAINTREE_PAYPAL, false);
        return (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS") || GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE")
                || GlobalLibraryValues.getBrand().equals("SELNONIA") || GlobalLibraryValues.getBrand().equals("NET10")
                || GlobalLibraryValues.getBrand().equals("STRAIGHT_TALK")) ? braintreePaypal : false;
    }

    /**
     * commit writes the flag synchronously; its effect still depends on the brand check in
     * isBraintreePaypal.
     */
    public static void setBraintreePaypal(boolean braintreePaypal) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(BRAINTREE_PAYPAL, braintreePaypal);
        prefsEditor.commit();
    }


    /**
     * The assignment expression stores the read value in the public suggestedVersion field and
     * returns it; 2400 is used when nothing was saved.
     */
    public static int getAndroidSuggestedVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return suggestedVersion = appwidePrefs.getInt(ANDROID_SUGGESTED_VERSION, 2400);

    }

    /**
     * Does not update the public suggestedVersion field; that changes on the next
     * getAndroidSuggestedVersion call.
     */
    public static void setAndroidSuggestedVersion(int suggestedVersion) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ANDROID_SUGGESTED_VERSION, suggestedVersion);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when no value was stored.
     */
    public static int getAndroidLastSuggestedVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(ANDROID_LAST_SUGGESTED_VERSION, 0);
    }

    public static void setAndroidLastSuggestedVersion(int lastsuggestedVersion) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ANDROID_LAST_SUGGESTED_VERSION, lastsuggestedVersion);
        prefsEditor.apply();
    }

    /**
     * false until setDoNotAskMeAgainCheckBox stores true.
     */
    public static boolean getDoNotAskMeCheckBox() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(DO_NOT_ASK_ME_AGAIN, false);
    }

    public static void setDoNotAskMeAgainCheckBox(boolean value) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(DO_NOT_ASK_ME_AGAIN, value);
        prefsEditor.apply();
    }


    /**
     * Same pattern as the suggested version: defaults to 2400 and updates the public
     * androidMinVersion field as it returns.
     */
    public static int getAndroidMinimumVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return androidMinVersion = appwidePrefs.getInt(ANDROID_MINIMUM_VERSION, 2400);
    }


    /**
     * Writes only the file; androidMinVersion refreshes on the next get.
     */
    public static void setAndroidMinimumVersion(int mMinVersion) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ANDROID_MINIMUM_VERSION, mMinVersion);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when the line count was never saved.
     */
    public static int getTotalNumberLines() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(TOTAL_NUMBER_LINES, 0);
    }

    /**
     * The parameter is the line count, written with commit.
     */
    public static void setTotalNumberLines(int yes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(TOTAL_NUMBER_LINES, yes);
        prefsEditor.commit();
    }


    /**
     * Stores the raw value; the 15-minute floor is applied by getUbiCacheDuration, not here.
     */
    public static void setUbiCacheDuration(int cacheDurationMinutes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_CACHE_DURATION_KEY, cacheDurationMinutes);
        prefsEditor.apply();
    }

    /**
     * The UBI delay setters store any int, including 0 or negatives; the getters below raise
     * values under 2 to 2.
     */
    public static void setUbiRetryOneDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_RETRY_DELAY_ONE_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    public static void setUbiRetryTwoDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_RETRY_DELAY_TWO_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    public static void setUbiRetryThreeDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_RETRY_DELAY_THREE_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    public static void setUbiRetryFourDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_RETRY_DELAY_FOUR_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    /**
     * Stored unchecked; getUbiRetryCount caps it at 6.
     */
    public static void setUbiRetryCount(int retryCount) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(UBI_RETRY_COUNT_KEY, retryCount);
        prefsEditor.apply();
    }

    /**
     * Unlike the other UBI setters this one uses commit.
     */
    public static void setUbiAutoRequestDisable(boolean autoRetryDisable) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(UBI_AUTO_RETRY_DISABLE_KEY, autoRetryDisable);
        prefsEditor.commit();
    }

    /**
     * Defaults to 15 and raises anything smaller to 15; a stored 10 returns 15, a stored 30
     * returns 30.
     */
    public static int getUbiCacheDuration() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int cacheDurationMinutes = appwidePrefs.getInt(UBI_CACHE_DURATION_KEY, 15);
        if (cacheDurationMinutes < 15) {
            cacheDurationMinutes = 15;
        }
        return cacheDurationMinutes;
    }

    /**
     * Defaults to 15 seconds for the first retry; stored values under 2 become 2, so 0 returns 2
     * and 5 returns 5.
     */
    public static int getUbiRetryOneDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(UBI_RETRY_DELAY_ONE_KEY, 15);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 8 and applies the same floor of 2.
     */
    public static int getUbiRetryTwoDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(UBI_RETRY_DELAY_TWO_KEY, 8);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 7 with a floor of 2.
     */
    public static int getUbiRetryThreeDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(UBI_RETRY_DELAY_THREE_KEY, 7);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 7 with a floor of 2, like the third delay.
     */
    public static int getUbiRetryFourDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(UBI_RETRY_DELAY_FOUR_KEY, 7);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 5 and caps at 6, so a stored 9 returns 6; there is no lower bound, so 0 or a
     * negative count passes through unchanged.
     */
    public static int getUbiRetryCount() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryCount = appwidePrefs.getInt(UBI_RETRY_COUNT_KEY, 5);
        if (retryCount > 6) {
            retryCount = 6;
        }
        return retryCount;
    }

    /**
     * false when unset, so automatic retries count as enabled by default.
     */
    public static boolean isUbiAutoRequestDiable() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(UBI_AUTO_RETRY_DISABLE_KEY, false);
    }

    /**
     * ILD setters store raw values with apply; clamping happens only in the ILD getters.
     */
    public static void setIldCacheDuration(int cacheDurationMinutes) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ILD_CACHE_DURATION_KEY, cacheDurationMinutes);
        prefsEditor.apply();
    }

    public static void setIldRetryOneDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ILD_RETRY_DELAY_ONE_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    public static void setIldRetryTwoDelay(int retryDelaySeconds) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ILD_RETRY_DELAY_TWO_KEY, retryDelaySeconds);
        prefsEditor.apply();
    }

    public static void setIldRetryCount(int retryCount) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(ILD_RETRY_COUNT_KEY, retryCount);
        prefsEditor.apply();
    }

    /**
     * Same floor as the UBI cache: default 15, anything under 15 returns 15.
     */
    public static int getIldCacheDuration() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int cacheDurationMinutes = appwidePrefs.getInt(ILD_CACHE_DURATION_KEY, 15);
        if (cacheDurationMinutes < 15) {
            cacheDurationMinutes = 15;
        }
        return cacheDurationMinutes;
    }

    /**
     * Defaults to 3 seconds; values under 2 are raised to 2.
     */
    public static int getIldRetryOneDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(ILD_RETRY_DELAY_ONE_KEY, 3);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 3 with the same floor of 2.
     */
    public static int getIldRetryTwoDelay() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryDelaySeconds = appwidePrefs.getInt(ILD_RETRY_DELAY_TWO_KEY, 3);
        if (retryDelaySeconds < 2) {
            retryDelaySeconds = 2;
        }
        return retryDelaySeconds;
    }

    /**
     * Defaults to 2 and caps at 4, so a stored 7 returns 4; values below zero are not raised.
     */
    public static int getIldRetryCount() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int retryCount = appwidePrefs.getInt(ILD_RETRY_COUNT_KEY, 2);
        if (retryCount > 4) {
            retryCount = 4;
        }
        return retryCount;
    }

    /**
     * The key is an inline literal rather than a constant, so the setter and getter must keep
     * exactly the same text.
     */
    public static void setLastBiometricStatus(boolean status) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean("LASTSYNC_BIOMETRIC", status);
        prefsEditor.commit();
    }

    /**
     * Returns false when no biometric status was saved.
     */
    public static boolean getLastBiometricStatus() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean("LASTSYNC_BIOMETRIC", false);
    }

    /**
     * Stores the Date reference itself; later changes to that Date object show through
     * get2FATimeStamp.
     */
    public static void set2FATimeStamp(Date time) {
        timeStamp = time;
    }

    public static Date get2FATimeStamp() {
        return timeStamp;
    }

    /**
     * Returns the stored Bundle reference, null until set.
     */
    public static Bundle getProfileBundle() {
        return profileBundle;
    }

    public static void setProfileBundle(Bundle profileBundle) {
        CommonUIGlobalValues.profileBundle = profileBundle;
    }

    public static String getFCMToken() {
        return fcmToken;
    }

    public static void setFCMToken(String FCMToken) {
        fcmToken = FCMToken;
    }

    /**
     * Replaces null with "" and keeps it, so callers never receive null; after
     * clearMultiLineBillingAccountId the next call returns "".
     */
    public static String getMultiLineBillingAccountId() {
        if (multiLineBillingAccountId == null)
            multiLineBillingAccountId = "";
        return multiLineBillingAccountId;
    }

    /**
     * Sets null rather than "", so the next getter call turns it into "".
     */
    public static void clearMultiLineBillingAccountId() {
        multiLineBillingAccountId = null;
    }


    public static void setMultiLineBillingAccountId(String multiLineBillingAccountId) {
        CommonUIGlobalValues.multiLineBillingAccountId = multiLineBillingAccountId;
    }

    /**
     * Memory-only flag, false at the start of each process.
     */
    public static boolean isSentDeviceAnalytics() {
        return sentDeviceAnalytics;
    }

    public static void setSentDeviceAnalytics(boolean sentDeviceAnalytics) {
        CommonUIGlobalValues.sentDeviceAnalytics = sentDeviceAnalytics;
    }

    /**
     * Memory-only key, "" until setBxLibraryKey runs.
     */
    public static String getBxLibraryKey() {
        return bxLibraryKey;
    }

    public static void setBxLibraryKey(String libraryKey) {
        bxLibraryKey = libraryKey;
    }

    /**
     * Returns 0 until a click time is recorded in this process.
     */
    public static long getLastClickTIme() {
        return lastClickTIme;
    }

    public static void setLastClickTIme(long lastClickTIme) {
        CommonUIGlobalValues.lastClickTIme = lastClickTIme;
    }

    /**
     * Returns the public uaDeviceId field, "" at start.
     */
    public static String getUaDeviceId() {
        return uaDeviceId;
    }

    public static void setUaDeviceId(String uaDeviceId) {
        CommonUIGlobalValues.uaDeviceId = uaDeviceId;
    }

    /**
     * Memory-only, "" until a plan is selected in this process.
     */
    public static String getSelectedServicePlan() {
        return selectedServicePlan;
    }

    public static void setSelectedServicePlan(String selectedServicePlan) {
        CommonUIGlobalValues.selectedServicePlan = selectedServicePlan;
    }

    /**
     * "" until setTransactionType runs; not persisted.
     */
    public static String getTransactionType() {
        return transactionType;
    }

    public static void setTransactionType(String transactionType) {
        CommonUIGlobalValues.transactionType = transactionType;
    }

    /**
     * false at start; not persisted.
     */
    public static boolean isAutoRefillStatus() {
        return autoRefillStatus;
    }

    public static void setAutoRefillStatus(boolean autoRefillStatus) {
        CommonUIGlobalValues.autoRefillStatus = autoRefillStatus;
    }

    /**
     * Persisted, unlike the in-memory isBrainTreeTokenValid flag, so the token outlives a restart
     * while the validity flag resets to false.
     */
    public static String getBrainTreeClientToken() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(BRAINTREE_CLIENT_TOKEN, "");
    }

    /**
     * Chains edit, putString and apply in one expression; the write is asynchronous.
     */
    public static void setBrainTreeClientToken(String token) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        appwidePrefs.edit().putString(BRAINTREE_CLIENT_TOKEN, token).apply();
    }

    /**
     * Default returned by getBxUserPref when BX_USER_PREF was never written.
     */
    private static String bxUserPrefInit = "N/A";
    private static String bxUserPrefMaximized = "SCREEN_ON_OFF";
    private static String bxUserPrefOptimized = "SCREEN_OFF_ONLY";
    private static String bxUserPrefDisabled = "BX_DISABLE";

    /**
     * Reads the inline literal key BX_USER_PREF, falling back to "N/A".
     */
    public static String getBxUserPref() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString("BX_USER_PREF", bxUserPrefInit);
    }

    /**
     * Returns the public credentials field, "" at start.
     */
    public static String getCredentials() {
        return credentials;
    }

    public static void setCredentials(String credentials) {
        CommonUIGlobalValues.credentials = credentials;
    }

    /**
     * Returns the public smartLockEnable field, which starts true.
     */
    public static boolean isSmartLockEnable() {
        return smartLockEnable;
    }

    public static void setSmartLockEnable(boolean smartLockEnable) {
        CommonUIGlobalValues.smartLockEnable = smartLockEnable;
    }

    /**
     * Defaults to 45 when no interval is stored.
     */
    public static int getSurveyInterval() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(SURVEY_INTERVAL, 45);
    }

    /**
     * The parameter is named days; it is stored as given, with commit.
     */
    public static void setSurveyInterval(int days) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(SURVEY_INTERVAL, days);
        prefsEditor.commit();
    }


    /**
     * Defaults to -1, so an unset value can be told apart from a stored 0.
     */
    public static int getAirshipDaysRemaining() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(AIRSHIP_DAYSREMAINING_TAG, -1);
    }

    public static void setAirshipDaysRemaining(int daysRemaining) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(AIRSHIP_DAYSREMAINING_TAG, daysRemaining);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no remaining-data text was stored.
     */
    public static String getAirshipRemainingData() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(AIRSHIP_REMAINING_DATA_TAG, "");
    }

    /**
     * The parameter is stored as the remaining-data string under AIRSHIP_REMAINING_DATA_TAG.
     */
    public static void setAirshipRemainingData(String daysRemaining) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(AIRSHIP_REMAINING_DATA_TAG, daysRemaining);
        prefsEditor.apply();
    }


    /**
     * Builds the key as SKIP_COUNT_ plus the given permission string and returns 0 when it was
     * never incremented; it works for any permission string, whatever the method name says.
     */
    public static int getSkipCountLocationPermission(String whichPermission) {

        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt("SKIP_COUNT_"+whichPermission, 0);

    }

    /**
     * Reads, adds one and writes back; for example a count of 2 becomes 3. apply updates the
     * in-memory copy at once, so a second call in the same process reads 3 and stores 4.
     */
    public static void incrementSkipCountLocationPermission(String whichPermission) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        int skipcount = appwidePrefs.getInt("SKIP_COUNT_"+whichPermission, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt("SKIP_COUNT_"+whichPermission, skipcount + 1);
        prefsEditor.apply();
    }

    /**
     * Null yields "", codes listed in the switch map to fixed display names, mostly by turning
     * underscores into spaces, and any other code is returned unchanged.
     */
    public static String getCorrectBrandName(String brand) {
        if (brand == null)
            return "";
        switch (brand) {
            case "STRAIGHT_TALK":
                return "STRAIGHT TALK";
            case "SAFELINK":
                return "SAFELINK";
            case "TOTAL_WIRELESS":
                return "TOTAL WIRELESS";
            case "SIMPLE_MOBILE":
                return "SIMPLE MOBILE";
            case "WFM":
                return "WALMART FAMILY MOBILE";
            case "NET10":
                return "NET10";
            case "SELNONIA":
                return "SELNONIA";
            // Unknown codes fall through unchanged; for example "ABC" returns "ABC".
            default:
                return brand;
        }

    }

    /**
     * Returns 0 when no maintenance start was stored.
     */
    public static long getMaintenanceStartTime(){
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getLong(MAINTENANCE_START_TIME, 0);
    }

    /**
     * commit makes the start time durable before the setter returns.
     */
    public static void setMaintenanceStartTime(long time){
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putLong(MAINTENANCE_START_TIME, time);
        prefsEditor.commit();
    }

    /**
     * Returns 0 when no end time was stored.
     */
    public static long getMaintenanceEndTime(){
        return  GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getLong(MAINTENANCE_END_TIME, 0);
    }

    public static void setMaintenanceEndTime(long time){
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putLong(MAINTENANCE_END_TIME, time);
        prefsEditor.commit();
    }


    /**
     * "" when no maintenance message was saved.
     */
    public static String getMaintenanceMessage(){
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(MAINTENANCE_MESSAGE, "");
    }

    public static void setMaintenanceMessage(String message){
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(MAINTENANCE_MESSAGE, message);
        prefsEditor.commit();
    }
    /**
     * Returns false when the flag was never written.
     */
    public static boolean isInDummyAccountFlow(){
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getBoolean(IN_DUMMY_ACCOUNT_FLOW, false);
    }

    public static void setInDummyAccountFlow(boolean inDummyFlow){
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(IN_DUMMY_ACCOUNT_FLOW, inDummyFlow);
        prefsEditor.apply();
    }

    /**
     * "" when unset; clearPurchaseFCCZipCode removes the entry, so it returns to "".
     */
    public static String getPurchaseFCCZipCode() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(FCC_PURCHASE_ZIP_CODE, "");

    }
    public static void setPurchaseFCCZipCode(String fccZipCode) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FCC_PURCHASE_ZIP_CODE, fccZipCode);
        prefsEditor.commit();
    }

    /**
     * Guards against a null set through setZipcode by returning "" instead.
     */
    public static String getZipcode() {
        if(zipcode == null){
            return  "";
        }else{
            return zipcode;
        }
    }

    /**
     * Accepts null, which getZipcode then reports as "".
     */
    public static void setZipcode(String zipcode) {
        CommonUIGlobalValues.zipcode = zipcode;
    }

    /**
     * Returns "" when unset or after clearZipCode.
     */
    public static String getFCCZipCode() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(FCC_ZIP_CODE, "");
    }
    /**
     * Stores the zip code together with the time it was set, as a 14-digit stamp ordered year,
     * month, day, hour, minute, second in the device's default time zone.
     */
    public static void setFCCZipCode(String fccZipCode) {
        // A new SimpleDateFormat is built on each call because that class keeps internal state and
        // must not be shared across threads.
        String expiry = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FCC_ZIP_CODE, fccZipCode);
        prefsEditor.putString(FCC_ZIP_EXPIRY, expiry);
        // commit writes both entries in one synchronous edit, so the code and its stamp land
        // together.
        prefsEditor.commit();
    }

    /**
     * Returns the raw JSON text, "" when no response was stored.
     */
    public static String getFCCReponse() {
        return  GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(FCC_RESPONSE, "");
    }

    public static void setFCCResponse(String fcCResponse) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FCC_RESPONSE, fcCResponse);
        prefsEditor.commit();
    }

    /**
     * Removes the zip code and its stamp in one edit, so they are cleared together.
     */
    public static void clearZipCode() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.remove(FCC_ZIP_CODE);
        prefsEditor.remove(FCC_ZIP_EXPIRY);
        prefsEditor.apply();
    }

    /**
     * Removing the key, rather than writing "", makes getPurchaseFCCZipCode fall back to its
     * default.
     */
    public static void clearPurchaseFCCZipCode() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.remove(FCC_PURCHASE_ZIP_CODE);
        prefsEditor.apply();
    }

    /**
     * After this, getSelectedFccCardByPlanPartNumber finds no text and returns null.
     */
    public static void clearFCCResponse() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.remove(FCC_RESPONSE);
        prefsEditor.apply();
    }
    /**
     * Parses the stored FCC response and returns the first card whose part number matches
     * planPartNumber, ignoring case; it returns null when nothing is stored, nothing matches, or
     * anything throws during parsing or matching.
     */
    public static FccCardsItem getSelectedFccCardByPlanPartNumber(String planPartNumber) {
        FccCardsItem selectFccCard = null;
        try {
            String fccCardResponse = getFCCReponse();
            // An empty stored response skips parsing altogether, so no exception is raised for a
            // response that was never saved.
            if (fccCardResponse != null && !fccCardResponse.isEmpty()) {
                ObjectMapper mapper = new ObjectMapper();
                // Disabling FAIL_ON_UNKNOWN_PROPERTIES lets the stored JSON carry fields that
                // FccCardResponse does not declare without failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                for (FccCardsItem fccCard : mapper.readValue(fccCardResponse, FccCardResponse.class).getFccCards()) {
                    // Null entries and entries carrying an error are skipped rather than matched.
                    if (fccCard != null && fccCard.getError() == null) {
                        // A stored part number of "abc" matches a planPartNumber of "ABC"; the
                        // loop stops at the first match.
                        if (fccCard.getClfyPartNumber().equalsIgnoreCase(planPartNumber)) {
                            selectFccCard = fccCard;
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, including a failed parse, is only printed, and the method still
            // returns the null it started with.
            e.printStackTrace();
        }
        return selectFccCard;
    }

    /**
     * Returns the 14-digit stamp written by setFCCZipCode, or "" after clearZipCode.
     */
    public static String getFCCZipCodeExpiry() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0).getString(FCC_ZIP_EXPIRY, "");
    }

    /**
     * Reads CAPRIVACY_POLICY_LINK into californiaPrivacyPolicyUrl, "" when unset.
     */
    public static String getCAPrivacyPolicyUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        californiaPrivacyPolicyUrl = appwidePrefs.getString(CAPRIVACY_POLICY_LINK, "");
        return californiaPrivacyPolicyUrl;
    }

    public static void setCAPrivacyPolicyUrl(String capolicyLink) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(CAPRIVACY_POLICY_LINK, capolicyLink);
        prefsEditor.apply();
    }


    /**
     * commit makes the new-user flag durable before returning.
     */
    public static void setNewUserLogin(boolean newUserLogin) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(NEW_USER_LOGIN, newUserLogin);
        prefsEditor.commit();
    }

    /**
     * false when the flag was never written.
     */
    public static boolean getIsNewUserLogin() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return  appwidePrefs.getBoolean(NEW_USER_LOGIN, false);
    }

    /**
     * Refreshes privacyCentralPolicyUrl from the file, "" when unset.
     */
    public static String getPrivacyCentralPolicyUrl() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        privacyCentralPolicyUrl = appwidePrefs.getString(PRIVACY_CENTRAL_POLICY_LINK, "");
        return privacyCentralPolicyUrl;
    }

    public static void setPrivacyCentralPolicyUrl(String privacyCentralPolicyUrl) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(PRIVACY_CENTRAL_POLICY_LINK, privacyCentralPolicyUrl);
        prefsEditor.apply();
    }


 /**
  * Reads E_SIM_FAQ into eSIMFaq and returns "" when unset.
  */
 public static String getESIMFaqLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        eSIMFaq = appwidePrefs.getString(E_SIM_FAQ, "");
        return eSIMFaq;
    }

    public static void setESIMFaqLink(String faq) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(E_SIM_FAQ, faq);
        prefsEditor.apply();
    }

    /**
     * "" when no SIM kit value was stored.
     */
    public static String getVzSIMKit() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return  appwidePrefs.getString(VZ_SIM_KIT, "");

    }

    public static void setVzSIMKit(String vzSIMKit) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(VZ_SIM_KIT, vzSIMKit);
        prefsEditor.apply();
    }

    /**
     * Reads TMO_SIM_KIT, "" when unset.
     */
    public static String getTmoSIMKit() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return  appwidePrefs.getString(TMO_SIM_KIT, "");
    }

    public static void setTmoSIMKit(String tmoSIMKit) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(TMO_SIM_KIT, tmoSIMKit);
        prefsEditor.apply();
    }

    /**
     * Null or empty ids are ignored, so an existing id is kept; use clearCallaTorOpaqueId to blank
     * it.
     */
    public static void setCallaTorOpaqueId(String opaqueId) {
        if(opaqueId == null || opaqueId.isEmpty()) {
            return;
        }
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(CALLATOR_OPAQUE_ID, opaqueId);
        prefsEditor.apply();
    }

    /**
     * Returns "" both when no id was ever set and after clearCallaTorOpaqueId.
     */
    public static String getCallaTorOpaqueId() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(CALLATOR_OPAQUE_ID, "");
    }

    /**
     * Writes "" rather than removing the key; setCallaTorOpaqueId refuses empty ids, so this is
     * the only call here that blanks it.
     */
    public static void clearCallaTorOpaqueId() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(CALLATOR_OPAQUE_ID, "");
        prefsEditor.apply();
    }

    /**
     * Writes version, text and title in one edit, so a single apply stores all three together.
     */
    public static void saveLegalDisclaimerInfo(int trigger_version, String disclaimerTitle, String disclaimerText) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(TRIGGER_VERSION, trigger_version);
        prefsEditor.putString(DISCLAIMER_TEXT, disclaimerText);
        prefsEditor.putString(DISCLAIMER_TITLE, disclaimerTitle);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when no disclaimer was saved.
     */
    public static int getTriggerVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(TRIGGER_VERSION, 0);
    }

    public static String getDisclaimerTitle() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return  appwidePrefs.getString(DISCLAIMER_TITLE, "");
    }

    public static String getDisclaimerText() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(DISCLAIMER_TEXT, "");
    }

    /**
     * A separate version from getTriggerVersion, stored under APP_LEGAL_DISCLAIMER, with a default
     * of 0.
     */
    public static int getLegalDisclaimerTriggerVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(APP_LEGAL_DISCLAIMER, 0);
    }

    /**
     * Writes only APP_LEGAL_DISCLAIMER; the saved disclaimer version and text are left alone.
     */
    public static void setLegalDisclaimerTriggerVersion(int trigger_version) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(APP_LEGAL_DISCLAIMER, trigger_version);
        prefsEditor.apply();
    }

    /**
     * Reads REFILL_LINK into refillUrl, "" when unset.
     */
    public static String getRefillLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        refillUrl = appwidePrefs.getString(REFILL_LINK, "");
        return refillUrl;
    }

    public static void setRefillLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(REFILL_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads FORGOT_PASSWORD_LINK into the forgotPasswor mirror.
     */
    public static String getForgotPasswordLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        forgotPasswor = appwidePrefs.getString(FORGOT_PASSWORD_LINK, "");
        return forgotPasswor;
    }

    public static void setForgotPasswordLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FORGOT_PASSWORD_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads ACTIVATION_LINK, "" when unset.
     */
    public static String getActivationLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        activationLink = appwidePrefs.getString(ACTIVATION_LINK, "");
        return activationLink;
    }

    public static void setActivationLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(ACTIVATION_LINK, link);
        prefsEditor.apply();
    }


    /**
     * Reads FWABRANDING_LINK with a default of "".
     */
    public static String getFWABrandingLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        activationLink = appwidePrefs.getString(FWABRANDING_LINK, "");
        return activationLink;
    }

    public static void setFWABrandingLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(FWABRANDING_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Reads VETERANS_DISCOUNT_LINK into veteransDiscounUrl.
     */
    public static String getVeteransDiscountLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        veteransDiscounUrl = appwidePrefs.getString(VETERANS_DISCOUNT_LINK, "");
        return veteransDiscounUrl;
    }

    public static void setVeteransDiscountLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(VETERANS_DISCOUNT_LINK, link);
        prefsEditor.apply();
    }

    /**
     * Defaults to false.
     */
    public static boolean isVeteransDisclaimerEnabled() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(IS_VETERANS_DESCLAIMER_ENABLED, false);
    }

    public static void setVeteransDisclaimerEnabled(boolean enabled) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(IS_VETERANS_DESCLAIMER_ENABLED, enabled);
        prefsEditor.apply();
    }

    /**
     * Defaults to true, so the banner shows until false is saved.
     */
    public static boolean isVeteransBannerViewEnabled() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(IS_VETERANS_BANNER_VIEW_ENABLED, true);
    }

    public static void setVeteransBannerViewEnabled(boolean enabled) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(IS_VETERANS_BANNER_VIEW_ENABLED, enabled);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no subscription was saved.
     */
    public static String getQmSubscription() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(QM_SUBSCRIPTION, "");
    }

    public static void setQmSubscription(String subscription) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(QM_SUBSCRIPTION, subscription);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no UUID was saved.
     */
    public static String getQmUUID() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(QM_UUID, "");
    }

    public static void setQmUUID(String uuid) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(QM_UUID, uuid);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no browser name was saved.
     */
    public static String getQmBrowserName() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(QM_BROWSER_NAME, "");
    }

    public static void setQmBrowserName(String browserName) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(QM_BROWSER_NAME, browserName);
        prefsEditor.apply();
    }

    /**
     * disclaimer must be non-null; its version, title and text are written in one apply.
     */
    public static void saveQMLegalDisclaimer(QMLegalDisclaimer disclaimer) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(QM_TRIGGER_VERSION, disclaimer.getTrigger_version());
        prefsEditor.putString(QM_DISCLAIMER_TITLE, disclaimer.getDisclaimer_title());
        prefsEditor.putString(QM_DISCLAIMER_TEXT, disclaimer.getDisclaimer_text());
        prefsEditor.apply();
    }

    /**
     * Returns the version stored by saveQMLegalDisclaimer, 0 when none was saved.
     */
    public static int getQMTriggerVersionFromFirebaseConfig() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(QM_TRIGGER_VERSION, 0);
    }

    /**
     * "" when no QM disclaimer title was saved.
     */
    public static String getQMDisclaimerTitleFromFirebaseConfig() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(QM_DISCLAIMER_TITLE, "");
    }

    /**
     * "" when no QM disclaimer text was saved.
     */
    public static String getQMDisclaimerTextFromFirebaseConfig() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(QM_DISCLAIMER_TEXT, "");
    }

    /**
     * A second version, separate from the one saveQMLegalDisclaimer stores, with a default of 0.
     */
    public static int getQMInAppStoredDisclaimerVersion() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getInt(QM_APP_LEGAL_DISCLAIMER, 0);
    }

    /**
     * Writes only QM_APP_LEGAL_DISCLAIMER; the saved QM disclaimer fields stay as they are.
     */
    public static void storeQMInAppDisclaimerVersion(int triggerVersion) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putInt(QM_APP_LEGAL_DISCLAIMER, triggerVersion);
        prefsEditor.apply();
    }

    /**
     * Stores the session id with apply.
     */
    public static void setQmSessionId(String sessionId) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(QM_SESSION_ID, sessionId);
        prefsEditor.apply();
    }

    /**
     * The cookie id goes under QM_COOKIE_ID.
     */
    public static void setQmUserCookieId(String cookieId) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(QM_COOKIE_ID, cookieId);
        prefsEditor.apply();
    }

    /**
     * Reads the SERVICE_PLAN key with a default of "".
     */
    public static String getServicePlanLink() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        refillUrl = appwidePrefs.getString(SERVICE_PLAN, "");
        return refillUrl;
    }

    /**
     * Writes SERVICE_PLAN with apply.
     */
    public static void setServicePlanLink(String link) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putString(SERVICE_PLAN, link);
        prefsEditor.apply();
    }

    public static String getIsLegacyChangePlan() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getString(LEGACY_CHANGE_PLAN, "");
    }

    public static void setIsLegacyChangePlan(boolean legacyChangePlan) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(LEGACY_CHANGE_PLAN, legacyChangePlan);
        prefsEditor.commit();
    }

    /**
     * Defaults to false.
     */
    public static boolean getShowLegacyChangePlanPopup() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        return appwidePrefs.getBoolean(SHOW_LEGACY_CHANGE_PLAN_POPUP, false);
    }

    /**
     * commit makes the popup flag durable before returning.
     */
    public static void setShowLegacyChangePlanPopup(boolean show) {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.putBoolean(SHOW_LEGACY_CHANGE_PLAN_POPUP, show);
        prefsEditor.commit();
    }

    /**
     * Removing the key makes getShowLegacyChangePlanPopup fall back to false.
     */
    public static void clearLegacyChangePlanPopup() {
        appwidePrefs = GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefsEditor = appwidePrefs.edit();
        prefsEditor.remove(SHOW_LEGACY_CHANGE_PLAN_POPUP);
        prefsEditor.apply();
    }

    /**
     * Returns false on every call without consulting any stored value.
     */
    public static boolean isBlockLoyaltyRewardsRedemption() {
        return false;
    }

    /**
     * Plain holder for one stored id set; fields start null and become "" only through clearIds or
     * the stored-set getters.
     */
    public static class DeviceIds {
        private String deviceMin;
        private String deviceEsn;
        private String deviceNickName;
        private String deviceGroupId;
        private String deviceSim;

        /**
         * Setting every field to "" lets callers call length() or isEmpty() on them without
         * hitting null.
         */
        public void clearIds() {
            deviceMin = "";
            deviceEsn = "";
            deviceNickName = "";
            deviceGroupId = "";
            deviceSim = "";
        }

        public void setDeviceMin(String min) {
            deviceMin = min;
        }

        public String getDeviceMin() {
            return deviceMin;
        }

        public void setDeviceEsn(String deviceEsn) {
            this.deviceEsn = deviceEsn;
        }

        public String getDeviceEsn() {
            return deviceEsn;
        }

        public void setDeviceNickName(String deviceName) {
            this.deviceNickName = deviceName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public void setDeviceGroupId(String groupId) {
            this.deviceGroupId = groupId;
        }

        public String getDeviceGroupId() {
            return deviceGroupId;
        }

        /**
         * null or "" both count as not in a group.
         */
        public boolean isInGroup() {
            if (deviceGroupId != null && !deviceGroupId.isEmpty())
                return true;
            else
                return false;
        }

        /**
         * null for sets built by getAccountDefaultIds or getValidatedIds, which never set it.
         */
        public String getDeviceSim() {
            return deviceSim;
        }

        public void setDeviceSim(String deviceSim) {
            this.deviceSim = deviceSim;
        }
    }


    /**
     * Declared after the methods that use them; static fields are initialised before any method
     * runs, so their position has no effect.
     */
    private static final String FCM_SALT = "FCM_SALT";
    public static final String USER_SELECTED_LOGIN_METHOD = "USER_SELECTED_LOGIN_METHOD";

}
