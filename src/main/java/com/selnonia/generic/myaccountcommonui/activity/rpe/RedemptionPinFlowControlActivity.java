/*
 * Drives the purchase as a chain of activity results and network callbacks. onCreate opens the
 * plan list; onActivityResult takes the chosen plan and fetches the payment methods;
 * PaymentMethodsListener opens the billing breakdown; the breakdown's confirm calls placeOrder;
 * and OrderListener opens the summary. holder, selectedPlan, purchaseType and paymentMethod are
 * fields because each step fills them for the later ones, and placeOrder needs paymentMethod,
 * which is set only on the way to the breakdown. Every failure ends in showErrorAndFinish, whose
 * dialog closes the activity from either button.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.braintreepayments.api.paypal.PayPalClient;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentMethods;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList.PlanList.Plan;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry;
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.PaymentMethodsRequest;

/**
 * Runs a re-up purchase for the line in the DATA_HOLDER extra (the widget's "add airtime"): the
 * plan list (which previews the chosen plan), then the account's stored card, the billing
 * breakdown with the estimate (for the holder's zip code, else the default one), and on confirm
 * (41) the order, placed with that card, then the order summary. Without a stored card the
 * purchase goes to PayPal, whose billing stand-in always answers unpaid: an error is shown and
 * nothing is bought. Back from any step ends the flow.
 */
public class RedemptionPinFlowControlActivity extends BaseUIActivity {

    /**
     * Request codes of the plan list and billing breakdown steps, told apart in onActivityResult.
     */
    static final int REQUEST_PLAN = 1;
    static final int REQUEST_BREAKDOWN = 2;

