/*
 * Binds payment-history transactions to a two-level ExpandableListView. Each transaction is one
 * group, which shows the device number and a checkbox whose taps are forwarded to the owning
 * fragment. Each group has exactly one child, which shows the same transaction's breakdown:
 * subtotal, taxes, total and discounts. Taxes appear either as fixed legacy rows or as two
 * collapsible lists of tax items, chosen per bind by isSetUTETaxes. Amount rows are hidden unless
 * their value is positive, and the visible rows are then recoloured alternately. Tax-row titles
 * come from setters that should be called before binding, and info-icon taps go to the listener
 * given to setListener.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.rpe.UTETaxListAdapter;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItemExtensionItem;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are recycled by the list, so every bind sets the visibility of each row it owns explicitly
 * rather than relying on the inflated defaults.
 */
public class PaymentHistoryDetailsChildExpandableListV2Adapter extends BaseExpandableListAdapter {
    /**
     * Backs both levels of the list: group i and its only child both read element i.
     */
    private List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> mTransactionList;
    /**
     * Titles for the E911 and OST rows, set through the setters at the bottom; until a setter
     * runs, the matching title is set to null, which a TextView shows as empty text.
     */
    private String e911RateText;
    private String e911FlatText;
    private String ostRateText;
    private String ostFlatText;
    private Context context;
    /**
     * Receives group checkbox changes; a null fragment means those changes are ignored.
     */
    private PaymentHistoryDetailsV2Fragment mFrag;
    private String zipcode;
    /**
     * Null until setListener is called, and while it is null, info-icon taps do nothing.
     */
    private PaymentHistoryDetailsV2Adapter.ClickListener mClickListener;
    /**
     * Stays empty unless zipcode is non-empty at the moment the constructor runs.
     */
    private String basedOnZipCodeTaxLabel = "";

