/*
 * Prices and places orders through BackendRule.order, which builds the purchase flow's
 * CommonProductOrderEstimateRequest for one fixed line and plan. ESTIMATE returns the taxed price,
 * an unknown zip gives code 10018, and SUBMIT also appends the order to the account's record.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Tax;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class CommonProductOrderEstimateRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ResponseEstimateOrder order(String action, String zip, boolean recurring) throws Exception {
        return backend.parse(backend.order(action, zip, recurring), ResponseEstimateOrder.class);
    }

    @Test
    public void estimateAppliesTheZipCodesRatesAfterTheAutoRefillDiscount() throws Exception {
        Tax tax = order("ESTIMATE", "10001", true).getEstimateOrderResponse().getOrderPrice().getTax();
        // NY: 8.875 % sales tax and 3.12 % regulatory fee on 35.00 - 2.00, plus a flat 1.20 E911 fee.
        assertEquals(2.93, tax.getSalesTaxTaxes(), 0.001);
        // Worked: 33.00 × 8.875 % = 2.929, rounded to 2.93, and 33.00 × 3.12 % = 1.0296, rounded
        // to 1.03.
        assertEquals(1.03, tax.getRcrfTax(), 0.001);
        assertEquals(1.20, tax.getE911FlatAmount(), 0.001);
        // 33.00 + 2.93 + 1.03 + 1.20 = 38.16.
        assertEquals(38.16, tax.getTotalAmountWithDiscountAndTax(), 0.001);
        assertEquals("10018", order("ESTIMATE", "99999", false).getStatus().getResponseCode());
    }

    @Test
    public void submittedOrderIsRecordedOnTheAccount() throws Exception {
        ResponseEstimateOrder placed = order("SUBMIT", "33101", false);
        JsonNode orders = backend.store().findAccount("NET10", "accountId", "100200300").path("orders");
        // The newest order is taken as the last element of the account's orders array.
        JsonNode recorded = orders.path(orders.size() - 1);
        assertEquals(placed.getEstimateOrderResponse().getOrderId(), recorded.path("orderId").asText());
        // FL: 35.00 + 7 % sales tax 2.45 + E911 0.40 + regulatory 1.09.
        assertEquals("38.94", recorded.path("total").asText());
        // The bill in the reply carries the same 38.94 as the stored record.
        assertEquals(38.94, placed.getEstimateOrderResponse().getBillingAccount().getCustomerBill().getTax().getTotalAmountWithDiscountAndTax(), 0.001);
    }
}
