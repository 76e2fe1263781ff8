/*
 * Shows the summary screen for a finished purchase and builds a plain-text copy of it that can be
 * emailed. onCreate reads the order items, billing account, order price and flags from the
 * launching intent. initializeVariables then walks each order item's product, related services and
 * item extensions to fill in and reveal rows, and records each shown row's text in emailMsgMap in
 * a fixed key order. For multi-line orders, displayDevicesInfoForMultilinePurchase then swaps the
 * per-device rows for a list. The email action joins the map values into an email intent, and
 * onStop passes device details to the survey metadata.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.ConstantsUILib;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsMetaData;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAccountResponseV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CreditCardV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Product;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedServicesV1;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ServiceExtension;
import com.urbanairship.UAirship;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * OrderSummaryActivityV2 is a Purchase Summary screen Displays: Device Nickname, Access Number, Plan Details,
 * Reserve Cards, plan name, LRP information, payment
 */
public class OrderSummaryActivityV2 extends BaseUIActivity {

    /**
     * Text pieces for the plan and the value-added plan, built up across extension entries. The
     * vas* pieces start empty so their isEmpty checks work before any value arrives.
     * deviceEsnOrMin holds the first item's serial number, and planName is set only in the
     * home-internet planName branch.
     */
    private String description, plandesc2, plandesc3, vasDescription = "", vasPlandesc2 = "", vasPlandesc3 = "", deviceEsnOrMin, planName;
    private String nickName;
    /**
     * Holds the last non-empty product nickname over all order items, because each item overwrites
     * it. formatDeviceInfo puts it in front of the device number.
     */
    private String deviceNickName = "";
    /**
     * The three lists come from the intent extras. The two extension lists are rebound to the
     * current item's lists on each pass of the item loop.
     */
    private ArrayList<OrderItemsResponse> orderItemsArrayList;
    private ArrayList<ServiceExtension> serviceExtensionArrayList;
    private ArrayList<OrderItemExtension> orderItemExtensionArrayList;
    /**
     * Taken from the first order item in onCreate, if there is one.
     */
    private OrderItemPrice orderItemPrice;
    /**
     * These layouts are kept as fields because displayDevicesInfoForMultilinePurchase hides
     * several of them after initializeVariables has shown them.
     */
    private LinearLayout layoutServiceEndDate, layoutPlan, layoutVasPlan, layoutAccessNumber, layoutDeviceNumber, layoutPaymentMethod;
    private Context context;
    /**
     * formatDeviceInfo writes txtDevice. The wallet branch in initializeVariables reads and sets
     * txtPaymentMethod.
     */
    private TextView txtDevice, txtPaymentMethod, tranactionTotalLabelTv;
    /**
     * Set only when a reserveCount service extension parses to a number above zero. While it is
     * set, the service end date comes from serviceForecastDate and not from validFor.
     */
    private String cardsInReserve;
    private BillingAccountResponseV2 billingAccount;
    /**
     * Comes from an optional extra and defaults to false. When true, the total row shows a
     * whole-number points amount under the spent-points label.
     */
    private boolean isCurrencyTypePoints;
    private OrderPrice orderPrice;
    private RecyclerView recyclerView;
    private boolean isMultilinePurchase;
    private TransactionSummaryPlansAdapter transactionSummaryPlansAdapter;
    private View devicesTransactionInfoTopDiv, devicesTransactionInfoBottomDiv;
    /**
     * A LinkedHashMap keeps the order in which keys are first added, and a put on an existing key
     * changes the value without moving the key. Seeding the keys in advance therefore fixes the
     * order of sections in the email body. Keys that are not seeded, such as minutes, sms, data
     * and payment method, follow in the order they are first put.
     */
    private LinkedHashMap<String, String> emailMsgMap;
    private LinearLayout mTransanctionSummaryParentLayout;
    /**
     * Read from the optional "qualtrics_device" extra and left null when that extra is absent. It
     * is passed to isHomeInternetTFBrandSpecific and read field by field in setQualtricsSurvey.
     */
    private Device device;
    /**
     * Stays "" unless the launching intent carries QUALTRICS_TRANSACTION_TYPE.
     */
    private String qualtricsTransactionType = "";
    /**
     * Together with a positive accrued amount on the bill, this decides whether the earned-points
     * row is shown.
     */
    private boolean isLrpEnrolled;
    private QualtricsDataHelper qualtricsDataHelper;
    private String actionBarTitle;


