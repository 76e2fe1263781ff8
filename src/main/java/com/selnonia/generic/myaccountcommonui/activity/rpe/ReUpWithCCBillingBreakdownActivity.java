/*
 * Shows the price breakdown for a plan purchase, refill or activation before the user confirms it,
 * and returns the chosen purchase type to the caller. onCreate reads the purchase details from the
 * launching Intent and fills the plan rows and the payment-method row. It then sends a
 * product-order estimate request, or first opens a login popup when there is neither an account id
 * nor a guest card. The estimate answer, handled by EstimateOrderListener, stores the order price
 * and drives updateTaxCharges, the discount rows and the fee descriptions. Toggling auto-refill
 * rewrites purchaseType and reruns the same init, row-building and estimate steps in that order.
 * The activity ends with result 41 on confirm, 43 on back, 42 from the estimate error dialog, or
 * 12 and 13 passed through from login.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.core.PaymentMethodNonce;
import com.braintreepayments.api.paypal.PayPalAccountNonce;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.BillingPlansModel;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCurrentEnrollmentPlan;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Discounts;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMean;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Price;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Tax;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItemExtensionItem;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One onClick method serves the auto-refill toggle, the confirm button, the terms link, the
 * total-charges details link and the two expandable tax headers, and it tells them apart by view
 * id. The tax headers are registered in initViews and the other views at the end of onCreate.
 */
public class ReUpWithCCBillingBreakdownActivity extends BaseUIActivity implements View.OnClickListener {
    private TextView
            bb_tax, bb_emergencye911RateAmountfee, bb_emergencye911RateAmount_value,
            bb_emergencye911FlatAmountfee, bb_emergencye911FlatAmount_value, bb_ostRateAmountfee,
            bb_ostRateAmount_value, bb_ostFlatAmountfee, bb_ostFlatAmount_value, bb_regulatorycostrecovery,
            bb_federaluniversalservicefee, bb_cash_on_act_val, bb_lifeline_usf_val,
            bb_lifeline_ca_val, bb_multiline_disc_val, bb_totalcharges_value, bb_subtotal_value,
            bb_discountamount_value,bb_lifeline_high_support_val, bb_lifeline_low_support_val, bb_lifeline_ca_tribal_val,
            bb_lifeline_usf_tribal_val, bb_amazon_disc_val, bb_autorefill_disc_val, bb_disc_10_val,
            bb_tax_value, bb_discountamount, bb_federaluniversalservicefee_value,
            bb_regulatorycostrecovery_value, bb_employee_multiline_disc_val,
            bb_acp_disc_value, bb_totalcharges_details, bb_link_termsConditions, bb_totalcharges,
            sim_nickname_text, acp_credit_disclaimer, bb_acp_lifeline_disc_value,
            bb_lifeline_disc_value, bb_veterans_discount,
            bb_veterans_discount_value, bb_target_discount, bb_target_discount_value;

