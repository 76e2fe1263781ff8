/*
 * Shows the details of one past payment as rows in a ListView, plus footers for tax groups, the
 * total and a device breakdown. onCreateView inflates the list and its three footers, then calls
 * setUpPaymentDetailsList, which reads the order from the arguments and builds two parallel lists:
 * row titles from a string array and row values taken from the payment. Both lists go to
 * PaymentHistoryDetailsV2Adapter through PaymentDetailsHandler. When the tax items qualify for the
 * UTE split, two collapsible tax sections replace the per-tax rows. Info icon taps call back into
 * onClickInfoIcon, which shows script text fetched in onResume or local fallback strings.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility;
import com.selnonia.generic.myaccountcommonui.activity.rpe.UTETaxListAdapter;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentHistoryV2;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItemExtensionItem;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter click listener so that the detail adapter and the breakdown adapter can
 * both report info icon taps and group toggles back to this fragment.
 */
public class PaymentHistoryDetailsV2Fragment extends Fragment implements PaymentHistoryDetailsV2Adapter.ClickListener{

    /**
     * Set from the "PaymentTransaction" argument in setUpPaymentDetailsList. The tax methods read
     * it without a null check, so they must run only after that assignment.
     */
    private ResponsePaymentHistoryV2.Order mOrder;
    private TextView totalTitle, totalTitleValue;
    private ListView paymentDetailsListView;
    private View deviceBreakDownHeaderLayout;
    private CheckBox deviceBreakDownCheckBox;
    private RelativeLayout deviceBreakDownListViewLayout;
    private ExpandableListView deviceBreakDownListView;
    private CustomProgressView pd1;
    /**
     * Row values, kept in the same order as the title list built in setUpPaymentDetailsList. Each
     * title that stays in the title list needs exactly one value appended here, at the matching
     * position.
     */
    private List<String> paymentDetailsArray = new ArrayList<>();
    View footerView;
    private String TAG = getClass().getSimpleName();
    List<ResponseScript.Scripts> mTaxScripts = new ArrayList<>();
    private ScriptContentUtility scriptContentUtility = new ScriptContentUtility();
    private String scriptContent;
    private HashMap<String,String> taxLabelMap = new HashMap<>();
    private SelnoniaLogger tfLogger;
    private LinearLayout layout_mandatory_taxes_fees_surcharges,layout_other_taxes_fees_surcharges;
    private TextView bb_taxes_fees_surcharge_title,bb_other_taxes_fees_surcharge_title,bb_taxes_fees_surcharge_total_value,bb_other_taxes_fees_surcharge_total_value;
    private ImageView bb_mandatory_taxes_fees_expand_collapse,bb_other_fees_surcharge_expand_collapse;
    private RecyclerView rvMandatoryTaxes,rvOtherTaxes;
    private View view_include_mandatory_other_tax;
    /**
     * Set by setUTETaxes. It decides whether the grouped tax footer is shown or the older per-tax
     * rows are added to the list.
     */
    private  boolean isUTEChangesApplied = false;
    private TextView tvBasedonZipcodeMandatory;
    private TextView tvBasedonZipcodeOther;
    /**
     * Appended to the "based on your zip code" line. When it is empty, expanding a tax section
     * keeps that line hidden.
     */
    private String zipcode = "";
    /**
     * Replaced in onCreate with the host activity. Every view setup and listener below reads it
     * after that point.
     */
    private Context context = getContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here and closed in onDestroy, so the logger lives for the whole fragment lifetime
        // rather than for one view.
        tfLogger = new SelnoniaLogger("MyAccount.txt");
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_payment_details_example, container, false);

        paymentDetailsListView = (ListView) view
                .findViewById(R.id.trans_payment_listview);


        // ListView shows footers in the order they are added: this tax panel first, then the total
        // row, then the device breakdown. Inflating with a null parent lets the list supply the
        // footer's layout params.
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        view_include_mandatory_other_tax = inflater1.inflate( R.layout.include_mandatory_other_tax, null, false);
        paymentDetailsListView.addFooterView( view_include_mandatory_other_tax );

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rl = inflater2.inflate( R.layout.adapter_trans_payment_details, null, false);
        // The total row reuses the ordinary detail row layout. The dark background and white text
        // set here are the only things that set it apart from the detail rows.
        rl.setBackgroundColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTDarkGray_TRBlack_WFMBlack_TWBlack_GSBlack));

        totalTitle = (TextView)rl.findViewById(R.id.trans_payment_details_text);
        totalTitleValue = (TextView)rl.findViewById(R.id.trans_payment_details_value_text);
        totalTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        totalTitleValue.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        paymentDetailsListView.addFooterView( rl );
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        footerView = inflater3.inflate(R.layout.payment_history_details_device_break_down_footer, null, false);
        paymentDetailsListView.addFooterView(footerView);

        deviceBreakDownHeaderLayout = footerView.findViewById( R.id.device_break_down_header);
        deviceBreakDownCheckBox = (CheckBox) footerView.findViewById( R.id.device_break_down_btn);
        deviceBreakDownListViewLayout = (RelativeLayout) footerView.findViewById(R.id.device_break_down_list_layout);
        deviceBreakDownListView = (ExpandableListView) footerView.findViewById(R.id.device_break_down_list);

        layout_mandatory_taxes_fees_surcharges = view_include_mandatory_other_tax.findViewById(R.id.layout_mandatory_taxes_fees_surcharges);
        layout_other_taxes_fees_surcharges = view_include_mandatory_other_tax.findViewById(R.id.layout_other_taxes_fees_surcharges);
        bb_taxes_fees_surcharge_title = view_include_mandatory_other_tax.findViewById(R.id.bb_taxes_fees_surcharge_title);
        bb_other_taxes_fees_surcharge_title = view_include_mandatory_other_tax.findViewById(R.id.bb_other_taxes_fees_surcharge_title);
        bb_taxes_fees_surcharge_total_value = view_include_mandatory_other_tax.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value);
        bb_other_taxes_fees_surcharge_total_value = view_include_mandatory_other_tax.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value);
        bb_mandatory_taxes_fees_expand_collapse = view_include_mandatory_other_tax.findViewById(R.id.bb_mandatory_taxes_fees_expand_collapse);
        bb_other_fees_surcharge_expand_collapse = view_include_mandatory_other_tax.findViewById(R.id.bb_other_fees_surcharge_expand_collapse);
        tvBasedonZipcodeMandatory = view_include_mandatory_other_tax.findViewById(R.id.tvBasedonZipcodeMandatory);
        tvBasedonZipcodeOther = view_include_mandatory_other_tax.findViewById(R.id.tvBasedonZipcodeOther);



        rvMandatoryTaxes = view_include_mandatory_other_tax.findViewById(R.id.rvMandatoryTaxes);
        rvMandatoryTaxes.setNestedScrollingEnabled(false);
        rvOtherTaxes = view_include_mandatory_other_tax.findViewById(R.id.rvOtherTaxes);
        rvOtherTaxes.setNestedScrollingEnabled(false);

        // Checking the box hides the breakdown list and unchecking it shows it again.
        // requestLayout makes the list remeasure the footer's new height.
        deviceBreakDownCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean checked)
            {

                if (checked == true) {
                    deviceBreakDownListViewLayout.setVisibility(View.GONE);
                } else {
                    deviceBreakDownListViewLayout.setVisibility(View.VISIBLE);
                }
                footerView.requestLayout();
            }
        });

        // Must run after all footer views are looked up, because it writes the total text and the
        // tax section views found above.
        setUpPaymentDetailsList();
        // The host hands over the payment's lines with it; they fill the device breakdown.
        ArrayList<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> lines = getArguments().getParcelableArrayList("PaymentTransactionDetails");
        // Without the "PaymentTransactionDetails" argument no adapter is set, and the breakdown
        // footer stays empty.
        if (lines != null) {
            PaymentHistoryDetailsChildExpandableListV2Adapter breakDownAdapter = new PaymentHistoryDetailsChildExpandableListV2Adapter(context, this, lines);
            breakDownAdapter.setListener(this);
            deviceBreakDownListView.setAdapter(breakDownAdapter);
        }

        return view;
    }


    /**
     * Called by the breakdown adapter for a group's toggle. It mirrors the footer checkbox logic:
     * checked collapses the group, unchecked expands it. The footer is then relaid out so the list
     * picks up the changed height.
     */
    public void onGrpBtnClicked(int groupPosition, boolean isChecked)
    {

        if (isChecked == true )
        {
            deviceBreakDownListView.collapseGroup(groupPosition);
        }
        else
        {
            deviceBreakDownListView.expandGroup(groupPosition);
        }
        footerView.requestLayout();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the logger opened in onCreate.
        tfLogger.close();
    }

    /**
     * Resets the flag and lets setUTETaxes fill the two tax sections when the brand check passes.
     * When the flag ends up true, it wires the zip code text and the expand/collapse listeners;
     * otherwise it hides both sections. Any exception is rethrown unchecked, so a malformed order
     * ends the screen build instead of leaving the sections half filled.
     */
    private void setMandatoryAndOtherTaxes() {

        try {
            isUTEChangesApplied = false;

            // The same brand check is repeated inside setUTETaxes. The flag only becomes true once
            // that method has filled the views.
            if (CommonUIUtilities.isUTEApplicableForThisBrand(mOrder.getBillingAccount().getPayment().getTaxItems())) {
                setUTETaxes();
            }

            // check again it's taxes added or not
            if(isUTEChangesApplied) {
                // Built as the resource text, a space, then the zip code. With an empty zip code
                // the text ends in a trailing space, but the expand listeners then keep it hidden.
                String zipcodeBasedOn =  context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
                tvBasedonZipcodeOther.setText(zipcodeBasedOn);
                tvBasedonZipcodeMandatory.setText(zipcodeBasedOn);
                layout_mandatory_taxes_fees_surcharges.setOnClickListener(mandatorytaxesOnClickListener);
                layout_other_taxes_fees_surcharges.setOnClickListener(otherTaxesListener);
            }else{
                layout_mandatory_taxes_fees_surcharges.setVisibility(View.GONE);
                layout_other_taxes_fees_surcharges.setVisibility(View.GONE);
            }

        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }






    /**
     * Toggles the "other" section on each tap, using the recycler's current visibility as the
     * state. Collapsing hides the list and the zip line and shows a down chevron. Expanding does
     * the reverse. Both branches announce the new state and rebuild the content description as
     * "title, total, state" for screen readers.
     */
    private View.OnClickListener otherTaxesListener = view -> {

        if (rvOtherTaxes.getVisibility() == View.VISIBLE) {
            rvOtherTaxes.setVisibility(View.GONE);
            tvBasedonZipcodeOther.setVisibility(View.GONE);
            bb_other_fees_surcharge_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);
            String state = context.getResources().getString(R.string.collapsed);
            CommonUIUtilities.fireAccessibilityEvent(context, state);
            layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " + bb_other_taxes_fees_surcharge_total_value.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));

        } else {
            rvOtherTaxes.setVisibility(View.VISIBLE);
            // The zip line appears only when a zip code is present, so an empty value never shows
            // the bare "based on" text.
            if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)){
                tvBasedonZipcodeOther.setVisibility(View.VISIBLE);
            }else{
                tvBasedonZipcodeOther.setVisibility(View.GONE);
            }

            bb_other_fees_surcharge_expand_collapse.setImageResource(R.drawable.ic_chevron_med_up_rewards);
            String state = context.getResources().getString(R.string.expanded);
            CommonUIUtilities.fireAccessibilityEvent(context, state);
            layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " + bb_other_taxes_fees_surcharge_total_value.getText().toString() + ", " + context.getResources().getString(R.string.expanded));

        }

    };

    /**
     * Same toggle as the "other" listener, applied to the mandatory section: its list, zip line,
     * chevron and content description.
     */
    private View.OnClickListener mandatorytaxesOnClickListener = view -> {

        if (rvMandatoryTaxes.getVisibility() == View.VISIBLE) {
            rvMandatoryTaxes.setVisibility(View.GONE);
            tvBasedonZipcodeMandatory.setVisibility(View.GONE);

            bb_mandatory_taxes_fees_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);
            String state = context.getResources().getString(R.string.collapsed);
            CommonUIUtilities.fireAccessibilityEvent(context, state);
            layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + bb_taxes_fees_surcharge_total_value.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));

        } else {
            rvMandatoryTaxes.setVisibility(View.VISIBLE);
            if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)){
                tvBasedonZipcodeMandatory.setVisibility(View.VISIBLE);
            }else{
                tvBasedonZipcodeMandatory.setVisibility(View.GONE);
            }

            bb_mandatory_taxes_fees_expand_collapse.setImageResource(R.drawable.ic_chevron_med_up_rewards);
            String state = context.getResources().getString(R.string.expanded);
            CommonUIUtilities.fireAccessibilityEvent(context, state);
            layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + bb_taxes_fees_surcharge_total_value.getText().toString() + ", " + context.getResources().getString(R.string.expanded));

        }

    };


    /**
     * Fills both tax sections from the payment's tax items. The header totals come straight from
     * payment fields rather than from summing the items. Each item goes to the mandatory or the
     * other list, and each non-empty list gets a recycler adapter while an empty list hides its
     * section. The flag is cleared on failure and then the exception is rethrown.
     */
    private void setUTETaxes() {

        try {
            ResponsePaymentHistoryV2.Payment paymentTaxAmount = mOrder.getBillingAccount().getPayment();
            ArrayList<TaxItems> taxItems = paymentTaxAmount.getTaxItems();

            if (CommonUIUtilities.isUTEApplicableForThisBrand(taxItems)) {

                double totalMandatoryTaxAmount = paymentTaxAmount.getTotalMandatoryTaxAmount();
                double totalOtherTaxAmount = paymentTaxAmount.getTotalOtherTaxAmount();


                bb_taxes_fees_surcharge_total_value.setText(CommonUIUtilities.getFormatedAmount(totalMandatoryTaxAmount));
                bb_other_taxes_fees_surcharge_total_value.setText(CommonUIUtilities.getFormatedAmount(totalOtherTaxAmount));

                ArrayList<TaxItems> mandateTaxes = new ArrayList<>();
                ArrayList<TaxItems> otherTaxes = new ArrayList<>();

                // split the tax items into taxes ("T") and surcharges ("S")
                for (int i = 0; i < taxItems.size(); i++) {
                    TaxItems taxItem = taxItems.get(i);
                    ArrayList<TaxItemExtensionItem> taxItemExtension = taxItem.getTaxItemExtension();
                    for (int j = 0; j < taxItemExtension.size(); j++) {
                        TaxItemExtensionItem taxItemExtensionItem = taxItemExtension.get(j);
                        if (taxItemExtensionItem.getName().equalsIgnoreCase("taxSurchargeInd")) {
                            if (taxItemExtensionItem.getValue().equalsIgnoreCase("T")) {
                                mandateTaxes.add(taxItem);
                            } else if (taxItemExtensionItem.getValue().equalsIgnoreCase("S")) {
                                otherTaxes.add(taxItem);
                            }
                        }
                    }

                }


                // check again it's taxes added or not
                if(!mandateTaxes.isEmpty()) {
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    // The empty callback means taps on individual tax rows do nothing on this
                    // screen.
                    UTETaxListAdapter mUTETaxListAdapter = new UTETaxListAdapter(context, mandateTaxes, (s, s1, i) -> {
                    });
                    rvMandatoryTaxes.setAdapter(mUTETaxListAdapter);
                    // The content description starts with the collapsed label. The click listeners
                    // rewrite it on every toggle.
                    layout_mandatory_taxes_fees_surcharges.setContentDescription(getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + bb_taxes_fees_surcharge_total_value.getText().toString() + ", " + getResources().getString(R.string.collapsed));
                }else{
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.GONE);
                }

                // check again it's taxes added or not
                if(!otherTaxes.isEmpty()) {
                    layout_other_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    UTETaxListAdapter mUTETaxListAdapter = new UTETaxListAdapter(context, otherTaxes, (s, s1, i) -> {
                    });
                    rvOtherTaxes.setAdapter(mUTETaxListAdapter);
                    layout_other_taxes_fees_surcharges.setContentDescription(getResources().getString(R.string.other_fees_surcharges_title) + ", " + bb_other_taxes_fees_surcharge_total_value.getText().toString() + ", " + getResources().getString(R.string.collapsed));

                }else{
                    layout_other_taxes_fees_surcharges.setVisibility(View.GONE);
                }

                // Becomes true once the brand check passes, even when both lists end up empty and
                // both sections have been hidden.
                isUTEChangesApplied = true;

            }else {
                isUTEChangesApplied = false;
            }
        }catch (Exception ex){
            isUTEChangesApplied = false;
            throw new RuntimeException(ex);

        }
    }

    /**
     * Builds the titles and the values in lockstep. The titles start as the full resource array,
     * and entries that do not apply are removed by text match. Values are appended in title order:
     * payment method, status, type, id, date, amount, then discount, then the tax rows when the
     * grouped taxes are not used. The total goes to the footer row, not the list. Both lists then
     * go to the adapter, along with the tax label overrides.
     */
    private void setUpPaymentDetailsList() {

        //get the string array of payment details
        String[] paymentDetailsListArrayTitles = getResources()
                .getStringArray(R.array.trans_payment_history_details_item_titles_v2);

        // Every later step reads this order, and it is not null-checked, so the argument is
        // required.
        mOrder = getArguments().getParcelable("PaymentTransaction");



        //add the array to the list
        List<String> paymentDetailsList = new ArrayList<>();

        // Titles are removed by comparing their text with the nickname string. That removal only
        // works if the array entry matches R.string.payment_nickname exactly.
        Collections.addAll(paymentDetailsList, paymentDetailsListArrayTitles);

        //check for loyalty point here

        if(mOrder.getBillingAccount().getPayment().getPaymentMethod().getType().equals("LOYALTY_PTS")){
            //remove Payment Nick Name
            paymentDetailsList.remove(getActivity().getString(R.string.payment_nickname));
            paymentDetailsArray.add(getActivity().getString(R.string.loyalty_points));
        }

        //Check if creditCard null or not
        else if (mOrder.getBillingAccount().getPayment().getPaymentMethod().getCreditCard()!=null){
            String accountNumber = mOrder.getBillingAccount().getPayment().getPaymentMethod().getCreditCard().getAccountNumber();
            //get the last four digit of the account number
            String lastFourDigit = accountNumber.substring(accountNumber.length() - 4);

            //check if the nick name exist for this payment
            if (mOrder.getBillingAccount().getPayment().getPaymentMethod().getCreditCard().getNickName()==null){
                //remove the name if nick name does not exist
                paymentDetailsList.remove(getActivity().getString(R.string.payment_nickname));
            }else
                paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getPaymentMethod().getCreditCard().getNickName());

            // Card type and last four digits joined by an asterisk, e.g. type VISA with last
            // digits 9876 gives "VISA*9876".
            paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getPaymentMethod().getCreditCard().getType() + "*" + lastFourDigit);
        }
        //Check if DigitalWallet null or not
        else if (mOrder.getBillingAccount().getPayment().getPaymentMethod().getDigitalWallet() !=null){
            //remove Payment Nick Name
            paymentDetailsList.remove(getActivity().getString(R.string.payment_nickname));
            // Wallet service and wallet name joined by " - ".
            paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getPaymentMethod().getDigitalWallet().getService() + " - "
                    + mOrder.getBillingAccount().getPayment().getPaymentMethod().getDigitalWallet().getName());
        }

        //add the status
        paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getStatus());
        //add the type
        paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getType());
        //add the payment id
        paymentDetailsArray.add(mOrder.getBillingAccount().getPayment().getId());
        //add the payment date
        String paymentDate = mOrder.getBillingAccount().getPayment().getPaymentDate();
        //check if string is null
        if (paymentDate!=null && !paymentDate.isEmpty()){
            //format the date
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
            try {
                paymentDate = targetFormat.format(originalFormat.parse(paymentDate));
            } catch (ParseException e) {
                // keep the unformatted date
            }
            paymentDetailsArray.add(paymentDate);
        }


        //add amount
        // Check for loyalty point here
        if(mOrder.getBillingAccount().getPayment().getPaymentMethod().getType().equals("LOYALTY_PTS")){
           // Point amounts bypass the currency formatter and show the raw double after a space,
           // e.g. 500 points appears as " 500.0".
           double basePoint = mOrder.getBillingAccount().getPayment().getBaseAmount();
           paymentDetailsArray.add(" "+basePoint);
       }
       else
           formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getBaseAmount());



        // add the discount
        List<String> discountsArray = new ArrayList<>();
        // The discount title goes after the array titles, matching the discount value appended on
        // the next step right after the amount.
        discountsArray.add(getResources().getString(R.string.discount_total));
        paymentDetailsList.addAll(discountsArray);

        formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getDiscountAmount());

        // Must run before the isUTEChangesApplied check below, because that check chooses between
        // the tax footer and the per-tax rows.
        setMandatoryAndOtherTaxes();


        String totalCharges;
        // Check for loyalty points here
        if(mOrder.getBillingAccount().getPayment().getPaymentMethod().getType().equals("LOYALTY_PTS")){
            // e.g. a total of 500 points becomes " 500.0 " followed by the loyalty points label.
            // Other methods get the currency-formatted total.
            double totalPoint = mOrder.getBillingAccount().getPayment().getTotalAmount();
             totalCharges = " " + totalPoint + " " + getActivity().getString(R.string.loyalty_points);
        }
        else
            totalCharges = CommonUIUtilities.getFormatedAmount(mOrder.getBillingAccount().getPayment().getTotalAmount());


        //add total amount
        totalTitle.setText(context.getString(R.string.transaction_total_charges_label));
        totalTitleValue.setText(totalCharges);

        if(isUTEChangesApplied) {
            //display mandatory and other taxes
            view_include_mandatory_other_tax.setVisibility(View.VISIBLE);
        }else{
            // Without the grouped taxes, the older per-tax rows are added, but only when the
            // payment carries a taxes object.
            view_include_mandatory_other_tax.setVisibility(View.GONE);

            //display taxes breakdown
            if(mOrder.getBillingAccount().getPayment().getTaxes()!=null) {

                // Positions 0 to 6 of this array match the numbered checks below: sales, E911
                // rate, E911 flat, OST flat, USF, OST rate and RCRF. Labels from the payment
                // replace the default titles at positions 1, 2, 3 and 5.
                String[] taxTitles = getResources().getStringArray(R.array.trans_payment_history_tax_titles);
                List<String> taxTitlesList = new ArrayList<>();
                Collections.addAll(taxTitlesList, taxTitles);

                //check for tax label exist or not
                if(!TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateLabel())){
                    taxTitlesList.set(1, String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateLabel()));
                }

                if(!TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatLabel())){
                    taxTitlesList.set(2, String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatLabel()));
                }

                if(!TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatLabel())){
                    taxTitlesList.set(3, String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatLabel()));
                }

                if(!TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateLabel())){
                    taxTitlesList.set(5, String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateLabel()));
                }


                //list to hold the index to delete
                List<Integer> toRemoveTaxesTitles = new ArrayList<>();

                //add each tax amount, and note the titles of taxes that are not shown
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getSalesTax()))) {
                    toRemoveTaxesTitles.add(0);
                } else {
                    formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getSalesTax());
                }
                CustomizeLocaleManager.LocalizeNumberFormat("0.00");

                //format all taxes and remove if tax return 0

                //1. E911RateTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateTax()))) {
                    toRemoveTaxesTitles.add(1);
                } else {
                    if (mOrder.getBillingAccount().getPayment().getTaxes().getE911RateTax() != 0) {
                        formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateTax());
                    } else {
                        toRemoveTaxesTitles.add(1);
                    }
                }
                //2.E911FlatTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatTax()))) {
                    toRemoveTaxesTitles.add(2);
                } else {
                    if (mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatTax() != 0) {
                        formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatTax());
                    } else {
                        toRemoveTaxesTitles.add(2);
                    }
                }

                //3.OstFlatTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatTax()))) {
                    toRemoveTaxesTitles.add(3);
                } else {
                    if (mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatTax() != 0) {
                        formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatTax());
                    } else {
                        toRemoveTaxesTitles.add(3);
                    }
                }

                //4.UsfTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getUsfTax()))) {
                    toRemoveTaxesTitles.add(4);
                } else {
                    formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getUsfTax());
                }
                //5.OstRateTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateTax()))) {
                    toRemoveTaxesTitles.add(5);
                } else {
                    if (mOrder.getBillingAccount().getPayment().getTaxes().getOstRateTax() != 0) {
                        formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateTax());
                    } else {
                        toRemoveTaxesTitles.add(5);
                    }
                }

                //6.RcrfTax
                if (TextUtils.isEmpty(String.valueOf(mOrder.getBillingAccount().getPayment().getTaxes().getRcrfTax()))) {
                    toRemoveTaxesTitles.add(6);
                } else {
                    formatAmountAndAddtoPaymentDetailsArray(mOrder.getBillingAccount().getPayment().getTaxes().getRcrfTax());
                }
                //remove the item from the list by reversing the order
                Collections.reverse(toRemoveTaxesTitles);
                for (int index : toRemoveTaxesTitles) {
                    taxTitlesList.remove(index);
                }

                // Tax titles follow the discount title, in the same order in which the tax values
                // were appended.
                paymentDetailsList.addAll(taxTitlesList);

            }
        }

        // The handler keeps both lists by reference, so the adapter sees them exactly as built
        // here.
        PaymentDetailsHandler detailsHandler = new PaymentDetailsHandler(paymentDetailsList, paymentDetailsArray);
        PaymentHistoryDetailsV2Adapter mAdapter = new PaymentHistoryDetailsV2Adapter(getActivity(), detailsHandler);

        mAdapter.setListener(this);

        // Guards every label lookup below, so that payments without a taxes object fall back to
        // the resource strings.
        boolean hasTaxes = mOrder.getBillingAccount().getPayment().getTaxes() != null;

        // Each label uses the payment's text when present, otherwise a resource default. Both flat
        // labels also fall back to the default when their tax amount is zero.
        if(hasTaxes && !TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateLabel())) {
            mAdapter.setE911RateText(mOrder.getBillingAccount().getPayment().getTaxes().getE911RateLabel());
        }else{
            mAdapter.setE911RateText(getResources().getString(R.string.wireless));
        }

        if(hasTaxes && !TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatLabel()) && mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatTax() != 0 ) {
            mAdapter.setE911FlatText(mOrder.getBillingAccount().getPayment().getTaxes().getE911FlatLabel());
        }else{
            mAdapter.setE911FlatText(getResources().getString(R.string.wireless));
        }

        if(hasTaxes && !TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateLabel())) {
            mAdapter.setOstRateText(mOrder.getBillingAccount().getPayment().getTaxes().getOstRateLabel());
        }else{
            mAdapter.setOstRateText(getResources().getString(R.string.ost_rate));
        }

        if(hasTaxes && !TextUtils.isEmpty(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatLabel()) && mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatTax() != 0 ) {
            mAdapter.setOstFlatText(mOrder.getBillingAccount().getPayment().getTaxes().getOstFlatLabel());
        }else{
            mAdapter.setOstFlatText(getResources().getString(R.string.ost_flat));
        }

        if(isUTEChangesApplied) {


            // The tax panel sits right after the last adapter row. Its background is picked by the
            // parity of the row count: even counts get the alternating color and odd counts the
            // base color.
            if (mAdapter.getCount() % 2 == 0) {
                view_include_mandatory_other_tax.setBackgroundColor(ContextCompat.getColor(context, R.color.device_details_alternating_ling_bg));
            } else {
                view_include_mandatory_other_tax.setBackgroundColor(ContextCompat.getColor(context, R.color.device_details_bg));
            }
        }
        paymentDetailsListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Formats with the localized "0.00" pattern and a dollar prefix, e.g. 12.5 becomes "$12.50".
     * On any formatting error it still appends "--" and logs the exception, so the values never
     * fall out of step with the titles.
     */
    private void formatAmountAndAddtoPaymentDetailsArray(double paymentAmount) {

        try {

            DecimalFormat currencyFormat = CustomizeLocaleManager.LocalizeNumberFormat("0.00");
            paymentDetailsArray.add("$" + currencyFormat.format(paymentAmount));

        } catch (Exception e) {
            paymentDetailsArray.add("--");
            MyAccountFirebaseLogs.crashlyticsLogException(e);
        }

    }



    //Holds the titles and values of the payment detail rows
    public class PaymentDetailsHandler{
        private List<String> title;
        private List<String> value;
        PaymentDetailsHandler(List<String> title, List<String> value){
            this.title = title;
            this.value = value;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the tax description scripts on every resume, passing the host activity's class
        // name. onClickInfoIcon later reads the results back from the same utility.
        String[] scriptsIds = getResources().getStringArray(R.array.tax_description_scripts);
        scriptContentUtility.performGetScriptDetails(Arrays.asList(scriptsIds), getParentActivity().getClass().getName());
    }


    /**
     * Looks up the tapped script id among the fetched scripts; with several matches, the last one
     * wins. If nothing has been fetched, or the lookup throws, it uses the local fallback text.
     * When fetched scripts exist but none matches, scriptContent keeps whatever the previous tap
     * set. The dialog then shows the row title with that text.
     */
    @Override
    public void onClickInfoIcon(String scriptId, String title, int position) {
        try {
            List<ResponseScript.Scripts> scriptValue = scriptContentUtility.getScriptValues();
            if(scriptValue != null && scriptValue.size() > 0){
                for(int i=0;i<scriptValue.size();i++){
                    String scriptIds = scriptValue.get(i).getScriptId();
                    String scriptContents = scriptValue.get(i).getScriptContent();
                    if (scriptId.equals(scriptIds)) {
                        this.scriptContent = scriptContents;

                    }
                }
            }else{
                updateScriptContent(scriptId);
            }
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLogException(e);
            updateScriptContent(scriptId);
        }
        final ScrollTextDialog customScrollTextDialog = new ScrollTextDialog();
        customScrollTextDialog.init();
        customScrollTextDialog.setFields(title, scriptContent);
        customScrollTextDialog.commitDialog((AppCompatActivity) getActivity(), "PaymentHistoryDetailsFrag");
        customScrollTextDialog.setRightButtonText(getResources().getString(R.string.ok));
        // The OK button only dismisses the dialog; nothing else on the screen changes.
        customScrollTextDialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Maps the known script ids to local string resources. An unknown id leaves scriptContent
     * unchanged, so the dialog shows the text from the previous tap.
     */
    public void updateScriptContent(String scriptId) {
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24268_TAX)) {
            scriptContent = getResources().getString(R.string.BAT_24271_tax);
        }
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24269_E911)) {
            scriptContent = getResources().getString(R.string.BAT_24269_e911);
        }
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24271_REGULATORY_TAX)) {
            scriptContent = getResources().getString(R.string.BAT_24268_regulatory_tax);
        }
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24270_FEDERAL_TAX)) {
            scriptContent = getResources().getString(R.string.BAT_24270_federal_tax);
        }
    }

    /**
     * The cast fails with ClassCastException if the fragment is hosted by any other activity.
     * onResume relies on it for the class name.
     */
    private PaymentHistoryV2Activity getParentActivity() {
        return (PaymentHistoryV2Activity) getActivity();
    }
}