    private RedemptionRequestDataHolder holder;
    private Plan selectedPlan;
    private String purchaseType;
    private PaymentMethod_ListEntry paymentMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing DATA_HOLDER extra gives an empty holder, so lineExtras then finds no device
        // and sends null Min and Esn.
        holder = getIntent().getParcelableExtra("DATA_HOLDER");
        if (holder == null) {
            holder = new RedemptionRequestDataHolder();
        }
        // Only on first creation: a recreated activity does not open a second plan list, and it
        // still receives the pending result.
        if (savedInstanceState == null) {
            Intent plans = lineExtras(new Intent(this, ReUpPlansListActivity.class));
            plans.putExtra("PurchaseType", "PurchaseReUpCC");
            plans.putExtra("Device_Group_Status", "");
            plans.putExtra("REDEMPTION_REQUEST_DATA_HOLDER", holder);
            startActivityForResult(plans, REQUEST_PLAN);
        }
    }

    /** The line's nickname, numbers and the parent screen, as every step of the flow reads them. */
    private Intent lineExtras(Intent intent) {
        // The line is the device of the first order item; a null or empty item list gives null for
        // both numbers.
        Device device = holder.getOrderItems() == null || holder.getOrderItems().isEmpty() ? null : holder.getOrderItems().get(0).getDevice();
        intent.putExtra("Nickname", getIntent().getStringExtra("Nickname"));
        intent.putExtra("PARENT_CLASS", getIntent().getStringExtra("PARENT_CLASS"));
        intent.putExtra("Min", device == null ? null : device.getDeviceMin());
        intent.putExtra("Esn", device == null ? null : device.getDeviceEsn());
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plan result without data is treated like a cancel and ends the flow in the else
        // branch.
        if (requestCode == REQUEST_PLAN && resultCode == RESULT_OK && data != null) {
            selectedPlan = data.getParcelableExtra("Selected_Plan");
            purchaseType = data.getStringExtra("PurchaseType");
            holder.setSelectedPlan(selectedPlan);
            holder.setPurchaseType(purchaseType);
            // The estimate needs a zip code, so an empty one is replaced by the default before the
            // breakdown or the order reads the holder.
            if (!CommonUIUtilities.isNotNullAndNonEmpty(holder.getProductOrderEstmateZipCode())) {
                holder.setProductOrderEstmateZipCode(CommonUIUtilities.getDefaultZipcode());
            }
            // The account's payment methods decide whether the breakdown or PayPal comes next.
            execute(new PaymentMethodsRequest(GlobalOauthValues.getAccountId()), new PaymentMethodsListener());
        } else if (requestCode == REQUEST_BREAKDOWN && resultCode == 41) {
            // The breakdown may return its own purchase type; when it returns none, the type from
            // the plan list is kept.
            if (data != null && data.getStringExtra("PurchaseType") != null) {
                purchaseType = data.getStringExtra("PurchaseType");
            }
            placeOrder();
        } else {
            // Back or any other result from either step, and a breakdown result other than 41, end
            // the flow without an order.
            finish();
        }
    }

    /**
     * Both requests of the flow go through here, so RoboSpice retries neither and a failure goes
     * straight to FlowListener.
     */
    private void execute(SpiceRequest<String> request, RequestListener<String> listener) {
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, listener);
    }

    private void showBreakdown() {
        Intent breakdown = lineExtras(new Intent(this, ReUpWithCCBillingBreakdownActivity.class));
        breakdown.putExtra("PurchaseType", purchaseType);
        // The breakdown receives the holder with its zip code, the plan and the stored card, and
        // answers 41 to confirm.
        breakdown.putExtra("Calling_Activity", "RedemptionPurchaseFlowControlActivity");
        breakdown.putExtra("DATA_HOLDER", holder);
        breakdown.putExtra("Selected_Plan", selectedPlan);
        breakdown.putExtra("Selected_Payment_Method", paymentMethod);
        startActivityForResult(breakdown, REQUEST_BREAKDOWN);
    }

    /** PayPal is the only way to pay without a stored card; its stand-in never pays. */
    private void payWithPayPal() {
        // The plan price is passed to tokenize; a null nonce shows the unpaid message and ends the
        // flow.
        new PayPalClient().tokenize(selectedPlan.getPlanPrice(), (nonce, error) -> {
            if (nonce == null) {
                showErrorAndFinish(getString(R.string.paypal_unpaid));
            }
        });
    }

    private void placeOrder() {
        // Only PurchaseEnrollReUp orders are recurring; for example, PurchaseReUpCC gives false.
        boolean isRecurring = "PurchaseEnrollReUp".equals(purchaseType);
        // SUBMIT places the order, unlike an estimate, with the plan, line and zip code taken from
        // the holder.
        CommonProductOrderEstimateRequest order = new CommonProductOrderEstimateRequest("SUBMIT", isRecurring);
        order.requestBuilderforProductOrderEstimate(holder);
        order.setOrderItems(order.buildOrderItemsEstimate(holder));
        order.setOrderDate(CommonUIUtilities.getCurrentDateandTime());
        // paymentMethod is set by PaymentMethodsListener just before the breakdown opens, and that
        // breakdown's confirm is the only way to reach this call.
        order.setPaymentMethodId(paymentMethod.getId());
        execute(order, new OrderListener());
    }

    private void showErrorAndFinish(String message) {
        // A null message means there is no server text, so the dialog shows error 90014. A server
        // description is shown with error 999.
        GenericErrorDialogFragment dialog = new GenericErrorDialogFragment(message == null ? GenericErrorDialogFragment.ERROR_90014_INVALID_SERVER_RESPONSE
                : GenericErrorDialogFragment.ERROR_999_UNEXPECTED_ERROR_OCCURED, message, getString(R.string.ok), null);
        dialog.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogLeftNegativeClick(DialogFragment fragment) {
                fragment.dismiss();
                finish();
            }

            @Override
            public void onDialogRightPositiveClick(DialogFragment fragment) {
                fragment.dismiss();
                finish();
            }
        });
        // Not cancelable, so only the buttons close it, and both of them finish the activity.
        dialog.setCancelable(false);
        genericErrorDialogCommit(dialog, "Purchase Error");
    }

    private <T> T parse(String json, Class<T> type) throws Exception {
        // Unknown JSON fields are ignored for every response of the flow.
        return new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(json, type);
    }

    private abstract class FlowListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException exception) {
            // Unlike the plan list, every failure code ends the flow with the 90014 dialog; the
            // check's return value is not used.
            requestFailureExceptionCheck(exception);
            showErrorAndFinish(null);
        }
    }

    private class PaymentMethodsListener extends FlowListener {
        @Override
        public void onRequestSuccess(String json) {
            try {
                ResponsePaymentMethods response = parse(json, ResponsePaymentMethods.class);
                // The first stored method is used. A failed status, a null or empty list, or a
                // parse exception all lead to PayPal instead.
                if (ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())
                        && response.getPaymentMethods() != null && !response.getPaymentMethods().isEmpty()) {
                    paymentMethod = response.getPaymentMethods().get(0);
                    showBreakdown();
                    return;
                }
            } catch (Exception e) {
                writeToCrashlytics("RedemptionPinFlowControlActivity", e);
            }
            payWithPayPal();
        }
    }

    private class OrderListener extends FlowListener {
        @Override
        public void onRequestSuccess(String json) {
            try {
                ResponseEstimateOrder response = parse(json, ResponseEstimateOrder.class);
                // The server's description goes to the dialog; when it is null, error 90014 is
                // shown instead.
                if (!ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())) {
                    showErrorAndFinish(response.getStatus().getResponseDescription());
                    return;
                }
                ResponseEstimateOrder.EstimateOrderResponse order = response.getEstimateOrderResponse();
                Intent summary = lineExtras(new Intent(RedemptionPinFlowControlActivity.this, OrderSummaryActivityV2.class));
                summary.putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST", order.getOrderItemsSummary());
                summary.putExtra("BILLING_ACCOUNT_DETAILS", order.getBillingAccount());
                summary.putExtra("ORDER_PRICE_DETAILS", order.getOrderPrice());
                // The first order item's device goes to the summary; an empty item list throws
                // here and ends in the catch.
                summary.putExtra("qualtrics_device", holder.getOrderItems().get(0).getDevice());
                startActivity(summary);
                // Finishing after starting the summary means back from the summary does not return
                // to this flow.
                finish();
            } catch (Exception e) {
                writeToCrashlytics("RedemptionPinFlowControlActivity", e);
                showErrorAndFinish(null);
            }
        }
    }
}
