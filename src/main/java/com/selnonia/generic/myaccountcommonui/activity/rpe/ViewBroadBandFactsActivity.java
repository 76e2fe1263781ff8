/*
 * Shows the broadband facts for one plan passed in the launch intent. onCreate reads the heading,
 * device, fact card, location fees and labels from the intent extras. It then sets the toolbar
 * title and fixed texts, and hides the select button because this screen only displays data.
 * Filling the fact fields is handed to CommonUIUtilities.setBBFactData, and only when a card was
 * supplied. The underlined close link finishes the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardsItem;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.Lablels;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanFeesByLocationItem;

/**
 * This screen shows the broadband facts of the selected plan.
 */

public class ViewBroadBandFactsActivity extends BaseUIActivity {
    private Device selectedDevice = null;
    private String screenHeading = "";
    private ResponsePlanList.PlanList.Plan selectedPlan = null;
    private FccCardsItem selectedFccCard;
    private PlanFeesByLocationItem planFeesByLocationItem;
    private Lablels lablels;
    View mview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_broad_band_facts);
        // With no extras, the heading stays empty and the card stays null, so no fact data is
        // filled in.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            screenHeading = bundle.getString("ScreenHeading", "");
            // getParcelable returns null when a key is absent, so each of these may be null.
            selectedDevice = getIntent().getExtras().getParcelable("ViewFccFactsDevice");
            selectedFccCard = getIntent().getExtras().getParcelable("SelectedBBFCC");
            planFeesByLocationItem = getIntent().getExtras().getParcelable("PlanFeesByLocation");
            lablels = getIntent().getExtras().getParcelable("PlanLabelsByLocation");
        }
        setActionBarToolBar(screenHeading);

        // The root container handed to setBBFactData, which fills the fact fields inside it.
        mview = findViewById(R.id.bbfactsLayout);
        LinearLayout bb_plan_layout = (LinearLayout) findViewById(R.id.bbPlanLay);
        TextView tvAllPlansLabel = (TextView) findViewById(R.id.tvAllPlansLabel);
        TextView backToSummary = (TextView) findViewById(R.id.back_to_summary);
        TextView tvDescription_1 = (TextView) findViewById(R.id.tvLabelDescription);
        Button btnBbSelect = (Button) findViewById(R.id.btnBroadbandSelect);
        TextView bbPlanName = (TextView) findViewById(R.id.bbplanName);
        TextView bbPlanDesc = (TextView) findViewById(R.id.tvDisountDescription);
        TextView bbPlanPrice = (TextView) findViewById(R.id.tvCustomerSupportInfoValue);
        TextView tvNetworkMangementInfoLabel = (TextView) findViewById(R.id.tvNetworkManagementInfoLabel);
        TextView tvPrivacyInfoLabel = (TextView) findViewById(R.id.tvPrivacyInfoLabel);
        TextView tvDescriptionNew = (TextView) findViewById(R.id.tvACPDescription);
        TextView tvLinkToFcc = (TextView) findViewById(R.id.tvLinkToFcc);
        tvAllPlansLabel.setText(getString(R.string.bbfacts_selected_plan_title));
        tvAllPlansLabel.setContentDescription(getString(R.string.bbfacts_selected_plan_title) + "," + getString(R.string.heading_title));
        tvDescription_1.setText(getString(R.string.bbfacts_subheading));
        backToSummary.setText(getString(R.string.close_button));
        // ORing in the underline flag adds underlining while keeping the paint flags already set.
        backToSummary.setPaintFlags(backToSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        backToSummary.setContentDescription(getString(R.string.close_button_description));
        // Closing simply finishes this activity and returns to the screen below it.
        backToSummary.setOnClickListener(v -> finish());
        btnBbSelect.setVisibility(View.GONE);

        // Fees and labels are passed as they are, even when null; only a missing card skips the
        // fill.
        if (selectedFccCard != null)
            CommonUIUtilities.setBBFactData(ViewBroadBandFactsActivity.this, mview, selectedFccCard, planFeesByLocationItem, lablels);

        // Putting the constant first means a null brand compares as false instead of throwing.
        // Only these two brand values change the plan name colour.
        if("NET10".equals(GlobalLibraryValues.getBrand()) || "SIMPLE_MOBILE".equals(GlobalLibraryValues.getBrand()))
            bbPlanName.setTextColor(getResources().getColor( R.color.Verizon_Black));

          }
}