    /**
     * The list is stored by reference, not copied, so swapData later clears and refills the
     * caller's own list object.
     */
    public PaymentHistoryDetailsChildExpandableListV2Adapter(Context context, PaymentHistoryDetailsV2Fragment fragment, List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> list) {
        this.context = context;
        mFrag = fragment;
        mTransactionList = list;
        if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
            basedOnZipCodeTaxLabel = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
        }
    }

    /**
     * Replaces the contents in place and asks the view to rebind. The argument must be a different
     * object from the held list, because clearing first would also empty it before addAll copies
     * from it.
     */
    public void swapData(List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> list) {
        if (mTransactionList != null) {
            mTransactionList.clear();
        }
        mTransactionList.addAll(list);
        // Without this, the ExpandableListView keeps showing views bound to the old rows.
        notifyDataSetChanged();
    }

    @Override
    public ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has a single child that details the group's
        // own transaction.
        return mTransactionList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since getChildrenCount returns 1.
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroup is declared to return Object, hence the cast back to the transaction type.
        ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction transaction = (ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.payment_history_details_device_break_down_grp, parent, false);
        }
        TextView itemMin = (TextView) convertView.findViewById(R.id.device_break_down_grp_text);
        String min = transaction.getDevice().getMin();
        // A 10-character number is shown as (XXX)XXX-XXXX, for example "3055551234" becomes
        // "(305)555-1234". Any other value, including an empty one, is shown as is.
        if (!min.isEmpty() && min.length() == 10) {
            itemMin.setText("(" + min.substring(0,3) +")" + min.substring(3,6) + "-" + min.substring(6));
        } else {
            itemMin.setText(min);
        }
        CheckBox btn = (CheckBox) convertView.findViewById(R.id.device_break_down_grp_btn);
        // The old listener is detached first, so the programmatic setChecked below, on a recycled
        // view, does not report a false click to the fragment.
        btn.setOnCheckedChangeListener(null);
        // Checked means collapsed: an expanded group shows an unchecked box.
        btn.setChecked(!isExpanded);
        // A fresh listener is attached on every bind so that it captures the current groupPosition
        // rather than the one the recycled view was first bound to.
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mFrag != null) {
                    mFrag.onGrpBtnClicked(groupPosition, isChecked);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns the group's transaction, since the child is that transaction's breakdown.
        ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction transaction = getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params from the XML root are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.payment_history_details_device_break_down_child, null);
        }

        View subTotalView = convertView.findViewById(R.id.pbb_subtotal_row);
        TextViewCustomFont subTotal = (TextViewCustomFont) convertView.findViewById(R.id.pbb_service_value);
        // The subtotal row is shown only for a positive amount; the final false means no minus
        // sign is added.
        displayIfConditionsMet(transaction.getTransactionTotal(), subTotalView, subTotal, false);

        View view_include_mandatory_other_tax = convertView.findViewById(R.id.view_include_mandatory_other_tax);
        View layout_oldtaxes = convertView.findViewById(R.id.layout_oldtaxes);

        // This must run before the legacy tax rows are filled, because it decides which of the two
        // tax sections is visible and it fills the itemised section itself.
        boolean isUTESet = isSetUTETaxes(convertView, transaction);
        // Exactly one of the two tax sections is made visible on each bind; a recycled view may
        // still show the other one from a previous transaction.
        if(isUTESet) {
            layout_oldtaxes.setVisibility(View.GONE);
            view_include_mandatory_other_tax.setVisibility(View.VISIBLE);
        } else {
            view_include_mandatory_other_tax.setVisibility(View.GONE);
            layout_oldtaxes.setVisibility(View.VISIBLE);
        }

        // When getTaxes() is null, the legacy tax rows and the total row are hidden in this
        // bind.
        if(transaction.getTaxes() != null) {

            // In itemised mode, the legacy rows sit inside the hidden container, so they are not
            // filled at all.
            if(!isUTESet) {
                View usf = convertView.findViewById(R.id.pbb_federaluniversalservice_row);
                TextViewCustomFont usfText = (TextViewCustomFont) convertView.findViewById(R.id.pbb_federaluniversalservice_value);
                TextView usfTitle = (TextView) convertView.findViewById(R.id.pbb_federaluniversalservice);
                // The trailing number is handed back unchanged to the listener when the icon is
                // tapped, together with the script id.
                infoIcon(usfTitle, ResponseScript.BAT_24270_FEDERAL_TAX, 3);
                // Each amount goes through the Double overload, which shows the row only above
                // 0.0001; for example, 0.00005 hides the row, while 1.25 shows it with the
                // formatted amount.
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getUsfTax()), usf, usfText, false);

                View e911Rate = convertView.findViewById(R.id.pbb_e911_rate_fee_row);
                TextViewCustomFont e911RateValue = (TextViewCustomFont) convertView.findViewById(R.id.pbb_e911_rate_fee_value);
                TextView e911RateTitle = (TextView) convertView.findViewById(R.id.pbb_e911_rate_fee);
                // Resetting the title from the stored text before infoIcon gives it plain text to
                // add the icon to.
                e911RateTitle.setText(this.e911RateText);
                infoIcon(e911RateTitle, ResponseScript.BAT_24269_E911, 1);
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getE911RateAmount()), e911Rate, e911RateValue, false);

                View e911Flat = convertView.findViewById(R.id.pbb_e911_flat_fee_row);
                TextViewCustomFont e911FlatValue = (TextViewCustomFont) convertView.findViewById(R.id.pbb_e911_flat_fee_value);
                TextView e911FlatTitle = (TextView) convertView.findViewById(R.id.pbb_e911_flat_fee);
                e911FlatTitle.setText(this.e911FlatText);
                infoIcon(e911FlatTitle, ResponseScript.BAT_24269_E911, 1);
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getE911FlatAmount()), e911Flat, e911FlatValue, false);

                View ostRate = convertView.findViewById(R.id.pbb_ost_rate_fee_row);
                TextViewCustomFont ostRateValue = (TextViewCustomFont) convertView.findViewById(R.id.pbb_ost_rate_fee_value);
                TextView ostRateTitle = (TextView) convertView.findViewById(R.id.pbb_ost_rate_fee);
                ostRateTitle.setText(this.ostRateText);
                infoIcon(ostRateTitle, ResponseScript.BAT_24271_REGULATORY_TAX, 1);
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getOstRateAmount()), ostRate, ostRateValue, false);

                View ostFlat = convertView.findViewById(R.id.pbb_ost_flat_fee_row);
                TextViewCustomFont ostFlatValue = (TextViewCustomFont) convertView.findViewById(R.id.pbb_ost_flat_fee_value);
                TextView ostFlatTitle = (TextView) convertView.findViewById(R.id.pbb_ost_flat_fee);
                ostFlatTitle.setText(this.ostFlatText);
                infoIcon(ostFlatTitle, ResponseScript.BAT_24269_E911, 1);
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getOstFlatAmount()), ostFlat, ostFlatValue, false);

                View regcost = convertView.findViewById(R.id.pbb_regulatorycostrecovery_row);
                TextViewCustomFont regcostText = (TextViewCustomFont) convertView.findViewById(R.id.pbb_regulatorycostrecovery_value);
                TextView regTitle = (TextView) convertView.findViewById(R.id.pbb_regulatorycostrecovery);
                infoIcon(regTitle, ResponseScript.BAT_24271_REGULATORY_TAX, 2);
                displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getRcrfTax()), regcost, regcostText, false);
            }

            // The total row is filled in both tax modes, unlike the legacy rows above.
            View totalChgRow = convertView.findViewById(R.id.plan_details_total);
            TextViewCustomFont totalChgText = (TextViewCustomFont) convertView.findViewById(R.id.pbb_totalcharges_value);
            displayIfConditionsMet(Double.valueOf(transaction.getTaxes().getTotalAmountWithDiscountAndTax()), totalChgRow, totalChgText, false);

        } else {
            // Without a taxes object, every legacy row and the total are hidden, even when the
            // itemised section is visible.
            convertView.findViewById(R.id.pbb_federaluniversalservice_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.pbb_e911_rate_fee_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.pbb_e911_flat_fee_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.pbb_ost_rate_fee_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.pbb_ost_flat_fee_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.pbb_regulatorycostrecovery_row).setVisibility(View.GONE);
            convertView.findViewById(R.id.plan_details_total).setVisibility(View.GONE);
        }

        // Discount rows pass true, so a shown amount is prefixed with "-"; for example, "5" is
        // shown as "-" followed by the formatted 5. These values use the String overload, which
        // hides a row when the value is null, empty or not above zero.
        if(transaction.getDiscounts() != null) {
            View multLineDisc = convertView.findViewById(R.id.bb_multiline_disc_layout);
            TextViewCustomFont multLineDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_multiline_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getMultiLineDiscount(), multLineDisc, multLineDiscText, true);

            View empMultLineDisc = convertView.findViewById(R.id.bb_employee_multilinedisc_layout);
            TextViewCustomFont empMultLineDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_employee_multiline_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getEmployeeDiscount(), empMultLineDisc, empMultLineDiscText, true);

            View cashOnAct = convertView.findViewById(R.id.bb_cashonact_layout);
            TextViewCustomFont cashOnActText = (TextViewCustomFont) convertView.findViewById(R.id.bb_cashonact_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getCashOnActDiscount(), cashOnAct, cashOnActText, true);

            View lifeUsfDisc = convertView.findViewById(R.id.bb_lifelineusf_layout);
            TextViewCustomFont lifeUsfDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifelineusf_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineUsfDiscount(), lifeUsfDisc, lifeUsfDiscText, true);

            View lifeCaDisc = convertView.findViewById(R.id.bb_lifelineca_layout);
            TextViewCustomFont lifeCaDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifelineca_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineCADiscount(), lifeCaDisc, lifeCaDiscText, true);

            View lifeHighSupDisc = convertView.findViewById(R.id.bb_lifeline_highsupport_disc_layout);
            TextViewCustomFont lifeHighSupDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_highsupport_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineHighSupportDiscount(), lifeHighSupDisc, lifeHighSupDiscText, true);

            View lifeLowSupDisc = convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_layout);
            TextViewCustomFont lifeLowSupDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineLowSupportDiscount(), lifeLowSupDisc, lifeLowSupDiscText, true);

            View lifeCaTribalDisc = convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_layout);
            TextViewCustomFont lifeCaTribalDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineCATribalDiscount(), lifeCaTribalDisc, lifeCaTribalDiscText, true);

            View lifeUsfTribalDisc = convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_layout);
            TextViewCustomFont lifeUsfTribalDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getLifeLineUsfTribalDiscount(), lifeUsfTribalDisc, lifeUsfTribalDiscText, true);

            View amazonDisc = convertView.findViewById(R.id.bb_amazon_disc_disc_layout);
            TextViewCustomFont amazonDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_amazon_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getAmazonDiscount(), amazonDisc, amazonDiscText, true);

            View autoRefillDisc = convertView.findViewById(R.id.bb_autorefill_disc_layout);
            TextViewCustomFont autoRefillDiscText = (TextViewCustomFont) convertView.findViewById(R.id.bb_autorefill_disc_value);
            displayIfConditionsMet(transaction.getDiscounts().getAutoRefillDiscount(), autoRefillDisc, autoRefillDiscText, true);

            View disc10 = convertView.findViewById(R.id.bb_disc_10_layout);
            TextViewCustomFont disc10Text = (TextViewCustomFont) convertView.findViewById(R.id.bb_disc_10_value);
            displayIfConditionsMet(transaction.getDiscounts().getDiscount10Percent(), disc10, disc10Text, true);
        } else {
            // Without a discounts object, every discount row is hidden so that a recycled view
            // does not keep stale discounts.
            convertView.findViewById(R.id.bb_multiline_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_employee_multilinedisc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_cashonact_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifelineusf_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifelineca_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifeline_highsupport_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_amazon_disc_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_autorefill_disc_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.bb_disc_10_layout).setVisibility(View.GONE);
        }

        LinearLayout subLine = (LinearLayout) convertView.findViewById(R.id.estimateDetails_layout);
        // Coloring runs last because it depends on which rows the code above left in the layout.
        setViewsAlternateColors(subLine);

        return convertView;
    }

    /**
     * Returns true only when CommonUIUtilities.isUTEApplicableForThisBrand accepts the
     * transaction's tax items, after filling the itemised mandatory and other sections. Otherwise
     * it returns false without touching the view. Any exception raised while filling is rethrown
     * wrapped in a RuntimeException, so the bind fails instead of falling back to the legacy rows.
     */
    private boolean isSetUTETaxes(View convertView,  ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction transaction) {
        try {
            ArrayList<TaxItems> taxItems = transaction.getTaxItems();
            //set UTE if available
            if (CommonUIUtilities.isUTEApplicableForThisBrand(taxItems)) {
                LinearLayout layout_mandatory_taxes_fees_surcharges = (LinearLayout) convertView.findViewById(R.id.layout_mandatory_taxes_fees_surcharges);
                LinearLayout layout_other_taxes_fees_surcharges = (LinearLayout) convertView.findViewById(R.id.layout_other_taxes_fees_surcharges);

                TextViewCustomFont tvBasedonZipcode_mandatory = convertView.findViewById(R.id.tvBasedonZipcodeMandatory);
                TextViewCustomFont tvBasedonZipcode_other = convertView.findViewById(R.id.tvBasedonZipcodeOther);

                TextViewCustomFont mandatory_taxes_tax_fees_value = convertView.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value);
                TextViewCustomFont other_taxes_tax_fees_value = convertView.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value);

                RecyclerView rvMandatoryTaxes = convertView.findViewById(R.id.rvMandatoryTaxes);
                RecyclerView rvOtherTaxes = convertView.findViewById(R.id.rvOtherTaxes);

                ImageView mandatory_taxes_fees_expand_collapse = convertView.findViewById(R.id.bb_mandatory_taxes_fees_expand_collapse);
                ImageView other_fees_surcharge_expand_collapse = convertView.findViewById(R.id.bb_other_fees_surcharge_expand_collapse);

                View layout_oldtaxes = convertView.findViewById(R.id.layout_oldtaxes);
                View view_include_mandatory_other_tax = convertView.findViewById(R.id.view_include_mandatory_other_tax);

                // The two section totals come from the transaction itself, not from summing the
                // split item lists below.
                double totalTaxAmount = transaction.getTotalMandatoryTaxAmount();

                double totalOtherTaxAmount = transaction.getTotalOtherTaxAmount();

                mandatory_taxes_tax_fees_value.setText(CommonUIUtilities.getFormatedAmount(totalTaxAmount));
                other_taxes_tax_fees_value.setText(CommonUIUtilities.getFormatedAmount(totalOtherTaxAmount));

                // The same zip-code label is used for both sections; the toggles show it only when
                // zipcode is non-null and non-empty.
                String basedOnZipcodeText = context.getString(R.string.based_on_your_zip_code)+" "+zipcode;
                tvBasedonZipcode_other.setText(basedOnZipcodeText);
                tvBasedonZipcode_mandatory.setText(basedOnZipcodeText);

                // Split tax items by their "taxSurchargeInd" extension: "T" is mandatory, "S" is other
                ArrayList<TaxItems> omitTaxItemDiscounts = new ArrayList<>();
                ArrayList<TaxItems> otherOmitTaxItemDiscounts = new ArrayList<>();
                // Each item's extension list must be non-null, and each extension's name and value
                // must be non-null; otherwise the exception is rethrown from the catch below.
                for (int i = 0; i < taxItems.size(); i++) {
                    TaxItems taxItem = taxItems.get(i);
                    ArrayList<TaxItemExtensionItem> taxItemExtensions = taxItem.getTaxItemExtension();

                    for (int k = 0; k < taxItemExtensions.size(); k++) {
                        TaxItemExtensionItem taxItemExtension = taxItemExtensions.get(k);
                        // The name and value are compared case-insensitively. Values other than T
                        // and S leave the item in neither list, and an item is added once for each
                        // matching extension it carries.
                        if(taxItemExtension.getName().equalsIgnoreCase("taxSurchargeInd")){
                            if(taxItemExtension.getValue().equalsIgnoreCase("T")) {
                                omitTaxItemDiscounts.add(taxItem);
                            } else if (taxItemExtension.getValue().equalsIgnoreCase("S")){
                                otherOmitTaxItemDiscounts.add(taxItem);
                            }
                        }
                    }
                }

                if(!omitTaxItemDiscounts.isEmpty()){
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    // Item clicks inside the list are ignored, because the callback given to the
                    // adapter has an empty body.
                    rvMandatoryTaxes.setAdapter(new UTETaxListAdapter(context, omitTaxItemDiscounts, (name, taxItem, position) -> {

                    }));
                    // Every bind resets the section to collapsed, with the list and zip label
                    // hidden and the down chevron showing, whatever state the recycled view was
                    // in.
                    rvMandatoryTaxes.setVisibility(View.GONE);
                    tvBasedonZipcode_mandatory.setVisibility(View.GONE);
                    mandatory_taxes_fees_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                    // Screen readers hear the title, the formatted total and the collapsed state,
                    // joined by commas.
                    layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) +", "+mandatory_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.collapsed));
                } else {
                    // A section with no matching items is hidden entirely, including its header
                    // and total.
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.GONE);
                }

                if(!otherOmitTaxItemDiscounts.isEmpty()) {
                    layout_other_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    rvOtherTaxes.setAdapter(new UTETaxListAdapter(context, otherOmitTaxItemDiscounts, (name, taxItem, position) -> {

                    }));
                    rvOtherTaxes.setVisibility(View.GONE);
                    tvBasedonZipcode_other.setVisibility(View.GONE);
                    other_fees_surcharge_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                    layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) +", "+other_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.collapsed));
                } else {
                    layout_other_taxes_fees_surcharges.setVisibility(View.GONE);
                }

                // The toggle is keyed on the RecyclerView's current visibility, not on a stored
                // flag. Each bind starts the list collapsed, so the first tap expands it. Both
                // click listeners are replaced on every bind, so they always act on the
                // views of the current child.
                layout_mandatory_taxes_fees_surcharges.setOnClickListener(v -> {
                    if (rvMandatoryTaxes.getVisibility() == View.VISIBLE) {
                        rvMandatoryTaxes.setVisibility(View.GONE);
                        tvBasedonZipcode_mandatory.setVisibility(View.GONE);

                        mandatory_taxes_fees_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);

                        // Announces the new state to accessibility services, because the chevron
                        // change alone is not spoken.
                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.collapsed));

                        layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) +", "+mandatory_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.collapsed));
                    } else {
                        rvMandatoryTaxes.setVisibility(View.VISIBLE);
                        // The zip label is shown only with a usable zip code; otherwise it stays
                        // hidden even while the list is expanded.
                        if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
                            tvBasedonZipcode_mandatory.setVisibility(View.VISIBLE);
                        } else {
                            tvBasedonZipcode_mandatory.setVisibility(View.GONE);
                        }
                        mandatory_taxes_fees_expand_collapse.setImageResource(R.drawable.ic_chevron_med_up_rewards);

                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.expanded));

                        layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) +", "+mandatory_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.expanded));
                    }
                });

                // Mirrors the mandatory toggle for the other-fees section, using that section's
                // own list, label, chevron and title.
                layout_other_taxes_fees_surcharges.setOnClickListener(v -> {
                    if (rvOtherTaxes.getVisibility() == View.VISIBLE) {
                        rvOtherTaxes.setVisibility(View.GONE);
                        tvBasedonZipcode_other.setVisibility(View.GONE);
                        other_fees_surcharge_expand_collapse.setImageResource(R.drawable.ic_chevron_med_down_rewards);

                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.collapsed));

                        layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) +", "+other_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.collapsed));

                    } else {
                        rvOtherTaxes.setVisibility(View.VISIBLE);

                        if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
                            tvBasedonZipcode_other.setVisibility(View.VISIBLE);
                        } else {
                            tvBasedonZipcode_other.setVisibility(View.GONE);
                        }

                        other_fees_surcharge_expand_collapse.setImageResource(R.drawable.ic_chevron_med_up_rewards);

                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.expanded));

                        layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) +", "+other_taxes_tax_fees_value.getText().toString()+", "+ context.getResources().getString(R.string.expanded));
                    }
                });

                // Reached only after both sections and their listeners are set up.
                return true;
            }

        } catch (Exception e) {
            // The cause is kept inside the RuntimeException, so the original failure stays visible
            // in the stack trace.
            throw new RuntimeException(e);
        }
        // Reached when itemised taxes do not apply; the caller then shows the legacy rows.
        return false;
    }

    @Override
    public Object getGroup(int i) {
        // Index i must be within the list's bounds; the list's own get enforces this.
        return mTransactionList.get(i);
    }

    @Override
    public int getGroupCount() {
        return mTransactionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every transaction has one detail child, regardless of its content.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when swapData replaces the rows, so they are
        // reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so the list treats taps on the detail view as item
        // clicks.
        return true;
    }

    /**
     * Adds a tappable info icon at the end of the view's current text. The text plus one space is
     * parsed as HTML, and that final character then carries both an image span and a click span. A
     * tap reports scriptId, the view's current text and i to mClickListener.
     */
    public void infoIcon(TextView textView, String scriptId, int i) {
        // 0 is DynamicDrawableSpan.ALIGN_BOTTOM, so the icon sits on the text's bottom line.
        ImageSpan targetLinkIcon = new ImageSpan(context, R.drawable.ic_outline_info_24px,
                0);
        // The extra space gives the icon a character of its own to replace, so no title letter is
        // hidden.
        SpannableString spanTxt = new SpannableString(CommonUIUtilities.fromHtml(textView.getText() + " "));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at its
        // edges.
        spanTxt.setSpan(targetLinkIcon, spanTxt.length() - 1,
                spanTxt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The listener is read when the tap happens, not when the span is built, so a listener set
        // after binding still receives taps.
        ClickableSpan mySpanCS = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClickInfoIcon(scriptId, textView.getText().toString(), i);
                }
            }
        };
        spanTxt.setSpan(mySpanCS, spanTxt.length() - 1, spanTxt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanTxt);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops the default highlight from flashing over the icon when it is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * When there are multiple lines, we want them to have alternating colors for readability. Also, this is done dynamically due to
     * individual line items that are always shown or sometimes shown (depending on the api response recieved from the back-end).
     */
    private void setViewsAlternateColors(LinearLayout layoutToSet) {
        // Only direct RelativeLayout children of the layout count as lines; other view types are
        // skipped. Rows are collected in layout order, and hidden rows are included as well.
        List<View> linesToColor = new ArrayList<>();
        for (int i = 0; i < layoutToSet.getChildCount(); i++) {
            View v = layoutToSet.getChildAt(i);
            if (v instanceof RelativeLayout) {
                int id = v.getId();
                // Rows placed after the total row are never colored, because the loop stops here.
                if (id == R.id.plan_details_total) {
                    // We've reached the "Total" row, so no more rows to color
                    break;
                } else if (id == R.id.payment_history_discounts) {
                    // We've reached the Discounts section, add all of its child views
                    for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                        // Each child of the discounts container counts as its own line, so
                        // discounts continue the alternation of the rows above them.
                        linesToColor.add(((ViewGroup) v).getChildAt(j));
                    }
                } else {
                    linesToColor.add(v);
                }
            }
        }
        // The colors themselves are chosen by CommonUIUtilities from the collected order.
        CommonUIUtilities.setAlternateColors(context, linesToColor);
    }

    /**
     * Shows the row only when the string parses to a value above zero. A null or empty string
     * hides the row, and a non-numeric string makes Double.parseDouble throw a
     * NumberFormatException.
     */
    private void displayIfConditionsMet (String str, View view, TextView textView, boolean hasMinus) {
        // For example, "0.00" hides the row, while "2.5" shows it with the formatted 2.5.
        if (str != null && !str.isEmpty() && Double.parseDouble(str) > 0.0) {
            view.setVisibility(View.VISIBLE);
            if (hasMinus) {
                textView.setText("-" + CommonUIUtilities.getFormatedAmount(Double.parseDouble(str)));
            } else {
                textView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(str)));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Unlike the String overload, this one uses a threshold of 0.0001 rather than zero, so tiny
     * positive remainders are hidden. The value is unboxed for the comparison, so it must not be
     * null.
     */
    private void displayIfConditionsMet(Double str, View view, TextView textView, boolean hasMinus) {
        if (str > 0.0001) {
            view.setVisibility(View.VISIBLE);
            if (hasMinus) {
                textView.setText("-" + CommonUIUtilities.getFormatedAmount(str.doubleValue()));
            } else {
                textView.setText(CommonUIUtilities.getFormatedAmount(str.doubleValue()));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Until this is called, info-icon taps are ignored.
     */
    public void setListener(PaymentHistoryDetailsV2Adapter.ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * These title setters should run before the child views are bound; a later change shows only
     * after the next bind, for example after notifyDataSetChanged.
     */
    public void setE911RateText(String text) {
        this.e911RateText = text;
    }
    public void setE911FlatText(String text) {
        this.e911FlatText = text;
    }
    public void setOstRateText(String text) { this.ostRateText = text; }
    public void setOstFlatText(String text) { this.ostFlatText = text; }
}
