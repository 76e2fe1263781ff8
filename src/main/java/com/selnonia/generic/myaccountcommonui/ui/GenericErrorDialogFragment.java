/*
 * Builds an error dialog whose title and body text are chosen from an integer error code. The
 * four-argument constructor passes the code and a caller-supplied description to
 * getErrorDialogTextFields, which writes the static fields title and bodyTop. It then passes those
 * two fields, together with two button labels, to the inherited setCustomDialogFields. Codes take
 * one of a few paths: the generic error title with the caller's description as the body, a
 * dedicated pair of string resources, a title-only result, or the default branch, which appends a
 * hyphen to the generic title. onDestroyView dismisses a still-showing dialog before the parent's
 * own teardown runs.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

/**
 * Holds the numeric codes that callers pass to the four-argument constructor. They are plain int
 * constants, so two names with the same value cannot be told apart once passed in. A value with no
 * matching case label still produces a dialog, through the default branch of
 * getErrorDialogTextFields.
 */
public class GenericErrorDialogFragment extends CustomDialogFragment{

    /**
     * Only the numeric value matters to the switch, not the number written in the name. 999 is one
     * of the codes in the large shared group, so it gets the generic error title and shows the
     * caller's description unchanged.
     */
    public static final int ERROR_999_UNEXPECTED_ERROR_OCCURED = 999;
    /**
     * 2001 has its own case, which reads both title and body from the error_2001 string resources.
     * Whatever description the caller passes is ignored for this code.
     */
    public static final int ERROR_2001_INVALID_PAYMENT_METHOD = 2001;
    /**
     * 3001 reads its title and body from dedicated resources. ERROR_26229_INVALID_USER_ID, with a
     * similar name, falls in the shared group and shows the caller's description instead.
     */
    public static final int ERROR_3001_INVALID_USER_ID = 3001;
    /**
     * 5000 uses the error_5000 title and body resources, so the dialog text does not depend on the
     * description argument.
     */
    public static final int ERROR_5000_EXPIRED_TOKEN = 5000;
    /**
     * 10001 through 10028 are listed in the shared group, except 10011, 10012 and 10013. 10012
     * reaches that group through a differently named constant, and 10013 has its own case that
     * gives the same result.
     */
    public static final int ERROR_10001_NO_BYOP_COVERAGE = 10001;
    public static final int ERROR_10007_DEVICE_IN_INVALID_STATUS = 10007;
    public static final int ERROR_10008_REQUIRED_PARAMETER_MISSING = 10008;
    public static final int ERROR_10009_DEVICE_BELONGS_TO_DIFFERENT_GROUP = 10009;
    /**
     * No case label uses 10011, so this code falls through to the default branch and shows the
     * hyphen-suffixed generic title over the caller's description.
     */
    public static final int ERROR_10011_ESN_PIN_ALREADY_STAGED_WITH_OTHER_PIN_GROUP = 10011;
    /**
     * The value 10012 is also held by ERROR_10013_ESN_STAGED_WITH_SAME_GROUP_ID. The switch lists
     * only that other name, but both constants equal 10012 and so select the shared generic group.
     */
    public static final int ERROR_10012_DEVICE_BELONGS_TO_DIFFERENT_ACCOUNT = 10012;
    /**
     * 10013 has a case of its own. That case sets the same generic title and description body as
     * the shared group, so the dialog looks the same either way.
     */
    public static final int ERROR_10013_TMO_ACTIVATION_BLOCK = 10013;
    /**
     * Despite the 10013 in its name, this constant holds 10012, the same value as the
     * device-belongs-to-different-account constant. It is this name that appears as a case label
     * in the shared group.
     */
    public static final int ERROR_10013_ESN_STAGED_WITH_SAME_GROUP_ID = 10012;
    public static final int ERROR_10014_SIM_PROFILE_INVALID = 10014;
    /**
     * 10016 through 10028 (other than 10013) all land in the shared group: generic title, with the
     * caller's text as the body.
     */
    public static final int ERROR_10016_AIRTIME_CARD_REQUIRED = 10016;
    public static final int ERROR_10017_DEVICE_NOT_ELIGIBLE_FOR_ACTION = 10017;
    public static final int ERROR_10018_INVALID_ZIPCODE = 10018;
    public static final int ERROR_10019_NO_LINE_ASSOCIATED_WITH_DEVICE = 10019;
    public static final int ERROR_10022_SIM_CARD_REQUIRED = 10022;
    public static final int ERROR_10025_SIM_CARD_ALREADY_ACTIVE = 10025;
    public static final int ERROR_10026_SIM_CARD_NOT_FOUND = 10026;
    public static final int ERROR_10027_DEVICE_SERIAL_NUMBER_INVALID = 10027;
    public static final int ERROR_10028_INVALID_BRAND = 10028;
    public static final int ERROR_10042_LINE_NOT_AVAILABLE_FOR_REACTIVATION = 10042;
    public static final int ERROR_10043_DEVICE_NOT_ELIGIBLE_FOR_LINE_TRANSFER = 10043;
    /**
     * 10045 is in the shared group, so whatever text the caller supplies is shown under the
     * generic error title.
     */
    public static final int ERROR_10045_CSR_HELP_REQURIED = 10045;
    /**
     * 10047 uses the "important" title rather than the generic error title, and shows the caller's
     * description as the body.
     */
    public static final int ERROR_10047_LINE_LOCK = 10047;
    /**
     * 10048 behaves exactly like 10047: "important" title, caller's description as the body.
     */
    public static final int ERROR_10048_LINE_UNLOCK = 10048;
    /**
     * 10062 shares a case with 11048 outside the large group. The result is identical to the
     * group: generic error title and the description as the body.
     */
    public static final int ERROR_10062_DEVICE_NOT_ASSOCIATED_WITH_ACCOUNT = 10062;
    public static final int ERROR_10070_AIRTIME_CARD_INVALID = 10070;
    public static final int ERROR_10071_DEVICE_NOT_COMPATIBLE_WITH_SERVICE_PLAN = 10071;
    public static final int ERROR_10072_SIM_CARD_IN_INVALID_STATUS = 10072;
    /**
     * 10100 is in the shared group. The other device-not-found codes, 10999 and 90110, take
     * different paths: 10999 falls to default, and 90110 uses its own title with the description.
     */
    public static final int ERROR_10100_DEVICE_NOT_FOUND = 10100;
    public static final int ERROR_10200_ACCOUNT_NOT_FOUND = 10200;
    /**
     * Holds 10201, the same value as ERROR_10201_PAYMENT_METHOD_NOT_FOUND. This name is the one
     * listed in the shared group, and because the values are equal, either name reaches it.
     */
    public static final int ERROR_10201_NO_CREDIT_CARDS = 10201;
    /**
     * Equal to ERROR_10201_NO_CREDIT_CARDS. Java allows each value only once among case labels, so
     * only one of the two can be listed, and both lead to the generic title with the description.
     */
    public static final int ERROR_10201_PAYMENT_METHOD_NOT_FOUND = 10201;
    /**
     * 10204 is not a case label, so it ends in the default branch with the hyphen-suffixed title.
     */
    public static final int ERROR_10204_PIN_ALREADY_STAGED_WITH_OTHER_ESN = 10204;
    public static final int ERROR_10300_INVALID_EMAIL_ADDRESS = 10300;
    public static final int ERROR_10400_ACCOUNT_CREATE_FAILED = 10400;
    public static final int ERROR_10402_ACCOUNT_EXISTS_ON_THIS_EMAIL = 10402;
    public static final int ERROR_10500_DEVICE_NOT_DELETED = 10500;
    public static final int ERROR_10501_CANT_DELETE_LAST_DEVICE = 10501;
    public static final int ERROR_10515_ACCOUNT_LOCKED = 10515;
    public static final int ERROR_10600_PIN_INVALID = 10600;
    public static final int ERROR_10601_PIN_IN_USE_ON_OTHER_DEVICE = 10601;
    public static final int ERROR_10602_PIN_ALREADY_REDEEMED = 10602;
    public static final int ERROR_10603_PIN_ALREADY_IN_RESERVE = 10603;
    /**
     * 10604 is in the shared group. The similarly named 10904 is not listed and goes to default,
     * so the two produce different titles.
     */
    public static final int ERROR_10604_ESN_PENDING_TRANSACTION = 10604;
    public static final int ERROR_10605_PIN_INCOMPATIBLE_WITH_DEVICE = 10605;
    public static final int ERROR_10606_DEVICE_INVALID_STATUS = 10606;
    public static final int ERROR_10607_CANNOT_REDEEM_PAYGO_PLAN = 10607;
    /**
     * 10700 through 10909 (other than 10904) are shared-group codes whose body is exactly the
     * description passed to the constructor.
     */
    public static final int ERROR_10700_NO_PINS_IN_RESERVE = 10700;
    public static final int ERROR_10701_ENROLLMENT_FAILED = 10701;
    public static final int ERROR_10702_REDEEM_FROM_RESERVE_NOT_COMPLETED = 10702;
    public static final int ERROR_10800_RESERVE_PIN_IN_INVALID_STATUS = 10800;
    public static final int ERROR_10900_INVALID_PAYMENT_SOURCE = 10900;
    public static final int ERROR_10901_PAYMENT_REJECTED = 10901;
    public static final int ERROR_10902_DEVICE_INVALID_STATE = 10902;
    public static final int ERROR_10903_PLAN_INCOMPATIBLE_WITH_DEVICE = 10903;
    /**
     * 10904 has no case label, so default handles it: generic title plus a hyphen, and the
     * caller's description.
     */
    public static final int ERROR_10904_ESN_PENDING_TRANSACTION = 10904;
    public static final int ERROR_10909_REDEMPTION_ERROR = 10909;
    /**
     * 10999 is not listed in the switch and so goes to the default branch.
     */
    public static final int ERROR_10999_DEVICE_NOT_FOUND = 10999;
    public static final int ERROR_11000_ACCOUNT_UPDATE_FAILED = 11000;
    public static final int ERROR_11001_PASSWORD_INVALID = 11001;
    public static final int ERROR_11020_NO_COVERAGE_AT_ZIPCODE = 11020;
    /**
     * Holds 11022, the same value as ERROR_11022_TMO_ACTIVATION_BLOCK. The switch lists this name
     * in the shared group, so both names show the generic title with the description.
     */
    public static final int ERROR_11022_IMEI_NOT_COMPATIBLE = 11022;
    /**
     * Equal in value to ERROR_11022_IMEI_NOT_COMPATIBLE, so passing this name selects that
     * shared-group case.
     */
    public static final int ERROR_11022_TMO_ACTIVATION_BLOCK = 11022;
    /**
     * 11024, 11028, 11029 and 11049 have no case labels. All four reach the default branch, unlike
     * 11022, which is in the shared group.
     */
    public static final int ERROR_11024_IMEI_NOT_COMPATIBLE = 11024;
    public static final int ERROR_11028_IMEI_NOT_COMPATIBLE = 11028;
    public static final int ERROR_11029_IMEI_NOT_COMPATIBLE = 11029;
    /**
     * 11046 has a separate case that sets the generic title and the caller's description, the same
     * output as the shared group.
     */
    public static final int ERROR_11046_TRANSACTION_CANNOT_BE_PROCESSED = 11046;
    /**
     * 11047 uses the oops title and a fixed body from error_11047_body. It is one of the few codes
     * in the 1xxxx range whose body ignores the description argument.
     */
    public static final int ERROR_11047_TMO_ACTIVATION_BLOCK = 11047;
    /**
     * 11048 shares its case with 10062: generic error title and the description as the body.
     */
    public static final int ERROR_11048_INVALID_SERVICE_PLAN = 11048;
    public static final int ERROR_11049_IMEI_NOT_COMPATIBLE = 11049;
    /**
     * 11100 through 11107 are all in the shared group, so the dialog text for these comes from the
     * caller.
     */
    public static final int ERROR_11100_PAYMENT_SOURCE_COULD_NOT_BE_ADDED = 11100;
    public static final int ERROR_11101_INVALID_PAYMENT_SOURCE_NUMBER = 11101;
    public static final int ERROR_11102_PAYMENT_SOURCE_ALREADY_EXISTS = 11102;
    public static final int ERROR_11103_INVALID_NAME = 11103;
    public static final int ERROR_11104_INVALID_ADDRESS = 11104;
    public static final int ERROR_11105_INVALID_EXP_DATE = 11105;
    public static final int ERROR_11106_INVALID_PHONE_NUMBER = 11106;
    public static final int ERROR_11107_INVALID_CREDIT_CARD_TYPE = 11107;
    /**
     * 1111 is not a case label. Passing it produces the default branch's hyphen-suffixed title
     * with the description.
     */
    public static final int ERROR_1111_ADD_DEVICE_ERROR = 1111;
    public static final int ERROR_11200_INVALID_PAYMENT_SOURCE = 11200;
    /**
     * 11201 is listed in the shared group under this name.
     */
    public static final int ERROR_11201_PAYMENT_SOURCE_COULD_NOT_BE_UDPDATED = 11201;
    /**
     * The name says 11201, but the value is 11202, distinct from the constant above. The switch
     * lists both names, so both values reach the shared group.
     */
    public static final int ERROR_11201_PAYMENT_SOURCE_COULD_NOT_BE_RETRIEVED = 11202;
    public static final int ERROR_11250_PAYMENT_SOURCE_COULD_NOT_BE_DELETED = 11250;
    public static final int ERROR_11251_PAYMENT_SOURCE_COULD_NOT_BE_DELETED_AUTO_REFILL = 11251;
    public static final int ERROR_11300_SECURITY_QUESTION_NOT_FOUND = 11300;
    public static final int ERROR_11400_SERVICE_PLAN_NOT_FOUND = 11400;
    public static final int ERROR_11600_RETAILERS_RETRIEVE_FAILED = 11600;
    public static final int ERROR_11700_DATA_USAGE_RETRIEVE_FAILED = 11700;
    /**
     * 11701 is not listed in the switch and therefore uses the default branch.
     */
    public static final int ERROR_11701_ILD_NOT_SUPPORTED = 11701;
    public static final int ERROR_11800_TAX_CALCULATION_FAILED = 11800;
    public static final int ERROR_11900_TRANSACTION_HISTORY_NOT_FOUND = 11900;
    public static final int ERROR_11901_PAYMENT_HISTORY_COULD_NOT_BE_FOUND = 11901;
    public static final int ERROR_12000_NICKNAME_UPDATE_FAILED = 12000;
    public static final int ERROR_12100_SERVICE_PLAN_NOT_FOUND = 12100;
    public static final int ERROR_12300_DEVICE_IS_IN_INVALID_STATUS = 12300;
    public static final int ERROR_12301_DEVICE_COULDNOT_ADDED_TO_ACCOUNT = 12301;
    public static final int ERROR_12400_ACCOUNT_STATUS_RECOVERY_FAILED = 12400;
    public static final int ERROR_12401_ACCOUNT_CHECKPOINT_RECOVERY_FAILED = 12401;
    public static final int ERROR_12402_ACCOUNT_CHECKPOINT_VALIDATION_FAILED = 12402;
    public static final int ERROR_12403_ACCOUNT_INCORRECT_QUESTION_RESPONSE = 12403;
    public static final int ERROR_12404_ACCOUNT_VERIFICATION_CODE_INCORRECT = 12404;
    public static final int ERROR_12500_INVALID_PROMOTION_CODE = 12500;
    public static final int ERROR_12501_PROMOTION_CODE_NOT_VALIDATED = 12501;
    /**
     * 12600 and 12650 have no case labels, so both take the default path.
     */
    public static final int ERROR_12600_BALANCE_INQUIRY_NOT_COMPLETE = 12600;
    public static final int ERROR_12650_FETCH_BALANCE_INQUIRY_NOT_COMPLETE = 12650;
    /**
     * 12700 through 13403 are in the shared group, except 13500, which has no label and goes to
     * default.
     */
    public static final int ERROR_12700_RETENTION_MATRIX_NOT_FOUND = 12700;
    public static final int ERROR_12801_APN_SETTINGS_COULD_NOT_BE_FOUND = 12801;
    public static final int ERROR_12900_REWARD_NOT_FOUND = 12900;
    public static final int ERROR_12950_VOUCHER_NOT_FOUND = 12950;
    public static final int ERROR_13000_TICKET_NOT_FOUND = 13000;
    public static final int ERROR_13300_EVENT_COUNTER_COULD_NOT_BE_FOUND = 13300;
    public static final int ERROR_13401_DE_ENROLLMENT_FAILED = 13401;
    public static final int ERROR_13402_DE_ENROLLMENT_REASON_NOT_FOUND = 13402;
    public static final int ERROR_13403_ENROLLED_PLAN_NOT_FOUND = 13403;
    /**
     * 13500 is absent from the switch, so the dialog shows the default hyphen-suffixed title over
     * the caller's description.
     */
    public static final int ERROR_13500_CLEAR_OTA_NOT_COMPLETED = 13500;
    public static final int ERROR_13700_PREFERENCES_NOT_PERSISTED = 13700;
    public static final int ERROR_14000_GROUP_NOT_FOUND = 14000;
    public static final int ERROR_14100_GROUP_NICKNAME_COULD_NOT_BE_UPDATED = 14100;
    /**
     * 20100, 20200 and 20511 have no case labels. For example, a constructor call with 20200 skips
     * every case and ends in default.
     */
    public static final int ERROR_20100_XSD_VALIDATION_ERROR = 20100;
    public static final int ERROR_20200_SYSTEM_DOWN = 20200;
    public static final int ERROR_20511_BRAINTREE_CLIENT_TOKEN = 20511;
    /**
     * 25013 through 25317 are listed in the shared group, so their body is whatever description
     * the caller provides.
     */
    public static final int ERROR_25013_REJECTION_FOR_FRAUD_OR_OTHER = 25013;
    public static final int ERROR_25014_PAYMENT_REJECTED = 25014;
    public static final int ERROR_25315_FAILURE_CONNECTION_BRAIN_TREE = 25315;
    public static final int ERROR_25316_TIMEOUT_ISSUE = 25316;
    public static final int ERROR_25317_BRAIN_TREE_UNAVAILABLE = 25317;
    /**
     * 26005 through 26424 are all shared-group codes: generic error title and the caller's text.
     */
    public static final int ERROR_26005_PAYMENT_SOURCE_BLACKLISTED = 26005;
    public static final int ERROR_26020_REACHED_MAXIMUM_ALLOWED_PAYMENT_SOURCES_CREDIT_CARD = 26020;
    public static final int ERROR_26021_REACHED_MAXIMUM_ALLOWED_PAYMENT_SOURCES_DIGITAL_PAYMENT = 26021;
    public static final int ERROR_26124_MEDIA_TYPE_NOT_SUPPORTED = 26124;
    public static final int ERROR_26200_INVALID_ENTRY = 26200;
    public static final int ERROR_26202_NO_ADDRESS_INFO_FOUND_IN_REQUEST = 26202;
    public static final int ERROR_26204_INVALID_MOBILE_NUMBER = 26204;
    public static final int ERROR_26208_NON_STANDARD_COUNTRY_NAME_RECEIVED = 26208;
    public static final int ERROR_26209_NON_STANDARD_PROVINCE_RECEIVED = 26209;
    public static final int ERROR_26219_NON_EXISTING_ZIP_CODE = 26219;
    public static final int ERROR_26221_PAYMENT_SOURCE_ATTACHED = 26221;
    public static final int ERROR_26227_COULD_NOT_FIND = 26227;
    public static final int ERROR_26228_HTTP_METHOD_NOT_SUPPORTED = 26228;
    public static final int ERROR_26229_INVALID_USER_ID = 26229;
    public static final int ERROR_26314_SOMETHING_WENT_WRONG_ADD_PAYMENT_SERVICE = 26314;
    public static final int ERROR_26424_UNABLE_TO_REACH_PAYMENT_GATEWAY = 26424;
    /**
     * 30001 is in the shared group, while 30011 and 30012 have dedicated title and body resources.
     */
    public static final int ERROR_30001_INVALID_ZIP_CODE = 30001;
    /**
     * 30011 reads both strings from error_30011 resources, ignoring the description.
     */
    public static final int ERROR_30011_INCORRECT_INFORMATION_FOR_TRANSACTION = 30011;
    /**
     * 30012 uses the error_30012 title and body. The description argument has no effect for this
     * code.
     */
    public static final int ERROR_30012_TRANSACTION_IN_PROGRESS = 30012;
    //PHONE CARD ERRORS
    public static final int ERROR_90011_INACTIVE_NUMBER = 90011;
    /**
     * 90013 is shown with fixed title and body resources, so callers can pass any description.
     */
    public static final int ERROR_90013_NO_INTERNET_CONNECTION = 90013;
    public static final int ERROR_90014_INVALID_SERVER_RESPONSE = 90014;
    public static final int ERROR_90015_SERVER_RESPONSE_FAILURE = 90015;
    public static final int ERROR_90020_NO_STORES_FOUND = 90020;
    public static final int ERROR_90021_NO_STORES_RETRIEVED = 90021;
    public static final int ERROR_90022_GPS_DISABLED = 90022;
    /**
     * 90025 uses the error_90025 title and body, independent of the description.
     */
    public static final int ERROR_90025_NO_STASH = 90025;
    public static final int ERROR_90030_UNKNOWN_TRANSACTION_STATUS = 90030;
    /**
     * 90035 takes its title from resources but its body from the caller's description.
     */
    public static final int ERROR_90035_GUEST_FLASH_MESSAGE = 90035;
    public static final int ERROR_90040_CONNECTION_FAILED = 90040;
    public static final int ERROR_90050_INVALID_NAME_PASSWORD = 90050;
    public static final int ERROR_90055_UNKNOWN_EMAIL = 90055;
    /**
     * 90060 sets only the title. bodyTop stays at the null written at the start of
     * getErrorDialogTextFields.
     */
    public static final int ERROR_90060_SSL_ERROR = 90060;
    public static final int ERROR_90070_DE_ENROLL_WARNING = 90070;
    public static final int ERROR_90080_DEVICE_INVALID = 90080;
    public static final int ERROR_90081_GROUP_INVALID = 90081;
    public static final int ERROR_90082_NO_LINES_ASSOCIATED_WITH_CURRENT_GROUP_ID = 90082;
    public static final int ERROR_90090_ACCOUNT_HAS_NO_DEVICES = 90090;
    public static final int ERROR_90091_ACCOUNT_HAS_NO_DEVICES_NO_ADD = 90091;
    public static final int ERROR_90095_NO_GOOGLE_PLAY_SERVICE = 90095;
    public static final int ERROR_90100_LOGIN_WARNING_DIALOG = 90100;
    /**
     * 90104 shows a resource title with the caller's description as the body.
     */
    public static final int ERROR_90104_CHANNEL_ID_DISPLAY = 90104;
    /**
     * 90110 pairs the error_90110 title with the caller's description, unlike the other
     * device-not-found codes.
     */
    public static final int ERROR_90110_DEVICE_NOT_FOUND = 90110;
    /**
     * 90120 sets only its resource title, and the body remains null.
     */
    public static final int ERROR_90120_FETCH_BALANCE_OR_USAGE = 90120;
    /**
     * 90121 sets only a title, taken from the bi_usage_error resource rather than an error_90121
     * string. The body is left null.
     */
    public static final int ERROR_90121_FETCH_USAGE_ERROR = 90121;
    public static final int ERROR_90130_PLANS_NOT_AVAILABLE = 90130;
    public static final int ERROR_90200_ACCOUNT_INFO_NOT_AVIALABLE = 90200;
    /**
     * Despite its name, 90210 has a case in the switch that reads the error_90210 title and body
     * resources.
     */
    public static final int ERROR_90210_UNUSED = 90210;
    /**
     * 90220 uses a resource title and the caller's description as the body.
     */
    public static final int ERROR_90220_BYOD_NOT_ELIGIBLE = 90220;
    /**
     * 90230 reads both title and body from resources, unlike 90220, which shows the description.
     */
    public static final int ERROR_90230_BYOD_NOT_ELIGIBLE2 = 90230;
    public static final int ERROR_90240_ESN_IMEIMEID_INCOMPATIBLE = 90240;
    public static final int ERROR_90250_MIN_NUMBER_DOES_NOT_MATCH = 90250;
    public static final int ERROR_90260_DEVICE_CANNOT_BE_ACTIVATED = 90260;
    public static final int ERROR_90270_ESN_MISMATCH = 90270;
    public static final int ERROR_90275_MIN_MISMATCH = 90275;
    public static final int ERROR_90280_MIN_NOT_FOUND = 90280;
    public static final int ERROR_90290_NO_GROUPS_AVAILABLE = 90290;
    public static final int ERROR_90295_NOT_QUALIFIED = 90295;
    public static final int ERROR_90297_NOT_ELIGIBLE = 90297;
    public static final int ERROR_90300_INVALID_NOTIFICATION = 90300;
    public static final int ERROR_90310_NO_PERMISSION = 90310;
    /**
     * 90320 takes its title from resources and its body from the description passed in.
     */
    public static final int ERROR_90320_CHANNEL_ID_WORK_AROUND = 90320;
    /**
     * 90321 uses the error_90321 title with the caller's description as the body.
     */
    public static final int ERROR_90321_SMART_LOCK_DISABLE = 90321;
    public static final int ERROR_90330_WRONG_ADDRESSENTERED = 90330;
    public static final int ERROR_90340_UPGRADE_TRANSACTION_NOT_ALLOWED = 90340;
    public static final int ERROR_90350_CANNOT_ADD_ESN_GROUP = 90350;
    public static final int ERROR_90360_BRAND_MISMATCH = 90360;
    public static final int ERROR_90370_LOGGED_IN_AS_WRONG_USER = 90370;
    public static final int ERROR_90380_IN_PROCESS_ACTIVATION = 90380;
    public static final int ERROR_90390_PIN_ALREADY_USED_ACTIVATION = 90390;
    public static final int ERROR_90400_LOGIN_REQUIRED = 90400;
    public static final int ERROR_90410_UP_NAVIGATION_MESSAGE = 90410;
    public static final int ERROR_90420_TO_DASHBOARD = 90420;
    public static final int ERROR_90430_TO_DASHBOARD_WITH_PIN = 90430;
    public static final int ERROR_90440_LOGIN_TO_DASHBOARD = 90440;
    public static final int ERROR_90450_LOGIN_TO_DASHBOARD_WITH_PIN = 90450;
    public static final int ERROR_90460_CREATE_LOGIN_TO_DASHBOARD = 90460;
    public static final int ERROR_90470_CREATE_LOGIN_TO_DASHBOARD_WITH_PIN = 90470;
    public static final int ERROR_90480_LINKED_TO_OTHER_ACCOUNT = 90480;
    public static final int ERROR_90490_LINKED_TO_OTHER_GROUP = 90490;
    public static final int ERROR_90500_OVER_DEVICE_LIMIT = 90500;
    public static final int ERROR_90510_UNABLE_TO_LOGIN = 90510;
    public static final int ERROR_90520_ACTIVATION_REQUIQRED = 90520;
    public static final int ERROR_90530_MIN_MISMATCH = 90530;
    public static final int ERROR_90540_UNABLE_TO_ADD_DEVICE = 90540;
    public static final int ERROR_90550_DEVICE_IN_OTHER_ACCOUNT = 90550;
    public static final int ERROR_90560_ONLY_ACITVE_RENEWED = 90560;
    public static final int ERROR_90570_DEVICE_STATUS_PROHIBITED = 90570;
    public static final int ERROR_90580_PENDING_TRANSACTION_PAY_REUP = 90580;
    public static final int ERROR_90590_AUTOREFILL_CARD_CANNOT_BE_DELETED = 90590;
    /**
     * 90600 shows a resource title with the caller's description.
     */
    public static final int ERROR_90600_APP_COMPAT_ERROR = 90600;
    public static final int ERROR_90610_OOPS_TRANSACTION_INVALID_SERVER_RESPONSE = 90610;
    public static final int ERROR_90620_ACTIVATE_DEVICE_TO_ENJOY_REWARDS = 90620;
    public static final int ERROR_90630_NO_LRP_PLANS_FOR_SELECTED_DEVICE = 90630;
    /**
     * The name says 90634, but the value is 90640. Its case reads the error_90640 title and body
     * resources, so both the value and the resource names follow 90640.
     */
    public static final int ERROR_90634_ACCOUNT_NOT_ELIGIBLE_FOR_LRP = 90640;
    /**
     * 90635 through 90638 each read a dedicated title and body pair.
     */
    public static final int ERROR_90635_NO_SAVED_CREDIT_CARDS = 90635;
    public static final int ERROR_90636_NO_SAVED_PAYPAL_ACCOUNTS = 90636;
    public static final int ERROR_90637_NO_SAVED_VENMO_ACCOUNTS = 90637;
    public static final int ERROR_90638_NO_SAVED_PAYMENT_METHODS = 90638;
    /**
     * 99999 has no case label, so it is displayed through the default branch.
     */
    public static final int ERROR_99999_INCOMPATIBLE_VERSION = 99999;


