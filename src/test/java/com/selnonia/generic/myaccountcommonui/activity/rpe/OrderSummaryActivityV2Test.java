/*
 * Places an order through the stub backend and parses the response into the app's estimate type.
 * It then passes the order's item summary, billing account and price to the order summary screen
 * as extras. The test checks the total, order id and plan name that the screen shows.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityV2Test {

    /**
     * Supplies the stub backend that places the order.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void summaryShowsTheOrderThatTheBackendPlaced() throws Exception {
        // The library's global context is set before the activity is built, so it is in place when
        // the screen's setup runs.
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        Device device = new Device();
        device.setDeviceMin("3055550101");
        // The order is placed by the stub in SUBMIT mode and parsed through the rule into the same
        // response type the app reads.
        ResponseEstimateOrder.EstimateOrderResponse order = backend.parse(backend.order("SUBMIT", "60601", false), ResponseEstimateOrder.class).getEstimateOrderResponse();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivityV2.class)
                .putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST", order.getOrderItemsSummary())
                .putExtra("BILLING_ACCOUNT_DETAILS", order.getBillingAccount())
                .putExtra("ORDER_PRICE_DETAILS", order.getOrderPrice()).putExtra("qualtrics_device", device);
        OrderSummaryActivityV2 activity = Robolectric.buildActivity(OrderSummaryActivityV2.class, intent).setup().get();

        // IL: 35.00 + 10.25 % sales tax 3.59 + E911 1.50 + regulatory 1.09.
        assertEquals("$41.18", ((TextView) activity.findViewById(R.id.tranactionTotalTv)).getText().toString());
        // The expected id comes from the backend's answer rather than a fixed value, so the check
        // holds for whatever id the stub assigns.
        assertEquals(order.getOrderId(), ((TextView) activity.findViewById(R.id.tranactionIDTv)).getText().toString());
        // The plan name shown comes from the order's item summary.
        assertEquals("Unlimited talk, text and data", ((TextView) activity.findViewById(R.id.txtPlanName)).getText().toString());
    }
}
