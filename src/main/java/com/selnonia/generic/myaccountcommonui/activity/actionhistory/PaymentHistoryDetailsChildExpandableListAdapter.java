/*
 * Builds an expandable list in which each group is one transaction's device, headed by its
 * formatted number, and each group's single child is that transaction's charge breakdown:
 * subtotal, taxes, discounts and total. The hosting fragment supplies the transaction list and zip
 * code. It hears through onGrpBtnClicked when a group's toggle box changes, and it must set the
 * four E911/OST row labels and the info-icon listener before children are bound. For each child,
 * isSetUTETaxes decides whether tax items fill two expandable RecyclerView sections or the fixed
 * legacy tax rows. The displayIfConditionsMet overloads hide amount rows that have nothing to
 * show, and the rows above the total then get alternating backgrounds.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.rpe.UTETaxListAdapter;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItemExtensionItem;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the BaseExpandableListAdapter contract with one group per transaction and exactly one
 * child per group, and both group and child resolve to the same transaction object.
 */
public class PaymentHistoryDetailsChildExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate the row layouts, read string resources, build the info icon span and fire
     * accessibility announcements.
     */
    private Context context;
    /**
     * Receives the group toggle-box changes. It may be null, in which case the toggles report
     * nothing.
     */
    private PaymentHistoryDetailsFragment mFrag;
    /**
     * Holds the caller's list itself, not a copy, so swapData's in-place clear and refill also
     * change the list the caller passed in.
     */
    private List<TransactionPaymentDetailsHistory.Transaction> mTransactionList;
    /**
     * Appended to the "based on your zip code" labels in the UTE sections. Those labels are made
     * visible on expand only when this value is non-empty.
     */
    private String zipcode;
    private String basedOnZipCodeTaxLabel = "";
    private PaymentHistoryDetailsAdapter.ClickListener mClickListener;

    /**
     * Adapter showing the payment breakdown of each device.
     *
     * @param context         Context of the current activity
     * @param frag            calling fragment
     * @param transactionList list of transactions
     * @param zipCode         user provided zipcode
     */
    public PaymentHistoryDetailsChildExpandableListAdapter(Context context, PaymentHistoryDetailsFragment frag, List<TransactionPaymentDetailsHistory.Transaction> transactionList, String zipCode) {
        this.context = context;
        this.mFrag = frag;
        this.mTransactionList = transactionList;
        this.zipcode = zipCode;
        // The label is built only for a non-empty zip code; otherwise basedOnZipCodeTaxLabel stays
        // the empty string it was initialised to.
        if (CommonUIUtilities.isNotNullAndNonEmpty(zipCode))
            basedOnZipCodeTaxLabel = context.getString(R.string.based_on_your_zip_code) + " " + zipCode;
    }

    /**
     * Replaces the content in place: it clears the held list, copies every element of data into
     * it, then asks the list view to rebuild all groups and children.
     */
    public void swapData(List<TransactionPaymentDetailsHistory.Transaction> data) {
        if (mTransactionList != null) {
            mTransactionList.clear();
        }
        mTransactionList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // One group per transaction, so an empty list shows no groups at all.
        return this.mTransactionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the breakdown view, so childPosition is always 0 in
        // the methods below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mTransactionList.get(groupPosition);
    }

    @Override
    public TransactionPaymentDetailsHistory.Transaction getChild(int groupPosition, int childPosition) {
        // Returns the group's own transaction, because the child view is that transaction's
        // breakdown and not a sub-item.
        return this.mTransactionList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: after swapData the
        // same id can refer to a different transaction.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getGroup returns Object, so the transaction is cast back before its device number is
        // read.
        final TransactionPaymentDetailsHistory.Transaction trans = (TransactionPaymentDetailsHistory.Transaction) getGroup(groupPosition);
        View deviceGroupView = convertView;

        // A recycled view is reused as is; only a missing view is inflated, attached to parent
        // only for its layout params.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //noinspection ConstantConditions
            deviceGroupView = layoutInflater.inflate(R.layout.payment_history_details_device_break_down_grp, parent, false);
        }

        TextView label = deviceGroupView.findViewById(R.id.device_break_down_grp_text);
        // The device number is read without a null check, so every transaction is expected to
        // carry a device with a non-null number.
        String mMin = trans.getDevice().getMin();

        // A 10-character number is split 3/3/4, e.g. "5551234567" becomes "(555)123-4567". Any
        // other non-empty value is shown unformatted, and an empty value sets no text.
        if (!mMin.isEmpty() && (mMin.length() == 10)) {
            label.setText("(" + mMin.substring(0, 3) + ")" + mMin.substring(3, 6) + "-" + mMin.substring(6));
        } else if (!mMin.isEmpty()) {
            label.setText(mMin);
        }

        CheckBox toggBtn = deviceGroupView.findViewById(R.id.device_break_down_grp_btn);
        // ExpandableListView passes the group's expanded state as the second argument, so the box
        // is checked while the group is collapsed and unchecked while it is expanded. A recycled
        // view's listener is dropped first, so that setChecked does not report its old group.
        toggBtn.setOnCheckedChangeListener(null);
        toggBtn.setChecked(!isLastChild);

        // The listener captures this call's groupPosition and reports the box's new checked state
        // for that group to the fragment.
        toggBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mFrag != null) {
                mFrag.onGrpBtnClicked(groupPosition, isChecked);
            }
        });
        return deviceGroupView;
    }

    /**
     * The child layout is inflated with a null root below, which is what this lint suppression
     * covers.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child's data is the same transaction as its group's, so the breakdown always matches
        // the device header above it.
        final TransactionPaymentDetailsHistory.Transaction trans = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.payment_history_details_device_break_down_child, null);

        }
        if (convertView != null) {
            View rowSubtotal = convertView.findViewById(R.id.pbb_subtotal_row);
            TextViewCustomFont subTotal = convertView.findViewById(R.id.pbb_service_value);

            // The subtotal row is shown only when the transaction total has a value; see the
            // displayIfConditionsMet overloads for what hides it.
            displayIfConditionsMet(trans.getTransactionTotal(), rowSubtotal, subTotal, false);

            View mandatory = convertView.findViewById(R.id.view_include_mandatory_other_tax);
            View otherTaxes = convertView.findViewById(R.id.layout_oldtaxes);
            // isSetUTETaxes also fills the UTE sections when they apply. Its boolean picks which
            // of the two tax layouts is visible, and the two branches always leave exactly one of
            // them shown.
            boolean isUTEApplicable = isSetUTETaxes(convertView, trans);
            if (isUTEApplicable) {
                otherTaxes.setVisibility(View.GONE);
                mandatory.setVisibility(View.VISIBLE);
            } else {
                mandatory.setVisibility(View.GONE);
                otherTaxes.setVisibility(View.VISIBLE);
            }
            // Without a taxes object, neither the legacy tax rows nor the total row is touched, so
            // a recycled view keeps their previous state.
            if (trans.getTaxes() != null) {
                if (!isUTEApplicable) {
                    View rowUSF = convertView.findViewById(R.id.pbb_federaluniversalservice_row);
                    TextViewCustomFont usf = convertView.findViewById(R.id.pbb_federaluniversalservice_value);
                    TextView labelUsf = convertView.findViewById(R.id.pbb_federaluniversalservice);
                    // Each label gets its info icon only after its text is in place, because
                    // infoIcon builds the span from the label's current text.
                    infoIcon(labelUsf, ResponseScript.BAT_24270_FEDERAL_TAX, 3);
                    // Double.valueOf produces a Double, so these tax amounts go through the Double
                    // overload, which shows a row only for amounts above 0.0001.
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getUsfTax()), rowUSF, usf, false);

                    View rowE911RateAmt = convertView.findViewById(R.id.pbb_e911_rate_fee_row);
                    TextViewCustomFont e911RateAmt = convertView.findViewById(R.id.pbb_e911_rate_fee_value);
                    TextView labelE911 = convertView.findViewById(R.id.pbb_e911_rate_fee);
                    // The label text is reset from the setter-supplied value before infoIcon
                    // appends the icon, so each bind starts from the plain label. If
                    // setE911RateText was never called the field is null, so the setters must run
                    // before binding.
                    labelE911.setText(e911RateText);
                    infoIcon(labelE911, ResponseScript.BAT_24269_E911, 1);
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getE911RateAmount()), rowE911RateAmt, e911RateAmt, false);

                    View rowE911FlatAmt = convertView.findViewById(R.id.pbb_e911_flat_fee_row);
                    TextViewCustomFont e911FlatAmt = convertView.findViewById(R.id.pbb_e911_flat_fee_value);
                    TextView labelE911FlatFee = convertView.findViewById(R.id.pbb_e911_flat_fee);
                    labelE911FlatFee.setText(e911FlatText);
                    infoIcon(labelE911FlatFee, ResponseScript.BAT_24269_E911, 1);
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getE911FlatAmount()), rowE911FlatAmt, e911FlatAmt, false);

                    View rowOstRateAmt = convertView.findViewById(R.id.pbb_ost_rate_fee_row);
                    TextViewCustomFont ostRateAmt = convertView.findViewById(R.id.pbb_ost_rate_fee_value);
                    TextView labelOstFeeRate = convertView.findViewById(R.id.pbb_ost_rate_fee);
                    labelOstFeeRate.setText(ostRateText);
                    infoIcon(labelOstFeeRate, ResponseScript.BAT_24271_REGULATORY_TAX, 1);
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getOstRateAmount()), rowOstRateAmt, ostRateAmt, false);

                    View rowOstFlatAmt = convertView.findViewById(R.id.pbb_ost_flat_fee_row);
                    TextViewCustomFont ostFlatAmt = convertView.findViewById(R.id.pbb_ost_flat_fee_value);
                    TextView labelOstFee = convertView.findViewById(R.id.pbb_ost_flat_fee);
                    labelOstFee.setText(ostFlatText);
                    // This OST flat-fee row passes the same script id and position as the two E911
                    // rows, and the listener receives that script id unchanged.
                    infoIcon(labelOstFee, ResponseScript.BAT_24269_E911, 1);
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getOstFlatAmount()), rowOstFlatAmt, ostFlatAmt, false);

                    View rowRegulatory = convertView.findViewById(R.id.pbb_regulatorycostrecovery_row);
                    TextViewCustomFont regulatory = convertView.findViewById(R.id.pbb_regulatorycostrecovery_value);
                    TextView labelRegulatory = convertView.findViewById(R.id.pbb_regulatorycostrecovery);
                    infoIcon(labelRegulatory, ResponseScript.BAT_24271_REGULATORY_TAX, 2);
                    displayIfConditionsMet(Double.valueOf(trans.getTaxes().getRcrfTax()), rowRegulatory, regulatory, false);
                }

                // The total row is filled whenever taxes exist, in both the UTE and the legacy
                // layout, since it sits outside the two tax blocks.
                View rowTotal = convertView.findViewById(R.id.plan_details_total);
                TextViewCustomFont totalAmt = convertView.findViewById(R.id.pbb_totalcharges_value);

                displayIfConditionsMet(Double.valueOf(trans.getTaxes().getTotalAmountWithDiscountAndTax()), rowTotal, totalAmt, false);

            }

            // Each discount row passes isDiscount = true, so its amount is shown with a leading
            // minus sign; see the String overload for values that already carry one.
            if (trans.getDiscounts() != null) {
                View rowMLDisc = convertView.findViewById(R.id.bb_multiline_disc_layout);
                TextViewCustomFont multilineDisc = convertView.findViewById(R.id.bb_multiline_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getMultiLineDiscount(), rowMLDisc, multilineDisc, true);

                View rowEmplMLDisc = convertView.findViewById(R.id.bb_employee_multilinedisc_layout);
                TextViewCustomFont emplMultilineDisc = convertView.findViewById(R.id.bb_employee_multiline_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getEmployeeDiscount(), rowEmplMLDisc, emplMultilineDisc, true);

                View rowCashActDisc = convertView.findViewById(R.id.bb_cashonact_layout);
                TextViewCustomFont cashOnActDisc = convertView.findViewById(R.id.bb_cashonact_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getCashOnActDiscount(), rowCashActDisc, cashOnActDisc, true);

                View rowLifeLineUsfDisc = convertView.findViewById(R.id.bb_lifelineusf_layout);
                TextViewCustomFont lifeLineUsfDisc = convertView.findViewById(R.id.bb_lifelineusf_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineUsfDiscount(), rowLifeLineUsfDisc, lifeLineUsfDisc, true);

                View rowLifeLineCaDisc = convertView.findViewById(R.id.bb_lifelineca_layout);
                TextViewCustomFont lifeLineCaDisc = convertView.findViewById(R.id.bb_lifelineca_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineCADiscount(), rowLifeLineCaDisc, lifeLineCaDisc, true);

                View rowLifeLineHighSupportDisc = convertView.findViewById(R.id.bb_lifeline_highsupport_disc_layout);
                TextViewCustomFont lifeLineHighSupportDisc = convertView.findViewById(R.id.bb_lifeline_highsupport_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineHighSupportDiscount(), rowLifeLineHighSupportDisc, lifeLineHighSupportDisc, true);

                View rowLifeLineLowSupportDisc = convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_layout);
                TextViewCustomFont lifeLineLowSupportDisc = convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineLowSupportDiscount(), rowLifeLineLowSupportDisc, lifeLineLowSupportDisc, true);

                View rowLifeLineCaTribalDisc = convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_layout);
                TextViewCustomFont lifeLineCaTribalDisc = convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineCATribalDiscount(), rowLifeLineCaTribalDisc, lifeLineCaTribalDisc, true);

                View rowLifeLineUsfTribalDisc = convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_layout);
                TextViewCustomFont lifeLineUsfTribalDisc = convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifeLineUsfTribalDiscount(), rowLifeLineUsfTribalDisc, lifeLineUsfTribalDisc, true);

                View rowAmazonDisc = convertView.findViewById(R.id.bb_amazon_disc_disc_layout);
                TextViewCustomFont amazonDisc = convertView.findViewById(R.id.bb_amazon_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getAmazonDiscount(), rowAmazonDisc, amazonDisc, true);

                View rowAutoRefillDisc = convertView.findViewById(R.id.bb_autorefill_disc_layout);
                TextViewCustomFont autoRefillDisc = convertView.findViewById(R.id.bb_autorefill_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getAutoRefillDiscount(), rowAutoRefillDisc, autoRefillDisc, true);

                View rowDisc10Disc = convertView.findViewById(R.id.bb_disc_10_layout);
                TextViewCustomFont disc10Disc = convertView.findViewById(R.id.bb_disc_10_value);

                displayIfConditionsMet(trans.getDiscounts().getDiscount10Percent(), rowDisc10Disc, disc10Disc, true);

                View rowAcpDisc = convertView.findViewById(R.id.bb_acp_disc_layout);
                TextViewCustomFont acpDisc = convertView.findViewById(R.id.bb_acp_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getAcpDiscount(), rowAcpDisc, acpDisc, true);

                View rowAcpLifelineDisc = convertView.findViewById(R.id.bb_acp_ll_disc_layout);
                TextViewCustomFont acpLifelineDisc = convertView.findViewById(R.id.bb_acp_ll_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getAcpLifelineDiscount(), rowAcpLifelineDisc, acpLifelineDisc, true);

                View rowLifelineDisc = convertView.findViewById(R.id.bb_ll_disc_layout);
                TextViewCustomFont lifelineDisc = convertView.findViewById(R.id.bb_ll_disc_value);

                displayIfConditionsMet(trans.getDiscounts().getLifelineDiscount(), rowLifelineDisc, lifelineDisc, true);
            }

            // Colouring runs last, after every row's visibility for this transaction has been
            // decided.
            LinearLayout estimateDetails = convertView.findViewById(R.id.estimateDetails_layout);
            setViewsAlternateColors(estimateDetails);
        }
        return convertView;
    }

    /**
     * Decides whether the UTE tax layout applies to this transaction and, when it does, fills both
     * UTE sections: totals, zip label, the split tax lists and the expand/collapse handlers. The
     * returned flag tells getChildView which layout to show. Any exception raised on the way is
     * rethrown wrapped in a RuntimeException.
     */
    private boolean isSetUTETaxes(View convertView, TransactionPaymentDetailsHistory.Transaction trans) {
        try {
            boolean isUTEApplicable = true;
            ArrayList<TaxItems> taxItems = trans.getTaxItems();
            // The initial true is overwritten straight away, so the result depends only on
            // CommonUIUtilities' check of the tax items.
            isUTEApplicable = CommonUIUtilities.isUTEApplicableForThisBrand(taxItems);
            if (isUTEApplicable) {
                LinearLayout mandatoryTaxesFeesSurcharges = convertView.findViewById(R.id.layout_mandatory_taxes_fees_surcharges);
                LinearLayout otherSurchargesFees = convertView.findViewById(R.id.layout_other_taxes_fees_surcharges);
                TextViewCustomFont mandatory_zipcode = convertView.findViewById(R.id.tvBasedonZipcodeMandatory);
                TextViewCustomFont other_zipcode = convertView.findViewById(R.id.tvBasedonZipcodeOther);
                TextViewCustomFont mandatory_taxes_fees = convertView.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value);
                TextViewCustomFont other_taxes_fees = convertView.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value);
                RecyclerView mandatory_list = convertView.findViewById(R.id.rvMandatoryTaxes);
                RecyclerView other_list = convertView.findViewById(R.id.rvOtherTaxes);
                ImageView imgExpandableMandatory = convertView.findViewById(R.id.bb_mandatory_taxes_fees_expand_collapse);
                ImageView imgExpandableOther = convertView.findViewById(R.id.bb_other_fees_surcharge_expand_collapse);
                View oldTaxesView = convertView.findViewById(R.id.layout_oldtaxes);
                View viewIncludeMandatoryOtherTaxes = convertView.findViewById(R.id.view_include_mandatory_other_tax);
                // The section totals come from the transaction's own mandatory and other tax
                // totals, not from summing the split lists below.
                double mandatoryTotalAmount = trans.getTotalMandatoryTaxAmount();
                double otherTotalAmount = trans.getTotalOtherTaxAmount();
                mandatory_taxes_fees.setText(CommonUIUtilities.getFormatedAmount(mandatoryTotalAmount));
                other_taxes_fees.setText(CommonUIUtilities.getFormatedAmount(otherTotalAmount));
                // Both sections show the same "based on your zip code" text. Its visibility is
                // decided separately, when a section is expanded.
                String basedonzipcode = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
                other_zipcode.setText(basedonzipcode);
                mandatory_zipcode.setText(basedonzipcode);
                ArrayList<TaxItems> mandatoryTaxesList = new ArrayList<>();
                ArrayList<TaxItems> otherTaxesList = new ArrayList<>();
                // Split tax items into taxes ("T") and surcharges ("S")
                for (int j = 0; j < taxItems.size(); j++) {
                    TaxItems taxes = taxItems.get(j);
                    ArrayList<TaxItemExtensionItem> taxExtension = taxes.getTaxItemExtension();
                    for (int i = 0; i < taxExtension.size(); i++) {
                        TaxItemExtensionItem taxTransaction = taxExtension.get(i);
                        // Both the extension name and its value are compared without regard to
                        // case. An item is added once for each matching extension it carries, and
                        // items whose indicator is neither T nor S appear in neither list.
                        if (taxTransaction.getName().equalsIgnoreCase("taxSurchargeInd")) {
                            if (taxTransaction.getValue().equalsIgnoreCase("T")) {
                                mandatoryTaxesList.add(taxes);

                            } else if (taxTransaction.getValue().equalsIgnoreCase("S")) {
                                otherTaxesList.add(taxes);

                            }
                        }
                    }
                }
                // An empty list hides its whole section, header included, so no empty expandable
                // block is shown.
                if (!mandatoryTaxesList.isEmpty()) {
                    mandatoryTaxesFeesSurcharges.setVisibility(View.VISIBLE);
                    // Rows in this section need no click handling, so the adapter gets a callback
                    // that does nothing.
                    UTETaxListAdapter mAdapter = new UTETaxListAdapter(context, mandatoryTaxesList, (view, position, amount) -> {

                    });
                    mandatory_list.setAdapter(mAdapter);
                    // The content description starts in the "collapsed" wording. It combines the
                    // title, the formatted total and the state so a screen reader reads all three
                    // as one item.
                    mandatoryTaxesFeesSurcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + mandatory_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));
                } else {
                    mandatoryTaxesFeesSurcharges.setVisibility(View.GONE);
                }
                if (!otherTaxesList.isEmpty()) {
                    otherSurchargesFees.setVisibility(View.VISIBLE);
                    UTETaxListAdapter mAdapterOther = new UTETaxListAdapter(context, otherTaxesList, (view, position, amount) -> {

                    });
                    other_list.setAdapter(mAdapterOther);
                    otherSurchargesFees.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " + other_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));

                } else {
                    otherSurchargesFees.setVisibility(View.GONE);
                }
                // Expand/collapse mandatory taxes and fees
                mandatoryTaxesFeesSurcharges.setOnClickListener(view -> {
                    // The list's current visibility is the only expand/collapse state: visible
                    // means collapse, anything else means expand. Each bind replaces this
                    // listener, so it always acts on the views of the current convertView.
                    if (mandatory_list.getVisibility() == View.VISIBLE) {
                        mandatory_list.setVisibility(View.GONE);
                        mandatory_zipcode.setVisibility(View.GONE);
                        imgExpandableMandatory.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.collapsed));
                        mandatoryTaxesFeesSurcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + mandatory_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));
                    } else {
                        mandatory_list.setVisibility(View.VISIBLE);
                        // On expand, the zip label is shown only when a zip code was given, so an
                        // empty code never leaves a dangling "based on your zip code" line.
                        if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode))
                            mandatory_zipcode.setVisibility(View.VISIBLE);
                        else
                            mandatory_zipcode.setVisibility(View.GONE);
                        imgExpandableMandatory.setImageResource(R.drawable.ic_chevron_med_up_rewards);
                        // Each toggle both announces the new state and rewrites the content
                        // description, so the spoken state matches the chevron shown.
                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.expanded));
                        mandatoryTaxesFeesSurcharges.setContentDescription(context.getResources().getString(R.string.mandatory_taxes_fees_title) + ", " + mandatory_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.expanded));
                    }

                });
                // Expand/collapse other fees and surcharges
                otherSurchargesFees.setOnClickListener(view -> {
                    // Mirrors the mandatory-section handler for the other fees and surcharges
                    // list, with its own chevron, zip label and description.
                    if (other_list.getVisibility() == View.VISIBLE) {
                        other_list.setVisibility(View.GONE);
                        other_zipcode.setVisibility(View.GONE);
                        imgExpandableOther.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.collapsed));
                        otherSurchargesFees.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " + other_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.collapsed));
                    } else {
                        other_list.setVisibility(View.VISIBLE);
                        if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode))
                            other_zipcode.setVisibility(View.VISIBLE);
                        else
                            other_zipcode.setVisibility(View.GONE);
                        imgExpandableOther.setImageResource(R.drawable.ic_chevron_med_up_rewards);
                        CommonUIUtilities.fireAccessibilityEvent(context, context.getResources().getString(R.string.expanded));
                        otherSurchargesFees.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " + other_taxes_fees.getText().toString() + ", " + context.getResources().getString(R.string.expanded));
                    }

                });
            }
            return isUTEApplicable;
        } catch (Exception e) {
            // Wrapping any checked exception as unchecked lets this method throw without declaring
            // it; the failure then surfaces inside getChildView.
            throw new RuntimeException(e);
        }

    }

    /**
     * Appends a clickable info icon to the end of a label. The icon replaces a trailing space
     * added for it, and a tap passes scriptID, the label's text at tap time (trailing space
     * included) and pos to the click listener. It is public, but it reads the label's current
     * text, so the text must be set first.
     */
    public void infoIcon(TextView view, final String scriptID, final int pos) {
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_outline_info_24px, ImageSpan.ALIGN_BOTTOM);
        // The text is concatenated with a space and run through fromHtml, so the existing spans on
        // the label are not carried into the new SpannableString.
        SpannableString spanStrLabel = new SpannableString(CommonUIUtilities.fromHtml(view.getText() + " "));
        // Both spans cover only the last character, the added space, so only the icon is drawn and
        // only the icon is clickable.
        spanStrLabel.setSpan(imageSpan, spanStrLabel.length() - 1, spanStrLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // mClickListener is read when the icon is tapped, not when the span is built, so a
                // listener set after binding still receives taps.
                if (mClickListener != null) {
                    mClickListener.onClickInfoIcon(scriptID, view.getText().toString(), pos);
                }
            }
        };
        spanStrLabel.setSpan(clickSpan, spanStrLabel.length() - 1, spanStrLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanStrLabel);
        // A ClickableSpan only gets taps when the TextView has a link movement method.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the label flashing the default link colour when the icon
        // is pressed.
        view.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Collects the breakdown rows above the total row and passes them in order to
     * CommonUIUtilities.setAlternateColors. The discount container is flattened, so each of its
     * child rows counts as a separate row in the alternation.
     */
    private void setViewsAlternateColors(LinearLayout mEstimateDetailsLayout) {
        List<View> rowList = new ArrayList<>();
        for (int i = 0; i < mEstimateDetailsLayout.getChildCount(); i++) {
            View view = mEstimateDetailsLayout.getChildAt(i);
            // Only RelativeLayout children count as rows, so the discount container must itself be
            // a RelativeLayout to be matched by its id below.
            if (view instanceof RelativeLayout) {
                // The scan stops at the total row, so the total and anything after it never take
                // part in the alternation.
                if (view.getId() == R.id.plan_details_total) {
                    break;
                }
                if (view.getId() == R.id.payment_history_discounts) {
                    ViewGroup discountLayout = (ViewGroup) view;
                    for (int j = 0; j < discountLayout.getChildCount(); j++) {
                        rowList.add(discountLayout.getChildAt(j));
                    }
                } else {
                    rowList.add(view);
                }
            }
        }
        // Rows are passed whatever their visibility, so rows hidden by displayIfConditionsMet
        // still occupy positions in the list.
        CommonUIUtilities.setAlternateColors(context, rowList);
    }

    /**
     * Shows the row when amt is non-null, non-empty and parses to a non-zero number, and hides it
     * otherwise. A non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    private void displayIfConditionsMet(String amt, View view, TextView labelView, boolean isDiscount) {
        if (!(amt == null) && !(amt.isEmpty()) && !(Double.parseDouble(amt) == 0)) {
            view.setVisibility(View.VISIBLE);
            if (isDiscount) {
                // A discount already containing "-" is formatted as is, so "-5.00" is not prefixed
                // again. "5.00" is formatted and gets "-" prepended, so both spellings of the same
                // discount display the same way.
                if (amt.contains("-")) {
                    labelView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(amt)));
                } else {
                    labelView.setText("-" + CommonUIUtilities.getFormatedAmount(Double.parseDouble(amt)));
                }
            } else {
                labelView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(amt)));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the row only when amt is above 0.0001. Zero, tiny rounding leftovers such as 0.00005,
     * and negative amounts all hide it.
     */
    private void displayIfConditionsMet(Double amt, View view, TextView labelView, boolean isDiscount) {
        if ((amt > 0.0001)) {
            view.setVisibility(View.VISIBLE);
            if (isDiscount) {
                // Unlike the String overload, a discount here always gets a "-" prefix, so a value
                // that is already negative would not pass the check above in the first place.
                labelView.setText("-" + CommonUIUtilities.getFormatedAmount(amt));
            } else {
                labelView.setText(CommonUIUtilities.getFormatedAmount(amt));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the listener that every info-icon span created afterwards, and any span already bound,
     * reports taps to.
     */
    public void setListener(PaymentHistoryDetailsAdapter.ClickListener mListener) {
        this.mClickListener = mListener;
    }

    /**
     * Display labels for the E911 and OST rate/flat rows. getChildView writes these into the
     * labels on every bind before adding the info icon.
     */
    private String e911RateText;
    private String e911FlatText;
    private String ostRateText;
    private String ostFlatText;

    public void setE911RateText(String e911RateText) {
        this.e911RateText = e911RateText;
    }

    public void setE911FlatText(String e911FlatText) {
        this.e911FlatText = e911FlatText;
    }

    public void setOstRateText(String ostRateText) {
        this.ostRateText = ostRateText;
    }

    public void setOstFlatText(String ostFlatText) {
        this.ostFlatText = ostFlatText;
    }

}