    /**
     * Must read every extra before initializeVariables, because that method reads nickName,
     * orderItemsArrayList, billingAccount, orderPrice, device and the flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The layout must be set before any findViewById call in the helpers below.
        setContentView(R.layout.transaction_summary_rpe);

        actionBarTitle = getResources().getString(R.string.transaction_summary_title);
        setActionBarToolBar(actionBarTitle);

        Bundle extras = getIntent().getExtras();
        // Reads the parcelable twice and assigns it only when present, so device stays null if the
        // extra is missing.
        if (extras.getParcelable("qualtrics_device") != null) {
            device = extras.getParcelable("qualtrics_device");
        }
        orderItemsArrayList = extras.getParcelableArrayList("ORDER_ITEMS_ARRAY_LIST");
        billingAccount = extras.getParcelable("BILLING_ACCOUNT_DETAILS");
        orderPrice = extras.getParcelable("ORDER_PRICE_DETAILS");
        isMultilinePurchase = extras.getBoolean("IS_MULTILINE_PURCHASE");
        isLrpEnrolled = extras.getBoolean("isLoyaltyRewardsEnrolled");

        nickName = extras.getString("Nickname");

        // Only the first item's price is kept, and an empty or missing list leaves orderItemPrice
        // null.
        if (orderItemsArrayList != null && orderItemsArrayList.size() > 0) {
            OrderItemsResponse orderItemsResponse = orderItemsArrayList.get(0);
            orderItemPrice = orderItemsResponse.getOrderItemPrice();
        }

        // The hasExtra checks keep the field defaults ("" and false) when these optional extras
        // are not sent.
        if (getIntent().hasExtra("QUALTRICS_TRANSACTION_TYPE")) {
            qualtricsTransactionType = extras.getString("QUALTRICS_TRANSACTION_TYPE");
        }
        if (getIntent().hasExtra("IS_CURRENCY_CODE_POINTS")) {
            isCurrencyTypePoints = extras.getBoolean("IS_CURRENCY_CODE_POINTS");
        }

        // initializeVariables creates emailMsgMap and binds layoutPlan and the other row fields,
        // so it must run before displayDevicesInfoForMultilinePurchase, which hides those rows and
        // removes map keys.
        initializeVariables();
        setViewsAlternateColors();
        displayDevicesInfoForMultilinePurchase();
    }

    /**
     * Finds every row and text view, then fills rows from the order items, the billing account and
     * the order price. A row is made visible only when its data is present, and each shown value
     * is also written to emailMsgMap as "\nLabel\nValue\n". Extension and specification entries
     * are parsed inside try blocks, so one bad entry is logged through writeToCrashlytics and the
     * loop moves on to the next entry.
     */
    private void initializeVariables() {

        layoutServiceEndDate = (LinearLayout) findViewById(R.id.layoutServiceEndDate);
        LinearLayout layoutGroupName = (LinearLayout) findViewById(R.id.layoutGroupName);
        LinearLayout layoutAutoRefill = (LinearLayout) findViewById(R.id.layoutAutoRefill);
        LinearLayout layoutNextRefillDate = (LinearLayout) findViewById(R.id.layoutNextRefillDate);
        LinearLayout layoutPaymentType = (LinearLayout) findViewById(R.id.paymentType);
        layoutPaymentMethod = (LinearLayout) findViewById(R.id.paymentMethod);

        LinearLayout layoutLrpAccruedPoints = (LinearLayout) findViewById(R.id.layoutLrpAccruedPoints);
        LinearLayout layoutLrpSpentPoints = (LinearLayout) findViewById(R.id.layoutLrpSpentPoints);

        LinearLayout layoutTransactionTotal = (LinearLayout) findViewById(R.id.tranactionTotal);
        LinearLayout layoutTransactionId = (LinearLayout) findViewById(R.id.tranactionID);
        LinearLayout layoutReserve = (LinearLayout) findViewById(R.id.layoutReserve);
        LinearLayout layoutRewardPoints = (LinearLayout) findViewById(R.id.layoutRewardPoints);

        layoutPlan = (LinearLayout) findViewById(R.id.layoutPlan);
        layoutVasPlan = (LinearLayout) findViewById(R.id.layoutVasPlan);
        layoutAccessNumber = (LinearLayout) findViewById(R.id.layoutAccessNumber);
        layoutDeviceNumber = (LinearLayout) findViewById(R.id.layoutDeviceNumber);

        LinearLayout layoutSms = (LinearLayout) findViewById(R.id.layoutSms);
        LinearLayout layoutData = (LinearLayout) findViewById(R.id.layoutData);
        LinearLayout layoutMinutes = (LinearLayout) findViewById(R.id.layoutMinutes);
        LinearLayout layoutServiceDays = (LinearLayout) findViewById(R.id.serviceDays);

        Button doneButton = (Button) findViewById(R.id.doneButton);

        TextView txtReserve = (TextView) findViewById(R.id.txtReserve);
        TextView txtServiceEndDate = (TextView) findViewById(R.id.txtServiceEndDate);
        TextView txtPlanName = (TextView) findViewById(R.id.txtPlanName);
        TextView txtVasPlanName = (TextView) findViewById(R.id.txtVasPlanName);
        TextView txtGroupName = (TextView) findViewById(R.id.txtGroupName);
        TextView txtAccessNumber = (TextView) findViewById(R.id.txtAccessNumber);
        TextView txtNextRefillDate = (TextView) findViewById(R.id.txtNextRefillDate);
        TextView txtAutoRefillLabel = (TextView) findViewById(R.id.txtAutoRefillLabel);
        TextView txtAutoRefill = (TextView) findViewById(R.id.txtAutoRefill);
        TextView txtCcNickName = (TextView) findViewById(R.id.ccNickName);
        TextView txtPaymentInfo = (TextView) findViewById(R.id.paymentInfo);
        TextView txtTransactionTotal = (TextView) findViewById(R.id.tranactionTotalTv);
        tranactionTotalLabelTv = (TextView) findViewById(R.id.tranactionTotalLabelTv);
        TextView txtTransactionId = (TextView) findViewById(R.id.tranactionIDTv);
        TextView txtThanksMessage = (TextView) findViewById(R.id.thanksMessage_tv);
        TextView txtTransactionMessage = (TextView) findViewById(R.id.transactionMessage_tv);
        TextView txtAccruedRewardPoints = (TextView) findViewById(R.id.accruedRewardPoints);
        TextView txtSpentRewardPoints = (TextView) findViewById(R.id.spentRewardPoints);
        TextView txtRewardPoints = (TextView) findViewById(R.id.txtRewardPoints);
        txtDevice = (TextView) findViewById(R.id.txtDeviceNumber);
        TextView txtDeviceNickName = (TextView) findViewById(R.id.device_nick_name);

        devicesTransactionInfoTopDiv = (View) findViewById(R.id.multiline_transaction_top_div);
        devicesTransactionInfoBottomDiv = (View) findViewById(R.id.multiline_transaction_bottom_div);

        TextView txtMinutes = (TextView) findViewById(R.id.txtMinutes);
        TextView txtSms = (TextView) findViewById(R.id.txtSms);
        TextView txtData = (TextView) findViewById(R.id.txtData);
        TextView txtServiceDays = (TextView) findViewById(R.id.serviceDaysET);
        txtPaymentMethod = (TextView) findViewById(R.id.paymentMethodTv);


        // An empty nickname is still set as text, but only a non-empty one makes the view visible.
        if (nickName != null) {
            if (!nickName.isEmpty()) {
                txtDeviceNickName.setVisibility(View.VISIBLE);
            }
            txtDeviceNickName.setText(nickName);
        }
        emailMsgMap = new LinkedHashMap<String, String>();

        // These label strings are the seeded email keys, and their order here is the order of
        // sections in the email body.
        List<String> emailMsgKeys = Arrays.asList(getResources().getString(R.string.redemption_end_date),
                getResources().getString(R.string.autorefill_end_date), getResources().getString(R.string.plan_name),
                getResources().getString(R.string.rewardPoints), getResources().getString(R.string.vas_plan_name),
                getResources().getString(R.string.accessNumber), getResources().getString(R.string.trans_summary_earned_points),
                getResources().getString(R.string.trans_summary_spent_reward_points), getResources().getString(R.string.total),
                getResources().getString(R.string.paymentInfo), getResources().getString(R.string.cardsInReserve),
                getResources().getString(R.string.autoRefill), getResources().getString(R.string.device),
                getResources().getString(R.string.group_name), getResources().getString(R.string.transactionID),
                getResources().getString(R.string.devicesTransactionInfo));
        // Empty values mean a section that is never filled adds nothing to the email body.
        for (String msg : emailMsgKeys) {
            emailMsgMap.put(msg, "");
        }

        // The i == 0 guards make the first item the only source for the device serial, the
        // auto-refill row and the validFor end date. Later items write into the same views, so for
        // plan text, reserve and data the last item that carries a value is what stays shown.
        if (orderItemsArrayList != null) {
            for (int i = 0; i < orderItemsArrayList.size(); i++) {
                Product product = orderItemsArrayList.get(i).getProduct();

                // For example, items with serials "A" and "B" give deviceEsnOrMin "A", while a
                // first item with an empty serial leaves it null and formatDeviceInfo shows no
                // device row.
                if (i == 0 && product.getProductSerialNumber() != null && !product.getProductSerialNumber().isEmpty()) {
                    deviceEsnOrMin = product.getProductSerialNumber();
                }

                if (product.getNickName() != null && !product.getNickName().isEmpty()) {
                    deviceNickName = product.getNickName();
                }

                if (product.getRelatedServices() != null) {

                    RelatedServicesV1 relatedServices = product.getRelatedServices();

                    // A null isEnrolled skips the check. A false value leaves the auto-refill row
                    // as the layout defines it.
                    if (i == 0 && relatedServices.getIsEnrolled() != null) {
                        boolean autoRefillStatus = relatedServices.getIsEnrolled();
                        if (autoRefillStatus) {
                            layoutAutoRefill.setVisibility(View.VISIBLE);
                            String autoRefillLabel = CommonUIUtilities.getAutoRefillLabelForBrand(GlobalLibraryValues.getBrand());
                            txtAutoRefillLabel.setText(autoRefillLabel);
                            txtAutoRefill.setText(getResources().getString(R.string.yes));
                            // The label comes from getAutoRefillLabelForBrand, so both the email
                            // text and the row use the brand's wording for the same seeded
                            // autoRefill key.
                            emailMsgMap.put(getResources().getString(R.string.autoRefill),
                                    "\n" + autoRefillLabel + "\n" + txtAutoRefill.getText() + "\n");
                        }


                    }

                    // Cards in reserve are not looked up for a device that
                    // isHomeInternetTFBrandSpecific accepts.
                    if (relatedServices.getServiceExtension() != null && !CommonUIUtilities.isHomeInternetTFBrandSpecific(device)) {
                        serviceExtensionArrayList = relatedServices.getServiceExtension();

                        for (int j = 0; j < serviceExtensionArrayList.size(); j++) {
                            try {
                                String susbscriptionName = serviceExtensionArrayList.get(j).getName();
                                // The name match is case-sensitive. If the value does not parse as
                                // an int, the exception is caught below and logged with the
                                // extension name.
                                if (susbscriptionName.equals("reserveCount")) {
                                    int reserveCount = Integer.parseInt(serviceExtensionArrayList.get(j).getValue());
                                    // A value of "3" shows a reserve row reading 3 and sets
                                    // cardsInReserve. A value of "0" or below leaves the row and
                                    // the field untouched.
                                    if (reserveCount > 0) {
                                        this.cardsInReserve = String.valueOf(serviceExtensionArrayList.get(j).getValue());
                                        layoutReserve.setVisibility(View.VISIBLE);
                                        txtReserve.setText(String.valueOf(serviceExtensionArrayList.get(j).getValue()));
                                        emailMsgMap.put(getResources().getString(R.string.cardsInReserve),
                                                "\n" + getResources().getString(R.string.cardsInReserve) + "\n" + txtReserve.getText() + "\n");
                                    }

                                }
                            } catch (Exception ex) {
                                writeToCrashlytics(serviceExtensionArrayList.get(j).getName(), ex);
                            }

                        }
                    }
                    // This first pass over the specifications only looks for serviceForecastDate,
                    // and uses it only when a reserve count was found above.
                    if (relatedServices.getServiceSpecification() != null) {
                        for (int j = 0; j < relatedServices.getServiceSpecification().size(); j++) {
                            try {
                                String specificationName = relatedServices.getServiceSpecification().get(j).getName();
                                if (specificationName.equalsIgnoreCase("serviceForecastDate")) {
                                    if (cardsInReserve != null && !cardsInReserve.isEmpty()) {
                                        layoutServiceEndDate.setVisibility(View.VISIBLE);
                                        // Keeps the first 10 characters of longer values. For
                                        // example, a 25-character value shows its first 10, while
                                        // a value of 8 characters is shown whole.
                                        if(relatedServices.getServiceSpecification().get(j).getValue().length() >= 10){
                                            txtServiceEndDate.setText(relatedServices.getServiceSpecification().get(j).getValue().substring(0,10));
                                        } else {
                                            txtServiceEndDate.setText(relatedServices.getServiceSpecification().get(j).getValue());
                                        }
                                        emailMsgMap.put(getResources().getString(R.string.redemption_end_date), "\n" + getResources().getString(R.string.redemption_end_date) + "\n" + txtServiceEndDate.getText() + "\n");
                                    }
                                }
                            } catch (Exception ex) {
                                writeToCrashlytics(relatedServices.getServiceSpecification().get(j).getValue(), ex);
                            }

                        }
                    }

                    // A second pass over the same specification list fills service days, minutes,
                    // SMS and data. Each entry can match more than one of the checks below,
                    // because they are separate ifs.
                    if (relatedServices.getServiceSpecification() != null) {
                        for (int j = 0; j < relatedServices.getServiceSpecification().size(); j++) {
                            try {
                                String specificationName = relatedServices.getServiceSpecification().get(j).getName();
                                if (specificationName.equalsIgnoreCase("serviceDays")) {
                                    // Service days are shown only for a device that
                                    // isHomeInternetTFBrandSpecific accepts.
                                    if (CommonUIUtilities.isHomeInternetTFBrandSpecific(device)) {
                                        layoutServiceDays.setVisibility(View.VISIBLE);
                                        txtServiceDays.setText(relatedServices.getServiceSpecification().get(j).getValue());
                                        emailMsgMap.put(getResources().getString(R.string.serviceDays), "\n" + getResources().getString(R.string.serviceDays) + "\n" + txtServiceDays.getText() + "\n");
                                    }
                                }

                                // The value type is compared case-sensitively. For example, "250"
                                // shows 250, while "abc" throws NumberFormatException, which hides
                                // the minutes row again.
                                if (relatedServices.getServiceSpecification().get(j).getValueType().equals("MINUTES")) {
                                    layoutMinutes.setVisibility(View.VISIBLE);
                                    try {
                                        // counts from 100000 up are shown as unlimited
                                        if (Long.parseLong(relatedServices.getServiceSpecification().get(j).getValue()) >= Long.parseLong("100000")) {
                                            txtMinutes.setText(ConstantsUILib.UNLIMITED_TEXT);
                                            emailMsgMap.put(getResources().getString(R.string.minutes), "\n" + getResources().getString(R.string.minutes) + "\n" + txtMinutes.getText() + "\n");
                                        } else {
                                            txtMinutes.setText(relatedServices.getServiceSpecification().get(j).getValue());
                                            emailMsgMap.put(getResources().getString(R.string.minutes), "\n" + getResources().getString(R.string.minutes) + "\n" + txtMinutes.getText() + "\n");
                                        }
                                    } catch (NumberFormatException e) {
                                        layoutMinutes.setVisibility(View.GONE);
                                    }
                                }
                                // Same threshold as minutes, with the test written the other way
                                // round: "500" shows 500, a value at or above 100000 shows the
                                // unlimited text, and a value that does not parse hides the row.
                                if (relatedServices.getServiceSpecification().get(j).getValueType().equals("UNITS")) {
                                    layoutSms.setVisibility(View.VISIBLE);
                                    String serviceSpecValue = relatedServices.getServiceSpecification().get(j).getValue();
                                    try {
                                        if (Long.parseLong(serviceSpecValue) < Long.parseLong("100000")) {
                                            txtSms.setText(serviceSpecValue);
                                            emailMsgMap.put(getResources().getString(R.string.sms), "\n" + getResources().getString(R.string.sms) + "\n" + txtSms.getText() + "\n");
                                        } else {
                                            txtSms.setText(ConstantsUILib.UNLIMITED_TEXT);
                                            emailMsgMap.put(getResources().getString(R.string.sms), "\n" + getResources().getString(R.string.sms) + "\n" + txtSms.getText() + "\n");
                                        }
                                    } catch (NumberFormatException e) {
                                        layoutSms.setVisibility(View.GONE);
                                    }
                                }
                                // Any value equal to VALUE_UNLIMITED, ignoring case, shows that
                                // raw string as data, whatever its value type.
                                if (relatedServices.getServiceSpecification().get(j).getValue().equalsIgnoreCase("VALUE_UNLIMITED")) {
                                    layoutData.setVisibility(View.VISIBLE);
                                    txtData.setText(relatedServices.getServiceSpecification().get(j).getValue());
                                } else {
                                    if (relatedServices.getServiceSpecification().get(j).getValueType().equals("MB")) {
                                        layoutData.setVisibility(View.VISIBLE);
                                        // Megabytes are converted: 512 shows "512 MB", 1536 gives
                                        // 1536/1024 = 1.5 and shows "1.50 GB", and 153600 gives
                                        // exactly 150, which fails the < 150 test and shows the
                                        // unlimited text. A value that is not numeric is caught by
                                        // the outer handler and logged.
                                        Double d = Double.valueOf(relatedServices.getServiceSpecification().get(j).getValue());
                                        if (d / 1024 < 150) {
                                            if (d < 1024) {
                                                DecimalFormat df = new DecimalFormat("0");
                                                txtData.setText(df.format(d) + " MB");
                                            } else {
                                                Double gb = d / 1024;
                                                DecimalFormat df = new DecimalFormat("0.00");
                                                txtData.setText(df.format(gb) + " GB");
                                            }
                                        } else {
                                            txtData.setText(ConstantsUILib.UNLIMITED_TEXT);
                                        }

                                    } else {
                                        // A GB value is shown as sent, with " GB" added and no
                                        // conversion.
                                        if (relatedServices.getServiceSpecification().get(j).getValueType().equals("GB")) {
                                            layoutData.setVisibility(View.VISIBLE);
                                            txtData.setText(relatedServices.getServiceSpecification().get(j).getValue() + " GB");
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                writeToCrashlytics(relatedServices.getServiceSpecification().get(j).getValue(), ex);
                            }
                        }

                        // For a home-internet device, this replaces whatever the specification
                        // loop wrote with the unlimited-data string.
                        if (CommonUIUtilities.isHomeInternetTFBrandSpecific(device)) {
                            layoutData.setVisibility(View.VISIBLE);
                            txtData.setText(getString(R.string.unlimited_data));
                        }
                        // The data entry is added to the email only when the view holds something
                        // other than empty text or the literal "--".
                        if (txtData != null && !txtData.getText().toString().isEmpty() && !txtData.getText().equals("--")) {
                            emailMsgMap.put(getResources().getString(R.string.data), "\n" + getResources().getString(R.string.data) + "\n" + txtData.getText() + "\n");
                        }

                    }

                    // The end date from validFor is used only for the first item, and only when no
                    // reserve count set one from serviceForecastDate.
                    if (i == 0 && relatedServices.getValidFor() != null) {
                        if ((cardsInReserve == null || cardsInReserve.isEmpty())) {
                            if (relatedServices.getValidFor().getEndDatetime()!= null && !relatedServices.getValidFor().getEndDatetime().isEmpty()) {
                                layoutServiceEndDate.setVisibility(View.VISIBLE);
                                if(relatedServices.getValidFor().getEndDatetime().length() >= 10){
                                    txtServiceEndDate.setText(relatedServices.getValidFor().getEndDatetime().substring(0,10));
                                } else {
                                    txtServiceEndDate.setText(relatedServices.getValidFor().getEndDatetime());
                                }
                                emailMsgMap.put(getResources().getString(R.string.redemption_end_date),
                                        "\n" + getResources().getString(R.string.redemption_end_date) + "\n" + txtServiceEndDate.getText() + "\n");
                            }
                        }
                    }
                }

                // Item extensions carry plan text, value-added plan text, access number, reward
                // points and the two messages, each keyed by an exact, case-sensitive name.
                if (orderItemsArrayList.get(i).getOrderItemExtension() != null) {
                    orderItemExtensionArrayList = orderItemsArrayList.get(i).getOrderItemExtension();

                    for (int j = 0; j < orderItemExtensionArrayList.size(); j++) {
                        try {

                            if (orderItemExtensionArrayList.get(j).getName().equals("groupName")) {
                                if (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
                                    layoutGroupName.setVisibility(View.VISIBLE);
                                    txtGroupName.setText(orderItemExtensionArrayList.get(j).getValue());
                                    emailMsgMap.put(getResources().getString(R.string.group_name),
                                            "\n" + getResources().getString(R.string.group_name) + "\n" + txtGroupName.getText() + "\n");
                                }
                            }

                            // Stores the first plan line so planDescription2 can append to it.
                            // Each step builds on text saved by the step before, so the lines
                            // combine only when the entries arrive in that order.
                            if (orderItemExtensionArrayList.get(j).getName().equals("planDescription")) {
                                layoutPlan.setVisibility(View.VISIBLE);
                                txtPlanName.setText(orderItemExtensionArrayList.get(j).getValue());
                                description = orderItemExtensionArrayList.get(j).getValue();
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("planDescription2")) {
                                layoutPlan.setVisibility(View.VISIBLE);
                                if (!description.isEmpty()) {
                                    plandesc2 = description + "\n" + orderItemExtensionArrayList.get(j).getValue();
                                    txtPlanName.setText(plandesc2);
                                } else {
                                    txtPlanName.setText(orderItemExtensionArrayList.get(j).getValue());
                                }
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("planDescription3")) {
                                layoutPlan.setVisibility(View.VISIBLE);
                                // For example, "A", "B" and "C" become "A\nB\nC", then
                                // "A<br>B<br>C", which fromHtml renders as three lines. The
                                // newlines are swapped for <br> because HTML rendering would
                                // otherwise fold them into spaces.
                                if (!plandesc2.isEmpty()) {
                                    plandesc3 = plandesc2 + "\n" + orderItemExtensionArrayList.get(j).getValue();
                                    plandesc3 = plandesc3.replaceAll("\\n", "<br>");
                                    txtPlanName.setText(CommonUIUtilities.fromHtml(plandesc3));
                                } else {
                                    txtPlanName.setText(CommonUIUtilities.fromHtml(orderItemExtensionArrayList.get(j).getValue()));
                                }
                            }

                            // For a home-internet device, planName fills the plan row only when no
                            // description has already filled it (the text is empty or "--").
                            if (CommonUIUtilities.isHomeInternetTFBrandSpecific(device)) {
                                if (orderItemExtensionArrayList.get(j).getName().equals("planName")) {
                                    if (txtPlanName.getText().toString().isEmpty() || txtPlanName.getText().equals("--")) {
                                        layoutPlan.setVisibility(View.VISIBLE);
                                        String orderExtValue = orderItemExtensionArrayList.get(j).getValue();
                                        planName = orderExtValue;
                                        txtPlanName.setText(CommonUIUtilities.fromHtml(orderExtValue));
                                    }
                                }
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("vasPlanDescription")) {
                                layoutVasPlan.setVisibility(View.VISIBLE);
                                txtVasPlanName.setText(orderItemExtensionArrayList.get(j).getValue());
                                vasDescription = orderItemExtensionArrayList.get(j).getValue();
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("vasPlanDescription2")) {
                                layoutVasPlan.setVisibility(View.VISIBLE);
                                if (!vasDescription.isEmpty()) {
                                    vasPlandesc2 = vasDescription + "\n" + orderItemExtensionArrayList.get(j).getValue();
                                    txtVasPlanName.setText(vasPlandesc2);
                                } else {
                                    txtVasPlanName.setText(orderItemExtensionArrayList.get(j).getValue());
                                }
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("vasPlanDescription3")) {
                                layoutVasPlan.setVisibility(View.VISIBLE);
                                // Unlike the plan text, value-added lines are joined with plain
                                // newlines and are not rendered as HTML.
                                if (vasPlandesc2.isEmpty()) {
                                    txtVasPlanName.setText(orderItemExtensionArrayList.get(j).getValue());
                                } else {
                                    vasPlandesc3 = vasPlandesc2 + "\n" + orderItemExtensionArrayList.get(j).getValue();
                                    txtVasPlanName.setText(vasPlandesc3);
                                }
                            }

                            if (orderItemExtensionArrayList.get(j).getName().equals("vasAccessNumber")) {
                                layoutAccessNumber.setVisibility(View.VISIBLE);
                                txtAccessNumber.setText(orderItemExtensionArrayList.get(j).getValue());
                                emailMsgMap.put(getResources().getString(R.string.accessNumber),
                                        "\n" + getResources().getString(R.string.accessNumber) + "\n" + txtAccessNumber.getText() + "\n");
                            }
                            if (orderItemExtensionArrayList.get(j).getName().equals("rewardPoints")) {
                                layoutRewardPoints.setVisibility(View.VISIBLE);
                                txtRewardPoints.setText(orderItemExtensionArrayList.get(j).getValue());
                                emailMsgMap.put(getResources().getString(R.string.rewardPoints),
                                        "\n" + getResources().getString(R.string.rewardPoints) + "\n" + txtRewardPoints.getText() + "\n");
                            }
                            // The Done button later compares this rendered confirmation text with
                            // the change-plan success string.
                            if (orderItemExtensionArrayList.get(j).getName().equals("confirmationMsg")) {
                                txtThanksMessage.setText(CommonUIUtilities.fromHtml(orderItemExtensionArrayList.get(j).getValue()));
                            }
                            if (orderItemExtensionArrayList.get(j).getName().equals("transactionMsg")) {
                                txtTransactionMessage.setText(CommonUIUtilities.fromHtml(orderItemExtensionArrayList.get(j).getValue()));
                            }
                        } catch (Exception ex) {
                            writeToCrashlytics(orderItemExtensionArrayList.get(j).getName(), ex);
                        }
                    }

                    // Runs after each item's extensions, so with several items the email plan
                    // entry holds whatever the plan view shows after the last item that has
                    // extensions.
                    if (txtPlanName != null && !txtPlanName.getText().toString().isEmpty() && !txtPlanName.getText().equals("--")) {
                        emailMsgMap.put(getResources().getString(R.string.plan_name), "\n" + getResources().getString(R.string.plan_name) + "\n" + txtPlanName.getText() + "\n");
                    }
                    if (txtVasPlanName != null && !txtVasPlanName.getText().toString().isEmpty() && !txtVasPlanName.getText().equals("--")) {
                        emailMsgMap.put(getResources().getString(R.string.vas_plan_name), "\n" + getResources().getString(R.string.plan_name) + "\n" + txtVasPlanName.getText() + "\n");
                    }
                }
            }
        }
        // A final local so the anonymous click listener below can read the confirmation view.
        final TextView confirmationMsgTv = txtThanksMessage;

        if(billingAccount != null) {
            if (billingAccount.getCustomerBill() != null) {
                // The bill number is shown and emailed as the transaction ID, but only when it is
                // present and not empty.
                if (billingAccount.getCustomerBill().getBillNo() != null && !billingAccount.getCustomerBill().getBillNo().isEmpty()) {
                    layoutTransactionId.setVisibility(View.VISIBLE);
                    txtTransactionId.setText(billingAccount.getCustomerBill().getBillNo());
                    emailMsgMap.put(getResources().getString(R.string.transactionID), "\n" + getResources().getString(R.string.transactionID) + "\n" + txtTransactionId.getText() + "\n");
                }

                // The (int) cast drops any fraction, so 120.7 accrued points are shown as 120,
                // formatted by getFormatedInteger.
                if (billingAccount.getCustomerBill().getPointsAccrued() > 0 && isLrpEnrolled) {
                    layoutLrpAccruedPoints.setVisibility(View.VISIBLE);
                    txtAccruedRewardPoints.setText(CommonUIUtilities.getFormatedInteger(
                            (int) billingAccount.getCustomerBill().getPointsAccrued()));
                    emailMsgMap.put(getResources().getString(R.string.trans_summary_earned_points),
                            "\n" + getResources().getString(R.string.trans_summary_earned_points) + "\n" + txtAccruedRewardPoints.getText() + "\n");
                }

                if (billingAccount.getCustomerBill().getTax() != null) {
                    layoutTransactionTotal.setVisibility(View.VISIBLE);
                    // In points mode the total is cast to int and shown without currency
                    // formatting, so 1500.0 shows "1500". Otherwise getFormatedAmount formats it
                    // as money under the total label.
                    if (isCurrencyTypePoints) {
                        tranactionTotalLabelTv.setText(R.string.trans_summary_spent_reward_points);
                        txtTransactionTotal.setText("" + (int) billingAccount.getCustomerBill().getTax().getTotalAmountWithDiscountAndTax());
                        emailMsgMap.put(getResources().getString(R.string.trans_summary_spent_reward_points),
                                "\n" + getResources().getString(R.string.trans_summary_spent_reward_points) + "\n" + txtTransactionTotal.getText() + "\n");
                    } else {
                        tranactionTotalLabelTv.setText(R.string.total);
                        txtTransactionTotal.setText(CommonUIUtilities.getFormatedAmount(
                                billingAccount.getCustomerBill().getTax().getTotalAmountWithDiscountAndTax()));
                        emailMsgMap.put(getResources().getString(R.string.total),
                                "\n" + getResources().getString(R.string.total) + "\n" + txtTransactionTotal.getText() + "\n");
                    }
                }
                if (billingAccount.getCustomerBill().getCustomerBillingCycle() != null) {

                    // In multi-line mode a recurring billing cycle also turns on the auto-refill
                    // row. It writes to the same autoRefill key as the per-item check, so
                    // whichever runs last sets the emailed text.
                    if (CommonUIGlobalValues.isMultiLine()) {
                        if (billingAccount.getCustomerBill().getCustomerBillingCycle().getIsRecurring()) {
                            layoutAutoRefill.setVisibility(View.VISIBLE);
                            String autoRefillLabel = CommonUIUtilities.getAutoRefillLabelForBrand(GlobalLibraryValues.getBrand());
                            txtAutoRefillLabel.setText(autoRefillLabel);
                            txtAutoRefill.setText(getResources().getString(R.string.yes));
                            emailMsgMap.put(getResources().getString(R.string.autoRefill), "\n" + autoRefillLabel + "\n" + txtAutoRefill.getText() + "\n");
                        }
                    }

                    // A charge date shows the next refill date and hides the service end date row,
                    // even if an earlier step made that row visible.
                    if (billingAccount.getCustomerBill().getCustomerBillingCycle().getChargeDate() != null && !billingAccount.getCustomerBill().getCustomerBillingCycle().getChargeDate().isEmpty()) {
                        layoutNextRefillDate.setVisibility(View.VISIBLE);
                        layoutServiceEndDate.setVisibility(View.GONE);
                        txtNextRefillDate.setText(CommonUIUtilities.reformatISO8601Date(1, billingAccount.getCustomerBill().getCustomerBillingCycle().getChargeDate()));
                        emailMsgMap.put(getResources().getString(R.string.autorefill_end_date),
                                "\n" + getResources().getString(R.string.autorefill_end_date) + "\n" + txtNextRefillDate.getText() + "\n");

                    }
                }
            }


            if (billingAccount.getCustomerPayment() != null && billingAccount.getCustomerPayment().getPaymentMeanV2() != null && billingAccount.getCustomerPayment().getPaymentMeanV2().getCreditCardV2() != null) {
                layoutPaymentType.setVisibility(View.VISIBLE);
                CreditCardV2 creditCardV2 = billingAccount.getCustomerPayment().getPaymentMeanV2().getCreditCardV2();
                if (creditCardV2.getNickname() != null && !creditCardV2.getNickname().isEmpty()) {
                    txtCcNickName.setVisibility(View.VISIBLE);
                    String nickname = creditCardV2.getNickname();
                    txtCcNickName.setText(nickname);
                }
                // A null card type becomes "" so the payment line starts with the "ending in" text
                // and not with "null".
                String cardType = creditCardV2.getType();
                if (cardType == null) cardType = "";
                String accountNumber = creditCardV2.getAccountNumber();
                if (accountNumber != null) {
                    String ccNumber = accountNumber;
                    // Only the last four characters are shown, so a 16-character account number
                    // yields its characters 13 to 16.
                    txtPaymentInfo.setText(cardType + getResources().getString(R.string.ending_in)
                            + ccNumber.substring((ccNumber.length() - 4)));
                    emailMsgMap.put(getResources().getString(R.string.paymentInfo),
                            "\n" + getResources().getString(R.string.paymentInfo) + "\n" + txtPaymentInfo.getText() + "\n");
                }
            }

            // This branch runs only when the global flag checked here is on. For a DIGITAL_WALLET
            // payment type (any case) it shows "service : name". Any other type, or a missing
            // wallet, hides the row and sets the text to "".
            if (CommonUIGlobalValues.isBraintreePaypal()) {

                if (this.billingAccount.getPayment() != null && this.billingAccount.getPayment().getPaymentMethod() != null) {
                    String paymentMethod = "";
                    if (this.billingAccount.getPayment().getPaymentMethod().getPaymentType().equalsIgnoreCase("DIGITAL_WALLET")) {

                        if (this.billingAccount.getPayment().getPaymentMethod().getDigitalWallet() != null) {
                            paymentMethod = this.billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getService()
                                    + " : " + this.billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getName();
                            layoutPaymentMethod.setVisibility(View.VISIBLE);
                            emailMsgMap.put(getResources().getString(R.string.payment_method),
                                    "\n" + getResources().getString(R.string.payment_method) + "\n" + txtPaymentMethod.getText() + "\n" + this.billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getName());
                        } else {
                            layoutPaymentMethod.setVisibility(View.GONE);
                        }
                    } else {
                        layoutPaymentMethod.setVisibility(View.GONE);
                    }

                    txtPaymentMethod.setText(paymentMethod);
                }
            }

        }

            // This check sits outside the billing-account block, so it runs even when no billing
            // account was passed. Its put replaces any value written earlier under the same
            // spent-points key by the total row.
            if (orderPrice != null && orderPrice.getPrice() != null && orderPrice.getPrice().getCurrencyCode().equalsIgnoreCase("POINTS")) {
                layoutLrpSpentPoints.setVisibility(View.VISIBLE);
                txtSpentRewardPoints.setText(CommonUIUtilities.getFormatedInteger((int) orderPrice.getPrice().getAmount()));
                emailMsgMap.put(getResources().getString(R.string.trans_summary_spent_reward_points),
                        "\n" + getResources().getString(R.string.trans_summary_spent_reward_points) + "\n" + txtSpentRewardPoints.getText() + "\n");
            }


        // Runs after the item loop because it relies on deviceEsnOrMin and deviceNickName, which
        // that loop sets.
        formatDeviceInfo();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comparison ignores case and matches the rendered confirmation text against
                // the change_plan_success string. A match asks the home screen, through the global
                // flags, to show the legacy change-plan popup. Either way the legacy change-plan
                // mode is cleared.
                if (confirmationMsgTv.getText().toString().equalsIgnoreCase(getString(R.string.change_plan_success))) {
                    CommonUIGlobalValues.setIsLegacyChangePlan(false);
                    CommonUIGlobalValues.setShowLegacyChangePlanPopup(true);
                } else {
                    CommonUIGlobalValues.setIsLegacyChangePlan(false);
                    CommonUIGlobalValues.setShowLegacyChangePlanPopup(false);
                }

                // Unlike the back path in goToHome, this starts HomeActivity without
                // FLAG_ACTIVITY_CLEAR_TOP.
                Intent intent = new Intent(OrderSummaryActivityV2.this, HomeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Records a screen view in UAirship analytics each time the activity becomes visible,
        // including after it returns from the email app.
        UAirship.shared().getAnalytics().trackScreen("Transaction_Summary_Screen");
    }

    /**
     * For multi-line purchases, hides the single-device plan, value-added plan, access number and
     * device rows and drops their email entries. It then fills the seeded devicesTransactionInfo
     * entry with a per-device block. For example, two items that each have a planDescription give
     * "\n<number1>\n<plan1>\n\n<number2>\n<plan2>\n".
     */
    private void displayDevicesInfoForMultilinePurchase() {
        if (isMultilinePurchase) {
            layoutPlan.setVisibility(View.GONE);
            layoutVasPlan.setVisibility(View.GONE);
            layoutAccessNumber.setVisibility(View.GONE);
            layoutDeviceNumber.setVisibility(View.GONE);
            emailMsgMap.remove(getResources().getString(R.string.plan_name));
            emailMsgMap.remove(getResources().getString(R.string.vas_plan_name));
            emailMsgMap.remove(getResources().getString(R.string.device));
            StringBuilder textMessage = new StringBuilder();

            for (int i = 0; i < orderItemsArrayList.size(); i++) {
                OrderItemsResponse orderItemsResponse = orderItemsArrayList.get(i);
                textMessage.append("\n");
                String esnOrMin = orderItemsResponse.getProduct().getProductSerialNumber();
                // Each product serial goes through getFormatttedPhoneNumber before it is added to
                // the email text.
                esnOrMin = CommonUIUtilities.getFormatttedPhoneNumber(esnOrMin);
                textMessage.append(esnOrMin);
                if (orderItemsResponse.getOrderItemExtension() != null) {
                    for (int j = 0; j < orderItemsResponse.getOrderItemExtension().size(); j++) {
                        String name = orderItemsResponse.getOrderItemExtension().get(j).getName();

                        if (name.equals("planDescription")) {
                            textMessage.append("\n");
                            textMessage.append(orderItemsResponse.getOrderItemExtension().get(j).getValue());
                        }
                        if (name.equals("vasPlanDescription")) {
                            textMessage.append("\n");
                            String plan = orderItemsResponse.getOrderItemExtension().get(j).getValue();
                            textMessage.append(plan);
                        }
                        if (name.equals("vasAccessNumber")) {
                            textMessage.append("\n");
                            textMessage.append(orderItemsResponse.getOrderItemExtension().get(j).getValue());
                        }
                    }
                    // The blank line that separates devices is added only for items that have
                    // extensions.
                    textMessage.append("\n");
                }
            }

            // devicesTransactionInfo was seeded in initializeVariables, so this put fills that
            // existing key in its original place near the end of the body.
            emailMsgMap.put(getResources().getString(R.string.devicesTransactionInfo), "\n\n" + getResources().getString(R.string.devicesTransactionInfo) + "\n" + textMessage.toString() + "\n");
            recyclerView = (RecyclerView) findViewById(R.id.trans_summary_rv);
            RecyclerView.LayoutManager emailAddressLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(emailAddressLayoutManager);

            // The divider lines are shown or hidden together with the list, so an empty order
            // shows none of them. The adapter is attached either way.
            if (orderItemsArrayList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                devicesTransactionInfoTopDiv.setVisibility(View.VISIBLE);
                devicesTransactionInfoBottomDiv.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                devicesTransactionInfoTopDiv.setVisibility(View.GONE);
                devicesTransactionInfoBottomDiv.setVisibility(View.GONE);
            }

            transactionSummaryPlansAdapter = new TransactionSummaryPlansAdapter(context, orderItemsArrayList);
            // Nested scrolling is turned off so the list scrolls together with the rest of the
            // page and not on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(transactionSummaryPlansAdapter);
        }
    }

    /**
     * Collects the LinearLayout children of first_layout in order, stopping after the one with id
     * layoutTicketNumber and including it. That list is passed to setAlternateColors. Children
     * that are not LinearLayouts are skipped.
     */
    private void setViewsAlternateColors() {
        mTransanctionSummaryParentLayout = (LinearLayout) findViewById(R.id.first_layout);
        List<View> parentLayoutViewsList = new ArrayList<>();
        for (int i = 0; i < mTransanctionSummaryParentLayout.getChildCount(); i++) {
            View viewChild = mTransanctionSummaryParentLayout.getChildAt(i);
            if (viewChild instanceof LinearLayout) {
                if (viewChild.getId() == R.id.layoutTicketNumber) {
                    parentLayoutViewsList.add(viewChild);
                    break;
                } else {
                    parentLayoutViewsList.add(viewChild);
                }
            }
        }
        CommonUIUtilities.setAlternateColors(context, parentLayoutViewsList);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Finds the email item in the menu filled by the superclass call above and makes it
        // visible on this screen.
        MenuItem itemEmail = menu.findItem(R.id.actionbar_email);
        itemEmail.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The email item is handled here and consumed by returning true. Any other item goes to
        // the superclass.
        if (item.getItemId() == R.id.actionbar_email) {
            sendEmail();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous purchase screens. It always goes to the home
        // screen.
        goToHome();
    }

    private void goToHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeActivity in the
        // task, so the purchase screens are not left behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows the first item's serial as the device row. A 10-character serial is formatted as a
     * phone number, for example "1234567890" gives "(123)456-7890", or "Tab - (123)456-7890" with
     * the nickname "Tab". A serial of any other length is shown as sent after the optional
     * nickname prefix.
     */
    private void formatDeviceInfo() {
        if (deviceEsnOrMin != null && !deviceEsnOrMin.isEmpty()) {

            layoutDeviceNumber.setVisibility(View.VISIBLE);
            String nickname = "";
            String esnOrMin = deviceEsnOrMin;
            if (deviceNickName != null && !deviceNickName.isEmpty()) {
                nickname = deviceNickName + " - ";
            }

            if (deviceEsnOrMin.length() == 10) {
                esnOrMin = nickname + "(" + esnOrMin.substring(0, 3) + ")" + esnOrMin.substring(3, 6) + "-" + esnOrMin.substring(6);
            } else {
                esnOrMin = nickname + esnOrMin;
            }
            emailMsgMap.put(getResources().getString(R.string.device),
                    "\n" + getResources().getString(R.string.device) + "\n" + esnOrMin + "\n");
            txtDevice.setText(esnOrMin);
        }
    }

    /**
     * Builds a mailto-style ACTION_SENDTO intent addressed to
     * GlobalLibraryValues.getTempUsername(). The subject is the brand plus today's date as
     * MM-dd-yyyy in the US locale. The body joins every emailMsgMap value in the map's key order,
     * and empty seeded values add nothing.
     */
    public void sendEmail() {
        Calendar calCurrentDate = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        String dueDate = date.format(calCurrentDate.getTime());
        // The URI scheme comes from the emailTo string with an empty part, so SENDTO resolves to
        // email apps and the recipient comes from EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                getResources().getString(R.string.emailTo), "", null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{GlobalLibraryValues.getTempUsername()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalLibraryValues.getBrand() + " Transaction Summary Details on " + dueDate);

        String fullBody = "";

        for (Map.Entry<String, String> message : emailMsgMap.entrySet()) {
            fullBody = fullBody + message.getValue();
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, fullBody);
        startActivity(emailIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The survey data is pushed every time the screen stops, which includes leaving for the
        // email app as well as going home.
        setQualtricsSurvey();
    }

    /**
     * Copies the device's auto-refill flag, plan id, SIM ICCID, ESN and number into the global and
     * survey metadata, then starts the surveys. Each copy has its own try block, so a null device
     * or field falls back to false or "" for that value alone and the rest still run.
     */
    private void setQualtricsSurvey() {
        qualtricsDataHelper = new QualtricsDataHelper(this);
        try {
            CommonUIGlobalValues.setAutoRefillStatus(device.getAutoRefill());
        } catch (Exception e) {
            CommonUIGlobalValues.setAutoRefillStatus(false);
        }
        try {
            CommonUIGlobalValues.setSelectedServicePlan(String.valueOf(device.getServicePlanId()));
        } catch (Exception e) {
            CommonUIGlobalValues.setSelectedServicePlan("");
        }
        try {
            CommonUIGlobalValues.setTransactionType(qualtricsTransactionType);
        } catch (Exception e) {
            CommonUIGlobalValues.setTransactionType("");
        }
        try {
            // A device without a SIM object records "" and not a null ICCID.
            QualtricsMetaData.setSim(device.getSim() == null ? "" : device.getSim().getIccid());
        } catch (Exception e) {
            QualtricsMetaData.setSim("");
        }
        try {
            QualtricsMetaData.setEsn(device.getDeviceEsn());
        } catch (Exception e) {
            QualtricsMetaData.setEsn("");
        }
        try {
            QualtricsMetaData.setCellNum(device.getDeviceMin());
        } catch (Exception e) {
            QualtricsMetaData.setCellNum("");
        }
        // Runs only after every metadata value above has been set, so the surveys start with the
        // complete set.
        qualtricsDataHelper.initQualtricsSurveys();
    }

}
