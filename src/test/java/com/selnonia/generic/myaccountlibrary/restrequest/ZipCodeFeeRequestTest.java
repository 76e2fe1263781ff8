/*
 * Prices one 35.00 plan through ZipCodeFeeRequest for a zip and a state: a matching pair returns
 * the plan's sales tax and total, and a state that does not match the zip is refused with code
 * 10018.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;

import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanDetail;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanFeesByLocationItem;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.ResponseFeeByLocation;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

// Robolectric, because the request logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class ZipCodeFeeRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ResponseFeeByLocation fees(String zip, String state) throws Exception {
        PlanDetail plan = new PlanDetail();
        plan.setPartNumber("NT10UNL35");
        plan.setPrice("35.00");
        ArrayList<PlanDetail> plans = new ArrayList<>();
        plans.add(plan);
        // Each setter returns the request, so the request is built and sent in one expression.
        return backend.parse(new ZipCodeFeeRequest().setBillingZipCode(zip).setState(state).setPlaList(plans)
                .loadDataFromNetwork(), ResponseFeeByLocation.class);
    }

    @Test
    public void planIsPricedWithTheZipCodesTaxesAndUnknownZipIsRefused() throws Exception {
        ResponseFeeByLocation answer = fees("33101", "FL");
        assertEquals("SUCCESS", answer.getStatus().getResponseMessage());
        PlanFeesByLocationItem item = answer.getPlanFeesByLocation().get(0);
        // 35.00 × 7 % = 2.45.
        assertEquals("2.45", item.getSalesTax());
        // 35.00 + 2.45 + 0.40 + 1.09 = 38.94, the same total that the submitted order in the
        // estimate test records.
        assertEquals("38.94", item.getTotalPrice());
        // Zip 33101 with NY gets the same 10018 code that an unknown zip gets in the order
        // estimate.
        assertEquals("10018", fees("33101", "NY").getStatus().getResponseCode());
    }
}
