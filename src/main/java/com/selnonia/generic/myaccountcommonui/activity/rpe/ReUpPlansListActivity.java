/*
 * Loads the broadband facts cards, then the plan list, groups the plans into expandable
 * categories, and answers taps on the cards through the BbFactsItemClickListener callbacks. The
 * network answer arrives in PlanListListener, which either builds the list through showPlans or
 * shows an error dialog. headers keeps the categories in the order they first appear, and
 * plansByCategory holds each category's plans; both feed the expandable adapter. selectedPlan is
 * set when a plan is picked and read again when the preview returns, so the plan sent back is the
 * last one picked.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList.PlanList.Plan;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.ServicePlanListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The plan catalogue by category. Selecting a plan opens its checkout preview
 * (ReUpWithSelectedPlanActivity) with this screen's extras; when the preview continues (141), this
 * screen returns RESULT_OK with the plan in Selected_Plan and the preview's PurchaseType. The
 * broadband facts link opens the plan's facts label with its card (SelectedBBFCC).
 */
public class ReUpPlansListActivity extends BaseUIActivity implements BroadBandFactsAdapter.BbFactsItemClickListener {

    /**
     * Request code of the preview; only its result code 141 makes this screen return a plan.
     */
    private static final int REQUEST_PREVIEW = 140;

    private final List<PlanCategoryHeader> headers = new ArrayList<>();
    private final HashMap<PlanCategoryHeader, List<Plan>> plansByCategory = new HashMap<>();
    private ReUpPlanListExpandableAdapter adapter;
    private Plan selectedPlan;

    /** A category of the catalogue, named as the plans' planGroup. */
    public static class PlanCategoryHeader {
        private final String categoryFriendlyName;

        public PlanCategoryHeader(String categoryFriendlyName) {
            this.categoryFriendlyName = categoryFriendlyName;
        }

        public String getCategoryFriendlyName() {
            return categoryFriendlyName;
        }

        /**
         * Equality and hash use only the name, so the new header built for each plan finds the map
         * entry of its category. A null planGroup forms one category of its own, since
         * Objects.equals and Objects.hashCode accept null.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof PlanCategoryHeader && Objects.equals(categoryFriendlyName, ((PlanCategoryHeader) other).categoryFriendlyName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(categoryFriendlyName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reup_plans_list);
        setActionBarToolBar(getString(R.string.plans_list_title));
        // The plans' broadband facts cards come first, so a plan can be picked only with its card known.
        CommonUIUtilities.requestFccCards(this::requestPlans);
    }

    /**
     * Runs only once the facts cards are loaded. With a null retry policy RoboSpice does not
     * retry, so a failure reaches PlanListListener.onRequestFailure after one attempt.
     */
    private void requestPlans() {
        ServicePlanListRequest request = new ServicePlanListRequest();
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new PlanListListener());
    }

    /**
     * Groups the plans in one pass. For example, plans with groups Talk, Data, Talk give headers
     * [Talk, Data] with two plans under Talk, so categories show in the order of their first plan.
     * The lists are only ever appended to.
     */
    private void showPlans(ResponsePlanList.PlanList planList) {
        for (Plan plan : planList.getPlans()) {
            PlanCategoryHeader header = new PlanCategoryHeader(plan.getPlanGroup());
            if (!plansByCategory.containsKey(header)) {
                headers.add(header);
                plansByCategory.put(header, new ArrayList<>());
            }
            plansByCategory.get(header).add(plan);
        }
        // Missing extras fall back to an empty bundle, so the defaults apply: not auto-refill
        // enrolled, empty device status, purchase type PurchaseReUpCC and enrollment eligible.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        adapter = new ReUpPlanListExpandableAdapter(this, headers, plansByCategory, planList.getServicePlanCategories(),
                extras.getBoolean("Is_Device_Auto_Refill_Enrolled"), false, extras.getString("Device_Status", ""),
                extras.getString("PurchaseType", "PurchaseReUpCC"), false, "0", false,
                extras.getBoolean("ENROLLMENT_ELIGIBILITY", true), this);
        ExpandableListView list = findViewById(R.id.reup_plans_list);
        list.setAdapter(adapter);
        // Every category is expanded, so all plans show at once.
        for (int i = 0; i < headers.size(); i++) {
            list.expandGroup(i);
        }
    }

    @Override
    public void onSelectPlanClick(int groupPosition, int childPosition) {
        // Kept in the field because onActivityResult returns this plan after the preview finishes.
        selectedPlan = adapter.getChild(groupPosition, childPosition);
        Intent preview = new Intent(this, ReUpWithSelectedPlanActivity.class);
        // The preview gets all of this screen's extras, so the line details passed in by the
        // caller reach it too.
        if (getIntent().getExtras() != null) {
            preview.putExtras(getIntent().getExtras());
        }
        preview.putExtra("Selected_Plan", selectedPlan);
        // The plan's broadband facts card goes to the preview in the purchase's data holder.
        RedemptionRequestDataHolder holder = getIntent().getParcelableExtra("REDEMPTION_REQUEST_DATA_HOLDER");
        if (holder != null) {
            // The card is looked up with the plan's id used as its part number. The holder goes to
            // the preview only when the caller supplied one.
            holder.setSelectedBBFccCard(CommonUIGlobalValues.getSelectedFccCardByPlanPartNumber(selectedPlan.getPlanId()));
            preview.putExtra("REDEMPTION_REQUEST_DATA_HOLDER", holder);
        }
        startActivityForResult(preview, REQUEST_PREVIEW);
    }

    @Override
    public void childClicked(View view, Plan plan, boolean isSelect, int childPosition, int groupPosition, ViewGroup parent) {
        // Only the plan is used here; the view, positions, parent and isSelect are ignored.
        Intent facts = new Intent(this, ViewBroadBandFactsActivity.class);
        facts.putExtra("ScreenHeading", plan.getPlanName());
        facts.putExtra("SelectedBBFCC", CommonUIGlobalValues.getSelectedFccCardByPlanPartNumber(plan.getPlanId()));
        startActivity(facts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result, including back from the preview, leaves this screen open on
        // the list. A null data sends a null PurchaseType.
        if (requestCode == REQUEST_PREVIEW && resultCode == 141) {
            Intent result = new Intent().putExtra("Selected_Plan", selectedPlan)
                    .putExtra("PurchaseType", data == null ? null : data.getStringExtra("PurchaseType"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private class PlanListListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException exception) {
            // The check returns a code. Codes of -10 and below show no dialog here, -1 shows error
            // 90015, and any other code above -10, such as -5, is shown as it is.
            int errorCode = requestFailureExceptionCheck(exception);
            if (errorCode > -10) {
                genericErrorDialogCommit(new GenericErrorDialogFragment(errorCode == -1 ? 90015 : errorCode, null, getString(R.string.ok), null), "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String json) {
            try {
                // Unknown JSON fields are ignored, so fields the plan classes lack don't fail the
                // parse.
                ResponsePlanList response = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(json, ResponsePlanList.class);
                // A non-SUCCESS status falls through to the 90014 dialog below. So does any
                // exception, including one from a missing status, which is logged first.
                if (ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())) {
                    showPlans(response.getPlanList());
                    return;
                }
            } catch (Exception e) {
                writeToCrashlytics("ReUpPlansListActivity", e);
            }
            genericErrorDialogCommit(new GenericErrorDialogFragment(90014, null, getString(R.string.ok), null), "Response Error");
        }
    }
}
