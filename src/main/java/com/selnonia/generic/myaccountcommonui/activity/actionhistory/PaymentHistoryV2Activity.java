/*
 * Requests the account's payment history on create and parses it in PaymentHistoryListener,
 * filling the list with one text row per order. The orders are kept in the same order, so a row
 * position is also an index into orders. A tapped row first fetches that payment's detail lines,
 * then replaces R.id.container with PaymentHistoryDetailsV2Fragment, passing the order and the
 * lines. A back-stack listener hides the list while any details entry is on the stack. A failed
 * history request ends in an error dialog, but a failed details request still opens the details.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentHistoryV2;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.PaymentDetailsHistoryRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.PaymentHistoryV2Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the account's past payments (ResponsePaymentHistoryV2); a tap opens
 * PaymentHistoryDetailsV2Fragment for that payment over the list.
 */
public class PaymentHistoryV2Activity extends BaseUIActivity {

    /**
     * Index-aligned with the rows of the list adapter; the item click uses the row position to
     * pick the order.
     */
    private final List<ResponsePaymentHistoryV2.Order> orders = new ArrayList<>();
    private ListView paymentList;
    private CustomProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        setActionBarToolBar(getString(R.string.payment_history_title));
        paymentList = findViewById(R.id.payment_history_list);
        // The empty view shows while the list has no rows, including before the history answer
        // arrives.
        paymentList.setEmptyView(findViewById(R.id.payment_history_empty));
        paymentList.setOnItemClickListener((parent, view, position, id) -> showDetails(orders.get(position)));
        // The list shows again when the details are closed.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> paymentList.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        progressView = new CustomProgressView(this, false);
        // Stopped in both callbacks of PaymentHistoryListener.
        progressView.startCustomProgressDialog();
        PaymentHistoryV2Request request = new PaymentHistoryV2Request(GlobalOauthValues.getAccountId());
        // No retry policy is set on the request.
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new PaymentHistoryListener());
    }

    /** Asks for the payment's lines, then opens its details with them (without them when that fails). */
    private void showDetails(ResponsePaymentHistoryV2.Order order) {
        // The same progress view is restarted for the details request and stopped in either of its
        // callbacks.
        progressView.startCustomProgressDialog();
        PaymentDetailsHistoryRequest request = new PaymentDetailsHistoryRequest(GlobalOauthValues.getAccountId(), order.getId());
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new RequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                progressView.stopCustomProgressDialog();
                // The details open even when the lines cannot be fetched; the fragment then gets a
                // null list.
                showDetails(order, null);
            }

            @Override
            public void onRequestSuccess(String result) {
                progressView.stopCustomProgressDialog();
                ArrayList<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> lines = null;
                try {
                    ResponsePaymentDetailsHistory response = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                            .readValue(result, ResponsePaymentDetailsHistory.class);
                    // A missing response body leaves lines null, as does a parse error caught
                    // below.
                    lines = response.getResponse() == null ? null : response.getResponse().getTransactions();
                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                }
                showDetails(order, lines);
            }
        });
    }

    private void showDetails(ResponsePaymentHistoryV2.Order order,
                             ArrayList<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> lines) {
        Bundle args = new Bundle();
        args.putParcelable("PaymentTransaction", order);
        args.putParcelableArrayList("PaymentTransactionDetails", lines);
        PaymentHistoryDetailsV2Fragment fragment = new PaymentHistoryDetailsV2Fragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss is used because the answer can arrive after the activity has
        // saved its state, when commit would throw. addToBackStack(null) lets back pop the
        // details, which brings the list back through the back-stack listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "PaymentHistoryDetailsV2Fragment")
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void showError(int code, String description) {
        genericErrorDialogCommit(new GenericErrorDialogFragment(code, description, getString(R.string.ok), null), "Error on Response");
    }

    private class PaymentHistoryListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            progressView.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            int check = requestFailureExceptionCheck(spiceException);
            // Only results above ERROR_ALREADY_SHOWN get a dialog here; NO_SPECIFIC_ERROR is shown
            // as code 90015, and any other result as itself.
            if (check > ERROR_ALREADY_SHOWN) {
                showError(check == NO_SPECIFIC_ERROR ? 90015 : check, null);
            }
        }

        @Override
        public void onRequestSuccess(String result) {
            progressView.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);
            try {
                ResponsePaymentHistoryV2 response = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(result, ResponsePaymentHistoryV2.class);
                if (!ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())) {
                    // The response code is parsed as an int; a non-numeric code throws and ends in
                    // the catch below with error 90014.
                    showError(Integer.parseInt(response.getStatus().getResponseCode()), response.getStatus().getResponseDescription());
                    return;
                }
                // Cleared before refilling, so a second answer does not leave old orders that no
                // longer match the rows.
                orders.clear();
                List<String> rows = new ArrayList<>();
                if (response.getResponse() != null && response.getResponse().getOrders() != null) {
                    // Each row reads the date, the formatted amount and the status, separated by
                    // three spaces.
                    for (ResponsePaymentHistoryV2.Order order : response.getResponse().getOrders()) {
                        // An order without a billing account or payment throws here, and the whole
                        // answer ends in the catch with error 90014.
                        ResponsePaymentHistoryV2.Payment payment = order.getBillingAccount().getPayment();
                        orders.add(order);
                        // The date is shown as the details show it (MM/dd/yyyy).
                        rows.add(CommonUIUtilities.reformatISO8601Date(1, payment.getPaymentDate()) + "   " + CommonUIUtilities.getFormatedAmount(payment.getTotalAmount())
                                + "   " + payment.getStatus());
                    }
                }
                // A new adapter each time; an empty rows list leaves the empty view showing.
                paymentList.setAdapter(new ArrayAdapter<>(PaymentHistoryV2Activity.this, android.R.layout.simple_list_item_1, rows));
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                showError(90014, null);
            }
        }
    }
}