    /**
     * Static, so it is shared by every instance and holds whatever the most recent
     * getErrorDialogTextFields call wrote. The constructor reads it right after that call.
     */
    private static String title;
    /**
     * Body text for the dialog. Like title, it is static and is rewritten on each construction. It
     * can be null: after the reset, some cases set only the title, and others copy in the
     * description, which may itself be null.
     */
    private static String bodyTop;

    /**
     * An instance built with this constructor never runs getErrorDialogTextFields or
     * setCustomDialogFields here, so no title or body is set by this class.
     */
    public GenericErrorDialogFragment(){}

    /**
     * Declared after the fields. Its case fills the customer_protection_error resource with the
     * customer service phone number and uses the "important" title.
     */
    public static final int ERROR_CUSTOMER_PROTECTION_BLOCK = 90652;

    /**
     * Builds a dialog for one error code. description is shown only for codes whose case copies it
     * into the body. The two button labels are passed through unchanged to setCustomDialogFields.
     */
    public GenericErrorDialogFragment(int code, String description, String btnFirstText, String btnSecondText ){
        // Must run before the next call, which reads the static title and bodyTop. Swapping the
        // order would pass the values left over from the previous construction.
        getErrorDialogTextFields(code, description);
        // Only the title, the body and the two button labels carry data. Every other argument in
        // the seventeen-argument call is null or false.
        setCustomDialogFields(title, bodyTop, null, false, null,
                null, null, null, null, false,
                null, null, null, btnFirstText, btnSecondText, null, null);

    }

