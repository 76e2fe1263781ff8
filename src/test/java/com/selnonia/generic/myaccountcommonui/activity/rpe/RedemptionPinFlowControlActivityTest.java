package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restrequest.ServicePlanListRequest;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedemptionPinFlowControlActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Starts the flow for the account's line and answers the plan list with the first catalogue plan. */
    private RedemptionPinFlowControlActivity pickPlan(String accountId, String min) throws Exception {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        GlobalOauthValues.setAccountId(accountId);
        Device device = new Device();
        device.setDeviceMin(min);
        RedemptionRequestDataHolder holder = new RedemptionRequestDataHolder();
        holder.setOrderItems(new ArrayList<>(List.of(new RedemptionRequestOrderItem(device))));
        holder.setProductOrderEstmateZipCode("33101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedemptionPinFlowControlActivity.class).putExtra("DATA_HOLDER", holder);
        RedemptionPinFlowControlActivity flow = Robolectric.buildActivity(RedemptionPinFlowControlActivity.class, intent).setup().get();
        ResponsePlanList.PlanList.Plan plan = backend.parse(new ServicePlanListRequest().loadDataFromNetwork(), ResponsePlanList.class)
                .getPlanList().getPlans().get(0);
        ShadowActivity shadow = shadowOf(flow);
        Intent planList = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ReUpPlansListActivity.class.getName(), planList.getComponent().getClassName());
        shadow.receiveResult(planList, Activity.RESULT_OK, new Intent().putExtra("Selected_Plan", plan).putExtra("PurchaseType", "PurchaseReUpCC"));
        return flow;
    }

    @Test
    public void storedCardPurchaseIsPlacedAndSummarised() throws Exception {
        RedemptionPinFlowControlActivity flow = pickPlan("100200300", "3055550101");
        ShadowActivity shadow = shadowOf(flow);
        BackendRule.await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent breakdown = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ReUpWithCCBillingBreakdownActivity.class.getName(), breakdown.getComponent().getClassName());

        shadow.receiveResult(breakdown, 41, new Intent().putExtra("PurchaseType", "PurchaseReUpCC"));
        BackendRule.await(() -> flow.isFinishing() || flow.getSupportFragmentManager().findFragmentByTag("Purchase Error") != null);
        // The newest started screen comes first.
        Intent summary = shadow.getNextStartedActivity();
        assertEquals(OrderSummaryActivityV2.class.getName(), summary.getComponent().getClassName());
        assertEquals("38.94", backend.store().findAccount("NET10", "accountId", "100200300").path("orders").path(0).path("total").asText());
    }

    @Test
    public void withoutAStoredCardPayPalAnswersUnpaidAndNothingIsBought() throws Exception {
        RedemptionPinFlowControlActivity flow = pickPlan("100200301", "7865550199");
        BackendRule.await(() -> flow.getSupportFragmentManager().findFragmentByTag("Purchase Error") != null);
        assertNotNull(flow.getSupportFragmentManager().findFragmentByTag("Purchase Error"));
        assertEquals(null, shadowOf(flow).getNextStartedActivityForResult());
        assertEquals(0, backend.store().findAccount("NET10", "accountId", "100200301").path("orders").size());
    }
}