    private ListView billingPlansList;
    private LinearLayout
            bb_multiline_disc_layout, bb_employee_multiline_disc_layout, bb_lifeline_usf_layout,
            bb_lifeline_ca_layout, bb_lifeline_high_support_layout,
            bb_lifeline_low_support_layout, bb_lifeline_ca_tribal_layout, bb_lifeline_usf_tribal_layout,
            bb_amazon_discount_layout, bb_autorefill_disc_layout, bb_disc_10_layout, bb_cash_on_act_layout,
            bb_emergencye911RateLayout, bb_emergencye911FlatLayout, bb_ostRateLayout,
            bb_ostFlatLayout, bb_discountamount_layout, bb_acp_disc_layout, bb_acp_lifeline_disc_layout, bb_lifeline_disc_layout,
            acp_credit_disclaimer_lay, bb_veterans_layout, bb_target_layout, layout_mandatory_taxes_fees_surcharges, layout_other_taxes_fees_surcharges;
    private LinearLayout autoReupLayout;
    private LinearLayout mEstimateItems;
    private ImageView autoReupBtn, bb_mandatory_taxes_fees_image, bb_other_taxes_surcharge_image;
    private ImageView
            taxTextInfo, emergencyRateInfo, emergencyFlatInfo, ostRateInfo, ostFlatInfo,
            regulatorCostRecoveryInfo, federalUniversalServiceInfo;
    private Button confirmPurchaseBtn;
    private CustomProgressView pd;
    private Context context;
    /**
     * Starts false in onCreate, and only validateInformationForTransaction sets it, always to
     * true, after a multi-line estimate. Once it is true the confirm button shows error 30011
     * instead of returning a result, and nothing in this class clears it again.
     */
    private boolean isMultilinePurchase, isMissingValuesForTransaction;
    /**
     * Per-line estimate items from the last multi-line estimate. The list stays empty until such
     * an estimate arrives and is handed unchanged to the details screen.
     */
    private ArrayList<OrderItemsEstimateResponse> orderItemsEstimate;
    /**
     * Order price from the last successful estimate. It stays null until one arrives, and the UTE
     * tax split and the details screen both read it.
     */
    private OrderPrice orderPrice;
    /**
     * Starts as the default zipcode. Each estimate request then overwrites it with the zip code
     * from its data holder, so the zip-code labels redrawn after an estimate show that value.
     */
    private String zipcode = CommonUIUtilities.getDefaultZipcode();
    private RecyclerView rvMandatoryTaxes, rvOtherTaxes;
    private TextViewCustomFont tvBasedonZipcodeMandatory, tvBasedonZipcodeOther, bb_mandatory_taxes_fees_total, bb_other_fees_surcharge_total;
    /**
     * Reset to false and then possibly set to true each time tax charges are drawn.
     * updateTaxCharges reads it to choose between the old per-fee rows and the grouped mandatory
     * and other tax section.
     */
    private boolean isUTETaxApplied = false;
    private View view_include_mandatory_other_tax, layout_oldtaxes;
private ImageView paymentMethodImage;
private TextView paymentMethodText;
private LinearLayout paymentMethodLayout;
    private Bundle extras;
    /**
     * purchaseType picks the branch almost everywhere in this class: which data holder is read,
     * which init runs, which estimate request is sent and which plan rows are built. It is also
     * the value returned to the caller, and the auto-refill toggle rewrites it in place.
     */
    private String purchaseType, nickName, parentClass, simMdn, esn, simNo, deviceType, callingActivity, enteredPromoCode;
    /**
     * Fee description texts taken from the order price extensions of an estimate. While a text is
     * null or empty, formatBBDesc and the info icons fall back to the string resources.
     */
    private String e911RateText, e911FlatText, ostRateText, ostFlatText;
    /**
     * isEnrollNow is read only by the enroll and apply-now inits. When it is false, the total
     * label is switched to the on-due-date wording.
     */
    private boolean isAutoRefillEnrolled, isEnrollNow;
    /**
     * Whether the auto-refill toggle is on. It starts from the Intent extra, may be forced by
     * purchase type later in onCreate, is flipped by the toggle methods, and picks the refill
     * variant of the free-total disclaimer.
     */
    private boolean isAutoPaySelected = false;
    /**
     * When true, updateConfirmButtonText changes the texts but leaves the auto-refill layout's
     * visibility as it is.
     */
    private boolean isEnrollInAutoRefillAction = false;
    /**
     * When false, the auto-refill layout is hidden at the end of onCreate, whatever the earlier
     * steps decided.
     */
    private boolean isEnrollmentEligible = true;
    private PaymentMethodNonce paymentMethodNonce;
    private PaymentMethod_ListEntry paymentMethod;
    /**
     * The guest card is read from extras by two of the init methods. A non-null value lets
     * navigateToNext run the estimate without an account id, and it feeds the payment row when no
     * saved method is given.
     */
    private PaymentMean guestCreditCard = null;
    /**
     * onCreate sets one of the two holders, chosen by purchaseType. Activation types fill the
     * activation holder and null the redemption one, and refill and enrollment types do the
     * reverse.
     */
    private ActivationRequestDataHolder activationRequestDataHolder;
    private RedemptionRequestDataHolder redemptionRequestDataHolder;
    /**
     * Replaced by the Selected_Plan extra whenever one of two init methods runs. The empty default
     * is kept only on the apply-now path, which builds its row from currentEnrollmentPlan instead.
     */
    private ResponsePlanList.PlanList.Plan selectedPlan = new ResponsePlanList.PlanList.Plan();
    private ResponseCurrentEnrollmentPlan.CurrentEnrollmentPlan currentEnrollmentPlan = new ResponseCurrentEnrollmentPlan.CurrentEnrollmentPlan();
    private ArrayList<ResponsePlanList.PlanList.Plan> selectedVasPlansList = new ArrayList<>();
    private ArrayList<ResponsePlanList.PlanList.Plan> selectedUpSellsPlansList = new ArrayList<>();
    /**
     * Rows for billingPlansList. onCreate builds the adapter once over this list, and processData
     * clears and refills the same list object rather than creating a new one.
     */
    private List<BillingPlansModel> billingPlans = new ArrayList<>();
    /**
     * The required order is fixed: views, then the Intent extras, then the same three steps the
     * auto-refill toggle reuses (initValuesForPurchaseType, processDataAndFormatBBDesc,
     * navigateToNext). Only after those does it set up the payment row and the toggle, because
     * both read the auto-refill layout visibility that the init step sets. A null extras bundle
     * would make the first getString call throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reupwithcc_billingbreakdown);
        context = this;
        setActionBarToolBar(
                getResources().getString(R.string.billingbreakdown_activity_title));
        // Views are looked up before any extras are read, since every later step writes straight
        // into them.
        initViews();

        // The terms link starts with the purchase wording. The enroll path can later switch it,
        // together with the button, to the enroll wording.
        bb_link_termsConditions.setText(
                CommonUIUtilities.getFormattedTextWithLink(getApplicationContext(), getString(R.string.confirmpurchase)));
        isMissingValuesForTransaction = false;
        orderItemsEstimate = new ArrayList<>();

        extras = getIntent().getExtras();
        purchaseType = extras.getString("PurchaseType");
        nickName = extras.getString("Nickname");
        parentClass = extras.getString("PARENT_CLASS");
        simMdn = extras.getString("Min");
        esn = extras.getString("Esn");
        simNo = extras.getString("Sim");
        deviceType = extras.getString("Device_Type");
        isAutoRefillEnrolled = extras.getBoolean("Is_Device_Auto_Refill_Enrolled");
        isEnrollInAutoRefillAction = extras.getBoolean("Is_Enroll_In_Auto_Refill_Action");
        // Defaults to an empty string, so the equals checks in the init methods need no null
        // check.
        callingActivity = extras.getString("Calling_Activity", "");
        isAutoPaySelected = extras.getBoolean("auto_refill_selection_state", false);
        paymentMethodNonce = extras.getParcelable("PAYMENT_NONCE");
        paymentMethod = extras.getParcelable("Selected_Payment_Method");
        isMultilinePurchase = extras.getBoolean("IS_MULTILINE_PURCHASE", false);
		isEnrollmentEligible = extras.getBoolean("ENROLLMENT_ELIGIBILITY", true);

        // Any other purchaseType leaves both data holders null, and a null purchaseType makes this
        // string switch throw a NullPointerException.
        switch (purchaseType) {
            case "PurchaseActivationEnroll":
            case "PurchaseActivation":
                activationRequestDataHolder = extras.getParcelable("DATA_HOLDER");
                redemptionRequestDataHolder = null;
                break;
            case "PurchaseReUpCC":
            case "PurchaseReUpGuest":
            case "PurchaseManageReUp":
            case "PurchaseManageReUpApplyNow":
            case "PurchaseEnrollReUp":
                activationRequestDataHolder = null;
                redemptionRequestDataHolder = extras.getParcelable("DATA_HOLDER");
                break;
        }

        // For a multi-line purchase the nickname line is hidden and enrollment eligibility is
        // taken from the redemption holder, replacing the Intent value. This reads the redemption
        // holder, which only the refill and enrollment purchase types set.
        if(isMultilinePurchase){
            sim_nickname_text.setVisibility(View.GONE);
			isEnrollmentEligible = redemptionRequestDataHolder.isEnrollmentEligible();
        }
        else
            sim_nickname_text.setText(CommonUIUtilities.getDeviceNickName(nickName,simMdn,esn,simNo,deviceType));

        // Runs before row building and the estimate, because it loads selectedPlan, the
        // value-added list and the guest card that those steps read.
        initValuesForPurchaseType();

        processDataAndFormatBBDesc();
        // At this point processData has filled billingPlans only for single-line redemption
        // purchases. For the other types the adapter starts over an empty list.
        ReUpBillingPlansListAdapter adapter = new ReUpBillingPlansListAdapter(context, billingPlans);
        billingPlansList.setAdapter(adapter);

        // Starts the first estimate, or the login popup whose result later starts it.
        navigateToNext();

        // The payment row is shown for a saved method or a nonce. For a guest card it is shown
        // only when Braintree PayPal is enabled in the global values.
        if ((paymentMethodNonce != null || paymentMethod != null)) {
            paymentMethodLayout.setVisibility(View.VISIBLE);
        } else if (guestCreditCard != null && CommonUIGlobalValues.isBraintreePaypal()) {
            paymentMethodLayout.setVisibility(View.VISIBLE);
        }
        // A saved method is used in preference to the guest card. If a saved method has both a
        // card part and a digital-wallet part, the wallet part is written second, so its icon and
        // name are what the row ends up showing.
        if (paymentMethod != null) {
            if(paymentMethod.getPaymentMethodCC()!=null) {
                String paymentType = paymentMethod.getPaymentMethodCC().getType();
                int imageResourceId = CommonUIUtilities.getPaymentMethodIcon(this, paymentType);
                // The card type is matched, ignoring case, against the Visa, full MasterCard and
                // Discover strings. A match on the full MasterCard string shows the short
                // master_card string, and any other type is labelled with the Amex string.
                String paymentTypeForText = paymentType.equalsIgnoreCase(
                        getString(R.string.visa_new)) ? getString(R.string.visa_new)
                        : paymentType.equalsIgnoreCase(
                        getString(R.string.master_card_full_name)) ? getString(R.string.master_card)
                                : paymentType.equalsIgnoreCase(getString(R.string.discover))
                                        ? getString(R.string.discover_new)
                                        : getString(R.string.amex);

                // An icon id of -1 means no icon was found for the type, so the image keeps its
                // layout default.
                if (imageResourceId != -1)
                    paymentMethodImage.setImageResource(imageResourceId);

                paymentMethodText.setText(paymentTypeForText + " " + paymentMethod.getPaymentMethodCC().getCardLast4());
            }
            if(paymentMethod.getPaymentMethodDW()!=null) {
                int imageResourceId = CommonUIUtilities.getPaymentMethodIcon(this, paymentMethod.getPaymentMethodDW().getService());
                if (imageResourceId != -1) {
                    paymentMethodImage.setImageResource(imageResourceId);
                }
                paymentMethodText.setText(paymentMethod.getPaymentMethodDW().getService());
            }
        } else if (guestCreditCard != null) {
            if (guestCreditCard.getCreditCard() != null) {
                String paymentType = guestCreditCard.getCreditCard().getType();
                int imageResourceId = CommonUIUtilities.getPaymentMethodIcon(this, paymentType);
                String paymentTypeForText = paymentType.equalsIgnoreCase(
                        getString(R.string.visa_new)) ? getString(R.string.visa_new)
                        : paymentType.equalsIgnoreCase(
                        getString(R.string.master_card_full_name)) ? getString(R.string.master_card)
                                : paymentType.equalsIgnoreCase(getString(R.string.discover))
                                        ? getString(R.string.discover_new)
                                        : getString(R.string.amex);

                if (imageResourceId != -1)
                    paymentMethodImage.setImageResource(imageResourceId);

                // Only the last four characters are shown. A 16-digit number gives substring(12),
                // its final four characters. A number of four digits or fewer leaves last4 empty,
                // as does a null number, whose length() call throws and is swallowed.
                String last4 = "";
                try {
                    if (guestCreditCard.getCreditCard().getAccountNumber().length() > 4)
                        last4 = guestCreditCard.getCreditCard().getAccountNumber()
                                .substring(guestCreditCard.getCreditCard().getAccountNumber().length() - 4);
                } catch (Exception ignored) {
                }
                paymentMethodText.setText(paymentTypeForText + " " + last4);
            }
        }

        // A PayPal nonce is applied last, so its icon and fixed label replace whatever the saved
        // method or guest card set above.
        if (paymentMethodNonce != null) {
            if ((paymentMethodNonce instanceof PayPalAccountNonce)) {
                paymentMethodImage.setImageResource(R.drawable.ic_paypal_card);
                paymentMethodText.setText("PayPal");
            }
        }

        // A digital-wallet method without a nonce, or any nonce at all, hides the auto-refill
        // option and forces the payment row visible.
        if(paymentMethodNonce == null && (paymentMethod != null && paymentMethod.getType()
                .equals("DIGITAL_WALLET")))
        {
            autoReupLayout.setVisibility(View.GONE);
            paymentMethodLayout.setVisibility(View.VISIBLE);

        }
        else if((paymentMethodNonce != null))
        {
            autoReupLayout.setVisibility(View.GONE);
            paymentMethodLayout.setVisibility(View.VISIBLE);

        }


        // If the toggle is still visible, its start state follows the purchase type. The two
        // enroll types start switched on and selected, and every other type starts off, which
        // replaces the Intent's auto_refill_selection_state.
        if (autoReupLayout.getVisibility() == View.VISIBLE) {
            if (purchaseType.equals("PurchaseEnrollReUp")
                    || purchaseType.equals("PurchaseActivationEnroll")) {
                autoReupBtn.setImageResource(R.drawable.ic_scr_toggle_yes_56x30);
                isAutoPaySelected = true;
            } else {
                autoReupBtn.setImageResource(R.drawable.ic_scr_toggle_no_56x30);
                isAutoPaySelected = false;
            }
        }
		// Ineligibility is checked last, so it hides the option even when a branch above has just
		// shown it.
		if (!isEnrollmentEligible){
			autoReupLayout.setVisibility(View.GONE);
		}

        // Listeners are attached only after setup, so no click can run against fields that are
        // still unread.
        autoReupBtn.setOnClickListener(this);
        confirmPurchaseBtn.setOnClickListener(this);
        bb_link_termsConditions.setOnClickListener(this);
        bb_totalcharges_details.setOnClickListener(this);
    }

    /**
     * Turning auto-refill on always goes through this disclosure. Declining only dismisses the
     * dialog, so purchaseType, the icon and isAutoPaySelected stay as they were. Accepting calls
     * enableAutoRefill before dismissing.
     */
    private void showAutoRefillDisclosureDialog() {
        ScrollTextDialog dialog = new ScrollTextDialog();
        dialog.init();
        dialog.setTwoButtons();
        dialog.setMaxLinesForBodyText();

        dialog.setFields(getResources().getString(R.string.auto_refill_disclosure_heading), CommonUIGlobalValues.getAutoRefillDisclosure());
        dialog.commitDialog(this, "Account Dashboard");
        dialog.setRightButtonText(getResources().getString(R.string.auto_refill_disclosure_accept));
        dialog.setLeftButtonText(getResources().getString(R.string.auto_refill_disclosure_decline));
        dialog.setCustomDialogLeftButtonClickListener((dialog1 -> {
            dialog1.dismiss();
        }));
        dialog.setCustomDialogRightButtonClickListener((dialog12 -> {
            enableAutoRefill();
            dialog12.dismiss();
        }));
    }

