/*
 * Opens the plan list for a card refill purchase type and waits for the catalogue to arrive from
 * the stub. It checks that the expandable list groups the plans by category. It then checks that
 * selecting a plan starts the preview screen for a result, with that plan attached.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReUpPlansListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void catalogueIsGroupedByCategoryAndSelectOpensThePreview() throws Exception {
        // The library's global context is set before the activity is built, so it is in place when
        // the screen's setup runs.
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // The purchase type extra selects the card refill purchase path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReUpPlansListActivity.class).putExtra("PurchaseType", "PurchaseReUpCC");
        ReUpPlansListActivity activity = Robolectric.buildActivity(ReUpPlansListActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.reup_plans_list);
        // The adapter is set only after the catalogue response arrives, so its presence is the
        // signal to read the groups.
        BackendRule.await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The store's UNLIMITED category holds two plans, DATA one.
        assertEquals(2, adapter.getGroupCount());
        // Group 0 is the category with two plans.
        assertEquals(2, adapter.getChildrenCount(0));

        // With a null convert view, the adapter inflates a fresh card for group 0, child 1; the
        // card's button handler still fires although the card is not attached.
        View card = adapter.getChildView(0, 1, false, null, list);
        card.findViewById(R.id.btnSelectPlan).performClick();
        // The preview is started for a result, so its intent is taken from the for-result queue.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReUpWithSelectedPlanActivity.class.getName(), preview.getComponent().getClassName());
        // The selected plan travels as a parcelable extra; the second plan of the first group has
        // the expected id.
        assertEquals("NT10TALK15", ((ResponsePlanList.PlanList.Plan) preview.getParcelableExtra("Selected_Plan")).getPlanId());
    }
}
