/*
 * Builds the plan preview from the first plan of the stub catalogue and checks the price it shows.
 * Then taps continue and checks that the screen sets its result code and returns the purchase type
 * it was given.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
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

@RunWith(RobolectricTestRunner.class)
public class ReUpWithSelectedPlanActivityTest {

    /**
     * Supplies the stub backend that serves the plan catalogue.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void previewShowsTheCataloguePriceAndContinueReturnsThePurchaseType() throws Exception {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // Loads the catalogue by calling the request's network method directly and parsing through
        // the rule, so the plan is the parcelable type the screen expects.
        ResponsePlanList.PlanList.Plan plan = backend.parse(new ServicePlanListRequest().loadDataFromNetwork(), ResponsePlanList.class)
                .getPlanList().getPlans().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReUpWithSelectedPlanActivity.class)
                .putExtra("PurchaseType", "PurchaseReUpCC").putExtra("Selected_Plan", plan)
                .putExtra("Nickname", "Jane's phone").putExtra("Min", "3055550101").putExtra("Device_Group_Status", "");
        ReUpWithSelectedPlanActivity activity = Robolectric.buildActivity(ReUpWithSelectedPlanActivity.class, intent).setup().get();

        // Uses contains rather than equals, so currency signs or decimals in the shown price do
        // not matter.
        assertTrue(((TextView) activity.findViewById(R.id.reupcc_simplanprice)).getText().toString().contains("35"));
        activity.findViewById(R.id.reupcc_continue_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The expected result code is the one this screen sets on continue.
        assertEquals(141, shadow.getResultCode());
        // The purchase type comes back unchanged in the result intent.
        assertEquals("PurchaseReUpCC", shadow.getResultIntent().getStringExtra("PurchaseType"));
    }
}