    /**
     * Maps the two plain types to their enroll forms: PurchaseReUpCC becomes PurchaseEnrollReUp
     * and PurchaseActivation becomes PurchaseActivationEnroll. Other types keep their value. It
     * then reruns init, row building and the estimate, so the changed recurring flag reaches the
     * next estimate request and the totals are redrawn from its answer.
     */
    private void enableAutoRefill() {
        autoReupBtn.setImageResource(R.drawable.ic_scr_toggle_yes_56x30);
        if (purchaseType.equals("PurchaseReUpCC")) {
            purchaseType = "PurchaseEnrollReUp";
        }
        if (purchaseType.equals("PurchaseActivation")) {
            purchaseType = "PurchaseActivationEnroll";
        }
        isAutoPaySelected = true;
        initValuesForPurchaseType();
        processDataAndFormatBBDesc();
        navigateToNext();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The toggle decides by isAutoPaySelected, not by the icon. If it is on, it switches off
        // at once; if it is off, the disclosure is shown first.
        if (id == R.id.bb_autoenroll_btn) {
            if (isAutoPaySelected) {
                disableAutoRefill();
            } else {
                showAutoRefillDisclosureDialog();
            }
        } else if (id == R.id.confirmpurchaseBtn) {
            // The blocking flag can only be set by a multi-line estimate. Otherwise confirming
            // returns result 41 with the current purchaseType and closes the screen.
            if (!isMissingValuesForTransaction) {
                returnBillingBreakDownResult();
            } else {
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(30011, null, null, getResources().getString(R.string.ok));
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorInvalidInfoForTransaction);
                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
            }
        } else if (id == R.id.bb_link_termsConditions) {
            // The parent class from the Intent is passed through, together with the terms URL from
            // the global values.
            Intent webViewIntent = new Intent(this, WebViewActivity.class);
            webViewIntent.putExtra("PARENT_CLASS", parentClass);
            webViewIntent.putExtra("Title", getResources().getString(R.string.billingbreakdown_activity_title));
            webViewIntent.putExtra("web view url", CommonUIGlobalValues.getTermsAndConditionsLink());
            webViewIntent.putExtra("WEBVIEW_ACTIONBAR", true);
            startActivity(webViewIntent);
        }
        else if (id == R.id.bb_totalcharges_details) {
            // Before a multi-line estimate has arrived, the details screen receives an empty item
            // list and a null order price.
            Intent intent=new Intent(this,PurchaseBillingBreakdownDetailsActivity.class);
            intent.putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST",orderItemsEstimate);
            intent.putExtra("ORDER_PRICE",orderPrice);
            intent.putExtra("Zipcode",zipcode);
            startActivity(intent);
        }
        else if (id == R.id.layout_mandatory_taxes_fees_surcharges) {
            // Each tax header switches its list according to the list's current visibility. The
            // zip-code label shows only when the list is expanded and the zipcode is non-empty.
            // The content description is rebuilt from the title, the total and the new state, and
            // an accessibility announcement is fired.
            if (rvMandatoryTaxes.getVisibility() == View.VISIBLE) {
                rvMandatoryTaxes.setVisibility(View.GONE);
                tvBasedonZipcodeMandatory.setVisibility(View.GONE);
                bb_mandatory_taxes_fees_image.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                CommonUIUtilities.fireAccessibilityEvent(context, getResources().getString(R.string.collapsed));
                layout_mandatory_taxes_fees_surcharges.setContentDescription(
                        getResources().getString(R.string.mandatory_taxes_fees_title) + ", "
                                + bb_mandatory_taxes_fees_total.getText().toString() + ", "
                                + getResources().getString(R.string.collapsed));
            }
            else{
                rvMandatoryTaxes.setVisibility(View.VISIBLE);
                if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)){
                    tvBasedonZipcodeMandatory.setVisibility(View.VISIBLE);
                }
                else{
                    tvBasedonZipcodeMandatory.setVisibility(View.GONE);
                }
                bb_mandatory_taxes_fees_image.setImageResource(R.drawable.ic_chevron_med_up_rewards);
                CommonUIUtilities.fireAccessibilityEvent(context, getResources().getString(R.string.expanded));
                layout_mandatory_taxes_fees_surcharges.setContentDescription(
                        getResources().getString(R.string.mandatory_taxes_fees_title) + ", "
                                + bb_mandatory_taxes_fees_total.getText().toString() + ", "
                                + getResources().getString(R.string.expanded));
            }
        }
        else if (id == R.id.layout_other_taxes_fees_surcharges) {

            // Same expand and collapse logic as the mandatory header, applied to the other-fees
            // list, its zip label and its chevron.
            if (rvOtherTaxes.getVisibility() == View.VISIBLE) {
                rvOtherTaxes.setVisibility(View.GONE);
                tvBasedonZipcodeOther.setVisibility(View.GONE);
                bb_other_taxes_surcharge_image.setImageResource(R.drawable.ic_chevron_med_down_rewards);
                CommonUIUtilities.fireAccessibilityEvent(context, getResources().getString(R.string.collapsed));
                layout_other_taxes_fees_surcharges.setContentDescription(
                        getResources().getString(R.string.other_fees_surcharges_title) + ", "
                                + bb_other_fees_surcharge_total.getText().toString() + ", "
                                + getResources().getString(R.string.collapsed));
            }
            else{
                rvOtherTaxes.setVisibility(View.VISIBLE);
                if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode)){
                    tvBasedonZipcodeOther.setVisibility(View.VISIBLE);
                }
                else{
                    tvBasedonZipcodeOther.setVisibility(View.GONE);
                }
                bb_other_taxes_surcharge_image.setImageResource(R.drawable.ic_chevron_med_up_rewards);
                CommonUIUtilities.fireAccessibilityEvent(context, getResources().getString(R.string.expanded));
                layout_other_taxes_fees_surcharges.setContentDescription(
                        getResources().getString(R.string.other_fees_surcharges_title) + ", "
                                + bb_other_fees_surcharge_total.getText().toString() + ", "
                                + getResources().getString(R.string.expanded));
            }
        }
    }

    /**
     * The reverse of enableAutoRefill: PurchaseEnrollReUp goes back to PurchaseReUpCC and
     * PurchaseActivationEnroll back to PurchaseActivation. Then the same three steps rerun, giving
     * a new non-recurring estimate. No disclosure dialog is needed to switch it off.
     */
    private void disableAutoRefill() {
        autoReupBtn.setImageResource(R.drawable.ic_scr_toggle_no_56x30);
        if (purchaseType.equals("PurchaseEnrollReUp")) {
            purchaseType = "PurchaseReUpCC";
        }
        if (purchaseType.equals("PurchaseActivationEnroll")) {
            purchaseType = "PurchaseActivation";
        }
        isAutoPaySelected = false;
        initValuesForPurchaseType();
        processDataAndFormatBBDesc();
        navigateToNext();
    }

    /**
     * Activation and plain refill share one init, the two enroll types and manage share a second,
     * and apply-now has its own. An unknown type runs no init.
     */
    private void initValuesForPurchaseType() {
        switch (purchaseType) {
            case "PurchaseReUpCC":
            case "PurchaseReUpGuest":
                initForActivationGuestOrCCPurch();
                break;
            case "PurchaseActivationEnroll":
            case "PurchaseEnrollReUp":
            case "PurchaseManageReUp":
                initForEnrollManageOrActivationEnroll();
                break;
            case "PurchaseManageReUpApplyNow":
                initForManageApplyNow();
                break;
            case "PurchaseActivation":
                initForActivationGuestOrCCPurch();
                break;
        }
        // The total-charges details link is made visible only here, for multi-line redemption
        // purchases, and nothing in this class hides it again.
        if (redemptionRequestDataHolder!=null && redemptionRequestDataHolder.isMultilinePurchase())
            bb_totalcharges_details.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads the plan, guest card, promo code and value-added list from extras on every call, so
     * each auto-refill toggle resets these fields to the Intent values. When up-sell extras exist,
     * they are also pushed into the redemption holder.
     */
    private void initForActivationGuestOrCCPurch() {
        selectedPlan = extras.getParcelable("Selected_Plan");
        guestCreditCard = extras.getParcelable("Guest_CreditCard");
        enteredPromoCode = extras.getString("Promo Code");
        selectedVasPlansList = extras.getParcelableArrayList("Selected_Value_Added_Service_List");
        if (getIntent().hasExtra("Selected_UpSells_Service_List")) {
            selectedUpSellsPlansList = extras.getParcelableArrayList("Selected_UpSells_Service_List");
            redemptionRequestDataHolder.setSelectedUpSellsPlansList(selectedUpSellsPlansList);
        }
        // Because && binds tighter than ||, this condition has two alternatives. The first is a
        // single- or multi-line refill flow for a line not yet enrolled, of type PurchaseReUpCC,
        // with no value-added list and a plan that is recurring or absent. The second is the
        // activation flow on a multi-line account not yet enrolled. Either one shows the
        // auto-refill option and sets the purchase wording. For example, a refill with a
        // non-recurring plan matches neither, so the layout keeps its earlier visibility.
        if ((callingActivity.equals("RedemptionPurchaseFlowControlActivity") ||
                callingActivity.equals("MulitlineRedemptionFlowControlActivity")) &&
                !isAutoRefillEnrolled &&
                (purchaseType.equals("PurchaseReUpCC"))
                && ((isPlanPresentAndPlanRecurring() || selectedPlan == null) &&
                selectedVasPlansList == null)||callingActivity.equals("ActivationFlowControlActivity") && CommonUIGlobalValues.isMultiLine() && !isAutoRefillEnrolled) {
            autoReupLayout.setVisibility(View.VISIBLE);
            confirmPurchaseBtn.setText(getResources().getString(R.string.confirmpurchase));
            bb_link_termsConditions.setText(CommonUIUtilities.getFormattedTextWithLink(getApplicationContext(), getString(R.string.confirmpurchase)));
        }
    }

    /**
     * A null plan gives false here. The caller's separate null check then still admits the
     * absent-plan case.
     */
    private boolean isPlanPresentAndPlanRecurring() {
        return selectedPlan != null && selectedPlan.getPlanRecurring();
    }

    /**
     * Loads the same fields as the activation and CC init, plus the enroll-now flag.
     */
    private void initForEnrollManageOrActivationEnroll() {
        selectedPlan = extras.getParcelable("Selected_Plan");
        guestCreditCard = extras.getParcelable("Guest_CreditCard");
        isEnrollNow = extras.getBoolean("Enrollment_ServiceType");
        enteredPromoCode = extras.getString("Promo Code");
        selectedVasPlansList = extras.getParcelableArrayList("Selected_Value_Added_Service_List");
        if (getIntent().hasExtra("Selected_UpSells_Service_List")) {
            selectedUpSellsPlansList = extras.getParcelableArrayList("Selected_UpSells_Service_List");
            redemptionRequestDataHolder.setSelectedUpSellsPlansList(selectedUpSellsPlansList);
        }
        // In a refill flow for a line not yet enrolled, with type PurchaseEnrollReUp, a null or
        // empty value-added list switches to the enroll wording and may show the option. A
        // non-empty list leaves the wording alone.
        if ((callingActivity.equals("RedemptionPurchaseFlowControlActivity") ||
                callingActivity.equals("MulitlineRedemptionFlowControlActivity"))
                && !isAutoRefillEnrolled && purchaseType.equals("PurchaseEnrollReUp")) {
            if (selectedVasPlansList == null) {
                updateConfirmButtonText();
            }else if(selectedVasPlansList.isEmpty()){
                updateConfirmButtonText();
            }
        }
        // Once the option is visible, the two enroll types always get the enroll wording. On the
        // first call from onCreate the visibility comes from the layout XML, and on later calls
        // from the earlier steps.
        if (autoReupLayout.getVisibility() == View.VISIBLE &&
                (purchaseType.equals("PurchaseEnrollReUp") ||
                        purchaseType.equals("PurchaseActivationEnroll"))) {
            updateConfirmButtonText();
        }
        // Without immediate enrollment the total is labelled as due on the due date, and nothing
        // in this class switches the label back.
        if (!isEnrollNow) {
            bb_totalcharges.setText(getResources().getString(R.string.bb_totalchargesonduedate));
        }
    }

    /**
     * Switches both the confirm button and the terms link text to the enroll wording, keeping them
     * consistent. It shows the auto-refill option unless the Intent said this screen is itself the
     * enroll-in-auto-refill action.
     */
    private void updateConfirmButtonText() {

        confirmPurchaseBtn.setText(getResources().getString(R.string.confirmEnroll));
        bb_link_termsConditions.setText(CommonUIUtilities.getFormattedTextWithLink(getApplicationContext(), getString(R.string.confirmEnroll)));
        if (!isEnrollInAutoRefillAction)
            autoReupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The apply-now path reads the current enrollment plan and no selected plan or guest card.
     * navigateToNext therefore needs an account id here, or the login popup opens.
     */
    private void initForManageApplyNow() {
        currentEnrollmentPlan = extras.getParcelable("Current Enrollment Plan");
        isEnrollNow = extras.getBoolean("Enrollment_ServiceType");
        enteredPromoCode = extras.getString("Promo Code");
        if (!isEnrollNow) {
            bb_totalcharges.setText(getResources().getString(R.string.bb_totalchargesonduedate));
        }
    }

    /**
     * Plan rows are rebuilt only for single-line redemption purchases. Activation purchases, whose
     * redemption holder is null, and multi-line purchases keep the list as it is. The fee
     * descriptions are refreshed in every case, and the view1 divider is shown together with the
     * rebuilt rows.
     */
    private void processDataAndFormatBBDesc() {
        if (redemptionRequestDataHolder != null && !redemptionRequestDataHolder.isMultilinePurchase()) {
            findViewById(R.id.view1).setVisibility(View.VISIBLE);
            processData();
        }
        formatBBDesc();
    }

    /**
     * With an account id or a guest card the estimate runs at once. Otherwise a non-full-screen
     * login popup is started for a result, and onActivityResult continues from there.
     */
    private void navigateToNext() {
        if (GlobalOauthValues.isAccountIdPresent() || guestCreditCard != null) {
            performTaxCalculation();
        } else {
            Intent loginPopIntent = new Intent(context, LoginPopupActivity.class);
            loginPopIntent.putExtra("Login_Full_Screen", false);
            loginPopIntent.putExtra("Retrun_result", true);
            // Request code 1 is the only one that onActivityResult handles.
            startActivityForResult(loginPopIntent, 1);
        }
    }

    /**
     * The default branch means any purchase type other than the two activation types is estimated
     * as a redemption.
     */
    private void performTaxCalculation() {
        switch (purchaseType) {
            case "PurchaseActivationEnroll":
            case "PurchaseActivation":
                performEstimateOrderActivationRequest();
                break;
            case "PurchaseReUpCC":
            case "PurchaseReUpGuest":
            case "PurchaseEnrollReUp":
            case "PurchaseManageReUp":
            case "PurchaseManageReUpApplyNow":
            default:
                performEstimateOrderRedemptionRequest();
                break;
        }
    }

    /**
     * Only login popup results are handled. Code 11 runs the estimate, since the user may now be
     * signed in. Codes 12 and 13 are passed straight back to this activity's caller with no data,
     * and the activity finishes. Any other code leaves the screen without an estimate.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == 11)
                performTaxCalculation();

            if (resultCode == 12) {
                setResult(12, null);
                finish();
            }

            if (resultCode == 13) {
                setResult(13, null);
                finish();
            }
        }
    }

    /**
     * Builds one row for the main plan, followed by one row per value-added plan. The
     * SIMPLE_MOBILE brand uses the second description field and every other brand the first. For
     * example, PurchaseReUpCC with a plan and two value-added plans gives three rows. Apply-now
     * builds a single row from currentEnrollmentPlan, and unknown types add nothing.
     */
    private void processData() {
        BillingPlansModel model = null;
        // The rows are rebuilt on every call (each estimate answer and auto-refill toggle runs it again).
        billingPlans.clear();

        switch (purchaseType) {
            case "PurchaseActivationEnroll":
            case "PurchaseEnrollReUp":
            case "PurchaseManageReUp":
                String planPrice = selectedPlan.getPlanPrice();
                if (selectedPlan.getEnrollmentPromotion() != null)
                    selectedPlan.getEnrollmentPromotion().getPlanPromoPrice();

                if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                    model = new BillingPlansModel(selectedPlan.getPlanDescription2(), planPrice);
                else
                    model = new BillingPlansModel(selectedPlan.getPlanDescription(), planPrice);
                billingPlans.add(model);

                // For Value Add services
                if (selectedVasPlansList != null) {
                    for (int i = 0; i < selectedVasPlansList.size(); i++) {
                        if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription2(), selectedVasPlansList.get(i).getPlanPrice());
                        else
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription(), selectedVasPlansList.get(i).getPlanPrice());
                        billingPlans.add(model);
                    }
                }
                break;
            case "PurchaseReUpGuest":
                if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                    model = new BillingPlansModel(selectedPlan.getPlanDescription2(), selectedPlan.getPlanPrice());
                else
                    model = new BillingPlansModel(selectedPlan.getPlanDescription(), selectedPlan.getPlanPrice());
                billingPlans.add(model);

                // For Value Add services
                if (selectedVasPlansList != null) {
                    for (int i = 0; i < selectedVasPlansList.size(); i++) {
                        if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription2(), selectedVasPlansList.get(i).getPlanPrice());
                        else
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription(), selectedVasPlansList.get(i).getPlanPrice());
                        billingPlans.add(model);
                    }
                }
                break;
            case "PurchaseManageReUpApplyNow":
                // Apply-now shows the price of the plan the line is currently enrolled in.
                String plan_Price = currentEnrollmentPlan.getPlan().getPlanPrice();
                if (currentEnrollmentPlan.getPlan().getPromo() != null)
                    currentEnrollmentPlan.getPlan().getPromo().getPlanPromoPrice();

                if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                    model = new BillingPlansModel(currentEnrollmentPlan.getPlan().getPlanDescription2(), plan_Price);
                else
                    model = new BillingPlansModel(currentEnrollmentPlan.getPlan().getPlanDescription(), plan_Price);
                billingPlans.add(model);
                break;
            case "PurchaseActivation":
            case "PurchaseReUpCC":
                if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                    model = new BillingPlansModel(selectedPlan.getPlanDescription2(), selectedPlan.getPlanPrice());
                else
                    model = new BillingPlansModel(selectedPlan.getPlanDescription(), selectedPlan.getPlanPrice());
                billingPlans.add(model);

                // For Value Add services
                if (selectedVasPlansList != null) {
                    for (int i = 0; i < selectedVasPlansList.size(); i++) {
                        if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE"))
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription2(), selectedVasPlansList.get(i).getPlanPrice());
                        else
                            model = new BillingPlansModel(selectedVasPlansList.get(i).getPlanDescription(), selectedVasPlansList.get(i).getPlanPrice());
                        billingPlans.add(model);
                    }
                }
                break;
        }
    }

    /**
     * Draws every figure from one estimate answer. Subtotal and sales tax are always written. The
     * total discount row shows only for a non-zero amount on an account that is not multi-line,
     * and it uses the absolute value, so -5.5 becomes 5.5 before formatting. The boxed Double
     * arguments are unboxed in the comparisons, so a null one throws into the listener's catch.
     */
    private void updateTaxCharges(
            Double amount, Double TotalDiscount, Double salesTax, Double e911RateAmount,
            Double e911FlatAmount, Double ostRateAmount, Double ostFlatAmount, Double usfTax,
            Double rcrfTax, Double totalAmountWithDiscountAndTax, Double veteranDiscount,
            double retailPromoDiscount, ArrayList<Discounts> discounts) {
        bb_subtotal_value.setText(CommonUIUtilities.getFormatedAmount(amount));
        if (TotalDiscount != 0 && !CommonUIGlobalValues.isMultiLine()) {
            bb_discountamount_layout.setVisibility(View.VISIBLE);
            bb_discountamount_value.setText(CommonUIUtilities.getFormatedAmount(Math.abs(TotalDiscount)));
            bb_discountamount.setTypeface(null, Typeface.BOLD);
            bb_discountamount_value.setTypeface(null, Typeface.BOLD);
        }
        else
            bb_discountamount_layout.setVisibility(View.GONE);
        bb_tax_value.setText(CommonUIUtilities.getFormatedAmount(salesTax));
        // Must run before the branch below, because it sets the isUTETaxApplied flag that the
        // branch reads.
        setMandatoryAndOtherTaxes();
        // Without the grouped taxes, each E911 and OST row shows only for a non-zero amount, and
        // an OST amount of exactly 1e-07 also hides its row. The USF and regulatory recovery
        // values are always written.
        if(!isUTETaxApplied){
            layout_oldtaxes.setVisibility(View.VISIBLE);
            view_include_mandatory_other_tax.setVisibility(View.GONE);
            if(e911RateAmount!=0){
                bb_emergencye911RateLayout.setVisibility(View.VISIBLE);
                bb_emergencye911RateAmount_value.setText(CommonUIUtilities.getFormatedAmount(e911RateAmount));
            }else{
                bb_emergencye911RateLayout.setVisibility(View.GONE);
            }

            if(e911FlatAmount!=0){
                bb_emergencye911FlatLayout.setVisibility(View.VISIBLE);
                bb_emergencye911FlatAmount_value.setText(CommonUIUtilities.getFormatedAmount(e911FlatAmount));
            }else{
                bb_emergencye911FlatLayout.setVisibility(View.GONE);
            }

            if(ostRateAmount!=0 && ostRateAmount!=1e-07){
                bb_ostRateLayout.setVisibility(View.VISIBLE);
                bb_ostRateAmount_value.setText(CommonUIUtilities.getFormatedAmount(ostRateAmount));
            }else{
                bb_ostRateLayout.setVisibility(View.GONE);
            }
            if(ostFlatAmount!=0 && ostFlatAmount!=1e-07){
                bb_ostFlatLayout.setVisibility(View.VISIBLE);
                bb_ostFlatAmount_value.setText(CommonUIUtilities.getFormatedAmount(ostFlatAmount));
            }else{
                bb_ostFlatLayout.setVisibility(View.GONE);
            }
            bb_federaluniversalservicefee_value.setText(CommonUIUtilities.getFormatedAmount(usfTax));
            bb_regulatorycostrecovery_value.setText(CommonUIUtilities.getFormatedAmount(rcrfTax));
        }
        else{
            layout_oldtaxes.setVisibility(View.GONE);
            view_include_mandatory_other_tax.setVisibility(View.VISIBLE);
        }

        // An exact total of 0.0 shows the free text and the ACP disclaimer. Any other total, even
        // a tiny positive one, is formatted as an amount and hides the disclaimer.
        if (totalAmountWithDiscountAndTax == 0.0) {
            bb_totalcharges_value.setText(getResources().getString(R.string.free_txt));
            acp_credit_disclaimer_lay.setVisibility(View.VISIBLE);
            setCreditCardACPDisclaimer();
        } else {
            bb_totalcharges_value.setText(CommonUIUtilities.getFormatedAmount(totalAmountWithDiscountAndTax));
            acp_credit_disclaimer_lay.setVisibility(View.GONE);
        }
        // Discounts are drawn last, because setDiscounts ends by recolouring the rows and needs
        // their final visibility.
        setDiscounts(discounts,veteranDiscount,retailPromoDiscount);
    }

    /**
     * Runs only while the total label holds the free text, which updateTaxCharges has just set. It
     * picks the refill variant of the disclaimer when auto-pay is selected.
     */
    private void setCreditCardACPDisclaimer() {
        if (bb_totalcharges_value.getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.free_txt))) {
            if (isAutoPaySelected)
                acp_credit_disclaimer.setText(getResources().getString(R.string.credit_card_disclaimer_acp_refill));
            else
                acp_credit_disclaimer.setText(getResources().getString(R.string.credit_card_disclaimer_acp));
        }
    }

    /**
     * Clears the flag before the check, so an estimate without UTE-applicable tax items falls back
     * to the old rows even if an earlier estimate had them. Any exception, including one from a
     * null orderPrice, is rethrown unchecked. Inside onRequestSuccess it reaches the catch there
     * and shows error 90014.
     */
    private void setMandatoryAndOtherTaxes() {
        try{
            isUTETaxApplied = false;
            if(CommonUIUtilities.isUTEApplicableForThisBrand(orderPrice.getTaxItems())) {
                setUTETaxes();
            }
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Sorts tax items by their taxSurchargeInd extension: T (ignoring case) goes to mandatory, S
     * to other, and any other value to neither list. An item is added once per matching extension.
     * Each non-empty list gets an adapter and a visible header described as collapsed, and an
     * empty list hides its header.
     */
    private void setUTETaxes() {
        try {
            ArrayList<TaxItems> taxItemArrayList = orderPrice.getTaxItems();
            if(CommonUIUtilities.isUTEApplicableForThisBrand(taxItemArrayList)) {
                double amtMandatory = orderPrice.getTotalMandatoryTaxAmount();
                double amtOther = orderPrice.getTotalOtherTaxAmount();
                bb_mandatory_taxes_fees_total.setText(CommonUIUtilities.getFormatedAmount(amtMandatory));
                bb_other_fees_surcharge_total.setText(CommonUIUtilities.getFormatedAmount(amtOther));

                // Refreshes the zip-code labels with the zipcode taken from the estimate request,
                // replacing the default set in initViews.
                String basedOnZipCode = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
                tvBasedonZipcodeOther.setText(basedOnZipCode);
                tvBasedonZipcodeMandatory.setText(basedOnZipCode);

                CommonUIUtilities.setAccessibilityDescriptionForZipCode(tvBasedonZipcodeMandatory,context.getString(R.string.based_on_your_zip_code),zipcode);
                CommonUIUtilities.setAccessibilityDescriptionForZipCode(tvBasedonZipcodeOther,context.getString(R.string.based_on_your_zip_code),zipcode);

                ArrayList<TaxItems> mandatoryItem = new ArrayList<>();
                ArrayList<TaxItems> otherItem = new ArrayList<>();
                for (int i = 0; i < taxItemArrayList.size(); i++) {
                    TaxItems taxItem = taxItemArrayList.get(i);
                    ArrayList<TaxItemExtensionItem> taxExtensionArray = taxItem.getTaxItemExtension();

                    for (int j = 0; j < taxExtensionArray.size(); j++) {
                        TaxItemExtensionItem taxItemExtensionItemObj = taxExtensionArray.get(j);
                        if ((taxItemExtensionItemObj.getName().equalsIgnoreCase("taxSurchargeInd"))) {
                            if (taxItemExtensionItemObj.getValue().equalsIgnoreCase("T")) {
                                mandatoryItem.add(taxItem);
                            } else if (taxItemExtensionItemObj.getValue().equalsIgnoreCase("S")) {
                                otherItem.add(taxItem);
                            }
                        }
                    }
                }

                if (!mandatoryItem.isEmpty()) {
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    // The adapter callback is given an empty body, so the per-item totals it
                    // reports are not used on this screen.
                    UTETaxListAdapter mandatoryTaxAdapter = new UTETaxListAdapter(context, mandatoryItem, (total, taxValue, surChargeValue) -> {
                    });
                    rvMandatoryTaxes.setAdapter(mandatoryTaxAdapter);

                    layout_mandatory_taxes_fees_surcharges.setContentDescription(
                            getResources().getString(R.string.mandatory_taxes_fees_title) + ", "
                                    + bb_mandatory_taxes_fees_total.getText().toString() + ", "
                                    + getResources().getString(R.string.collapsed));
                } else {
                    layout_mandatory_taxes_fees_surcharges.setVisibility(View.GONE);
                }

                if (!otherItem.isEmpty()) {
                    layout_other_taxes_fees_surcharges.setVisibility(View.VISIBLE);
                    UTETaxListAdapter otherTaxesAdapter = new UTETaxListAdapter(context, otherItem, (total, taxValue, surChargeValue) -> {
                    });
                    rvOtherTaxes.setAdapter(otherTaxesAdapter);

                    layout_other_taxes_fees_surcharges.setContentDescription(
                            getResources().getString(R.string.other_fees_surcharges_title) + ", "
                                    + bb_other_fees_surcharge_total.getText().toString() + ", "
                                    + getResources().getString(R.string.collapsed));
                } else {
                    layout_other_taxes_fees_surcharges.setVisibility(View.GONE);
                }
            }
            // The flag is set even if the brand check above failed. Its only caller reaches this
            // method after the same check has passed.
            isUTETaxApplied = true;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Each discount is routed by its specification name to a fixed row, and unknown names are
     * ignored. A name that appears twice writes the same row twice, so its last value wins. Rows
     * whose names are missing from this estimate are not touched and keep their earlier
     * visibility.
     */
    private void setDiscounts(ArrayList<Discounts> discountsArrayList, double veteranDiscount, double retailPromoDiscount){
        if (discountsArrayList!=null) {
            for (int i = 0; i < discountsArrayList.size(); i++) {
                String discountName = discountsArrayList.get(i).getSpecifications().getName();
                String discountAmount = discountsArrayList.get(i).getSpecifications().getValue();
                switch (discountName) {
                    case "ACP_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_acp_disc_layout, bb_acp_disc_value);
                        break;
                    case "LIFELINE_CA":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_ca_layout, bb_lifeline_ca_val);
                        break;
                    case "DISC10PER":
                        displayDiscountIfConditionsMet(discountAmount, bb_disc_10_layout, bb_disc_10_val);
                        break;
                    case "AUTOREFILL_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_autorefill_disc_layout, bb_autorefill_disc_val);
                        break;
                    case "AMAZON_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_amazon_discount_layout, bb_amazon_disc_val);
                        break;
                    case "LIFELINE_LOW_SUPPORT":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_low_support_layout, bb_lifeline_low_support_val);
                        break;
                    case "CASHONACT":
                        displayDiscountIfConditionsMet(discountAmount, bb_cash_on_act_layout, bb_cash_on_act_val);
                        break;
                    case "LIFELINE_CA_TRIBAL":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_ca_tribal_layout, bb_lifeline_ca_tribal_val);
                        break;
                    case "LIFELINE_USF_TRIBAL":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_usf_tribal_layout, bb_lifeline_usf_tribal_val);
                        break;
                    case "LIFELINE_USF":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_usf_layout, bb_lifeline_usf_val);
                        break;
                    case "LIFELINE_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_disc_layout, bb_lifeline_disc_value);
                        break;
                    case "ACP_LIFELINE_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_acp_lifeline_disc_layout, bb_acp_lifeline_disc_value);
                        break;
                    case "EMPLOYEE_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_employee_multiline_disc_layout, bb_employee_multiline_disc_val);
                        break;
                    case "MULTILINE_DISCOUNT":
                        displayDiscountIfConditionsMet(discountAmount, bb_multiline_disc_layout, bb_multiline_disc_val);
                        break;
                    case "LIFELINE_HIGH_SUPPORT":
                        displayDiscountIfConditionsMet(discountAmount, bb_lifeline_high_support_layout, bb_lifeline_high_support_val);
                        break;
                }
            }
        }
        // The veteran discount takes precedence. The retail promo row is considered only when the
        // veteran amount is zero or exactly 1e-07. For example, veteran 0 and retail 3.0 shows the
        // retail row with 3.0, while veteran 2.0 and retail 3.0 shows only the veteran row.
        if(veteranDiscount!=0 && veteranDiscount!=1e-07)
            displayDiscountIfConditionsMet(String.valueOf(veteranDiscount),bb_veterans_layout,bb_veterans_discount_value);
        else if(retailPromoDiscount!=0 && retailPromoDiscount!=1e-07)
            displayDiscountIfConditionsMet(String.valueOf(retailPromoDiscount),bb_target_layout,bb_target_discount_value);
        setViewsAlternateColors();
    }

    /**
     * Shows the row only for a non-empty value that parses to more than zero, so "0" and "-2.5"
     * hide it. A non-numeric value throws NumberFormatException to the caller, and a null value
     * throws at isEmpty.
     */
    private void displayDiscountIfConditionsMet(String value, LinearLayout layout, TextView textView) {
        if (!value.isEmpty() && Double.parseDouble(value) > 0) {
            layout.setVisibility(View.VISIBLE);
            textView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(value)));
        }
        else
            layout.setVisibility(View.GONE);
    }

    /**
     * Collects the rows of estimate_items_layout in screen order, up to but not including the
     * total-charges row. Plain LinearLayout children are added directly. The purchase_discounts
     * group is flattened into its children, so each discount row takes its own slot in the
     * alternating colours. Rows are collected whatever their visibility.
     */
    private void setViewsAlternateColors(){
        mEstimateItems = findViewById(R.id.estimate_items_layout);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mEstimateItems.getChildCount(); i++) {
            View layout = mEstimateItems.getChildAt(i);
            if (layout instanceof LinearLayout || layout.getId() == R.id.purchase_discounts) {
                if (layout.getId() == R.id.bb_totalcharges_layout)
                    break;
                if (layout.getId() == R.id.purchase_discounts) {
                    for (int j = 0; j < ((ViewGroup) layout).getChildCount(); j++) {
                        views.add(((ViewGroup) layout).getChildAt(j));
                    }
                } else {
                    views.add(layout);
                }
            }
        }
        CommonUIUtilities.setAlternateColors(context, views);
    }

    /**
     * Sets the label and the info-icon listener for each fee row. Server texts win over string
     * resources. The listeners read the text fields when clicked, not when created, so a text that
     * arrives with a later estimate is used by them. Each icon passes a script id, a title and a
     * position to infoIconPopup.
     */
    private void formatBBDesc() {
        String text = getResources().getString(R.string.bb_tax);
        SpannableString descSpan = new SpannableString(text);
        bb_tax.setText(descSpan);
        taxTextInfo.setOnClickListener(v -> infoIconPopup(ResponseScript.BAT_24268_TAX, bb_tax.getText().toString(),0));
        SpannableString emergencye911RateTextDesc;
        // Server texts are parsed as HTML, and a trailing space is appended to each label.
        if (!TextUtils.isEmpty(e911RateText)) {
            emergencye911RateTextDesc = new SpannableString(CommonUIUtilities.fromHtml(e911RateText + " "));
        } else {

            text = getResources().getString(R.string.bb_emergencye911_ratetext_fee);
            emergencye911RateTextDesc = new SpannableString(CommonUIUtilities.fromHtml(text) + " ");
        }
        bb_emergencye911RateAmountfee.setText(emergencye911RateTextDesc);
        emergencyRateInfo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(e911RateText)) {
                infoIconPopup(ResponseScript.BAT_24269_E911, e911RateText,1);
            } else {
                infoIconPopup(ResponseScript.BAT_24269_E911, bb_emergencye911RateAmountfee.getText().toString(),1);
            }
        });
        SpannableString emergencye911FlatTextDesc;
        if (!TextUtils.isEmpty(e911FlatText)) {
            emergencye911FlatTextDesc = new SpannableString(CommonUIUtilities.fromHtml(e911FlatText + "  "));
        } else {
            text = getResources().getString(R.string.bb_emergencye911_flattext_fee);
            emergencye911FlatTextDesc = new SpannableString(CommonUIUtilities.fromHtml(text) + " ");
        }
        bb_emergencye911FlatAmountfee.setText(emergencye911FlatTextDesc);
        emergencyFlatInfo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(e911FlatText)) {
                infoIconPopup(ResponseScript.BAT_24269_E911, e911FlatText,2);
            } else {
                infoIconPopup(ResponseScript.BAT_24269_E911, bb_emergencye911FlatAmountfee.getText().toString(),2);
            }
        });
        SpannableString ostRateTextDesc;
        if (!TextUtils.isEmpty(ostRateText)) {
            ostRateTextDesc = new SpannableString(CommonUIUtilities.fromHtml(ostRateText + " "));
        } else {
            text = getResources().getString(R.string.bb_ost_ratetext_fee);
            ostRateTextDesc = new SpannableString(CommonUIUtilities.fromHtml(text) + " ");
        }
        bb_ostRateAmountfee.setText(ostRateTextDesc);
        ostRateInfo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(ostRateText)) {
                infoIconPopup(ResponseScript.BAT_24271_REGULATORY_TAX, ostRateText,1);
            } else {
                infoIconPopup(ResponseScript.BAT_24271_REGULATORY_TAX, bb_ostRateAmountfee.getText().toString(),1);
            }
        });
        SpannableString ostFlatTextDesc;
        if (!TextUtils.isEmpty(ostFlatText)) {
            ostFlatTextDesc = new SpannableString(CommonUIUtilities.fromHtml(ostFlatText + "  "));
        } else {
            text = getResources().getString(R.string.bb_ost_flattext_fee);
            ostFlatTextDesc = new SpannableString(CommonUIUtilities.fromHtml(text) + " ");
        }
        bb_ostFlatAmountfee.setText(ostFlatTextDesc);
        ostFlatInfo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(ostFlatText)) {
                infoIconPopup(ResponseScript.BAT_24269_E911, ostFlatText,2);
            } else {
                infoIconPopup(ResponseScript.BAT_24269_E911, bb_ostFlatAmountfee.getText().toString(),2);
            }
        });
        text = getResources().getString(R.string.bb_federaluniversalservicefee);
        SpannableString federaluniversalservicefeeTextDesc = new SpannableString(text);
        bb_federaluniversalservicefee.setText(federaluniversalservicefeeTextDesc);
        federalUniversalServiceInfo.setOnClickListener(v -> infoIconPopup(ResponseScript.BAT_24270_FEDERAL_TAX, bb_federaluniversalservicefee.getText().toString(),3));
        text = getResources().getString(R.string.bb_regulatorycostrecovery);
        SpannableString regulatorycostrecoveryTextDesc = new SpannableString(text);
        bb_regulatorycostrecovery.setText(regulatorycostrecoveryTextDesc);
        regulatorCostRecoveryInfo.setOnClickListener(
                v -> infoIconPopup(ResponseScript.BAT_24271_REGULATORY_TAX, bb_regulatorycostrecovery.getText().toString(),4));
    }

    /**
     * Builds and runs the estimate for the refill, enrollment and manage types. The recurring flag
     * is true only for PurchaseEnrollReUp and PurchaseManageReUp, so enabling auto-refill on a
     * PurchaseReUpCC refill flips it. Both listener callbacks stop the progress dialog started
     * here.
     */
    private void performEstimateOrderRedemptionRequest() {
        tfLogger.add(getClass().toString(), "performEstimateOrderRedemptionRequest", "  ");
        pd = new CustomProgressView(this, false);
        pd.startCustomProgressDialog();
        boolean isRecurring = (purchaseType.equals("PurchaseEnrollReUp") || purchaseType.equals("PurchaseManageReUp"));

        CommonProductOrderEstimateRequest productOrderEstimateRequest = new CommonProductOrderEstimateRequest("ESTIMATE", isRecurring);

        productOrderEstimateRequest.requestBuilderforProductOrderEstimate(redemptionRequestDataHolder);

        // A multi-line purchase builds its order items with the multi-line builder and a
        // single-line purchase with the plain one, both from the same holder.
        if (redemptionRequestDataHolder.isMultilinePurchase()) {
            productOrderEstimateRequest.setOrderItems(productOrderEstimateRequest.buildOrderItemsMultiLineEstimate(redemptionRequestDataHolder));

        } else {
            productOrderEstimateRequest.setOrderItems(productOrderEstimateRequest.buildOrderItemsEstimate(redemptionRequestDataHolder));
        }
        productOrderEstimateRequest.setOrderDate(CommonUIUtilities.getCurrentDateandTime());

        // On a multi-line account a multi-line purchase is sent as REDEEM_BAN and a single line as
        // ACTIVATE_LINE. Other accounts keep whatever type the request was built with.
        if (redemptionRequestDataHolder.isMultiLineAccount()) {
            if (redemptionRequestDataHolder.isMultilinePurchase()) {
                productOrderEstimateRequest.setType("REDEEM_BAN");
            } else {
                productOrderEstimateRequest.setType("ACTIVATE_LINE");
            }
        }
        // The zipcode taken from this request is what the tax labels and the details screen show
        // afterwards.
        zipcode=redemptionRequestDataHolder.getProductOrderEstmateZipCode();
        productOrderEstimateRequest.setPriority(50);
        // With a null retry policy, RoboSpice does not retry a failed request, so the first
        // failure goes straight to onRequestFailure.
        productOrderEstimateRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(productOrderEstimateRequest, new EstimateOrderListener());
    }

    /**
     * Estimate for the two activation types. The recurring flag is true only for
     * PurchaseActivationEnroll, so the auto-refill toggle changes it between requests.
     */
    private void performEstimateOrderActivationRequest() {
        tfLogger.add(getClass().toString(), "performEstimateOrderActivationRequest", "  ");
        pd = new CustomProgressView(this, false);
        pd.startCustomProgressDialog();
        boolean isRecurring = purchaseType.equals("PurchaseActivationEnroll");
        CommonProductOrderEstimateRequest productOrderEstimateRequest = new CommonProductOrderEstimateRequest("ESTIMATE", isRecurring);

        productOrderEstimateRequest.requestBuilderforProductOrderEstimate(activationRequestDataHolder);

        productOrderEstimateRequest.setOrderItems(productOrderEstimateRequest.buildOrderItemsEstimate(activationRequestDataHolder));
        productOrderEstimateRequest.setOrderDate(CommonUIUtilities.getCurrentDateandTime());
        if (activationRequestDataHolder.isMultiLineAccount()) {
            // On a multi-line account, a non-empty billing account id adds a line to that account
            // (ACTIVATE_LINE). A null or empty one is sent as ACTIVATE_BAN.
            if (activationRequestDataHolder.getBillingAccountId() != null && !activationRequestDataHolder.getBillingAccountId().isEmpty()) {//existing billing account
                productOrderEstimateRequest.setType("ACTIVATE_LINE");
            } else {
                productOrderEstimateRequest.setType("ACTIVATE_BAN");
            }
        }
        zipcode=activationRequestDataHolder.getProductOrderEstmateZipCode();
        productOrderEstimateRequest.setPriority(50);
        productOrderEstimateRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(productOrderEstimateRequest, new EstimateOrderListener());
    }

    /**
     * Flags the transaction as not confirmable when any line's serial number starts with T
     * (ignoring case) or is not exactly 10 characters long. For example, a 10-character number
     * starting with 8 passes, and a 15-character one blocks. It stops at the first failing item.
     * An empty serial number makes charAt throw, which reaches the listener's catch.
     */
    private void validateInformationForTransaction() {
        for (OrderItemsEstimateResponse orderItem : orderItemsEstimate) {
            String esnSim = orderItem.getOrderProductInfo().getProductSerialNumber();
            if (String.valueOf(esnSim.charAt(0)).equalsIgnoreCase("T")) {
                isMissingValuesForTransaction = true;
                break;
            }
            if (esnSim.length() != 10) {
                isMissingValuesForTransaction = true;
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back returns result 43 with the current purchaseType, so the caller also learns of any
     * auto-refill toggle made without confirming.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PurchaseType", purchaseType);
        setResult(43, returnIntent);
        finish();
    }

    /**
     * Confirm returns result 41 with the current purchaseType, which reflects the last toggle
     * state.
     */
    private void returnBillingBreakDownResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PurchaseType", purchaseType);
        setResult(41, returnIntent);
        finish();
    }

    /**
     * Looks up every view once. The two tax headers get their click listener here and not in
     * onCreate.
     */
    private void initViews() {
        bb_tax = findViewById(R.id.bb_tax);
        bb_tax_value = findViewById(R.id.bb_tax_value);
        taxTextInfo = findViewById(R.id.bb_tax_info);
        emergencyRateInfo = findViewById(R.id.bb_emergencye911_rate_info);
        emergencyFlatInfo = findViewById(R.id.bb_emergencye911_flat_info);
        ostRateInfo = findViewById(R.id.bb_ost_rate_info);
        ostFlatInfo = findViewById(R.id.bb_ost_flat_info);
        regulatorCostRecoveryInfo = findViewById(R.id.bb_regulatorycostrecovery_info);
        federalUniversalServiceInfo = findViewById(R.id.bb_feduniversalfee_info);
        autoReupBtn = findViewById(R.id.bb_autoenroll_btn);
        bb_totalcharges = findViewById(R.id.bb_totalcharges);
        confirmPurchaseBtn = findViewById(R.id.confirmpurchaseBtn);
        sim_nickname_text = findViewById(R.id.sim_nickname_text);
        billingPlansList = findViewById(R.id.billingPlansList);
        bb_discountamount = findViewById(R.id.bb_discountamount);
        bb_totalcharges_details = findViewById(R.id.bb_totalcharges_details);
        bb_link_termsConditions = findViewById(R.id.bb_link_termsConditions);
        bb_emergencye911RateLayout = findViewById(R.id.bb_emergencye911_rate_layout);
        bb_emergencye911RateAmountfee = findViewById(R.id.bb_emergencye911_rate_fee);
        bb_emergencye911RateAmount_value = findViewById(R.id.bb_emergencye911_rate_value);
        bb_emergencye911FlatLayout = findViewById(R.id.bb_emergencye911_flat_layout);
        bb_emergencye911FlatAmountfee = findViewById(R.id.bb_emergencye911_flat_fee);
        bb_emergencye911FlatAmount_value = findViewById(R.id.bb_emergencye911_flat_value);
        bb_ostRateLayout = findViewById(R.id.bb_ost_rate_layout);
        bb_ostRateAmountfee = findViewById(R.id.bb_ost_rate_fee);
        bb_ostRateAmount_value = findViewById(R.id.bb_ost_rate_value);
        bb_ostFlatLayout = findViewById(R.id.bb_ost_flat_layout);
        bb_ostFlatAmountfee = findViewById(R.id.bb_ost_flat_fee);
        bb_ostFlatAmount_value = findViewById(R.id.bb_ost_flat_value);
        bb_regulatorycostrecovery = findViewById(R.id.bb_regulatorycostrecovery);
        bb_federaluniversalservicefee = findViewById(R.id.bb_federaluniversalservicefee);
        bb_cash_on_act_val = findViewById(R.id.bb_cashonact_disc_value);
        bb_lifeline_usf_val = findViewById(R.id.bb_lifelineusf_disc_value);
        bb_lifeline_ca_val = findViewById(R.id.bb_lifelineca_disc_value);
        bb_multiline_disc_val = findViewById(R.id.bb_multiline_disc_value);
        bb_totalcharges_value = findViewById(R.id.bb_totalcharges_value);
        bb_subtotal_value = findViewById(R.id.bb_subtotal_value);
        bb_discountamount_value = findViewById(R.id.bb_discountamount_value);
        bb_lifeline_high_support_val = findViewById(R.id.bb_lifeline_highsupport_disc_value);
        bb_lifeline_low_support_val = findViewById(R.id.bb_lifeline_lowsupport_disc_value);
        bb_lifeline_ca_tribal_val = findViewById(R.id.bb_lifeline_ca_tribal_disc_value);
        bb_lifeline_usf_tribal_val = findViewById(R.id.bb_lifeline_usf_tribal_disc_value);
        bb_amazon_disc_val = findViewById(R.id.bb_amazon_disc_value);
        bb_autorefill_disc_val = findViewById(R.id.bb_autorefill_disc_value);
        bb_disc_10_val = findViewById(R.id.bb_disc_10_value);
        bb_federaluniversalservicefee_value = findViewById(R.id.bb_federaluniversalservicefee_value);
        bb_regulatorycostrecovery_value = findViewById(R.id.bb_regulatorycostrecovery_value);
        bb_employee_multiline_disc_val = findViewById(R.id.bb_employee_multiline_disc_value);
        bb_acp_disc_value = findViewById(R.id.bb_acp_disc_value);
        bb_acp_disc_layout = findViewById(R.id.bb_acp_disc_layout);
        bb_acp_lifeline_disc_value = findViewById(R.id.bb_acp_lifeline_disc_value);
        bb_acp_lifeline_disc_layout = findViewById(R.id.bb_acp_lifeline_disc_layout);
        bb_lifeline_disc_value = findViewById(R.id.bb_lifeline_disc_value);
        bb_lifeline_disc_layout = findViewById(R.id.bb_lifeline_disc_layout);
        autoReupLayout = findViewById(R.id.bb_autopayLayout);
        paymentMethodLayout=findViewById(R.id.payment_method_layout);
        paymentMethodImage = findViewById(R.id.payment_method_image);
        paymentMethodText = findViewById(R.id.payment_method_text);
        bb_multiline_disc_layout = findViewById(R.id.bb_multiline_disc_layout);
        bb_employee_multiline_disc_layout = findViewById(R.id.bb_employee_multilinedisc_layout);
        bb_lifeline_usf_layout = findViewById(R.id.bb_lifelineusf_layout);
        bb_lifeline_ca_layout = findViewById(R.id.bb_lifelineca_layout);
        bb_lifeline_high_support_layout = findViewById(R.id.bb_lifeline_highsupport_disc_layout);
        bb_lifeline_low_support_layout = findViewById(R.id.bb_lifeline_lowsupport_disc_layout);
        bb_lifeline_ca_tribal_layout = findViewById(R.id.bb_lifeline_ca_tribal_disc_layout);
        bb_lifeline_usf_tribal_layout = findViewById(R.id.bb_lifeline_usf_tribal_disc_layout);
        bb_amazon_discount_layout = findViewById(R.id.bb_amazon_disc_disc_layout);
        bb_autorefill_disc_layout = findViewById(R.id.bb_autorefill_disc_layout);
        bb_disc_10_layout = findViewById(R.id.bb_disc_10_layout);
        bb_cash_on_act_layout = findViewById(R.id.bb_cashonact_layout);
        bb_discountamount_layout = findViewById(R.id.bb_discountamount_layout);
        acp_credit_disclaimer_lay = findViewById(R.id.acp_credit_disclaimer_lay);
        acp_credit_disclaimer = findViewById(R.id.acp_credit_disclaimer);
        // Removes the list's dividers entirely.
        billingPlansList.setDivider(null);
        billingPlansList.setDividerHeight(0);
        bb_veterans_layout = findViewById(R.id.bb_veterans_layout);
        bb_veterans_discount = findViewById(R.id.bb_veterans_discount);
        bb_veterans_discount_value = findViewById(R.id.bb_veterans_discount_value);
        bb_target_layout = findViewById(R.id.bb_retail_layout);
        bb_target_discount = findViewById(R.id.bb_retail_discount);
        bb_target_discount_value = findViewById(R.id.bb_retail_discount_value);

        layout_mandatory_taxes_fees_surcharges = (LinearLayout) findViewById(R.id.layout_mandatory_taxes_fees_surcharges);
        layout_other_taxes_fees_surcharges = (LinearLayout) findViewById(R.id.layout_other_taxes_fees_surcharges);
        rvMandatoryTaxes = (RecyclerView)findViewById(R.id.rvMandatoryTaxes);
        // Both tax lists have nested scrolling turned off so they do not scroll on their own
        // inside the enclosing layout.
        rvMandatoryTaxes.setNestedScrollingEnabled(false);
        rvOtherTaxes = (RecyclerView)findViewById(R.id.rvOtherTaxes);
        rvOtherTaxes.setNestedScrollingEnabled(false);
        tvBasedonZipcodeMandatory = (TextViewCustomFont)findViewById(R.id.tvBasedonZipcodeMandatory);
        tvBasedonZipcodeOther = (TextViewCustomFont)findViewById(R.id.tvBasedonZipcodeOther);
        // These labels use the default zipcode until setUTETaxes rewrites them after an estimate.
        String basedOnZipCode = context.getString(R.string.based_on_your_zip_code) + " " + zipcode;
        tvBasedonZipcodeOther.setText(basedOnZipCode);
        tvBasedonZipcodeMandatory.setText(basedOnZipCode);

        CommonUIUtilities.setAccessibilityDescriptionForZipCode(tvBasedonZipcodeMandatory,context.getString(R.string.based_on_your_zip_code),zipcode);
        CommonUIUtilities.setAccessibilityDescriptionForZipCode(tvBasedonZipcodeOther,context.getString(R.string.based_on_your_zip_code),zipcode);

        bb_mandatory_taxes_fees_image = (ImageView) findViewById(R.id.bb_mandatory_taxes_fees_expand_collapse);
        bb_other_taxes_surcharge_image = (ImageView) findViewById(R.id.bb_other_fees_surcharge_expand_collapse);
        bb_mandatory_taxes_fees_total = (TextViewCustomFont) findViewById(R.id.pbb_mandatory_taxes_tax_fees_value);
        bb_other_fees_surcharge_total = (TextViewCustomFont) findViewById(R.id.bb_other_taxes_fees_surcharge_total_value);
        layout_oldtaxes = findViewById(R.id.layout_oldtaxes);
        view_include_mandatory_other_tax = findViewById(R.id.view_include_mandatory_other_tax);
        layout_mandatory_taxes_fees_surcharges.setOnClickListener(this);
        layout_other_taxes_fees_surcharges.setOnClickListener(this);
    }

    /**
     * Holds the script texts fetched in onResume, which infoIconPopup reads later.
     */
    private ScriptContentUtility scriptContentUtility = new ScriptContentUtility();
    /**
     * Requests the tax description scripts named in the tax_description_scripts array on every
     * resume, so the info popups can show server text once the fetch completes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        scriptContentUtility.performGetScriptDetails(Arrays
                .asList(getResources().getStringArray(R.array.tax_description_scripts)), ReUpWithCCBillingBreakdownActivity.class.getName());

    }

    /**
     * Shared by infoIconPopup and updateScriptContent. It holds the body text chosen for the next
     * popup.
     */
    private String scriptContent;

    /**
     * Chooses the popup body from the fetched scripts by matching resourceName against each script
     * id. When the list is null or empty, or the lookup throws, it uses the local string from
     * updateScriptContent instead, and an exception is also logged. If the list has entries but
     * none matches, the field keeps the text an earlier popup stored.
     */
    public void infoIconPopup(String resourceName, String title,int position) {
        ScrollTextDialog dialog = new ScrollTextDialog();
        dialog.init();
        try {
            List<ResponseScript.Scripts> scriptValuesResponses = scriptContentUtility.getScriptValues();
            if(scriptValuesResponses!=null && scriptValuesResponses.size()>0 ){
                for (int z=0;z<scriptValuesResponses.size();z++) {
                    String scriptId = scriptValuesResponses.get(z).getScriptId();
                    String scriptContent = scriptValuesResponses.get(z).getScriptContent();
                    // The loop does not stop at a match, so the last script with this id wins.
                    if (resourceName.equals(scriptId)) {
                        this.scriptContent=scriptContent;
                    }

                }
            }
            else{
                updateScriptContent(resourceName);
            }
        }catch(Exception e){
            MyAccountFirebaseLogs.crashlyticsLogException(e);
            updateScriptContent(resourceName);
        }
        dialog.setFields(title, scriptContent);
        dialog.commitDialog(this, "PaymentHistoryDetailsFragment");
        dialog.setRightButtonText(getResources().getString(R.string.ok));
        dialog.setCustomDialogRightButtonClickListener((dialog12 -> {
            dialog12.dismiss();
        }));
        dialog.setCustomDialogLeftButtonClickListener((dialog1 -> {
            dialog1.dismiss();
        }));

    }
    /**
     * Maps each of the four known script ids to a local string resource. An unknown id leaves
     * scriptContent unchanged.
     */
    public void updateScriptContent(String resourceName){
        if (resourceName.equalsIgnoreCase(ResponseScript.BAT_24268_TAX)) {
           scriptContent = getResources().getString(R.string.BAT_24271_tax);
        }
        if (resourceName.equalsIgnoreCase(ResponseScript.BAT_24269_E911)) {
            scriptContent = getResources().getString(R.string.BAT_24269_e911);
        }
        if (resourceName.equalsIgnoreCase(ResponseScript.BAT_24271_REGULATORY_TAX)) {
            scriptContent = getResources().getString(R.string.BAT_24268_regulatory_tax);
        }
        if (resourceName.equalsIgnoreCase(ResponseScript.BAT_24270_FEDERAL_TAX)) {
            scriptContent = getResources().getString(R.string.BAT_24270_federal_tax);
        }
    }
    /**
     * Used for estimate errors. The right button only dismisses and leaves the user on the screen.
     * The left button returns result 42 with no data and closes the screen.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener errorListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();

        }

        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            setResult(42, null);
            finish();
        }
    };

    /**
     * Used for the blocked-confirm error. Both buttons only dismiss, so the user stays on the
     * breakdown screen.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener errorInvalidInfoForTransaction = new CustomDialogFragment.CustomDialogFragmentListener() {
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();

        }

        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Receives the raw estimate response as a String. The first step of each callback stops the
     * progress dialog that the request method started.
     */
    private class EstimateOrderListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException ex) {
            tfLogger.add(getClass().toString(), "onRequestFailure", ex.toString());
            pd.stopCustomProgressDialog();

            // The base activity maps the exception to a code. Codes of -10 or lower show no
            // dialog, and -1 is replaced by 90015.
            int errorCode = requestFailureExceptionCheck(ex);

            if (errorCode > -10) {

                if (errorCode == -1) errorCode = 90015;

                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(errorCode, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogFragment.setCancelable(false);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String estimateResponse) {
            pd.stopCustomProgressDialog();
            // A null body is treated as a failure and shows error 90014 without parsing.
            if (estimateResponse == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + estimateResponse);

                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogFragment.setCancelable(false);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
                return;
            }

            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + estimateResponse);

            // Unknown JSON properties are ignored, so extra response fields do not fail the parse.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseEstimateOrder responseObject = objectMapper.readValue(estimateResponse, ResponseEstimateOrder.class);

                // On success, orderPrice is stored before updateTaxCharges, because the UTE tax
                // split inside it reads that field.
                if (responseObject.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    responseObject.getEstimateOrderResponse().getOrderPrice().getTax().validatePurchaseTax();
                    Tax tax = responseObject.getEstimateOrderResponse().getOrderPrice().getTax();
                    Price price = responseObject.getEstimateOrderResponse().getOrderPrice().getPrice();
                    ArrayList<Discounts> discountsArrayList = responseObject.getEstimateOrderResponse().getOrderPrice().getDiscounts();
                    orderPrice = responseObject.getEstimateOrderResponse().getOrderPrice();
                    updateTaxCharges(
                            price.getAmount(), tax.getTotalDiscount(), tax.getSalesTaxTaxes(),
                            tax.getE911RateAmount(), tax.getE911FlatAmount(), tax.getOstRateAmount(),
                            tax.getOstFlatAmount(), tax.getUsfTax(), tax.getRcrfTax(),
                            tax.getTotalAmountWithDiscountAndTax(), tax.getVeteranDiscount(),
                            tax.getRetailPromoDiscount(),discountsArrayList);

                    //multiple line items tax
                    if (CommonUIGlobalValues.isMultiLine() && isMultilinePurchase) {
                        //getting individual items tax
                        orderItemsEstimate = responseObject.getEstimateOrderResponse().getOrderItems();
                        // Runs only when the account and this purchase are both multi-line, and
                        // the result is checked when the user taps confirm.
                        validateInformationForTransaction();
                    }
                    // Stores each non-empty description text by its extension name, ignoring
                    // unknown names. The rows and descriptions are redrawn once per extension
                    // entry, so the final pass sees every stored text. With no extensions, this
                    // loop does not redraw.
                    if(orderPrice!=null){
                        for(int i=0;i<orderPrice.getOrderPriceExtensions().size();i++){
                            String name=orderPrice.getOrderPriceExtensions().get(i).getName();
                            String value=orderPrice.getOrderPriceExtensions().get(i).getValue();
                            switch (name) {
                                case "e911RateText":
                                    if (!TextUtils.isEmpty(value)) {
                                        e911RateText = value;
                                    }
                                    break;

                                case "e911FlatText":
                                    if (!TextUtils.isEmpty(value)) {
                                        e911FlatText = value;
                                    }
                                    break;
                                case "ostRateText":
                                    if (!TextUtils.isEmpty(value)) {
                                        ostRateText = value;
                                    }
                                    break;
                                case "ostFlatText":
                                    if (!TextUtils.isEmpty(value)) {
                                        ostFlatText = value;
                                    }
                                    break;
                            }
                            processDataAndFormatBBDesc();
                        }
                    }
                } else {
                    //Failed
                    int errorCode = Integer.parseInt(responseObject.getStatus().getResponseCode());
                    switch (errorCode) {
                        case 11800:
                            GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(
                                    errorCode, responseObject.getStatus().getResponseDescription(),
                                    getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                            genericErrorDialogFragment.setCancelable(false);
                            genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                            break;
                        default:
                            genericErrorDialogFragment = new GenericErrorDialogFragment(
                                    errorCode, responseObject.getStatus().getResponseDescription(),
                                    getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                            genericErrorDialogFragment.setCancelable(false);
                            genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                            break;
                        case 10100:
                            genericErrorDialogFragment = new GenericErrorDialogFragment(
                                    errorCode, responseObject.getStatus().getResponseDescription(),
                                    getResources().getString(R.string.ok), null);
                            genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                            genericErrorDialogFragment.setCancelable(false);
                            genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                            break;
                    }
                }
            } catch (Exception ex) {
                // Parse errors, missing response parts and exceptions from the drawing methods all
                // land here. The raw response is logged and error 90014 is shown with the same
                // listener.
                writeToCrashlytics(estimateResponse, ex);

                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogFragment.setCancelable(false);
                genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
            }
        }
    }
}
