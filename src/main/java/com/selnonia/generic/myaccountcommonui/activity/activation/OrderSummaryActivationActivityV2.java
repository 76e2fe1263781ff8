/*
 * Builds the transaction summary screen shown after an activation order, from the order items and
 * billing account passed in the launching intent. onCreate reads the extras, then
 * initializeVariables fills and reveals rows from the first item's related services and
 * extensions, from every item's serial number, and last from the billing account, so later sources
 * overwrite earlier ones for the same row. Each filled row is also copied as label and value into
 * emailMsgMap, which sendEmail joins into a mail body. setViewsAlternateColors runs after the rows
 * are set, and onStop pushes account, device and transaction details into the Qualtrics survey
 * state.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.ConstantsUILib;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsMetaData;
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAccountResponseV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CreditCardV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CustomerBill;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedServicesV1;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ServiceExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ServiceSpecification;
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

public class OrderSummaryActivationActivityV2 extends BaseUIActivity {

    /**
     * Parts of the plan description, joined in the order the extensions arrive; plandesc2 and
     * plandesc3 are set only when the part before them is non-empty.
     */
    private String description;
    private String plandesc2;
    private String plandesc3;
    /**
     * Same chain as the plan fields, kept apart for the value-added service plan row.
     */
    private String vasDescription;
    private String vasPlandesc2;
    private String vasPlandesc3;

    /**
     * Card type from the paymentSourceType extension; it is read when paymentSourceNumberMask is
     * handled, so it only takes effect if that extension comes earlier in the list.
     */
    private String typeOfcard;
    /**
     * Defaults to empty, so setQualtricsSurvey passes an empty transaction type when the intent
     * lacks QUALTRICS_TRANSACTION_TYPE.
     */
    private String qualtricsTransactionType = "";

    /**
     * Working lists that initializeVariables reassigns while it scans; they hold no state between
     * calls.
     */
    private ArrayList<ServiceExtension> serviceExtensionArrayList;
    private ArrayList<OrderItemExtension> orderItemExtensionArrayList;
    private ArrayList<OrderItemsResponse> orderItemsArrayList;
    private RelatedServicesV1 relatedServices;
    private BillingAccountResponseV2 billingAccount;
    private LinearLayout layoutPaymentMethod;
    /**
     * Both flags come from intent extras: the first gates showing accrued points from the bill,
     * the second switches the total row to a points spend.
     */
    private boolean isLrpEnrolled;
    private boolean isCurrencyTypePoints;
    private Context mContext;
    private String nickName;
    private LinearLayout mTransanctionSummaryParentLayout;

    private String actionBarTitle;
    /**
     * Keyed by the localized row label, valued with a ready-made block of newline, label, newline,
     * value and newline, in a fixed section order.
     */
    private LinkedHashMap<String, String> emailMsgMap;

    private TextView txtPaymentMethod;

    /**
     * Set only when the intent carries qualtrics_device; stays null otherwise, and
     * setQualtricsSurvey then sends empty SIM, ESN and cell number.
     */
    private Device device;

    /**
     * Created anew in each setQualtricsSurvey call, that is, on every onStop.
     */
    private QualtricsDataHelper qualtricsDataHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_summary_activation);
        Resources resource = getResources();
        actionBarTitle = resource.getString(R.string.transaction_summary_title);
        setActionBarToolBar(actionBarTitle);
        // The extras bundle is read without a null check, so the launching intent must carry
        // extras, including a non-empty ORDER_ITEMS_ARRAY_LIST, because initializeVariables reads
        // item 0.
        Bundle extras = getIntent().getExtras();
        mContext = this;

        orderItemsArrayList = extras.getParcelableArrayList("ORDER_ITEMS_ARRAY_LIST");
        billingAccount = extras.getParcelable("BILLING_ACCOUNT_DETAILS");
        isLrpEnrolled = extras.getBoolean("isLoyaltyRewardsEnrolled");
        isCurrencyTypePoints = extras.getBoolean("IS_CURRENCY_CODE_POINTS");
        nickName = extras.getString("Nickname");

        // The two Qualtrics extras are optional, so they are read only when present and the field
        // defaults stay otherwise.
        if (getIntent().hasExtra("QUALTRICS_TRANSACTION_TYPE")) {
            qualtricsTransactionType = extras.getString("QUALTRICS_TRANSACTION_TYPE");
        }
        if (getIntent().hasExtra("qualtrics_device")) {
            device = extras.getParcelable("qualtrics_device");
        }


        // Rows must be filled and their visibility settled before setViewsAlternateColors collects
        // them.
        initializeVariables();

        setViewsAlternateColors();


    }

    /**
     * Looks up every row and text view, then fills them from four sources in turn: the first
     * item's related services, each item's serial number, the first item's extensions, and the
     * billing account. A row is shown only when its source supplies a value. A matching
     * emailMsgMap entry is written at the same time, so the email mirrors what the screen shows.
     */
    private void initializeVariables() {

        LinearLayout layoutServiceEndDate = (LinearLayout) findViewById(R.id.layoutServiceEndDate);
        LinearLayout layoutMinutes = (LinearLayout) findViewById(R.id.layoutMinutes);
        LinearLayout layoutGroupName = (LinearLayout) findViewById(R.id.layoutGroupName);
        LinearLayout layoutPlan = (LinearLayout) findViewById(R.id.layoutPlan);
        LinearLayout layoutVasPlan = (LinearLayout) findViewById(R.id.layoutVasPlan);
        LinearLayout layoutSms = (LinearLayout) findViewById(R.id.layoutSms);
        LinearLayout layoutData = (LinearLayout) findViewById(R.id.layoutData);
        LinearLayout layoutAccessNumber = (LinearLayout) findViewById(R.id.layoutAccessNumber);
        LinearLayout layoutDevice = (LinearLayout) findViewById(R.id.layoutDevice);
        LinearLayout layoutPhNumber = (LinearLayout) findViewById(R.id.layoutPhNumber);
        layoutPaymentMethod = (LinearLayout) findViewById(R.id.paymentMethod);
        LinearLayout layoutTicketNumber = (LinearLayout) findViewById(R.id.layoutTicketNumber);
        LinearLayout layoutDeviceNumber = (LinearLayout) findViewById(R.id.layoutDeviceNumber);
        LinearLayout layoutAutoRefill = (LinearLayout) findViewById(R.id.layoutAutoRefill);
        LinearLayout layoutNextRefillDate = (LinearLayout) findViewById(R.id.layoutNextRefillDate);
        LinearLayout layoutPaymentType = (LinearLayout) findViewById(R.id.paymentType);
        LinearLayout layoutServiceDays = (LinearLayout) findViewById(R.id.serviceDays);

        // Resolves the same paymentType view as layoutPaymentType; this alias is the one the
        // credit card section reveals.
        LinearLayout layoutpaymentType = (LinearLayout) findViewById(R.id.paymentType);
        LinearLayout layoutTranactionTotal = (LinearLayout) findViewById(R.id.tranactionTotal);
        LinearLayout layoutTranactionId = (LinearLayout) findViewById(R.id.tranactionID);
        LinearLayout layoutLrpAccruedPoints = (LinearLayout) findViewById(R.id.layoutLrpAccruedPoints);

        Button doneButton = (Button) findViewById(R.id.doneButton);

        TextView txtPhNumberLabel = (TextView) findViewById(R.id.txtPhNumberLabel);
        TextView txtServiceEndDate = (TextView) findViewById(R.id.txtServiceEndDate);
        TextView txtMinutes = (TextView) findViewById(R.id.txtMinutes);
        TextView txtSms = (TextView) findViewById(R.id.txtSms);
        TextView txtPlanName = (TextView) findViewById(R.id.txtPlanName);
        TextView txtVasPlanName = (TextView) findViewById(R.id.txtVasPlanName);
        TextView txtGroupName = (TextView) findViewById(R.id.txtGroupName);
        TextView txtData = (TextView) findViewById(R.id.txtData);
        TextView txtAccessNumber = (TextView) findViewById(R.id.txtAccessNumber);
        TextView txtDeviceNumber = (TextView) findViewById(R.id.txtDeviceNumber);
        TextView txtPhNumber = (TextView) findViewById(R.id.txtPhNumber);
        TextView txtTicketNumber = (TextView) findViewById(R.id.txtTicketNumber);
        TextView txtNextRefillDate = (TextView) findViewById(R.id.txtNextRefillDate);
        TextView txtAutoRefill = (TextView) findViewById(R.id.txtAutoRefill);
        TextView ccNickName = (TextView) findViewById(R.id.ccNickName);
        TextView serviceDaysET = (TextView) findViewById(R.id.serviceDaysET);
        TextView paymentInfo = (TextView) findViewById(R.id.paymentInfo);

        TextView tranactionTotalTv = (TextView) findViewById(R.id.tranactionTotalTv);
        TextView tranactionIdTv = (TextView) findViewById(R.id.tranactionIDTv);
        TextView thanksMessageTv = (TextView) findViewById(R.id.thanksMessage_tv);
        TextView transactionMessageTv = (TextView) findViewById(R.id.transactionMessage_tv);
        TextView accruedRewardPoints = (TextView) findViewById(R.id.accruedRewardPoints);
        TextView tranactionTotalTvLabel = (TextView) findViewById(R.id.tranactionTotalTv_label);
        TextView deviceNickName = (TextView) findViewById(R.id.device_nick_name);
        txtPaymentMethod = (TextView) findViewById(R.id.paymentMethodTv);


        if (nickName != null) {
            if (!nickName.isEmpty()) {
                deviceNickName.setVisibility(View.VISIBLE);
            }
            deviceNickName.setText(nickName);
        }

        // Every label is seeded with an empty value first, so the LinkedHashMap keeps this order
        // in the email however late each entry is filled. Unfilled entries add nothing to the
        // body. Labels not seeded here, such as payment_method or the spent-points label, go after
        // all seeded ones. If two resources resolve to the same text, they share one entry.
        emailMsgMap = new LinkedHashMap<String, String>();
        List<String> predefinedStrings = Arrays.asList(getResources().getString(R.string.last_date_service), getResources().getString(R.string.next_refill_date), getResources().getString(R.string.plan_name), getResources().getString(R.string.vas_plan_name), getResources().getString(R.string.device), getResources().getString(R.string.ph_number), getResources().getString(R.string.group_name), getResources().getString(R.string.autoRefill), getResources().getString(R.string.minutes), getResources().getString(R.string.sms), getResources().getString(R.string.data), getResources().getString(R.string.trans_summary_earned_points), getResources().getString(R.string.serviceDays),
                getResources().getString(R.string.total), getResources().getString(R.string.transactionID),
                getResources().getString(R.string.paymentInfo), getResources().getString(R.string.ticket_number));
        for (String predefinedString : predefinedStrings) {
            emailMsgMap.put(predefinedString, "");
        }
        // Related services are taken only from the first order item; the other items add only
        // serial numbers and, in the multi-item branch, phone and ticket values.
        relatedServices = orderItemsArrayList.get(0).getProduct().getRelatedServices();
        if (relatedServices.getValidFor() != null && relatedServices.getValidFor().getEndDatetime() != null && !relatedServices.getValidFor().getEndDatetime().isEmpty()) {
            layoutServiceEndDate.setVisibility(View.VISIBLE);
            // Only the first ten characters of the end timestamp are shown, which trims any time
            // part after a ten-character date; shorter values are shown whole.
            if (relatedServices.getValidFor().getEndDatetime().length() >= 10) {
                txtServiceEndDate.setText(relatedServices.getValidFor().getEndDatetime().substring(0, 10));
            } else {
                txtServiceEndDate.setText(relatedServices.getValidFor().getEndDatetime());
            }
            emailMsgMap.put(getResources().getString(R.string.last_date_service), "\n" + getResources().getString(R.string.last_date_service) + "\n" + txtServiceEndDate.getText() + "\n");
        }


        if (relatedServices.getServiceSpecification() != null) {

            // Each specification is tested against several independent conditions, so one entry
            // can fill more than one row. When several entries match the same row, the last one
            // wins. The per-entry try/catch logs a failure, such as a null name or value type, and
            // moves on to the next entry.
            for (int j = 0; j < relatedServices.getServiceSpecification().size(); j++) {
                try {
                    if (relatedServices.getServiceSpecification().get(j).getName().equalsIgnoreCase("serviceDays")) {
                        layoutServiceDays.setVisibility(View.VISIBLE);
                        serviceDaysET.setText(relatedServices.getServiceSpecification().get(j).getValue());
                        emailMsgMap.put(getResources().getString(R.string.serviceDays), "\n" + getResources().getString(R.string.serviceDays) + "\n" + serviceDaysET.getText() + "\n");
                    }
                    // Values of 100000 or more mean unlimited: "500" shows as 500, while "100000"
                    // shows UNLIMITED_TEXT. A value that is not a number hides the row again.
                    if (relatedServices.getServiceSpecification().get(j).getValueType().equals("MINUTES")) {
                        layoutMinutes.setVisibility(View.VISIBLE);
                        String minutes = relatedServices.getServiceSpecification().get(j).getValue();
                        try {
                            long min = Long.parseLong(minutes);
                            long unlimited = Long.parseLong("100000");
                            if (min < unlimited) {
                                txtMinutes.setText(minutes);
                                emailMsgMap.put(getResources().getString(R.string.minutes), "\n" + getResources().getString(R.string.minutes) + "\n" + txtMinutes.getText() + "\n");
                            } else {
                                txtMinutes.setText(ConstantsUILib.UNLIMITED_TEXT);
                                emailMsgMap.put(getResources().getString(R.string.minutes), "\n" + getResources().getString(R.string.minutes) + "\n" + txtMinutes.getText() + "\n");
                            }

                        } catch (NumberFormatException nfe) {
                            //should not be shown minutes
                            layoutMinutes.setVisibility(View.GONE);
                        }
                    }
                    // SMS uses the same 100000 cut-off as minutes, keyed by the UNITS value type.
                    if (relatedServices.getServiceSpecification().get(j).getValueType().equals("UNITS")) {
                        layoutSms.setVisibility(View.VISIBLE);
                        String sms = relatedServices.getServiceSpecification().get(j).getValue();
                        try {
                            long smsOut = Long.parseLong(sms);
                            long unlimitedSms = Long.parseLong("100000");
                            if (smsOut < unlimitedSms) {
                                txtSms.setText(sms);
                                emailMsgMap.put(getResources().getString(R.string.sms), "\n" + getResources().getString(R.string.sms) + "\n" + txtSms.getText() + "\n");
                            } else {
                                txtSms.setText(ConstantsUILib.UNLIMITED_TEXT);
                                emailMsgMap.put(getResources().getString(R.string.sms), "\n" + getResources().getString(R.string.sms) + "\n" + txtSms.getText() + "\n");
                            }

                        } catch (NumberFormatException nfe) {
                            //should not be shown SMS
                            layoutSms.setVisibility(View.GONE);
                        }

                    }
                    // A value of VALUE_UNLIMITED, in any case, is shown as it is in the data row,
                    // and continue skips the MB and GB checks for that entry. The MINUTES and
                    // UNITS checks above have already run on it.
                    if (relatedServices.getServiceSpecification().get(j).getValue().equalsIgnoreCase("VALUE_UNLIMITED")) {
                        layoutData.setVisibility(View.VISIBLE);
                        txtData.setText(relatedServices.getServiceSpecification().get(j).getValue());
                        continue;
                    }
                    // Megabytes are converted for display. Under 1024 MB the whole number of MB is
                    // shown, so 512 gives "512 MB". From 1024 MB the value is shown in GB with two
                    // decimals, so 1536 gives "1.50 GB". From 150 GB, which is 153600 MB,
                    // UNLIMITED_TEXT is shown instead.
                    if (relatedServices.getServiceSpecification().get(j).getValueType().equals("MB")) {
                        layoutData.setVisibility(View.VISIBLE);
                        Double planDataAmount = Double.valueOf(relatedServices.getServiceSpecification().get(j).getValue());
                        Double gbDataAmount = planDataAmount / 1024;
                        if (gbDataAmount < 150) {
                            if (planDataAmount < 1024) {
                                DecimalFormat df = CustomizeLocaleManager.LocalizeNumberFormat("0");
                                txtData.setText(df.format(planDataAmount) + " MB");
                            } else {
                                gbDataAmount = planDataAmount / 1024;
                                DecimalFormat df = CustomizeLocaleManager.LocalizeNumberFormat("0.00");
                                txtData.setText(df.format(gbDataAmount) + " GB");
                            }

                        } else {
                            txtData.setText(ConstantsUILib.UNLIMITED_TEXT);
                        }

                    }
                    // GB values are shown as received with a GB suffix and are not reformatted.
                    if (relatedServices.getServiceSpecification().get(j).getValueType().equals("GB")) {
                        layoutData.setVisibility(View.VISIBLE);
                        txtData.setText(relatedServices.getServiceSpecification().get(j).getValue()+ " GB");
                    }
                } catch (Exception e) {
                    writeToCrashlytics(relatedServices.getServiceSpecification().get(j).getValue(), e);
                }
            }

            // The data entry is written once after the loop, so only the final text of the data
            // row reaches the email, and the "--" placeholder is kept out.
            if (txtData != null && !txtData.getText().toString().isEmpty() && !txtData.getText().equals("--")) {
                emailMsgMap.put(getResources().getString(R.string.data), "\n" + getResources().getString(R.string.data) + "\n" + txtData.getText() + "\n");
            }

        }



        String deviceId = "";
        // Collects one line per order item. A serial of up to 20 characters fills the line; a
        // missing or longer serial leaves the line empty but keeps its place. Serials "A", a
        // 25-character one, and "C" give "A\n\nC". The row is shown if any item qualifies.
        for (int i = 0; i < orderItemsArrayList.size(); i++) {
            String multiDeviceId = "";
			if (orderItemsArrayList.get(i).getProduct().getProductSerialNumber() != null && orderItemsArrayList.get(i).getProduct().getProductSerialNumber().length() <= 20) {
                layoutDeviceNumber.setVisibility(View.VISIBLE);
                multiDeviceId = orderItemsArrayList.get(i).getProduct().getProductSerialNumber();
            }

            deviceId = (i == 0) ? multiDeviceId : deviceId + "\n" + multiDeviceId;

        }
        txtDeviceNumber.setText(deviceId);
        // The device entry is added whenever the joined text is non-empty. With two items and no
        // usable serials the text is a single newline, which still counts as non-empty.
        if (txtDeviceNumber != null && !txtDeviceNumber.getText().toString().isEmpty() && !txtDeviceNumber.getText().equals("--")) {
            emailMsgMap.put(getResources().getString(R.string.device), "\n" + getResources().getString(R.string.device) + "\n" + txtDeviceNumber.getText() + "\n");
        }

        // Phone and ticket data are read only when the first item has extensions. A single item
        // fills separate phone and ticket rows; several items share the phone row, one line per
        // item.
        if (orderItemsArrayList.get(0).getOrderItemExtension() != null) {
            if (orderItemsArrayList.size() == 1) {
                orderItemExtensionArrayList = orderItemsArrayList.get(0).getOrderItemExtension();
                for (int i = 0; i < orderItemExtensionArrayList.size(); i++) {
                    try {
                        if (orderItemExtensionArrayList.get(i).getName().equals("currentMIN")) {
                            layoutPhNumber.setVisibility(View.VISIBLE);
                            txtPhNumber.setText(orderItemExtensionArrayList.get(i).getValue());
                        }
                        if (orderItemExtensionArrayList.get(i).getName().equals("ticket")) {
                            layoutTicketNumber.setVisibility(View.VISIBLE);
                            txtTicketNumber.setText(orderItemExtensionArrayList.get(i).getValue());
                            emailMsgMap.put(getResources().getString(R.string.ticket_number), "\n" + getResources().getString(R.string.ticket_number) + "\n" + txtTicketNumber.getText() + "\n");
                        }


                    } catch (Exception e) {
                        writeToCrashlytics(orderItemExtensionArrayList.get(i).getName(), e);
                    }
                }
            } else {
                // Each item's phone and ticket become one line: both give "phone - ticket", a
                // ticket alone gives a space-padded dash and the ticket, and a phone alone gives
                // the phone. For example, items (P1,T1) and (P2,none) give "P1 - T1\nP2". Unlike
                // the single-item branch, this loop has no try/catch, so any exception here leaves
                // initializeVariables.
                String bothPhTicket = "";
                String phoneticket = "";
                for (int i = 0; i < orderItemsArrayList.size(); i++) {
                    orderItemExtensionArrayList = orderItemsArrayList.get(i).getOrderItemExtension();
                    String phone = ""; String ticket = "";
                    for (int j = 0; j < orderItemExtensionArrayList.size(); j++) {
                        if (orderItemExtensionArrayList.get(j).getName().equals("currentMIN")) {
                            layoutPhNumber.setVisibility(View.VISIBLE);
                            phone = orderItemExtensionArrayList.get(j).getValue();
                        }
                        if (orderItemExtensionArrayList.get(j).getName().equals("ticket")) {
                            // Any ticket in any item relabels the shared row as phone and ticket,
                            // and the label stays changed for the rest of the loop.
                            txtPhNumberLabel.setText(getResources().getString(R.string.ph_number_ticket));
							layoutPhNumber.setVisibility(View.VISIBLE);
                            ticket = orderItemExtensionArrayList.get(j).getValue();
                        }
                    }
                    if (!ticket.isEmpty()) {
                        if (!phone.isEmpty()) {
                            bothPhTicket = phone+" - "+ticket;
                        }else{
                            bothPhTicket = "           - "+ticket;
                        }
                    }else{
                        bothPhTicket = !phone.isEmpty() ? phone : "";
                    }
                    phoneticket = (i == 0) ? bothPhTicket : phoneticket + "\n" + bothPhTicket;

                }
                txtPhNumber.setText(phoneticket);

            }
            // Written under the ph_number key even when the label was switched to the combined
            // phone-and-ticket text.
            if (layoutPhNumber.getVisibility() == View.VISIBLE)
                emailMsgMap.put(getResources().getString(R.string.ph_number), "\n" + getResources().getString(R.string.ph_number) + "\n" + txtPhNumber.getText() + "\n");
        }

        // Second pass over the first item's extensions for the summary fields. Each name is
        // checked independently, and a failing entry is logged by the catch without stopping the
        // loop.
        if (orderItemsArrayList.get(0).getOrderItemExtension() != null) {
            orderItemExtensionArrayList = orderItemsArrayList.get(0).getOrderItemExtension();
            for (int i = 0; i < orderItemExtensionArrayList.size(); i++) {
                try {
                    if (orderItemExtensionArrayList.get(i).getName().equals("groupName")) {
                        layoutGroupName.setVisibility(View.VISIBLE);
                        txtGroupName.setText(orderItemExtensionArrayList.get(i).getValue());
                        emailMsgMap.put(getResources().getString(R.string.group_name), "\n" + getResources().getString(R.string.group_name) + "\n" + txtGroupName.getText() + "\n");
                    }
                    // A next refill date replaces the service end date row on screen; the
                    // last_date_service email entry written earlier is not removed.
                    if (orderItemExtensionArrayList.get(i).getName().equals("nextRefillDate")) {
                        layoutNextRefillDate.setVisibility(View.VISIBLE);
                        layoutServiceEndDate.setVisibility(View.GONE);
                        txtNextRefillDate.setText(orderItemExtensionArrayList.get(i).getValue());
                        emailMsgMap.put(getResources().getString(R.string.next_refill_date), "\n" + getResources().getString(R.string.next_refill_date) + "\n" + txtNextRefillDate.getText() + "\n");
                    }
                    if (orderItemExtensionArrayList.get(i).getName().equals("transactionTotal")) {
                        layoutTranactionTotal.setVisibility(View.VISIBLE);
                        tranactionTotalTv.setText(orderItemExtensionArrayList.get(i).getValue());
                        emailMsgMap.put(getResources().getString(R.string.total), "\n" + getResources().getString(R.string.total) + "\n" + tranactionTotalTv.getText() + "\n");
                    }
                    // Matched case-insensitively, unlike the other names. The billing account's
                    // bill number, handled later, overwrites this row and its email entry.
                    if (orderItemExtensionArrayList.get(i).getName().equalsIgnoreCase("transactionId")) {
                        layoutTranactionId.setVisibility(View.VISIBLE);
                        tranactionIdTv.setText(orderItemExtensionArrayList.get(i).getValue());
                        emailMsgMap.put(getResources().getString(R.string.transactionID), "\n" + getResources().getString(R.string.transactionID) + "\n" + tranactionIdTv.getText() + "\n");

                    }
                    if (orderItemExtensionArrayList.get(i).getName().equals("paymentSourceType")) {
                        layoutPaymentType.setVisibility(View.VISIBLE);
                        typeOfcard =orderItemExtensionArrayList.get(i).getValue();
                    }
                    // Shows the card type, three spaces and the masked number, as in "TYPE
                    // MASK", only when a non-empty type was seen earlier. The email entry is
                    // written either way with the view's current text. A card from the billing
                    // account later replaces both.
                    if (orderItemExtensionArrayList.get(i).getName().equals("paymentSourceNumberMask")) {
                        if(!typeOfcard.isEmpty()){
                            paymentInfo.setText(typeOfcard +"   "+orderItemExtensionArrayList.get(i).getValue());
                        }
                        emailMsgMap.put(getResources().getString(R.string.paymentInfo), "\n" + getResources().getString(R.string.paymentInfo) + "\n" + paymentInfo.getText() + "\n");
                    }
                    if (orderItemExtensionArrayList.get(i).getName().equals("planDescription")) {
                        layoutPlan.setVisibility(View.VISIBLE);
                        txtPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                        description = orderItemExtensionArrayList.get(i).getValue();
                    }

                    // Appends to the first plan part with a newline. If planDescription has not
                    // been seen, description is null, the isEmpty call throws, and the catch logs
                    // it, so the row keeps its earlier text.
                    if (orderItemExtensionArrayList.get(i).getName().equals("planDescription2")) {
                        layoutPlan.setVisibility(View.VISIBLE);
                        if (!description.isEmpty()) {
                            plandesc2 = description + "\n" + orderItemExtensionArrayList.get(i).getValue();
                            txtPlanName.setText(plandesc2);
                        } else
                            txtPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                    }

                    // With three parts "A", "B" and "C", the text becomes "A<br>B<br>C" and is
                    // rendered as HTML, so the three parts show on separate lines. If plandesc2
                    // was never set, the null check throws into the catch.
                    if (orderItemExtensionArrayList.get(i).getName().equals("planDescription3")) {
                        layoutPlan.setVisibility(View.VISIBLE);
                        if (!plandesc2.isEmpty()) {
                            plandesc3 = plandesc2 + "\n" + orderItemExtensionArrayList.get(i).getValue();
                            plandesc3 = plandesc3.replaceAll("\\n", "<br>");
                            txtPlanName.setText(CommonUIUtilities.fromHtml(plandesc3));
                        } else {
                            txtPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                        }
                    }

                    if (orderItemExtensionArrayList.get(i).getName().equals("vasPlanDescription")) {
                        layoutVasPlan.setVisibility(View.VISIBLE);
                        txtVasPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                        vasDescription = orderItemExtensionArrayList.get(i).getValue();
                    }

                    if (orderItemExtensionArrayList.get(i).getName().equals("vasPlanDescription2")) {
                        layoutVasPlan.setVisibility(View.VISIBLE);
                        if (!vasDescription.isEmpty()) {
                            vasPlandesc2 = vasDescription + "\n" + orderItemExtensionArrayList.get(i).getValue();
                            txtVasPlanName.setText(vasPlandesc2);
                        } else
                            txtVasPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                    }

                    // The VAS chain stays plain text with newlines; only the third plan part is
                    // converted to HTML.
                    if (orderItemExtensionArrayList.get(i).getName().equals("vasPlanDescription3")) {
                        layoutVasPlan.setVisibility(View.VISIBLE);
                        if (!vasPlandesc2.isEmpty()) {
                            vasPlandesc3 = vasPlandesc2 + "\n" + orderItemExtensionArrayList.get(i).getValue();
                            txtVasPlanName.setText(vasPlandesc3);
                        } else
                            txtVasPlanName.setText(orderItemExtensionArrayList.get(i).getValue());
                    }

                    // "true", in any case, shows YES and writes the email entry, and "false" hides
                    // the row. Any other value leaves the row visible with its layout text and no
                    // email entry.
                    if (orderItemExtensionArrayList.get(i).getName().equals("isEnrolled")) {
                        layoutAutoRefill.setVisibility(View.VISIBLE);
                        String enrolledValue = orderItemExtensionArrayList.get(i).getValue();
                        if (enrolledValue.equalsIgnoreCase("true")) {
                            txtAutoRefill.setText("YES");
                            emailMsgMap.put(getResources().getString(R.string.autoRefill), "\n" + getResources().getString(R.string.autoRefill) + "\n" + txtAutoRefill.getText() + "\n");
                        } else if (enrolledValue.equalsIgnoreCase("false")) {
                            layoutAutoRefill.setVisibility(View.GONE);
                        }
                    }

                    if (orderItemExtensionArrayList.get(i).getName().equals("pointsAccrued")) {
                        layoutLrpAccruedPoints.setVisibility(View.VISIBLE);
                        accruedRewardPoints.setText(orderItemExtensionArrayList.get(i).getValue());
                        emailMsgMap.put(getResources().getString(R.string.trans_summary_earned_points), "\n" + getResources().getString(R.string.trans_summary_earned_points) + "\n" + accruedRewardPoints.getText() + "\n");
                    }

                } catch (Exception e) {
                    writeToCrashlytics(orderItemExtensionArrayList.get(i).getName(), e);
                }
            }
            // Plan and VAS entries are written after the loop so they hold the fully joined text,
            // not the partial text seen on earlier entries.
            if (txtPlanName != null && !txtPlanName.getText().toString().isEmpty() && !txtPlanName.getText().equals("--")) {
                emailMsgMap.put(getResources().getString(R.string.plan_name), "\n" + getResources().getString(R.string.plan_name) + "\n" + txtPlanName.getText() + "\n");
            }
            if (txtVasPlanName != null && !txtVasPlanName.getText().toString().isEmpty() && !txtVasPlanName.getText().equals("--")) {
                emailMsgMap.put(getResources().getString(R.string.vas_plan_name), "\n" + getResources().getString(R.string.vas_plan_name) + "\n" + txtVasPlanName.getText() + "\n");
            }

        }

        // The confirmation and transaction messages come from the first item's service extensions
        // and are rendered as HTML; they are not copied into the email.
        if (orderItemsArrayList.get(0).getProduct().getRelatedServices().getServiceExtension() != null) {
            serviceExtensionArrayList = orderItemsArrayList.get(0).getProduct().getRelatedServices().getServiceExtension();
            for (int i = 0; i < serviceExtensionArrayList.size(); i++) {
                try {
                    if (serviceExtensionArrayList.get(i).getName().equals("confirmationMsg"))
                        thanksMessageTv.setText(CommonUIUtilities.fromHtml(serviceExtensionArrayList.get(i).getValue()));
                    if (serviceExtensionArrayList.get(i).getName().equals("transactionMsg"))
                        transactionMessageTv.setText(CommonUIUtilities.fromHtml(serviceExtensionArrayList.get(i).getValue()));
                } catch (Exception e) {
                    writeToCrashlytics(serviceExtensionArrayList.get(i).getName(), e);
                }
            }
        }
        // Opens HomeActivity on top; this screen is not finished here, so it stays on the back
        // stack.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSummaryActivationActivityV2.this,
                        HomeActivity.class);
                startActivity(intent);

            }
        });

        // Billing data is applied last, so its transaction ID, points, total and card info replace
        // any values taken from the order extensions. Because the map keys are the same, each
        // entry keeps its seeded position in the email.
        if (billingAccount != null) {
            if (billingAccount.getCustomerBill() != null) {
                CustomerBill bill = billingAccount.getCustomerBill();
                if (bill.getBillNo() != null && !bill.getBillNo().isEmpty()) {
                    layoutTranactionId.setVisibility(View.VISIBLE);
                    tranactionIdTv.setText(bill.getBillNo());
                    emailMsgMap.put(getResources().getString(R.string.transactionID), "\n" + getResources().getString(R.string.transactionID) + "\n" + tranactionIdTv.getText() + "\n");

                    // The wallet text is built only when the Braintree PayPal flag is on and the
                    // payment type is DIGITAL_WALLET with a wallet present, and it reads as
                    // "service : name". Any other type hides the row and sets empty text.
                    if (CommonUIGlobalValues.isBraintreePaypal()) {
                        if (billingAccount.getPayment() != null) {
                            if(billingAccount.getPayment().getPaymentMethod()!=null) {
                                String temp = "";
                                if (billingAccount.getPayment().getPaymentMethod().getPaymentType().equalsIgnoreCase("DIGITAL_WALLET")) {
                                    if (billingAccount.getPayment().getPaymentMethod().getDigitalWallet() != null) {
                                        temp = billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getService() + " : " + billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getName();
                                        layoutPaymentMethod.setVisibility(View.VISIBLE);
                                        // payment_method is not a seeded key, so this entry goes
                                        // after all seeded sections in the email body.
                                        emailMsgMap.put(getResources().getString(R.string.payment_method), "\n" + getResources().getString(R.string.payment_method) + "\n" + txtPaymentMethod.getText() + "\n" + billingAccount.getPayment().getPaymentMethod().getDigitalWallet().getName());
                                    } else {
                                        layoutPaymentMethod.setVisibility(View.GONE);
                                    }
                                } else {
                                    layoutPaymentMethod.setVisibility(View.GONE);
                                }
                                txtPaymentMethod.setText(temp);
                            }
                        }
                    }
                }
                // Bill points are shown only for a positive amount and an LRP-enrolled customer.
                // The cast drops any fraction before formatting, so 120.7 shows as 120.
                if (bill.getPointsAccrued() > 0 && isLrpEnrolled) {
                    layoutLrpAccruedPoints.setVisibility(View.VISIBLE);
                    accruedRewardPoints.setText(CommonUIUtilities.getFormatedInteger((int) bill.getPointsAccrued()));
                    emailMsgMap.put(getResources().getString(R.string.trans_summary_earned_points), "\n" + getResources().getString(R.string.trans_summary_earned_points) + "\n" + accruedRewardPoints.getText() + "\n");
                }
                if (bill.getTax() != null) {
                    layoutTranactionTotal.setVisibility(View.VISIBLE);
                    // In points currency the total is cast to int, so 250.9 becomes 250, and the
                    // row is relabelled as points spent under its own unseeded email key.
                    // Otherwise the amount is formatted as money under the seeded total key.
                    if (isCurrencyTypePoints) {
                        int float_amount = (int) billingAccount.getCustomerBill().getTax().getTotalAmountWithDiscountAndTax();
                        tranactionTotalTvLabel.setText(R.string.trans_summary_spent_reward_points);
                        tranactionTotalTv.setText(float_amount + "");
                        emailMsgMap.put(getResources().getString(R.string.trans_summary_spent_reward_points), "\n" + getResources().getString(R.string.trans_summary_spent_reward_points) + "\n" + tranactionTotalTv.getText() + "\n");
                    } else {
                        tranactionTotalTvLabel.setText(R.string.total);
                        tranactionTotalTv.setText(CommonUIUtilities.getFormatedAmount(billingAccount.getCustomerBill().getTax().getTotalAmountWithDiscountAndTax()));
                        emailMsgMap.put(getResources().getString(R.string.total), "\n" + getResources().getString(R.string.total) + "\n" + tranactionTotalTv.getText() + "\n");
                    }
                }
            }

            String paymentType = "";
            String accountNumberLast4 = "";
            // Card details are used only when the whole chain from customer payment through
            // payment mean to credit card is present. A missing type becomes an empty string.
            if (billingAccount.getCustomerPayment() != null && billingAccount.getCustomerPayment().getPaymentMeanV2() != null && billingAccount.getCustomerPayment().getPaymentMeanV2().getCreditCardV2() != null) {
                layoutpaymentType.setVisibility(View.VISIBLE);
                CreditCardV2 card = billingAccount.getCustomerPayment().getPaymentMeanV2().getCreditCardV2();
                if (card.getNickname() != null && !card.getNickname().isEmpty()) {
                    ccNickName.setVisibility(View.VISIBLE);
                    ccNickName.setText(card.getNickname());
                }
                paymentType = card.getType() != null ? card.getType() : "";
                accountNumberLast4 = card.getAccountNumber() != null ? card.getAccountNumber() : null;
                if (accountNumberLast4 != null) {
                    // Keeps the last four characters, so a 16-character number yields its final
                    // four. A number shorter than four characters makes substring throw, and it is
                    // not caught here.
                    accountNumberLast4 = accountNumberLast4.substring(accountNumberLast4.length() - 4);
                    paymentInfo.setText(paymentType + getResources().getString(R.string.ending_in) + accountNumberLast4);
                    emailMsgMap.put(getResources().getString(R.string.paymentInfo), "\n" + getResources().getString(R.string.paymentInfo) + "\n" + paymentInfo.getText() + "\n");

                }

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the screen view with Urban Airship analytics each time the activity starts,
        // including when it returns from the mail app or HomeActivity.
        UAirship.shared().getAnalytics().trackScreen("Transaction_Summary_Screen");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Expects the base class to have put actionbar_email in the menu; Menu.findItem returns
        // null for a missing id, and setVisible would then throw.
        MenuItem email = menu.findItem(R.id.actionbar_email);
        email.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler runs for every item, including the email item, before this class checks
        // the id.
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        // The email action is consumed here by returning true; other items fall through to the
        // base class result.
        if (id == R.id.actionbar_email) {
            View buttonView = item.getActionView();
            sendEmail();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gathers the direct LinearLayout children of first_layout in layout order, up to and
     * including layoutTicketNumber, and stops there. Children after it and non-LinearLayout
     * children are left out. Rows are added whether or not they are visible; the colouring itself
     * is done by CommonUIUtilities.setAlternateColors.
     */
    private void setViewsAlternateColors() {
        mTransanctionSummaryParentLayout = (LinearLayout) findViewById(R.id.first_layout);  // Alternate Colors
        List<View> visibleViews = new ArrayList<>();
        for (int i = 0; i < mTransanctionSummaryParentLayout.getChildCount(); i++) {
            View childView = mTransanctionSummaryParentLayout.getChildAt(i);
            if (childView instanceof LinearLayout) {
                if (childView.getId() == R.id.layoutTicketNumber) {
                    visibleViews.add(childView);
                    break;
                }
                visibleViews.add(childView);
            }
        }
        CommonUIUtilities.setAlternateColors(mContext, visibleViews);
    }

    public void sendEmail() {
        String messageText = "";
        // The subject date is formatted month-day-year with a US locale, so its digits and order
        // do not change with the device language.
        Calendar cal = Calendar.getInstance();
        String mDateFormate = "MM-dd-yyyy";
        SimpleDateFormat mSdf = new SimpleDateFormat(mDateFormate, Locale.US);
        String date = mSdf.format(cal.getTime());
        // The scheme for this send-to URI comes from the emailTo string resource with an empty
        // address part. The recipient is passed separately as the temp username from
        // GlobalLibraryValues.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                getResources().getString(R.string.emailTo), "", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{GlobalLibraryValues.getTempUsername()});
        intent.putExtra(Intent.EXTRA_SUBJECT, GlobalLibraryValues.getBrand() + " Transaction Summary Details on " + date);
        // Joins the values in map order. Each filled value already starts and ends with a newline,
        // so sections are separated by blank lines, and seeded entries never filled add empty
        // strings.
        for (Map.Entry<String, String> entry : emailMsgMap.entrySet()) {
            String msg = entry.getValue();
            messageText = messageText + msg;
        }
        String sent = messageText;
        intent.putExtra(Intent.EXTRA_TEXT, sent);
        startActivity(intent);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Survey data is refreshed on every stop, including when the mail app or HomeActivity
        // comes to the front, not only when the screen is left for good.
        setQualtricsSurvey();
    }

    /**
     * Copies the current account, plan, transaction and device details into the shared Qualtrics
     * state, then starts the surveys. Each value is set inside its own try/catch, so a missing
     * billing account, empty order list or null device gives that field a default: false for auto
     * refill, an empty string otherwise.
     */
    private void setQualtricsSurvey() {
        qualtricsDataHelper = new QualtricsDataHelper(this);

        try {
            // A null billing account or customer payment throws here, and the catch records auto
            // refill as off.
            CommonUIGlobalValues.setAutoRefillStatus(billingAccount.getCustomerPayment().getIsRecurring());
        } catch (Exception e) {
            CommonUIGlobalValues.setAutoRefillStatus(false);
        }

        try {
            // The first order item's product serial number is what is stored as the selected
            // service plan.
            CommonUIGlobalValues.setSelectedServicePlan(orderItemsArrayList.get(0).getProduct().getProductSerialNumber());
        } catch (Exception e) {
            CommonUIGlobalValues.setSelectedServicePlan("");
        }


        try {
            CommonUIGlobalValues.setTransactionType(qualtricsTransactionType);
        } catch (Exception e) {
            CommonUIGlobalValues.setTransactionType("");
        }

        try {
            // A device without a SIM gives an empty ICCID; a null device throws, and the catch
            // sets the SIM to an empty string.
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

        // Called only after every setter above has run, so the surveys see a full set of values,
        // defaults included.
        qualtricsDataHelper.initQualtricsSurveys();
    }


}