    /**
     * Maps a code to title and body in two steps. It first clears both statics, then lets one
     * switch case assign them. Nothing is returned; results reach the constructor only through the
     * static fields.
     */
    private void getErrorDialogTextFields(int code, String description){
        // Clearing both fields first matters for title-only cases such as 90060, 90120 and 90121.
        // Without it they would keep the body from the previous dialog.
        title = null;
        bodyTop = null;
        // The switch matches on the int value alone. Constants with the same value can appear only
        // once as labels, so equal-valued names share the case of whichever name is listed.
        switch (code){
            // Shared group: every label below falls through to a single assignment of the generic
            // error title and the caller's description.
            case ERROR_999_UNEXPECTED_ERROR_OCCURED:
            case ERROR_10001_NO_BYOP_COVERAGE:
            case ERROR_10007_DEVICE_IN_INVALID_STATUS:
            case ERROR_10008_REQUIRED_PARAMETER_MISSING:
            case ERROR_10009_DEVICE_BELONGS_TO_DIFFERENT_GROUP:
            case ERROR_10013_ESN_STAGED_WITH_SAME_GROUP_ID:
            case ERROR_10014_SIM_PROFILE_INVALID:
            case ERROR_10016_AIRTIME_CARD_REQUIRED:
            case ERROR_10017_DEVICE_NOT_ELIGIBLE_FOR_ACTION:
            case ERROR_10018_INVALID_ZIPCODE:
            case ERROR_10019_NO_LINE_ASSOCIATED_WITH_DEVICE:
            case ERROR_10022_SIM_CARD_REQUIRED:
            case ERROR_10025_SIM_CARD_ALREADY_ACTIVE:
            case ERROR_10026_SIM_CARD_NOT_FOUND:
            case ERROR_10027_DEVICE_SERIAL_NUMBER_INVALID:
            case ERROR_10028_INVALID_BRAND:
            case ERROR_10042_LINE_NOT_AVAILABLE_FOR_REACTIVATION:
            case ERROR_10043_DEVICE_NOT_ELIGIBLE_FOR_LINE_TRANSFER:
            case ERROR_10045_CSR_HELP_REQURIED:
            case ERROR_10070_AIRTIME_CARD_INVALID:
            case ERROR_10071_DEVICE_NOT_COMPATIBLE_WITH_SERVICE_PLAN:
            case ERROR_10072_SIM_CARD_IN_INVALID_STATUS:
            case ERROR_10100_DEVICE_NOT_FOUND:
            case ERROR_10200_ACCOUNT_NOT_FOUND:
            case ERROR_10300_INVALID_EMAIL_ADDRESS:
            case ERROR_10400_ACCOUNT_CREATE_FAILED:
            case ERROR_10402_ACCOUNT_EXISTS_ON_THIS_EMAIL:
            case ERROR_10500_DEVICE_NOT_DELETED:
            case ERROR_10501_CANT_DELETE_LAST_DEVICE:
            case ERROR_10515_ACCOUNT_LOCKED:
            case ERROR_10600_PIN_INVALID:
            case ERROR_10601_PIN_IN_USE_ON_OTHER_DEVICE:
            case ERROR_10602_PIN_ALREADY_REDEEMED:
            case ERROR_10603_PIN_ALREADY_IN_RESERVE:
            case ERROR_10604_ESN_PENDING_TRANSACTION:
            case ERROR_10605_PIN_INCOMPATIBLE_WITH_DEVICE:
            case ERROR_10606_DEVICE_INVALID_STATUS:
            case ERROR_10607_CANNOT_REDEEM_PAYGO_PLAN:
            case ERROR_10700_NO_PINS_IN_RESERVE:
            case ERROR_10701_ENROLLMENT_FAILED:
            case ERROR_10702_REDEEM_FROM_RESERVE_NOT_COMPLETED:
            case ERROR_10800_RESERVE_PIN_IN_INVALID_STATUS:
            case ERROR_10900_INVALID_PAYMENT_SOURCE:
            case ERROR_10901_PAYMENT_REJECTED:
            case ERROR_10902_DEVICE_INVALID_STATE:
            case ERROR_10903_PLAN_INCOMPATIBLE_WITH_DEVICE:
            case ERROR_10909_REDEMPTION_ERROR:
            case ERROR_11000_ACCOUNT_UPDATE_FAILED:
            case ERROR_11001_PASSWORD_INVALID:
            case ERROR_11020_NO_COVERAGE_AT_ZIPCODE:
            case ERROR_11022_IMEI_NOT_COMPATIBLE:
            case ERROR_11100_PAYMENT_SOURCE_COULD_NOT_BE_ADDED:
            case ERROR_11101_INVALID_PAYMENT_SOURCE_NUMBER:
            case ERROR_11102_PAYMENT_SOURCE_ALREADY_EXISTS:
            case ERROR_11103_INVALID_NAME:
            case ERROR_11104_INVALID_ADDRESS:
            case ERROR_11105_INVALID_EXP_DATE:
            case ERROR_11106_INVALID_PHONE_NUMBER:
            case ERROR_11107_INVALID_CREDIT_CARD_TYPE:
            case ERROR_11200_INVALID_PAYMENT_SOURCE:
            case ERROR_11201_PAYMENT_SOURCE_COULD_NOT_BE_UDPDATED:
            case ERROR_11201_PAYMENT_SOURCE_COULD_NOT_BE_RETRIEVED:
            case ERROR_11250_PAYMENT_SOURCE_COULD_NOT_BE_DELETED:
            case ERROR_11251_PAYMENT_SOURCE_COULD_NOT_BE_DELETED_AUTO_REFILL:
            case ERROR_11300_SECURITY_QUESTION_NOT_FOUND:
            case ERROR_11400_SERVICE_PLAN_NOT_FOUND:
            case ERROR_11600_RETAILERS_RETRIEVE_FAILED:
            case ERROR_11700_DATA_USAGE_RETRIEVE_FAILED:
            case ERROR_11800_TAX_CALCULATION_FAILED:
            case ERROR_11900_TRANSACTION_HISTORY_NOT_FOUND:
            case ERROR_11901_PAYMENT_HISTORY_COULD_NOT_BE_FOUND:
            case ERROR_12000_NICKNAME_UPDATE_FAILED:
            case ERROR_12300_DEVICE_IS_IN_INVALID_STATUS:
            case ERROR_12301_DEVICE_COULDNOT_ADDED_TO_ACCOUNT:
            case ERROR_12400_ACCOUNT_STATUS_RECOVERY_FAILED:
            case ERROR_12401_ACCOUNT_CHECKPOINT_RECOVERY_FAILED:
            case ERROR_12402_ACCOUNT_CHECKPOINT_VALIDATION_FAILED:
            case ERROR_12403_ACCOUNT_INCORRECT_QUESTION_RESPONSE:
            case ERROR_12404_ACCOUNT_VERIFICATION_CODE_INCORRECT:
            case ERROR_12500_INVALID_PROMOTION_CODE:
            case ERROR_12501_PROMOTION_CODE_NOT_VALIDATED:
            case ERROR_12700_RETENTION_MATRIX_NOT_FOUND:
            case ERROR_12801_APN_SETTINGS_COULD_NOT_BE_FOUND:
            case ERROR_12900_REWARD_NOT_FOUND:
            case ERROR_12950_VOUCHER_NOT_FOUND:
            case ERROR_13000_TICKET_NOT_FOUND:
            case ERROR_13300_EVENT_COUNTER_COULD_NOT_BE_FOUND:
            case ERROR_13401_DE_ENROLLMENT_FAILED:
            case ERROR_13402_DE_ENROLLMENT_REASON_NOT_FOUND:
            case ERROR_13403_ENROLLED_PLAN_NOT_FOUND:
            case ERROR_13700_PREFERENCES_NOT_PERSISTED:
            case ERROR_14000_GROUP_NOT_FOUND:
            case ERROR_14100_GROUP_NICKNAME_COULD_NOT_BE_UPDATED:
            case ERROR_26005_PAYMENT_SOURCE_BLACKLISTED:
            case ERROR_26124_MEDIA_TYPE_NOT_SUPPORTED:
            case ERROR_26200_INVALID_ENTRY:
            case ERROR_26202_NO_ADDRESS_INFO_FOUND_IN_REQUEST:
            case ERROR_26204_INVALID_MOBILE_NUMBER:
            case ERROR_26208_NON_STANDARD_COUNTRY_NAME_RECEIVED:
            case ERROR_26209_NON_STANDARD_PROVINCE_RECEIVED:
            case ERROR_26219_NON_EXISTING_ZIP_CODE:
            case ERROR_26221_PAYMENT_SOURCE_ATTACHED:
            case ERROR_26227_COULD_NOT_FIND:
            case ERROR_26228_HTTP_METHOD_NOT_SUPPORTED:
            case ERROR_26229_INVALID_USER_ID:
            case ERROR_26314_SOMETHING_WENT_WRONG_ADD_PAYMENT_SERVICE:
            case ERROR_26424_UNABLE_TO_REACH_PAYMENT_GATEWAY:
            case ERROR_30001_INVALID_ZIP_CODE:
            case ERROR_25013_REJECTION_FOR_FRAUD_OR_OTHER:
            case ERROR_25014_PAYMENT_REJECTED:
            case ERROR_25315_FAILURE_CONNECTION_BRAIN_TREE:
            case ERROR_25316_TIMEOUT_ISSUE:
            case ERROR_25317_BRAIN_TREE_UNAVAILABLE:
            case ERROR_26020_REACHED_MAXIMUM_ALLOWED_PAYMENT_SOURCES_CREDIT_CARD:
            case ERROR_26021_REACHED_MAXIMUM_ALLOWED_PAYMENT_SOURCES_DIGITAL_PAYMENT:
            case ERROR_12100_SERVICE_PLAN_NOT_FOUND:
            case ERROR_10201_NO_CREDIT_CARDS:
                // The title comes from the R.string.error resource, read through the application
                // context returned by GlobalLibraryValues. The body is the description argument
                // exactly as passed.
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error);
                bodyTop = description;
                break;
            // 3001 ignores the description and shows dedicated resources for both strings.
            case ERROR_3001_INVALID_USER_ID:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_3001_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_3001_body);
                break;
            // 2001 likewise uses its own title and body resources, regardless of the description.
            case ERROR_2001_INVALID_PAYMENT_METHOD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_2001_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_2001_body);
                break;
            // 5000 shows fixed resource text for title and body.
            case ERROR_5000_EXPIRED_TOKEN:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_5000_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_5000_body);
                break;
            // Line-lock code: "important" title with the caller's description.
            case ERROR_10047_LINE_LOCK:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.important);
                bodyTop = description;
                break;
            // Line-unlock code: same "important" title and description body as the lock code
            // above.
            case ERROR_10048_LINE_UNLOCK:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.important);
                bodyTop = description;
                break;
            // Gives the same result as the shared group: generic error title, caller's
            // description.
            case ERROR_11046_TRANSACTION_CANNOT_BE_PROCESSED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error);
                bodyTop = description;
                break;
            // Uses the oops title and a resource body, so the description is ignored.
            case ERROR_11047_TMO_ACTIVATION_BLOCK:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.oops);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_11047_body);
                break;
            // Same output as the shared group, reached through a separate label.
            case ERROR_10013_TMO_ACTIVATION_BLOCK:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error);
                bodyTop = description;
                break;
            // 11048 and 10062 fall through together to the generic title with the description.
            case ERROR_11048_INVALID_SERVICE_PLAN:
            case ERROR_10062_DEVICE_NOT_ASSOCIATED_WITH_ACCOUNT:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error);
                bodyTop = description;
                break;
            // 30011 uses the error_30011 title and body resources.
            case ERROR_30011_INCORRECT_INFORMATION_FOR_TRANSACTION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_30011_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_30011_body);
                break;
            // 30012 uses the error_30012 title and body resources.
            case ERROR_30012_TRANSACTION_IN_PROGRESS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_30012_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_30012_body);
                break;
            //PHONE CARD ERRORS
            case ERROR_90011_INACTIVE_NUMBER:
                // Typical pattern from here on: each code reads error_<code>_title and
                // error_<code>_body from resources.
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90011_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90011_body);
                break;
            case ERROR_90013_NO_INTERNET_CONNECTION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90013_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90013_body);
                break;
            case ERROR_90014_INVALID_SERVER_RESPONSE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90014_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90014_body);
                break;
            case ERROR_90015_SERVER_RESPONSE_FAILURE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90015_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90015_body);
                break;
            case ERROR_90020_NO_STORES_FOUND:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90020_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90020_body);
                break;
            case ERROR_90021_NO_STORES_RETRIEVED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90021_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90021_body);
                break;
            case ERROR_90022_GPS_DISABLED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90022_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90022_body);
                break;
            case ERROR_90025_NO_STASH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90025_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90025_body);
                break;
            case ERROR_90030_UNKNOWN_TRANSACTION_STATUS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90030_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90030_body);
                break;
            // Resource title, but the body comes from the caller.
            case ERROR_90035_GUEST_FLASH_MESSAGE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90035_title);
                bodyTop = description;
                break;
            case ERROR_90040_CONNECTION_FAILED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90040_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90040_body);
                break;
            case ERROR_90050_INVALID_NAME_PASSWORD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90050_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90050_body);
                break;
            case ERROR_90055_UNKNOWN_EMAIL:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90055_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90055_body);
                break;
            // Only the title is set, so bodyTop stays null from the reset.
            case ERROR_90060_SSL_ERROR:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90060_title);
                break;
            case ERROR_90070_DE_ENROLL_WARNING:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90070_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90070_body);
                break;
            case ERROR_90080_DEVICE_INVALID:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90080_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90080_body);
                break;
            case ERROR_90081_GROUP_INVALID:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90081_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90081_body);
                break;
            case ERROR_90082_NO_LINES_ASSOCIATED_WITH_CURRENT_GROUP_ID:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90082_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90082_body);
                break;
            case ERROR_90090_ACCOUNT_HAS_NO_DEVICES:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90090_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90090_body);
                break;
            case ERROR_90091_ACCOUNT_HAS_NO_DEVICES_NO_ADD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90091_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90091_body);
                break;
            case ERROR_90095_NO_GOOGLE_PLAY_SERVICE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90095_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90095_body);
                break;
            case ERROR_90100_LOGIN_WARNING_DIALOG:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90100_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90100_body);
                break;
            // Resource title with the description as the body.
            case ERROR_90104_CHANNEL_ID_DISPLAY:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90104_title);
                bodyTop = description;
                break;
            // Resource title with the description as the body.
            case ERROR_90110_DEVICE_NOT_FOUND:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90110_title);
                bodyTop = description;
                break;
            // Title only, and the body stays null.
            case ERROR_90120_FETCH_BALANCE_OR_USAGE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90120_title);
                break;
            // Title only, from bi_usage_error, and the body stays null.
            case ERROR_90121_FETCH_USAGE_ERROR:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.bi_usage_error);
                break;
            case ERROR_90130_PLANS_NOT_AVAILABLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90130_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90130_body);
                break;
            case ERROR_90200_ACCOUNT_INFO_NOT_AVIALABLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90200_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90200_body);
                break;
            // Reads the error_90210 title and body like the neighbouring cases.
            case ERROR_90210_UNUSED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90210_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90210_body);
                break;
            // Resource title, caller's description as the body.
            case ERROR_90220_BYOD_NOT_ELIGIBLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90220_title);
                bodyTop = description;
                break;
            case ERROR_90230_BYOD_NOT_ELIGIBLE2:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90230_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90230_body);
                break;
            case ERROR_90240_ESN_IMEIMEID_INCOMPATIBLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90240_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90240_body);
                break;
            case ERROR_90250_MIN_NUMBER_DOES_NOT_MATCH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90250_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90250_body);
                break;
            case ERROR_90260_DEVICE_CANNOT_BE_ACTIVATED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90260_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90260_body);
                break;
            case ERROR_90270_ESN_MISMATCH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90270_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90270_body);
                break;
            case ERROR_90275_MIN_MISMATCH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90275_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90275_body);
                break;
            case ERROR_90280_MIN_NOT_FOUND:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90280_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90280_body);
                break;
            case ERROR_90290_NO_GROUPS_AVAILABLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90290_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90290_body);
                break;
            case ERROR_90295_NOT_QUALIFIED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90295_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90295_body);
                break;
            case ERROR_90297_NOT_ELIGIBLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90297_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90297_body);
                break;
            case ERROR_90300_INVALID_NOTIFICATION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90300_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90300_body);
                break;
            case ERROR_90310_NO_PERMISSION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90310_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90310_body);
                break;
            // Resource title, caller's description as the body.
            case ERROR_90320_CHANNEL_ID_WORK_AROUND:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90320_title);
                bodyTop = description;
                break;
            // Resource title, caller's description as the body.
            case ERROR_90321_SMART_LOCK_DISABLE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90321_title);
                bodyTop = description;
                break;
            case ERROR_90330_WRONG_ADDRESSENTERED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90330_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90330_body);
                break;
            case ERROR_90340_UPGRADE_TRANSACTION_NOT_ALLOWED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90340_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90340_body);
                break;
            case ERROR_90350_CANNOT_ADD_ESN_GROUP:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90350_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90350_body);
                break;
            case ERROR_90360_BRAND_MISMATCH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90360_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90360_body);
                break;
            case ERROR_90370_LOGGED_IN_AS_WRONG_USER:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90370_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90370_body);
                break;
            case ERROR_90380_IN_PROCESS_ACTIVATION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90380_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90380_body);
                break;
            case ERROR_90390_PIN_ALREADY_USED_ACTIVATION:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90390_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90390_body);
                break;
            case ERROR_90400_LOGIN_REQUIRED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90400_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90400_body);
                break;
            case ERROR_90410_UP_NAVIGATION_MESSAGE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90410_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90410_body);
                break;
            case ERROR_90420_TO_DASHBOARD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90420_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90420_body);
                break;
            case ERROR_90430_TO_DASHBOARD_WITH_PIN:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90430_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90430_body);
                break;
            case ERROR_90440_LOGIN_TO_DASHBOARD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90440_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90440_body);
                break;
            case ERROR_90450_LOGIN_TO_DASHBOARD_WITH_PIN:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90450_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90450_body);
                break;
            case ERROR_90460_CREATE_LOGIN_TO_DASHBOARD:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90460_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90460_body);
                break;
            case ERROR_90470_CREATE_LOGIN_TO_DASHBOARD_WITH_PIN:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90470_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90470_body);
                break;
            case ERROR_90480_LINKED_TO_OTHER_ACCOUNT:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90480_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90480_body);
                break;
            case ERROR_90490_LINKED_TO_OTHER_GROUP:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90490_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90490_body);
                break;
            case ERROR_90500_OVER_DEVICE_LIMIT:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90500_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90500_body);
                break;
            case ERROR_90510_UNABLE_TO_LOGIN:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90510_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90510_body);
                break;
            case ERROR_90520_ACTIVATION_REQUIQRED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90520_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90520_body);
                break;
            case ERROR_90530_MIN_MISMATCH:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90530_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90530_body);
                break;
            case ERROR_90540_UNABLE_TO_ADD_DEVICE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90540_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90540_body);
                break;
            case ERROR_90550_DEVICE_IN_OTHER_ACCOUNT:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90550_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90550_body);
                break;
            case ERROR_90560_ONLY_ACITVE_RENEWED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90560_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90560_body);
                break;
            case ERROR_90570_DEVICE_STATUS_PROHIBITED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90570_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90570_body);
                break;
            case ERROR_90580_PENDING_TRANSACTION_PAY_REUP:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90580_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90580_body);
                break;
            case ERROR_90590_AUTOREFILL_CARD_CANNOT_BE_DELETED:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90590_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90590_body);
                break;
            // Resource title, caller's description as the body.
            case ERROR_90600_APP_COMPAT_ERROR:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90600_title);
                bodyTop = description;
                break;
            case ERROR_90610_OOPS_TRANSACTION_INVALID_SERVER_RESPONSE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90610_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90610_body);
                break;
            case ERROR_90620_ACTIVATE_DEVICE_TO_ENJOY_REWARDS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90620_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90620_body);
                break;
            case ERROR_90630_NO_LRP_PLANS_FOR_SELECTED_DEVICE:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90630_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90630_body);
                break;
            case ERROR_90635_NO_SAVED_CREDIT_CARDS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90635_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90635_body);
                break;
            case ERROR_90636_NO_SAVED_PAYPAL_ACCOUNTS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90636_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90636_body);
                break;
            case ERROR_90637_NO_SAVED_VENMO_ACCOUNTS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90637_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90637_body);
                break;
            case ERROR_90638_NO_SAVED_PAYMENT_METHODS:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90638_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90638_body);
                break;
            // This label's value is 90640, so the code 90640 selects it, and the strings read are
            // error_90640_title and error_90640_body.
            case ERROR_90634_ACCOUNT_NOT_ELIGIBLE_FOR_LRP:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90640_title);
                bodyTop = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error_90640_body);
                break;
            // Matches 90652. The title is the "important" resource.
            case ERROR_CUSTOMER_PROTECTION_BLOCK:
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.important);
                // String.format inserts the phone number returned by CommonUIGlobalValues into the
                // customer_protection_error template to build the body.
                bodyTop = String.format(GlobalLibraryValues.getAppContext().getResources().getString(R.string.customer_protection_error), CommonUIGlobalValues.getCustomerServicePhoneNumber());
                break;
            // Reached by any value without a label, such as 1111, 10011, 10904, 11024, 13500,
            // 20200 or 99999.
            default:
                // A hyphen is appended to the generic error string, so unlisted codes get a title
                // that differs from the shared group's plain title. The body is still the caller's
                // description.
                title = GlobalLibraryValues.getAppContext().getResources().getString(R.string.error)+"-";
                bodyTop = description;

        }

    }

    /**
     * Tears down the view, dismissing the dialog held by the parent class first if it is showing.
     */
    @Override
    public void onDestroyView(){
        // The null check skips dismissal when no dialog was created, and isShowing skips it when
        // the dialog is already closed.
        if(dialog!=null&&dialog.isShowing())
            dialog.dismiss();
        // Runs after the dismissal, so the dialog is closed before the parent's view teardown.
        super.onDestroyView();
    }
}
