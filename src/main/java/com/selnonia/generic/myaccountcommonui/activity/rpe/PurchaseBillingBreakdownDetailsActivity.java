/*
 * Shows an order's billing breakdown as a list and explains individual charges in a popup.
 * onCreate sets the title and calls initializeVariables. That method reads the order items, the
 * price and an optional zip code from the launching intent and hands them to a list adapter, whose
 * info-icon taps come back to onClickInfoIcon. Each onResume asks the shared script utility to
 * fetch the tax description scripts. onClickInfoIcon later reads those scripts by billing ID and
 * falls back to bundled strings through updateScriptContent. For multi-line accounts, a savings
 * calculator entry opens a web view.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseBillingBreakdownDetailsActivity extends BaseUIActivity implements PurchaseBillingDetailsListAdapter.ClickListener {
	/**
	 * Text for the most recent info popup; written by onClickInfoIcon and updateScriptContent and
	 * read when the dialog is filled.
	 */
	private String scriptContent;
	private String actionBarTitle;
	private ArrayList<OrderItemsEstimateResponse> purchaseBillingDetailsList;
	/**
	 * Shared between onResume, which requests the scripts, and onClickInfoIcon, which reads them
	 * back.
	 */
	private ScriptContentUtility scriptContentUtility = new ScriptContentUtility();
	private String zipcode;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_billing_breakdown_details);
        actionBarTitle = getResources().getString(R.string.billingbreakdown_activity_title);
        setActionBarToolBar(actionBarTitle);
		initializeVariables();
	}
	
	
	private void initializeVariables() {
		Bundle bundle = getIntent().getExtras();
		// The item list and price come from extras the caller must set, while the zip code is
		// optional and stays null if absent.
		purchaseBillingDetailsList = bundle.getParcelableArrayList("ORDER_ITEMS_ARRAY_LIST");
		TextView hideDetailsBtn = findViewById(R.id.bb_hide_details_btn);
		ListView purchaseDetailsList = findViewById(R.id.purchase_billing_details_list);
		OrderPrice orderPrice = (OrderPrice) bundle.get("ORDER_PRICE");
		if (getIntent() != null) {
			if (getIntent().hasExtra("Zipcode")) {
				zipcode = getIntent().getStringExtra("Zipcode");
			}
		}
		PurchaseBillingDetailsListAdapter purchaseBillingDetailsListAdapter = new PurchaseBillingDetailsListAdapter(this, purchaseBillingDetailsList, orderPrice, zipcode);
		purchaseBillingDetailsListAdapter.setListener(this);
		purchaseDetailsList.setAdapter(purchaseBillingDetailsListAdapter);
		
		// Hiding details simply closes this screen and returns to the activity that started it.
		hideDetailsBtn.setOnClickListener(view -> finish());

		// The calculator entry is only made visible, and given a click handler, for multi-line
		// accounts.
		if(CommonUIGlobalValues.isMultiLine()) {
			View multilineCalculatorInclude = findViewById(R.id.multiline_savings_calculator_include);
			multilineCalculatorInclude.setVisibility(View.VISIBLE);
			multilineCalculatorInclude.setOnClickListener(view -> redirectToMultiLineCalculator());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The script IDs come from a resource array and are requested again on every resume,
		// tagged with this class name.
		String[] taxDescriptionScripts = getResources().getStringArray(R.array.tax_description_scripts);
		scriptContentUtility.performGetScriptDetails(Arrays.asList(taxDescriptionScripts),PurchaseBillingBreakdownDetailsActivity.class.getName());

	}

	@Override
	public void onClickInfoIcon(String billingId, String homePageTitle, int position) {
		ScrollTextDialog scrollTextDialog = new ScrollTextDialog();
		scrollTextDialog.init();
		try {
			List<ResponseScript.Scripts> responseScripts = scriptContentUtility.getScriptValues();
			// When the fetched list is null or empty, the bundled text for the billing ID is used
			// instead. If several scripts share the ID, the last one in the list wins because the
			// loop never stops early.
			if (responseScripts != null && responseScripts.size() > 0) {
				for (int i = 0; i < responseScripts.size(); i++) {
					String scriptId = responseScripts.get(i).getScriptId();
					String content = responseScripts.get(i).getScriptContent();
					if (billingId.equals(scriptId)) {
						scriptContent = content;
					}
				}
			} else {
				updateScriptContent(billingId);
			}
		}catch(Exception e){
			MyAccountFirebaseLogs.crashlyticsLogException(e);
			updateScriptContent(billingId);
		}
		scrollTextDialog.setFields(String.valueOf(homePageTitle), scriptContent);
		scrollTextDialog.commitDialog(this, "PurchaseBillingBreakdownDetailsActivity");
		CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(),getResources().getString(R.string.popup_message));
		scrollTextDialog.setRightButtonText(getResources().getString(R.string.ok));
		// Both buttons only dismiss the dialog; the right one is given the listener type the
		// dialog class expects for it.
		scrollTextDialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
			@Override
			public void onNegativeButtonClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
		scrollTextDialog.setCustomDialogLeftButtonClickListener(Dialog::dismiss);

	}

	/**
	 * Matching ignores case and checks four known billing IDs, each mapped to a string resource;
	 * any other ID leaves scriptContent as it was.
	 */
	public void updateScriptContent(String billingId) {
		if (billingId.equalsIgnoreCase(ResponseScript.BAT_24268_TAX)) {
			scriptContent = getResources().getString(R.string.BAT_24271_tax);
		}
		if (billingId.equalsIgnoreCase(ResponseScript.BAT_24269_E911)) {
			scriptContent = getResources().getString(R.string.BAT_24269_e911);
		}
		if (billingId.equalsIgnoreCase(ResponseScript.BAT_24271_REGULATORY_TAX)) {
			scriptContent = getResources().getString(R.string.BAT_24268_regulatory_tax);
		}
		if (billingId.equalsIgnoreCase(ResponseScript.BAT_24270_FEDERAL_TAX)) {
			scriptContent = getResources().getString(R.string.BAT_24270_federal_tax);
		}
	}

	private void redirectToMultiLineCalculator(){
		Intent multiLineCalcIntent = new Intent(this, WebViewActivity.class);
		// The web view gets HomeActivity as its parent, not this screen, plus a title, the
		// calculator URL and a flag to show its action bar.
		multiLineCalcIntent.putExtra("PARENT_CLASS", HomeActivity.class.getName());
		multiLineCalcIntent.putExtra("Title", getResources().getString(R.string.multiline_savings_calculator_title));
		multiLineCalcIntent.putExtra("web view url", CommonUIGlobalValues.getMultilineSavingCalculatorUrl());
		multiLineCalcIntent.putExtra("WEBVIEW_ACTIONBAR", true);
		startActivity(multiLineCalcIntent);
	}
}
