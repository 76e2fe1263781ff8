package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReUpWithCCBillingBreakdownActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ReUpWithCCBillingBreakdownActivity open(String zip) throws Exception {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        GlobalOauthValues.setAccountId("100200300");
        Device device = new Device();
        device.setDeviceMin("3055550101");
        ResponsePlanList.PlanList.Plan plan = backend.parse(new com.selnonia.generic.myaccountlibrary.restrequest.ServicePlanListRequest()
                .loadDataFromNetwork(), ResponsePlanList.class).getPlanList().getPlans().get(0);
        RedemptionRequestDataHolder holder = new RedemptionRequestDataHolder();
        holder.setOrderItems(new ArrayList<>(List.of(new RedemptionRequestOrderItem(device))));
        holder.setSelectedPlan(plan);
        holder.setProductOrderEstmateZipCode(zip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReUpWithCCBillingBreakdownActivity.class)
                .putExtra("PurchaseType", "PurchaseReUpCC").putExtra("DATA_HOLDER", holder).putExtra("Selected_Plan", plan)
                .putExtra("Min", "3055550101").putExtra("Calling_Activity", "RedemptionPurchaseFlowControlActivity");
        ReUpWithCCBillingBreakdownActivity activity = Robolectric.buildActivity(ReUpWithCCBillingBreakdownActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.bb_totalcharges_value);
        BackendRule.await(() -> total.getText().length() != 0
                || activity.getSupportFragmentManager().findFragmentByTag("Error on Response") != null);
        return activity;
    }

    private String text(ReUpWithCCBillingBreakdownActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void breakdownShowsTheZipCodesTaxesAndConfirmReturns41() throws Exception {
        ReUpWithCCBillingBreakdownActivity activity = open("10001");
        // NY on 35.00: sales tax 8.875 % = 3.11 and E911 1.20 are mandatory, regulatory 3.12 % = 1.09 other.
        assertEquals("$4.31", text(activity, R.id.pbb_mandatory_taxes_tax_fees_value));
        assertEquals("$1.09", text(activity, R.id.bb_other_taxes_fees_surcharge_total_value));
        assertEquals("$40.40", text(activity, R.id.bb_totalcharges_value));
        // The plan row is listed once although the estimate rebuilt the rows.
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.billingPlansList)).getAdapter().getCount());
        activity.findViewById(R.id.confirmpurchaseBtn).performClick();
        assertEquals(41, shadowOf(activity).getResultCode());
    }

    @Test
    public void unknownZipCodeShowsTheBackendsError() throws Exception {
        assertNotNull(open("99999").getSupportFragmentManager().findFragmentByTag("Error on Response"));
    }
}
