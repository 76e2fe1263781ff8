package com.selnonia.generic.myaccountcommonui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.core.content.ContextCompat;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.ui.CustomMetricAffectingSpan;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.DeviceFlashMessage;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.RelatedService;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceCharacteristic;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceSpecification;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardsItem;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.Lablels;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanFeesByLocationItem;
import com.selnonia.generic.myaccountlibrary.restrequest.FccCardsRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: text and number formatting, dates, input checks, device rules
 * and accessibility.
 */
public class CommonUIUtilities {

    private static final String TAG = "CommonUIUtilities";

    /** A second tap within this time is ignored by checkToSkipClick. */
    private static final long CLICK_INTERVAL_MS = 1000;
    /** A stored FCC zip code is trusted for this long after it was entered. */
    private static final long ZIP_CODE_VALID_MS = TimeUnit.DAYS.toMillis(30);

    private static long lastClickTime;

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isNotNullAndNonEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Re-reads a date written in one format in another one; a date that does not parse is returned
     * unchanged.
     */
    public static String ReformatDate(String date, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            return to.format(from.parse(date));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "ReformatDate: " + e);
            return date;
        }
    }

    /**
     * Reads an ISO 8601 date ("2024-05-01" or "2024-05-01T10:00:00Z"): format 1 gives "05/01/2024",
     * any other format "May 01, 2024". A value that does not parse is returned unchanged.
     */
    public static String reformatISO8601Date(int format, String isoDate) {
        if (isoDate == null || isoDate.length() < 10) {
            return isoDate;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat(format == 1 ? "MM/dd/yyyy" : "MMMM dd, yyyy", Locale.US);
        return ReformatDate(isoDate.substring(0, 10), iso, out);
    }

    /** Now, as the ISO 8601 UTC time that the order requests carry ("2024-05-01T10:00:00Z"). */
    public static String getCurrentDateandTime() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    /**
     * How close the service end date (MM-dd-yyyy) is: "very low" within the very-low threshold of
     * days, "low" within the low threshold, else "normal". A date that does not parse is "normal".
     */
    public static String checkServiceExpiry(String lastDayService) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            format.setLenient(false);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long days = TimeUnit.MILLISECONDS.toDays(format.parse(lastDayService).getTime() - today.getTimeInMillis());
            if (days <= CommonUIGlobalValues.getServiceDaysVeryLowThreshold()) {
                return "very low";
            }
            if (days <= CommonUIGlobalValues.getServiceDaysLowThreshold()) {
                return "low";
            }
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "checkServiceExpiry: " + e);
        }
        return "normal";
    }

    /** True when the last accepted tap was less than a second ago (the tap is then ignored). */
    public static synchronized boolean checkToSkipClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** "$1,234.50": two decimals with grouping. */
    public static String getFormatedAmount(double amount) {
        return "$" + CustomizeLocaleManager.LocalizeNumberFormat("#,##0.00").format(amount);
    }

    public static String getFormatedAmount(Double amount) {
        return getFormatedAmount(amount == null ? 0d : amount);
    }

    /** "12,345": an integer with grouping. */
    public static String getFormatedInteger(int value) {
        return CustomizeLocaleManager.LocalizeNumberFormat("#,##0").format(value);
    }

    /** At most two decimals and no grouping, so that the result parses back: 1.5, 2, 0.33. */
    public static String formatDecimalValue(double value) {
        return CustomizeLocaleManager.LocalizeNumberFormat("0.##").format(value);
    }

    /**
     * Styles a price such as "$29.99": the cents are raised and shrunk. A secondary price (the
     * regular price shown beside a promotion) is shown smaller as a whole.
     */
    public static SpannableStringBuilder formatPriceText(CharSequence price, boolean secondaryPrice) {
        SpannableStringBuilder text = new SpannableStringBuilder(price == null ? "" : price);
        int dot = text.toString().indexOf('.');
        if (dot >= 0 && dot < text.length() - 1) {
            text.setSpan(new CustomMetricAffectingSpan(0.4), dot + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.5f), dot, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondaryPrice && text.length() > 0) {
            text.setSpan(new RelativeSizeSpan(0.7f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** A 10-digit number as "(555) 123-4567"; anything else is returned unchanged. */
    public static String getFormatttedPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            return number;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /**
     * The name a line is shown under: its nickname, else its phone number, else "Serial ending in"
     * the last four of the serial (ESN, then SIM).
     */
    public static String getDeviceNickName(String nickName, String min, String esn, String sim, String deviceType) {
        if (isNotNullAndNonEmpty(nickName)) {
            return nickName;
        }
        if (isNotNullAndNonEmpty(min)) {
            return getFormatttedPhoneNumber(min);
        }
        String serial = isNotNullAndNonEmpty(esn) ? esn : sim;
        if (isNotNullAndNonEmpty(serial)) {
            String last4 = serial.length() > 4 ? serial.substring(serial.length() - 4) : serial;
            return GlobalLibraryValues.getAppContext().getString(R.string.serial_ending_in, last4);
        }
        return isNotNullAndNonEmpty(deviceType) ? deviceType : "";
    }

    public static String getAutoRefillLabelForBrand(String brand) {
        return GlobalLibraryValues.getAppContext().getString(
                "SIMPLE_MOBILE".equalsIgnoreCase(brand) ? R.string.auto_pay_label : R.string.auto_refill_label);
    }

    /** The card or wallet logo for a payment type name, or -1 when there is none. */
    public static int getPaymentMethodIcon(Context context, String paymentType) {
        if (paymentType == null) {
            return -1;
        }
        String type = paymentType.toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        if (type.contains("visa")) {
            return R.drawable.ic_card_visa;
        } else if (type.contains("master")) {
            return R.drawable.ic_card_mastercard;
        } else if (type.contains("discover")) {
            return R.drawable.ic_card_discover;
        } else if (type.contains("amex") || type.contains("americanexpress")) {
            return R.drawable.ic_card_amex;
        } else if (type.contains("paypal")) {
            return R.drawable.ic_paypal_card;
        } else if (type.contains("venmo")) {
            return R.drawable.ic_card_venmo;
        }
        return -1;
    }

    public static CharSequence getFormattedTextWithLink(Context context, String html) {
        return fromHtml(html);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Digits only, 10 to 15 of them. */
    public static boolean isValidMobile(String phone) {
        return phone != null && phone.matches("\\d{10,15}");
    }

    /** Lines that cannot place calls: hotspots, home internet, home alert and car devices, tablets. */
    public static boolean isDeviceVoiceCapable(String deviceType) {
        if (deviceType == null) {
            return true;
        }
        switch (deviceType.toUpperCase(Locale.US)) {
            case "HOTSPOT":
            case "HOME_INTERNET":
            case "HOME_ALERT":
            case "CAR_CONNECT":
            case "TABLET":
                return false;
            default:
                return true;
        }
    }

    /** Only phones can receive a text message (a verification code). */
    public static boolean isDeviceMessageCapable(String deviceType) {
        return deviceType != null && isDeviceVoiceCapable(deviceType);
    }

    public static boolean isAddOnPlan(String planGroup, String planType) {
        return (planType != null && planType.toUpperCase(Locale.US).replace("-", "_").contains("ADD_ON"))
                || (planGroup != null && planGroup.toUpperCase(Locale.US).replace("-", "_").contains("ADD_ON"));
    }

    /**
     * Itemised taxes ("UTE": mandatory taxes and other surcharges listed one by one) are shown only
     * when the estimate carries them; brands without them get the flat tax rows.
     */
    public static boolean isUTEApplicableForThisBrand(ArrayList<TaxItems> taxItems) {
        return taxItems != null && !taxItems.isEmpty();
    }

    /**
     * Fetches the plans' FCC broadband facts cards and caches the answer (setFCCResponse) for
     * getSelectedFccCardByPlanPartNumber; then runs next, also when the request fails.
     */
    public static void requestFccCards(Runnable next) {
        FccCardsRequest request = new FccCardsRequest();
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new RequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException exception) {
                next.run();
            }

            @Override
            public void onRequestSuccess(String json) {
                CommonUIGlobalValues.setFCCResponse(json);
                next.run();
            }
        });
    }

    /** The location lookup found a state for the zip code, so fees can be fetched for it. */
    public static boolean isZipCodeExist(String state) {
        return isNotNullAndNonEmpty(state);
    }

    /** The stored FCC zip code is missing, or older than 30 days. */
    public static boolean isZipCodeExpired() {
        String savedAt = CommonUIGlobalValues.getFCCZipCodeExpiry();
        if (!isNotNullAndNonEmpty(savedAt)) {
            return true;
        }
        try {
            Date saved = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(savedAt);
            return System.currentTimeMillis() - saved.getTime() > ZIP_CODE_VALID_MS;
        } catch (ParseException e) {
            return true;
        }
    }

    /** The zip code for a purchase: the one entered for fees, else the one of the account. */
    public static String getDefaultZipcode() {
        String zip = CommonUIGlobalValues.getPurchaseFCCZipCode();
        return isNotNullAndNonEmpty(zip) ? zip : CommonUIGlobalValues.getZipcode();
    }

    /** SHA-256 of the value followed by the salt, in lower-case hex. */
    public static String hashSHA256(String value, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((String.valueOf(value) + (salt == null ? "" : salt)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void redirectToSite(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system settings page of this app (to grant a refused permission). */
    public static void takeUserToSettingsPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** Has the screen reader announce the message, when one is running. */
    public static void fireAccessibilityEvent(Context context, String message) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(message);
            manager.sendAccessibilityEvent(event);
        }
    }

    /** Moves the screen reader's focus to the view. */
    public static void setAccessiblityFocus(Context context, TextView view) {
        if (view != null && isAccessibilityEnabled(context)) {
            view.requestFocus();
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /** Reads a zip code digit by digit after the label ("based on your zip code 3 3 1 2 6"). */
    public static void setAccessibilityDescriptionForZipCode(TextViewCustomFont view, String label, String zipCode) {
        String spaced = zipCode == null ? "" : zipCode.replaceAll("(.)", "$1 ").trim();
        view.setContentDescription(label + " " + spaced);
    }

    /** Gives the visible rows alternating backgrounds, starting with the plain one. */
    public static void setAlternateColors(Context context, List<View> rows) {
        int visible = 0;
        for (View row : rows) {
            if (row.getVisibility() == View.VISIBLE) {
                row.setBackgroundColor(ContextCompat.getColor(context,
                        visible % 2 == 0 ? R.color.device_details_bg : R.color.device_details_alternating_ling_bg));
                visible++;
            }
        }
    }

    /**
     * Fills the broadband facts label (@layout/bb_facts_label, included in the given view) for a
     * plan: its description from the FCC card, and its price and the fees of the entered zip code.
     * Without fees the fee rows are hidden; without labels the fee rows keep their default names.
     */
    public static void setBBFactData(Context context, View view, FccCardsItem fccCard,
                                     PlanFeesByLocationItem fees, Lablels labels) {
        TextView description = view.findViewById(R.id.bb_label_plan_description);
        if (description != null && fccCard != null && fccCard.getPlanDescription() != null) {
            description.setText(fromHtml(fccCard.getPlanDescription().getPlanName()));
        }
        setFeeRow(view, R.id.bb_label_price_row, R.id.bb_label_price_value, 0, null,
                fees == null ? null : fees.getPrice());
        setFeeRow(view, R.id.bb_label_sales_tax_row, R.id.bb_label_sales_tax_value, R.id.bb_label_sales_tax_name,
                labels == null ? null : labels.getSalesTaxLabel(), fees == null ? null : fees.getSalesTax());
        setFeeRow(view, R.id.bb_label_e911_row, R.id.bb_label_e911_value, R.id.bb_label_e911_name,
                labels == null ? null : labels.getE911FeeLabel(), fees == null ? null : fees.getE911Fee());
        setFeeRow(view, R.id.bb_label_regulatory_row, R.id.bb_label_regulatory_value, R.id.bb_label_regulatory_name,
                labels == null ? null : labels.getRegulatoryFeeLabel(), fees == null ? null : fees.getRegulatoryFee());
        setFeeRow(view, R.id.bb_label_total_row, R.id.bb_label_total_value, R.id.bb_label_total_name,
                labels == null ? null : labels.getTotalPriceLabel(), fees == null ? null : fees.getTotalPrice());
    }

    private static void setFeeRow(View view, int rowId, int valueId, int nameId, String name, String amount) {
        View row = view.findViewById(rowId);
        if (row == null) {
            return;
        }
        if (!isNotNullAndNonEmpty(amount)) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        String shown;
        try {
            shown = getFormatedAmount(Double.parseDouble(amount.replace("$", "").trim()));
        } catch (NumberFormatException e) {
            shown = amount;
        }
        ((TextView) view.findViewById(valueId)).setText(shown);
        if (nameId != 0 && isNotNullAndNonEmpty(name)) {
            ((TextView) view.findViewById(nameId)).setText(name);
        }
    }

    // Device names, actions and balances of the dashboard cards.

    /** The name of a card: the device's nickname, else its number or serial. */
    public static String getNickname(Device device, boolean isGroup) {
        return getDeviceNickName(device.getDeviceNickName(), device.getDeviceMin(), device.getDeviceEsn(),
                device.getSim() == null ? null : device.getSim().getIccid(), device.getDeviceType());
    }

    /** The second line of a card: the phone number, or the serial for lines without one. */
    public static String getDeviceId(Device device, boolean isGroup) {
        String min = device.getDeviceMin();
        return min != null && min.length() == 10 ? getFormatttedPhoneNumber(min) : device.getDeviceEsn();
    }

    /** A group is active when one of its lines is, pending while a line is being activated or ported. */
    public static String getVirtualGroupStatus(GroupDeviceList.GroupOrDevice groupOrDevice) {
        String status = "GROUP_INACTIVE";
        for (Device device : groupOrDevice.getDeviceList()) {
            if ("DEVICE_ACTIVE".equals(device.getDeviceStatus())) {
                return "GROUP_ACTIVE";
            }
            if ("DEVICE_ACTIVATION_PROGRESS".equals(device.getDeviceStatus()) || "DEVICE_PORT IN PROGRESS".equals(device.getDeviceStatus())) {
                status = "GROUP_CARRIER_PENDING";
            }
        }
        return status;
    }

    /** Reserved lines, lost or stolen lines and lines held by an unanswered urgent notice take no actions. */
    public static boolean isActionsAllowed(String status, String lifecycleStatus, boolean inGroup, boolean reservedLine, DeviceFlashMessage flashMessage) {
        if (reservedLine || "DEVICE_STOLEN".equals(status) || "DEVICE_RISK ASSESMENT".equals(status)) {
            return false;
        }
        return flashMessage == null || !flashMessage.getFlashHot() || flashMessage.getFlashContinued();
    }

    /** A line can be removed when it is not the account's only or default line, not leased and not shared. */
    public static boolean isDeleteActionAllowed(String status, String lifecycleStatus, boolean reservedLine, boolean inGroup, boolean defaultDevice,
                                                int groupDeviceCount, int accountEntries, String leaseStatus) {
        return accountEntries > 1 && !defaultDevice && !reservedLine && (!inGroup || groupDeviceCount <= 1) && !isNotNullAndNonEmpty(leaseStatus)
                && !"DEVICE_ACTIVATION_PROGRESS".equals(status);
    }

    /** Home internet balances are shown for the main brand only. */
    public static boolean isHomeInternetTFBrandSpecific(Device device) {
        return "HOME_INTERNET".equals(device.getDeviceType()) && "SELNONIA".equals(GlobalLibraryValues.getBrand());
    }

    private static String characteristic(RelatedService service, String name) {
        if (service != null) {
            for (ServiceCharacteristic item : service.getServiceCharacteristics()) {
                if (name.equalsIgnoreCase(item.getName())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    private static String specification(RelatedService service, String name) {
        if (service != null) {
            for (ServiceSpecification item : service.getServiceSpecification()) {
                if (name.equalsIgnoreCase(item.getName())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /** Megabytes as shown on a card; at or above UNLIMITED_DATA they read "Unlimited". */
    private static String dataText(Context context, String megabytes) {
        if (megabytes == null) {
            return "";
        }
        double value = Double.parseDouble(megabytes);
        return value >= Double.parseDouble(UBIRetryJobIntentService.UNLIMITED_DATA)
                ? context.getString(R.string.balance_unlimited) : context.getString(R.string.balance_mb, formatDecimalValue(value));
    }

    /**
     * Plan name, data used and left with a progress bar, and the data add-on. Without hideAddOn
     * (the 1011 card shows only the plan), the add-on row shows when there is an add-on service.
     */
    public static void setDataUsageValues(RelatedService plan, RelatedService dataAddOn, Device device, Context context, TextView planName,
                                          TextView asOfDate, TextView dataLabel, TextView usedData, TextView remainingData, TextView addOnValue,
                                          RelativeLayout addOnLayout, TextView addOnEndDate, ProgressBar progress, String displayConfigId,
                                          String balanceUpdatedOn, boolean hideAddOn, boolean isWidget) {
        planName.setText(specification(plan, UBIGlobalResponse.SERVICE_PLAN_KEY));
        asOfDate.setText(context.getString(R.string.balance_as_of, balanceUpdatedOn));
        dataLabel.setText(R.string.balance_data_title);
        String limit = specification(plan, UBIGlobalResponse.SERVICE_PLAN_DATA_KEY);
        String used = characteristic(plan, UBIGlobalResponse.DATA_USAGE_KEY);
        usedData.setText(context.getString(R.string.balance_used, dataText(context, used)));
        remainingData.setText(context.getString(R.string.balance_left, dataText(context, characteristic(plan, UBIGlobalResponse.DATA_BALANCE_KEY))));
        progress.setMax(limit == null ? 0 : (int) Double.parseDouble(limit));
        progress.setProgress(used == null ? 0 : (int) Double.parseDouble(used));
        if (dataAddOn != null && !hideAddOn) {
            addOnLayout.setVisibility(View.VISIBLE);
            addOnValue.setText(dataText(context, characteristic(dataAddOn, UBIGlobalResponse.DATA_BALANCE_KEY)));
            addOnEndDate.setText(characteristic(dataAddOn, UBIGlobalResponse.ADDON_EXPIRATION_INFO_KEY));
        } else {
            addOnLayout.setVisibility(View.GONE);
        }
    }

    /** Fills the plan name, data, minutes, texts and date rows of a balance card and shows it. */
    private static void setBalanceValues(View layout, RelatedService plan, Context context, String balanceUpdatedOn) {
        ((TextView) layout.findViewById(R.id.balance_plan_name)).setText(specification(plan, UBIGlobalResponse.SERVICE_PLAN_KEY));
        ((TextView) layout.findViewById(R.id.balance_data_value)).setText(dataText(context, characteristic(plan, UBIGlobalResponse.DATA_BALANCE_KEY)));
        ((TextView) layout.findViewById(R.id.balance_voice_value)).setText(context.getString(R.string.balance_minutes, characteristic(plan, UBIGlobalResponse.VOICE_BALANCE_KEY)));
        ((TextView) layout.findViewById(R.id.balance_text_value)).setText(context.getString(R.string.balance_texts, characteristic(plan, UBIGlobalResponse.TEXT_BALANCE_KEY)));
        ((TextView) layout.findViewById(R.id.balance_as_of)).setText(context.getString(R.string.balance_as_of, balanceUpdatedOn));
        layout.setVisibility(View.VISIBLE);
    }

    public static void setBalanceForUnlAndPayGo(LinearLayout layout, NestedScrollView scrollView, RelatedService plan, Context context, String balanceUpdatedOn, boolean isDashboard) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
    }

    public static void setBalanceforTfUnlPlan(LinearLayout layout, RelatedService plan, Context context, String balanceUpdatedOn) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
    }

    public static void setBalanceTfPlanWithDataCarryover(LinearLayout layout, NestedScrollView scrollView, RelatedService plan, Context context, String balanceUpdatedOn, boolean isDashboard) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
    }

    public static void setBalanceTfPlanWithInternationalHotspotData(LinearLayout layout, NestedScrollView scrollView, RelatedService plan, Context context, String balanceUpdatedOn, boolean isDashboard) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
    }

    /** Device and hotspot data; a data add-on's balance is added to the device's. */
    public static void updateDeviceAndHotspotUsage(Context context, Device device, LinearLayout layout, RelatedService plan, RelatedService dataAddOn, boolean isWidget, String balanceUpdatedOn) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
        String addOn = characteristic(dataAddOn, UBIGlobalResponse.DATA_BALANCE_KEY);
        if (addOn != null) {
            String planBalance = characteristic(plan, UBIGlobalResponse.DATA_BALANCE_KEY);
            double total = (planBalance == null ? 0 : Double.parseDouble(planBalance)) + Double.parseDouble(addOn);
            ((TextView) layout.findViewById(R.id.balance_data_value)).setText(dataText(context, String.valueOf(total)));
        }
    }

    public static void updateDeviceUsages(Context context, LinearLayout layout, RelatedService plan, String balanceUpdatedOn, boolean isWidget) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
    }

    public static void updateMinuteBalance(Context context, LinearLayout layout, RelatedService plan, String balanceUpdatedOn, boolean isWidget) {
        setBalanceValues(layout, plan, context, balanceUpdatedOn);
        layout.findViewById(R.id.balance_data_value).setVisibility(View.GONE);
    }

    /** Cards that show no balance tell how to ask for it: by text for phones, by calling care otherwise. */
    public static void updateBalanceInstructions(Context context, LinearLayout layout, String displayConfigId, Device device) {
        ((TextView) layout.findViewById(R.id.balance_instruction_text)).setText(isDeviceVoiceCapable(device.getDeviceType())
                ? R.string.balance_message_instruction : R.string.usage_message_instruction);
    }
}
