/*
 * Builds one list row per order line of a purchase estimate, showing a device label, the plan
 * price, sales tax and a total, then either an older fixed set of fee rows or two grouped tax
 * sections, then the discounts that apply. getView inflates a row once, caches its views in a
 * ViewHolder and turns the fee labels into text with a tappable info icon whose taps go to a
 * ClickListener. On every call it then fills the row from the list item at that position through
 * setPurchaseDetailsValues. The grouped tax sections are read from the adapter-wide orderPrice,
 * not from the row's own item, so every row shows the same grouped tax data. Discount rows are
 * hidden before each fill and shown again only for positive amounts. The rows that end up in the
 * layout are then gathered for alternate coloring.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Discounts;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItemExtensionItem;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an AdapterView list; row count and items come straight from the list passed to the
 * constructor.
 */
public class PurchaseBillingDetailsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row data, kept as the caller's list reference; position indexes into it directly in getItem
     * and setPurchaseDetailsValues.
     */
    private List<OrderItemsEstimateResponse> purchaseBillingPlanDetailsList;
    /**
     * Order-level pricing shared by all rows; may be null, in which case the extension-driven
     * label texts are skipped and every row uses the old tax layout.
     */
    private OrderPrice orderPrice;
    /**
     * Stays empty unless the constructor receives a non-empty zipcode.
     */
    String basedOnZipCodeTaxLabel = "";
    String zipcode;

    public PurchaseBillingDetailsListAdapter(Context context, List<OrderItemsEstimateResponse> purchaseBillingPlanDetailsList, OrderPrice orderPrice, String zipcode) {
        this.context = context;
        this.purchaseBillingPlanDetailsList = purchaseBillingPlanDetailsList;
        this.orderPrice = orderPrice;
        this.zipcode = zipcode;
        // The label is built only for a non-empty zipcode; for example zipcode "12345" gives the
        // resource text followed by a space and "12345".
        if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
            basedOnZipCodeTaxLabel = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
        }
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows and a null list fails
        // here.
        return purchaseBillingPlanDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return purchaseBillingPlanDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        ViewHolder planDetailsViewHolder;
        // Only a freshly inflated row does the lookups and label setup below; a recycled row keeps
        // them through its tag and goes straight to the value fill.
        if (view == null) {
            // Inflating with attachToRoot false lets the AdapterView add the row itself while
            // still using the parent's layout params.
            view = LayoutInflater.from(context).inflate(R.layout.purchase_billing_details, parent, false);
            planDetailsViewHolder = new ViewHolder();

            planDetailsViewHolder.estimateDetailsItemsRootView = view.findViewById(R.id.estimateDetails_layout);
            planDetailsViewHolder.deviceNickname = view.findViewById(R.id.pbb_deviceNickname);
            planDetailsViewHolder.servicePlanValue = view.findViewById(R.id.pbb_service_value);
            planDetailsViewHolder.taxFeeValue = view.findViewById(R.id.pbb_tax_value);

            planDetailsViewHolder.federalUniverseServiceFeeValue = view.findViewById(R.id.pbb_federaluniversalservice_value);

            planDetailsViewHolder.emergencyChargeRateFeeLayout = view.findViewById(R.id.pbb_emergencye911_rate_fee_row);
            planDetailsViewHolder.emergencyChargeRateFeeValue = view.findViewById(R.id.pbb_emergencye911_rate_fee_value);
            planDetailsViewHolder.emergencyChargeFlatFeeLayout = view.findViewById(R.id.pbb_emergencye911_flat_fee_row);
            planDetailsViewHolder.emergencyChargeFlatFeeValue = view.findViewById(R.id.pbb_emergencye911_flat_fee_value);
            planDetailsViewHolder.ostChargeRateFeeLayout = view.findViewById(R.id.pbb_ost_rate_fee_row);
            planDetailsViewHolder.ostChargeRateFeeValue = view.findViewById(R.id.pbb_ost_rate_fee_value);
            planDetailsViewHolder.ostChargeFlatFeeLayout = view.findViewById(R.id.pbb_ost_flat_fee_row);
            planDetailsViewHolder.ostChargeFlatFeeValue = view.findViewById(R.id.pbb_ost_flat_fee_value);
            planDetailsViewHolder.regulatoryCostValue = view.findViewById(R.id.pbb_regulatorycostrecovery_value);
            planDetailsViewHolder.planTotalCost = view.findViewById(R.id.pbb_totalcharges_value);

            planDetailsViewHolder.bb_multiline_disc_layout = view.findViewById(R.id.bb_multiline_disc_layout);
            planDetailsViewHolder.bb_multiline_disc_val = view.findViewById(R.id.bb_multiline_disc_value);

            planDetailsViewHolder.bb_employee_multiline_disc_layout = view.findViewById(R.id.bb_employee_multilinedisc_layout);
            planDetailsViewHolder.bb_employee_multiline_disc_val = view.findViewById(R.id.bb_employee_multiline_disc_value);

            planDetailsViewHolder.bb_cash_on_act_layout = view.findViewById(R.id.bb_cashonact_layout);
            planDetailsViewHolder.bb_cash_on_act_val = view.findViewById(R.id.bb_cashonact_disc_value);

            planDetailsViewHolder.bb_lifeline_usf_layout = view.findViewById(R.id.bb_lifelineusf_layout);
            planDetailsViewHolder.bb_lifeline_usf_val = view.findViewById(R.id.bb_lifelineusf_disc_value);

            planDetailsViewHolder.bb_lifeline_ca_layout = view.findViewById(R.id.bb_lifelineca_layout);
            planDetailsViewHolder.bb_lifeline_ca_val = view.findViewById(R.id.bb_lifelineca_disc_value);

            planDetailsViewHolder.bb_lifeline_high_support_layout = view.findViewById(R.id.bb_lifeline_highsupport_disc_layout);
            planDetailsViewHolder.bb_lifeline_high_support_val = view.findViewById(R.id.bb_lifeline_highsupport_disc_value);

            planDetailsViewHolder.bb_lifeline_low_support_layout = view.findViewById(R.id.bb_lifeline_lowsupport_disc_layout);
            planDetailsViewHolder.bb_lifeline_low_support_val = view.findViewById(R.id.bb_lifeline_lowsupport_disc_value);

            planDetailsViewHolder.bb_lifeline_ca_tribal_layout = view.findViewById(R.id.bb_lifeline_ca_tribal_disc_layout);
            planDetailsViewHolder.bb_lifeline_ca_tribal_val = view.findViewById(R.id.bb_lifeline_ca_tribal_disc_value);

            planDetailsViewHolder.bb_lifeline_usf_tribal_layout = view.findViewById(R.id.bb_lifeline_usf_tribal_disc_layout);
            planDetailsViewHolder.bb_lifeline_usf_tribal_val = view.findViewById(R.id.bb_lifeline_usf_tribal_disc_value);

            planDetailsViewHolder.bb_amazon_discount_layout = view.findViewById(R.id.bb_amazon_disc_disc_layout);
            planDetailsViewHolder.bb_amazon_disc_val = view.findViewById(R.id.bb_amazon_disc_value);

            planDetailsViewHolder.bb_autorefill_disc_layout = view.findViewById(R.id.bb_autorefill_disc_layout);
            planDetailsViewHolder.bb_autorefill_disc_val = view.findViewById(R.id.bb_autorefill_disc_value);

            planDetailsViewHolder.bb_disc_10_layout = view.findViewById(R.id.bb_disc_10_layout);
            planDetailsViewHolder.bb_disc_10_val = view.findViewById(R.id.bb_disc_10_value);

            planDetailsViewHolder.taxText = view.findViewById(R.id.pbb_tax);

            planDetailsViewHolder.bb_acp_disc_value = view.findViewById(R.id.bb_acp_disc_value);
            planDetailsViewHolder.bb_acp_disc_layout = view.findViewById(R.id.bb_acp_disc_layout);

            planDetailsViewHolder.bb_acp_lifeline_disc_value = view.findViewById(R.id.bb_acp_lifeline_disc_value);
            planDetailsViewHolder.bb_acp_lifeline_disc_layout = view.findViewById(R.id.bb_acp_lifeline_disc_layout);

            planDetailsViewHolder.bb_lifeline_disc_value = view.findViewById(R.id.bb_lifeline_disc_value);
            planDetailsViewHolder.bb_lifeline_disc_layout = view.findViewById(R.id.bb_lifeline_disc_layout);

            // Each info-icon label passes a type code to the listener: 0 here for sales tax, 2 for
            // regulatory cost, 3 for the federal fee, and 1 for the e911 and OST rows set below.
            setInfoIconPopUp(ResponseScript.BAT_24268_TAX, planDetailsViewHolder.taxText, 0, planDetailsViewHolder.taxText.getText().toString());
            planDetailsViewHolder.emergencyRateFeeText = view.findViewById(R.id.pbb_emergencye911_rate_fee_label);
            planDetailsViewHolder.emergencyFlatFeeText = view.findViewById(R.id.pbb_emergencye911_flat_fee_label);
            planDetailsViewHolder.ostRateFeeText = view.findViewById(R.id.pbb_ost_rate_fee_label);
            planDetailsViewHolder.ostFlatFeeText = view.findViewById(R.id.pbb_ost_flat_fee_label);
            planDetailsViewHolder.regulatorCostRecovery = view.findViewById(R.id.pbb_regulatorycostrecovery);
            setInfoIconPopUp(ResponseScript.BAT_24271_REGULATORY_TAX, planDetailsViewHolder.regulatorCostRecovery, 2, planDetailsViewHolder.regulatorCostRecovery.getText().toString());

            planDetailsViewHolder.federalUniversalService = view.findViewById(R.id.pbb_federaluniversalservice);
            setInfoIconPopUp(ResponseScript.BAT_24270_FEDERAL_TAX, planDetailsViewHolder.federalUniversalService, 3, planDetailsViewHolder.federalUniversalService.getText().toString());

            planDetailsViewHolder.layout_mandatory_taxes_fees_surcharges = view.findViewById(R.id.layout_mandatory_taxes_fees_surcharges);
            planDetailsViewHolder.layout_other_taxes_fees_surcharges = view.findViewById(R.id.layout_other_taxes_fees_surcharges);
            planDetailsViewHolder.rvMandatoryTaxes = view.findViewById(R.id.rvMandatoryTaxes);
            // Nested scrolling is turned off so the inner tax lists do not take scroll gestures
            // meant for the outer list.
            planDetailsViewHolder.rvMandatoryTaxes.setNestedScrollingEnabled(false);
            planDetailsViewHolder.rvOtherTaxes = view.findViewById(R.id.rvOtherTaxes);
            planDetailsViewHolder.rvOtherTaxes.setNestedScrollingEnabled(false);
            planDetailsViewHolder.tvBasedonZipcodeMandatory = view.findViewById(R.id.tvBasedonZipcodeMandatory);
            planDetailsViewHolder.tvBasedonZipcodeOther = view.findViewById(R.id.tvBasedonZipcodeOther);
            // Seeds both section headers with the resource text and the zipcode; isSetUTETaxes
            // writes them again and hides them when the zipcode is empty.
            String basedOnZipCodeTaxLabel = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
            planDetailsViewHolder.tvBasedonZipcodeOther.setText(basedOnZipCodeTaxLabel);
            planDetailsViewHolder.tvBasedonZipcodeMandatory.setText(basedOnZipCodeTaxLabel);

            planDetailsViewHolder.bb_mandatory_taxes_fees_image = view.findViewById(R.id.bb_mandatory_taxes_fees_expand_collapse);
            planDetailsViewHolder.bb_other_taxes_surcharge_image = view.findViewById(R.id.bb_other_fees_surcharge_expand_collapse);
            planDetailsViewHolder.bb_mandatory_taxes_fees_total = view.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value);
            planDetailsViewHolder.bb_other_fees_surcharge_total = view.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value);
            planDetailsViewHolder.layout_oldtaxes = view.findViewById(R.id.layout_oldtaxes);
            planDetailsViewHolder.view_include_mandatory_other_tax = view.findViewById(R.id.view_include_mandatory_other_tax);
            // INVISIBLE rather than GONE keeps the space of the expand and collapse icons in the
            // header layout while they are not shown.
            planDetailsViewHolder.bb_mandatory_taxes_fees_image.setVisibility(View.INVISIBLE);
            planDetailsViewHolder.bb_other_taxes_surcharge_image.setVisibility(View.INVISIBLE);

            // Order price extensions can replace the titles of the four e911 and OST labels; the
            // loop runs once per inflated row, since the titles do not depend on position.
            if (orderPrice != null) {
                for (int i = 0; i < orderPrice.getOrderPriceExtensions().size(); i++) {
                    String name = orderPrice.getOrderPriceExtensions().get(i).getName();
                    String value = orderPrice.getOrderPriceExtensions().get(i).getValue();
                    // Names other than the four cases are ignored, and an empty value keeps the
                    // title already in the layout, so the label still gets its info icon.
                    switch (name) {
                        case "e911FlatText":
                            if (!TextUtils.isEmpty(value)) {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.emergencyFlatFeeText, 1, value);
                            } else {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.emergencyFlatFeeText, 1, planDetailsViewHolder.emergencyFlatFeeText.getText().toString());
                            }
                            break;
                        case "e911RateText":
                            if (!TextUtils.isEmpty(value)) {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.emergencyRateFeeText, 1, value);
                            } else {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.emergencyRateFeeText, 1, planDetailsViewHolder.emergencyRateFeeText.getText().toString());
                            }
                            break;
                        case "ostFlatText":
                            if (!TextUtils.isEmpty(value)) {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.ostFlatFeeText, 1, value);
                            } else {
                                setInfoIconPopUp(ResponseScript.BAT_24269_E911, planDetailsViewHolder.ostFlatFeeText, 1, planDetailsViewHolder.ostFlatFeeText.getText().toString());
                            }
                            break;
                        // The OST rate label uses the regulatory script ID, while the OST flat
                        // label above uses the e911 one; both pass type 1.
                        case "ostRateText":
                            if (!TextUtils.isEmpty(value)) {
                                setInfoIconPopUp(ResponseScript.BAT_24271_REGULATORY_TAX, planDetailsViewHolder.ostRateFeeText, 1, value);
                            } else {
                                setInfoIconPopUp(ResponseScript.BAT_24271_REGULATORY_TAX, planDetailsViewHolder.ostRateFeeText, 1, planDetailsViewHolder.ostRateFeeText.getText().toString());
                            }
                    }
                }

            }
            // The holder is stored on the view so a recycled view can be refilled without looking
            // up its children again.
            view.setTag(planDetailsViewHolder);
        } else {
            planDetailsViewHolder = (ViewHolder) view.getTag();
        }
        // Values are filled on every call, new or recycled, so each row must reset every view it
        // might have changed for an earlier position.
        setPurchaseDetailsValues(purchaseBillingPlanDetailsList, planDetailsViewHolder, position);

        return view;
    }

    /**
     * Caches the child views of one inflated row; all of its fields are assigned in getView before
     * the view is tagged, and every other method reads them from there.
     */
    static class ViewHolder {
        private LinearLayout estimateDetailsItemsRootView;
        private TextView deviceNickname;
        private TextView servicePlanValue;
        private TextView taxFeeValue;
        private TextView planTotalCost;
        private TextView regulatoryCostValue;
        private TextView federalUniverseServiceFeeValue;
        private LinearLayout emergencyChargeRateFeeLayout;
        private TextView emergencyChargeRateFeeValue;
        private LinearLayout emergencyChargeFlatFeeLayout;
        private TextView emergencyChargeFlatFeeValue;
        private LinearLayout ostChargeRateFeeLayout;
        private TextView ostChargeRateFeeValue;
        private LinearLayout ostChargeFlatFeeLayout;
        private TextView ostChargeFlatFeeValue;
        private LinearLayout bb_multiline_disc_layout;
        private TextView bb_multiline_disc_val;
        private LinearLayout bb_employee_multiline_disc_layout;
        private TextView bb_employee_multiline_disc_val;
        private LinearLayout bb_cash_on_act_layout;
        private TextView bb_cash_on_act_val;
        private LinearLayout bb_lifeline_usf_layout;
        private TextView bb_lifeline_usf_val;
        private LinearLayout bb_lifeline_ca_layout;
        private TextView bb_lifeline_ca_val;
        private LinearLayout bb_lifeline_high_support_layout;
        private TextView bb_lifeline_high_support_val;
        private LinearLayout bb_lifeline_low_support_layout;
        private TextView bb_lifeline_low_support_val;
        private LinearLayout bb_lifeline_ca_tribal_layout;
        private TextView bb_lifeline_ca_tribal_val;
        private LinearLayout bb_lifeline_usf_tribal_layout;
        private TextView bb_lifeline_usf_tribal_val;
        private LinearLayout bb_amazon_discount_layout;
        private TextView bb_amazon_disc_val;
        private LinearLayout bb_autorefill_disc_layout;
        private TextView bb_autorefill_disc_val;
        private LinearLayout bb_disc_10_layout;
        private TextView bb_disc_10_val;
        private TextView taxText;
        private TextView emergencyRateFeeText;
        private TextView emergencyFlatFeeText;
        private TextView ostRateFeeText;
        private TextView ostFlatFeeText;
        private TextView regulatorCostRecovery;
        private TextView federalUniversalService;
        private TextView bb_acp_disc_value;
        private LinearLayout bb_acp_disc_layout;
        private TextView bb_acp_lifeline_disc_value;
        private LinearLayout bb_acp_lifeline_disc_layout;
        private LinearLayout layout_mandatory_taxes_fees_surcharges;
        private LinearLayout layout_other_taxes_fees_surcharges;
        private RecyclerView rvMandatoryTaxes;
        private RecyclerView rvOtherTaxes;
        private TextViewCustomFont tvBasedonZipcodeMandatory;
        private TextViewCustomFont tvBasedonZipcodeOther;

        private ImageView bb_mandatory_taxes_fees_image;
        private ImageView bb_other_taxes_surcharge_image;
        private TextViewCustomFont bb_mandatory_taxes_fees_total;
        private TextViewCustomFont bb_other_fees_surcharge_total;
        private View layout_oldtaxes;
        private View view_include_mandatory_other_tax;
        private TextView bb_lifeline_disc_value;
        private LinearLayout bb_lifeline_disc_layout;
    }

    /**
     * Fills one row: device label, plan price, sales tax, total, then one of the two tax layouts,
     * then the discounts, and last the row coloring, which depends on the visibilities set before
     * it.
     */
    private void setPurchaseDetailsValues(List<OrderItemsEstimateResponse> purchaseBillingPlanDetailsList, ViewHolder planDetailsViewHolder, int position) {
        OrderItemPrice orderItemPrice = purchaseBillingPlanDetailsList.get(position).getOrderPrice();
        String serialNumber;
        // Without product info the serial becomes a single space so charAt(0) has a character to
        // read; that value has length 1 and ends up as the pending text.
        if (purchaseBillingPlanDetailsList.get(position).getOrderProductInfo() != null)
            serialNumber = purchaseBillingPlanDetailsList.get(position).getOrderProductInfo().getProductSerialNumber();
        else
            serialNumber = " ";
        // The condition reduces to "starts with T, in any case, or is not 10 characters long". For
        // example "T123456789" and "12345" both become the pending text, while a 10-character
        // value not starting with T is kept.
        if (String.valueOf(serialNumber.charAt(0)).equalsIgnoreCase("T") || (!String.valueOf(serialNumber.charAt(0)).equalsIgnoreCase("T") && serialNumber.length() != 10)) {
            serialNumber = context.getResources().getString(R.string.phone_number_pending_txt);
        }


        planDetailsViewHolder.deviceNickname.setText(CommonUIUtilities.getDeviceNickName(null, serialNumber, null, "", ""));
        // The plan price and sales tax come from the row's own item, unlike the grouped tax
        // totals, which come from the shared orderPrice.
        planDetailsViewHolder.servicePlanValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getPrice().getAmount()));
        planDetailsViewHolder.taxFeeValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getSalesTaxTaxes()));
        // An exact total of 0 shows the free text instead of a formatted zero amount.
        if (orderItemPrice.getTax().getTotalAmountWithDiscountAndTax() == 0) {
            planDetailsViewHolder.planTotalCost.setText(context.getResources().getString(R.string.free_txt));
        } else {
            planDetailsViewHolder.planTotalCost.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getTotalAmountWithDiscountAndTax()));
        }

        // Tax not set with utetaxes then display oldtxes.if Utetaxes then hide old taxes.
        if (!isSetUTETaxes(planDetailsViewHolder)) {
            // Both branches set the visibility of both layouts, because a recycled row may have
            // shown the other layout for an earlier position.
            planDetailsViewHolder.layout_oldtaxes.setVisibility(View.VISIBLE);
            planDetailsViewHolder.view_include_mandatory_other_tax.setVisibility(View.GONE);


            // The federal and regulatory amounts are always written in the old layout, even when
            // they are zero, unlike the four optional fee rows.
            planDetailsViewHolder.federalUniverseServiceFeeValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getUsfTax()));

            // A zero amount hides the row, and a non-zero amount shows it again.
            if (orderItemPrice.getTax().getE911RateAmount() != 0) {
                planDetailsViewHolder.emergencyChargeRateFeeLayout.setVisibility(View.VISIBLE);
                planDetailsViewHolder.emergencyChargeRateFeeValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getE911RateAmount()));
            } else {
                planDetailsViewHolder.emergencyChargeRateFeeLayout.setVisibility(View.GONE);
            }
            if (orderItemPrice.getTax().getE911FlatAmount() != 0) {
                planDetailsViewHolder.emergencyChargeFlatFeeLayout.setVisibility(View.VISIBLE);
                planDetailsViewHolder.emergencyChargeFlatFeeValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getE911FlatAmount()));
            } else {
                planDetailsViewHolder.emergencyChargeFlatFeeLayout.setVisibility(View.GONE);
            }
            // The OST rows are hidden when the amount is exactly 0 or exactly 0.0000001; any other
            // value, including negative ones, shows the row.
            if (orderItemPrice.getTax().getOstRateAmount() != 0 && orderItemPrice.getTax().getOstRateAmount() != 0.0000001) {
                planDetailsViewHolder.ostChargeRateFeeLayout.setVisibility(View.VISIBLE);
                planDetailsViewHolder.ostChargeRateFeeValue.setText(CommonUIUtilities.getFormatedAmount((orderItemPrice.getTax().getOstRateAmount())));
            } else {
                planDetailsViewHolder.ostChargeRateFeeLayout.setVisibility(View.GONE);
            }
            if (orderItemPrice.getTax().getOstFlatAmount() != 0 && orderItemPrice.getTax().getOstFlatAmount() != 0.0000001) {
                planDetailsViewHolder.ostChargeFlatFeeLayout.setVisibility(View.VISIBLE);
                planDetailsViewHolder.ostChargeFlatFeeValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getOstFlatAmount()));
            } else {
                planDetailsViewHolder.ostChargeFlatFeeLayout.setVisibility(View.GONE);
            }

            planDetailsViewHolder.regulatoryCostValue.setText(CommonUIUtilities.getFormatedAmount(orderItemPrice.getTax().getRcrfTax()));

        } else {
            // The fee rows inside the old layout are left as they were, since the whole layout is
            // GONE.
            planDetailsViewHolder.layout_oldtaxes.setVisibility(View.GONE);
            planDetailsViewHolder.view_include_mandatory_other_tax.setVisibility(View.VISIBLE);
        }
        // Discounts are set for both tax layouts, from the row's own item.
        setDiscounts(orderItemPrice.getDiscounts(), planDetailsViewHolder);

        // Coloring runs last so it works on the final set of rows.
        setViewsAlternateColors(planDetailsViewHolder.estimateDetailsItemsRootView);
    }


    /**
     * Returns whether the UTE tax layout applies, and fills the mandatory and other sections as a
     * side effect. A null orderPrice selects the old tax layout; any other failure in here ends in
     * the RuntimeException below.
     */
    private boolean isSetUTETaxes(ViewHolder planDetailsViewHolder) {
        // The result is false when orderPrice is null or when the utility call decides that
        // grouped taxes do not apply; in either case the caller falls back to the old layout.
        boolean isUTETaxes = false;
        try {
            if (orderPrice == null) {
                return false;
            }
            // The tax items come from the order-level price, so the same split and totals appear
            // in every row.
            ArrayList<TaxItems> taxItems = orderPrice.getTaxItems();
            isUTETaxes = CommonUIUtilities.isUTEApplicableForThisBrand(taxItems);
            if (isUTETaxes) {
                // The section totals are order-level figures read from orderPrice, not sums of the
                // split lists built below.
                double totalMandatoryTaxAmount = orderPrice.getTotalMandatoryTaxAmount();
                double totalOtherTaxAmount = orderPrice.getTotalOtherTaxAmount();
                planDetailsViewHolder.bb_mandatory_taxes_fees_total.setText(CommonUIUtilities.getFormatedAmount(totalMandatoryTaxAmount));
                planDetailsViewHolder.bb_other_fees_surcharge_total.setText(CommonUIUtilities.getFormatedAmount(totalOtherTaxAmount));
                // This local label shadows the field and always includes the zipcode; the
                // visibility checks below decide whether it is shown.
                String basedOnZipCodeTaxLabel = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
                planDetailsViewHolder.tvBasedonZipcodeOther.setText(basedOnZipCodeTaxLabel);
                planDetailsViewHolder.tvBasedonZipcodeMandatory.setText(basedOnZipCodeTaxLabel);


                ArrayList<TaxItems> mandatoryTaxList = new ArrayList<>();
                ArrayList<TaxItems> otherTaxList = new ArrayList<>();
                // Each tax item goes to a list according to its "taxSurchargeInd" extension,
                // compared case-insensitively: "T" goes to the mandatory list and "S" to the other
                // list, and any other value or a missing extension leaves it out. For example,
                // items tagged T, S and X give one mandatory item, one other item and one dropped
                // item. An item with two matching extensions is added once for each.
                for (int i = 0; i < taxItems.size(); i++) {
                    TaxItems taxItems1 = taxItems.get(i);
                    ArrayList<TaxItemExtensionItem> taxItemExtensions = taxItems1.getTaxItemExtension();
                    for (int t = 0; t < taxItemExtensions.size(); t++) {
                        TaxItemExtensionItem taxItemExtension = taxItemExtensions.get(t);
                        if (taxItemExtension.getName().equalsIgnoreCase("taxSurchargeInd")) {
                            if (taxItemExtension.getValue().equalsIgnoreCase("T")) {
                                mandatoryTaxList.add(taxItems1);
                            } else if (taxItemExtension.getValue().equalsIgnoreCase("S")) {
                                otherTaxList.add(taxItems1);
                            }
                        }
                    }
                }
                // An empty list hides its whole section, so a recycled row that showed the section
                // before loses it.
                if (!mandatoryTaxList.isEmpty()) {
                    planDetailsViewHolder.layout_mandatory_taxes_fees_surcharges.setVisibility(View.VISIBLE);

                    planDetailsViewHolder.rvMandatoryTaxes.setVisibility(View.VISIBLE);
                    // The zipcode line shows only for a non-empty zipcode; otherwise it is GONE
                    // and the label text set earlier stays hidden.
                    if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
                        planDetailsViewHolder.tvBasedonZipcodeMandatory.setText(basedOnZipCodeTaxLabel);
                        planDetailsViewHolder.tvBasedonZipcodeMandatory.setVisibility(View.VISIBLE);
                    } else {
                        planDetailsViewHolder.tvBasedonZipcodeMandatory.setVisibility(View.GONE);
                    }
                    // A new adapter is created on every fill; the three-argument callback is given
                    // an empty body, so callbacks from the tax rows have no effect here.
                    UTETaxListAdapter mandatoryAdapter = new UTETaxListAdapter(context, mandatoryTaxList, (taxItems12, taxItemExtensions, totalTax) -> {
                    });
                    planDetailsViewHolder.rvMandatoryTaxes.setAdapter(mandatoryAdapter);
                    // The accessibility description joins a title string, the total already shown
                    // in the header and the collapsed string, separated by commas.
                    planDetailsViewHolder.layout_mandatory_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " +
                            planDetailsViewHolder.bb_mandatory_taxes_fees_total.getText().toString() + ", " +
                            context.getResources().getString(R.string.collapsed));

                } else {
                    planDetailsViewHolder.layout_mandatory_taxes_fees_surcharges.setVisibility(View.GONE);
                }
                // Same handling as the mandatory section, applied to the items tagged "S".
                if (!otherTaxList.isEmpty()) {
                    planDetailsViewHolder.layout_other_taxes_fees_surcharges.setVisibility(View.VISIBLE);

                    planDetailsViewHolder.rvOtherTaxes.setVisibility(View.VISIBLE);
                    if (CommonUIUtilities.isNotNullAndNonEmpty(zipcode)) {
                        planDetailsViewHolder.tvBasedonZipcodeOther.setText(basedOnZipCodeTaxLabel);
                        planDetailsViewHolder.tvBasedonZipcodeOther.setVisibility(View.VISIBLE);
                    } else {
                        planDetailsViewHolder.tvBasedonZipcodeOther.setVisibility(View.GONE);
                    }
                    UTETaxListAdapter otherAdapter = new UTETaxListAdapter(context, otherTaxList, (taxItems12, taxItemExtensions, totalTax) -> {
                    });
                    planDetailsViewHolder.rvOtherTaxes.setAdapter(otherAdapter);
                    planDetailsViewHolder.layout_other_taxes_fees_surcharges.setContentDescription(context.getResources().getString(R.string.other_fees_surcharges_title) + ", " +
                            planDetailsViewHolder.bb_other_fees_surcharge_total.getText().toString() + ", " +
                            context.getResources().getString(R.string.collapsed));

                } else {
                    planDetailsViewHolder.layout_other_taxes_fees_surcharges.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return isUTETaxes;
    }


    /**
     * Each discount's specification name picks a row and its value is the amount; names not in the
     * switch are ignored. If a name appears twice, the later entry decides whether the row shows
     * and what amount it holds.
     */
    private void setDiscounts(ArrayList<Discounts> discountsArrayList, ViewHolder planDetailsViewHolder) {
        // All rows are hidden first because the view may be recycled and still show discounts from
        // another position.
        hideAllDiscountLayouts(planDetailsViewHolder);

        if (discountsArrayList != null) {
            for (int i = 0; i < discountsArrayList.size(); i++) {

                // Specifications must be non-null for every discount entry, since name and value
                // are read from it directly.
                String name = discountsArrayList.get(i).getSpecifications().getName();
                String value = discountsArrayList.get(i).getSpecifications().getValue();


                switch (name) {
                    case "MULTILINE_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_multiline_disc_layout, planDetailsViewHolder.bb_multiline_disc_val);
                        break;

                    case "EMPLOYEE_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_employee_multiline_disc_layout, planDetailsViewHolder.bb_employee_multiline_disc_val);
                        break;

                    case "CASHONACT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_cash_on_act_layout, planDetailsViewHolder.bb_cash_on_act_val);
                        break;

                    case "LIFELINE_USF":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_usf_layout, planDetailsViewHolder.bb_lifeline_usf_val);
                        break;

                    case "LIFELINE_CA":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_ca_layout, planDetailsViewHolder.bb_lifeline_ca_val);
                        break;

                    case "LIFELINE_HIGH_SUPPORT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_high_support_layout, planDetailsViewHolder.bb_lifeline_high_support_val);
                        break;

                    case "LIFELINE_LOW_SUPPORT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_low_support_layout, planDetailsViewHolder.bb_lifeline_low_support_val);
                        break;

                    case "LIFELINE_CA_TRIBAL":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_ca_tribal_layout, planDetailsViewHolder.bb_lifeline_ca_tribal_val);
                        break;


                    case "LIFELINE_USF_TRIBAL":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_usf_tribal_layout, planDetailsViewHolder.bb_lifeline_usf_tribal_val);
                        break;

                    case "AMAZON_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_amazon_discount_layout, planDetailsViewHolder.bb_amazon_disc_val);
                        break;

                    case "AUTOREFILL_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_autorefill_disc_layout, planDetailsViewHolder.bb_autorefill_disc_val);
                        break;

                    case "DISC10PER":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_disc_10_layout, planDetailsViewHolder.bb_disc_10_val);
                        break;
                    case "ACP_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_acp_disc_layout, planDetailsViewHolder.bb_acp_disc_value);
                        break;
                    case "ACP_LIFELINE_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_acp_lifeline_disc_layout, planDetailsViewHolder.bb_acp_lifeline_disc_value);
                        break;
                    case "LIFELINE_DISCOUNT":
                        displayDiscountIfConditionsMet(value, planDetailsViewHolder.bb_lifeline_disc_layout, planDetailsViewHolder.bb_lifeline_disc_value);
                        break;
                }
            }
        }
    }

    /**
     * Hides every discount row the switch in setDiscounts can show, giving each fill the same
     * starting point.
     */
    private void hideAllDiscountLayouts(ViewHolder planDetailsViewHolder) {
        planDetailsViewHolder.bb_multiline_disc_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_employee_multiline_disc_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_cash_on_act_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_usf_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_ca_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_high_support_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_low_support_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_ca_tribal_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_usf_tribal_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_amazon_discount_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_autorefill_disc_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_disc_10_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_acp_disc_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_acp_lifeline_disc_layout.setVisibility(View.GONE);
        planDetailsViewHolder.bb_lifeline_disc_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the row only for a parsable amount greater than zero; empty, zero and negative values
     * hide it.
     */
    private void displayDiscountIfConditionsMet(String discountValue, LinearLayout layout, TextView value) {
        // Check if the discountValue is not empty and is greater than 0
        if (!discountValue.isEmpty()) {
            // A value that is not a number, such as "abc", makes Double.parseDouble throw
            // NumberFormatException, which is not caught here.
            double pinHomeDiscountValue = Double.parseDouble(discountValue);
            if (pinHomeDiscountValue > 0) {
                layout.setVisibility(View.VISIBLE);
                // The amount is shown with a leading minus; for example "5" shows as "-" followed
                // by the formatted 5.
                value.setText("-" + CommonUIUtilities.getFormatedAmount(Double.parseDouble(discountValue)));
            } else {
                // Hide the layout if discountValue is not greater than 0
                layout.setVisibility(View.GONE);
            }
        } else {
            // Hide the layout if discountValue is empty
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the rows to color, in layout order: each direct LinearLayout child, plus the
     * children of the discounts container in place of the container itself. Collection stops at
     * the total row.
     */
    private void setViewsAlternateColors(LinearLayout estimateDetailsItemsRootView) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < estimateDetailsItemsRootView.getChildCount(); i++) {
            View view = estimateDetailsItemsRootView.getChildAt(i);
            // A child passes this check if it is a LinearLayout or is the discounts container,
            // whatever the container's type.
            if (view instanceof LinearLayout || view.getId() == R.id.purchase_discounts) {
                // The break ends the loop, so the total row and everything after it are left out
                // of the coloring.
                if (view.getId() == R.id.plan_details_total) {
                    break;
                }
                // The discounts container is expanded into its children, including discount rows
                // set to GONE. For example, rows A and B, then a container with three discounts,
                // then the total row gives the list A, B, d1, d2, d3.
                if (view.getId() == R.id.purchase_discounts) {
                    ViewGroup childView = (ViewGroup) view;
                    for (int j = 0; j < childView.getChildCount(); j++) {
                        views.add(childView.getChildAt(j));
                    }
                } else {
                    views.add(view);
                }


            }
        }


        // The collected views are passed in order to the shared coloring utility.
        CommonUIUtilities.setAlternateColors(context, views);
    }

    /**
     * Null until setListener is called; taps on an info icon do nothing while it is null.
     */
    private ClickListener mClickListener;

    /**
     * Receives the script ID, the title shown and the type code given to setInfoIconPopUp.
     */
    public interface ClickListener {
        void onClickInfoIcon(String scriptId, String title, int type);
    }

    /**
     * The click span reads this field when tapped, so a listener set after the rows are built
     * still receives taps.
     */
    public void setListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Makes the label's last character a tappable info icon: the title gets two spaces appended,
     * and the final character of the HTML-parsed result carries both the image and the click span.
     */
    public void setInfoIconPopUp(String scriptID, TextView planTypeTxtView, int type, String title) {
        ImageSpan is = new ImageSpan(context, R.drawable.ic_outline_info_24px, 0);
        // The span positions come from the parsed string, so HTML tags in the title do not shift
        // the icon. For "Tax", "Tax  " has length 5 and the spans cover index 4 to 5.
        SpannableString infoString = new SpannableString(CommonUIUtilities.fromHtml(title + "  "));
        infoString.setSpan(is, infoString.length() - 1, infoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mClickListener != null) {
                    mClickListener.onClickInfoIcon(scriptID, title, type);
                }
            }
        };
        // The click span covers the same single character as the image, so only a tap on the icon
        // triggers the callback.
        infoString.setSpan(span, infoString.length() - 1, infoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        planTypeTxtView.setText(infoString);
        // LinkMovementMethod is what lets a ClickableSpan receive taps in a TextView; without it
        // the icon does not respond.
        planTypeTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color stops the tapped span from showing a colored highlight.
        planTypeTxtView.setHighlightColor(Color.TRANSPARENT);
    }
}
