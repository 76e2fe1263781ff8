/*
 * Feeds an expandable list of plans grouped by category: each group row is a category header and
 * each child row is a plan card. The caller passes the headers as a list and the plans as a map
 * keyed by the same header objects, so a position indexes the list and then the map. getGroupView
 * fills a collapsible description panel from the matching category entry. getChildView hands each
 * recycled row to initializePlanListView, which resets its styling, fills price, rewards, promo
 * and description text by brand, and forwards select and broadband-facts taps to the supplied
 * listener. Enrollment, rewards and purchase flags are fixed at construction and read on every
 * bind.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.Utils;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpPlansListActivity.PlanCategoryHeader;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomMetricAffectingSpan;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList.PlanList.Plan;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList.PlanList.ServicePlanCategories;

import java.util.HashMap;
import java.util.List;

public class ReUpPlanListExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	/**
	 * Group order. Each entry must also be a key in pListItems, because getChild and
	 * getChildrenCount look up the child list by the header at a position, and a missing key gives
	 * a null list.
	 */
	private List<PlanCategoryHeader> pListHeaders;
	private HashMap<PlanCategoryHeader, List<Plan>> pListItems;
	/**
	 * Category descriptions, matched to headers by name in getCategoryDescriptions. When this is
	 * null or empty, no header gets a description panel.
	 */
	private List<ServicePlanCategories> allPlanCategoryDescriptions;
	private boolean isDeviceAutoRefillEnrolled;
	private boolean isAutoReUpEnrollment;
	private String deviceStatus;
	private String purchaseType;
	private boolean isLoyaltyRewardsEnrolled;
	/**
	 * Rewards balance as text, possibly with thousands commas. It is parsed to an int only when a
	 * redeemable plan's points are compared against it, so "1,250" becomes 1250.
	 */
	private String rewardsTotal;
	private boolean isAugeoDeepLinkAvailable;
	private boolean isEnrollmentEligible;
	/**
	 * Formatted accrual and points values. They are overwritten on each rewards-help tap and used
	 * only to build that tap's dialog message.
	 */
	private String lrpAccuralPoints;
	private String lrpAccuralAutorefillPoints;
	private String lrpPoints;
    /**
     * Scratch value rewritten from the plan's line count on every child bind; it holds nothing
     * useful between binds.
     */
    private int numberOfLines;
    /**
     * Receives the select-plan and broadband-facts taps, together with the row's group and child
     * positions.
     */
    BroadBandFactsAdapter.BbFactsItemClickListener bbFactsItemClickListener;

	public ReUpPlanListExpandableAdapter(Context context, List<PlanCategoryHeader> _listHeader, HashMap<PlanCategoryHeader, List<Plan>> _listChild,
			List<ServicePlanCategories> allPlanCategoryDescriptions, boolean isDeviceAutoRefillEnrolled, boolean isAutoReUpEnrollment, String deviceStatus
			, String purchaseType, boolean isLoyaltyRewardsEnrolled, String rewardsTotal, boolean isAugeoDeepLinkAvailable, boolean isEnrollmentEligible, BroadBandFactsAdapter.BbFactsItemClickListener bbFactsItemClickListener) {
		this.context = context;
		this.pListHeaders = _listHeader;
		this.pListItems = _listChild;
		this.allPlanCategoryDescriptions = allPlanCategoryDescriptions;
		this.isDeviceAutoRefillEnrolled = isDeviceAutoRefillEnrolled;
		this.isAutoReUpEnrollment = isAutoReUpEnrollment;
		this.deviceStatus = deviceStatus;
		this.purchaseType = purchaseType;
		this.isLoyaltyRewardsEnrolled = isLoyaltyRewardsEnrolled;
		this.rewardsTotal = rewardsTotal;
		this.isAugeoDeepLinkAvailable = isAugeoDeepLinkAvailable;
		this.isEnrollmentEligible = isEnrollmentEligible;
		this.bbFactsItemClickListener = bbFactsItemClickListener;
	}

	@Override
	public Plan getChild(int groupPosition, int childPosititon) {
		// Looks up the header at groupPosition, then that header's plan list; both indices must be
		// in range or the list access throws.
		return this.pListItems.get(this.pListHeaders.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds returns false: an id moves to another
		// plan whenever the lists change.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, final ViewGroup parent) {
		final Plan selectedPlan = getChild(groupPosition, childPosition);

		// A recycled row is reused as is, and initializePlanListView resets the styling it
		// touches, so earlier plans' highlights do not linger.
		if(view == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.adapter_reup_planlist_item, null);
		}

		initializePlanListView(view, selectedPlan, isAutoReUpEnrollment, childPosition, groupPosition, parent);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.pListItems.get(this.pListHeaders.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.pListHeaders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.pListHeaders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
		PlanCategoryHeader headerTitle = (PlanCategoryHeader) getGroup(groupPosition);
		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.adapter_reup_planlist_header, parent, false);
		}

		final TextView listHeaderTextView = (TextView) view.findViewById(R.id.reupListItemTextView);
		final ImageView categoryIndicator = (ImageView) view.findViewById(R.id.plan_categ_indicator);
		final RelativeLayout categoryHeaderLayout = (RelativeLayout) view.findViewById(R.id.categ_info_header_layout);
		final ImageView categoryHeaderIndicator = (ImageView) view.findViewById(R.id.categ_info_header_indicator);
		final LinearLayout categoryInfoLayout = (LinearLayout) view.findViewById(R.id.category_info_layout);
		final LinearLayout categoryHeaderDescriptionLayout = (LinearLayout) view.findViewById(R.id.categ_info_header_content_desc_lo);
		// A recycled header still holds the previous category's description views, so they are
		// cleared before any are added.
		categoryHeaderDescriptionLayout.removeAllViews();

		listHeaderTextView.setText(headerTitle.getCategoryFriendlyName());

		// Without any description data, only the expand indicator and the info layout follow the
		// expanded state, and the panel stays hidden.
		if (allPlanCategoryDescriptions == null || allPlanCategoryDescriptions.isEmpty()){
			categoryHeaderDescriptionLayout.setVisibility(View.GONE);
			if (isExpanded) {
				categoryIndicator.setImageResource(R.drawable.ic_expandable_minus);
				categoryInfoLayout.setVisibility(View.VISIBLE);
			} else {
				categoryIndicator.setImageResource(R.drawable.ic_collapsible_plus);
				categoryInfoLayout.setVisibility(View.GONE);
			}
		} else {
			List<String> descriptions = getCategoryDescriptions(headerTitle.getCategoryFriendlyName(), allPlanCategoryDescriptions);
			// A header with no matching category entry gets a null list and is drawn collapsed
			// even when the group is expanded; the plus/minus icon is set again further down
			// either way.
			if (isExpanded && descriptions != null) {
				categoryIndicator.setImageResource(R.drawable.ic_expandable_minus);
				categoryHeaderIndicator.setImageResource(R.drawable.ic_scr_arrow_up2_18x18);
				categoryInfoLayout.setVisibility(View.VISIBLE);
				categoryHeaderDescriptionLayout.setVisibility(View.VISIBLE);
			} else {
				categoryIndicator.setImageResource(R.drawable.ic_collapsible_plus);
				categoryInfoLayout.setVisibility(View.GONE);
				categoryHeaderDescriptionLayout.setVisibility(View.GONE);
			}

			if (descriptions != null) {
				View lineView = null;
				LinearLayout.LayoutParams lineViewParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
				lineViewParams.setMargins(10,11,10,11);

                // Each non-blank description adds a text view followed by a 1-pixel, full-width
                // divider with margins; null or empty entries add neither.
                for (String desc : descriptions) {
					if(desc == null || desc.equals("")) {
						continue;
					}
                    // Each description cell reuses the panel's own layout params object.
                    TextView textView = createCustomTextView(categoryHeaderDescriptionLayout.getLayoutParams());
					lineView = new View(context);
					lineView.setLayoutParams(lineViewParams);
					lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_SMGreen_STGreen_NTLightGray_TRBlue_WFMLightGray_TWLightGray_GSLightGray));
					// Descriptions may hold HTML markup, so they are rendered instead of shown as
					// raw text.
					textView.setText(CommonUIUtilities.fromHtml(desc));
					categoryHeaderDescriptionLayout.addView(textView);
					categoryHeaderDescriptionLayout.addView(lineView);
                }
                // no divider after the last description
                categoryHeaderDescriptionLayout.removeView(lineView);

                // The info header toggles only the description panel and its arrow, apart from the
                // group's expand state. The listener is set again on each bind, so it always
                // captures this row's current views.
                categoryHeaderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (categoryHeaderDescriptionLayout.getVisibility() == View.GONE) {
                            categoryHeaderIndicator.setImageResource(R.drawable.ic_scr_arrow_up2_18x18);
                            categoryHeaderDescriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            categoryHeaderIndicator.setImageResource(R.drawable.ic_scr_arrow_down2_18x18);
                            categoryHeaderDescriptionLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
		}

		// This runs after both branches, so the plus/minus icon always matches isExpanded,
		// whatever the branches above chose.
		if(isExpanded){
			categoryIndicator.setImageResource(R.drawable.ic_expandable_minus);
		} else {
			categoryIndicator.setImageResource(R.drawable.ic_collapsible_plus);
		}

		return view;
	}
	
	/**
	 * Builds one centered description cell in the category background and text colors, using
	 * layout params the caller supplies.
	 */
	private TextView createCustomTextView(ViewGroup.LayoutParams params){
		TextView textView = new TextView(context);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_category_Desc_background_color));
		textView.setTextColor(ContextCompat.getColor(context, R.color.color_SMWhite_STWhite_NTWhite_TRBlack_WFWBlue_TWWhite_GSBlack));
		return textView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void initializePlanListView(View row, final Plan selectedPlan, final boolean isAutoReUp, final int childPosition, final int groupPosition, final ViewGroup parent) {
		final TextView price = (TextView) row.findViewById(R.id.reupcc_simplanprice);
		TextView description1 = (TextView) row.findViewById(R.id.reupcc_description1);
		TextView description2 = (TextView) row.findViewById(R.id.reupcc_description2);
		TextView description3 = (TextView) row.findViewById(R.id.reupcc_description3);
		TextView description4 = (TextView) row.findViewById(R.id.reupcc_description4);
		TextView disclaimer = (TextView) row.findViewById(R.id.reupcc_disclaimer);
		disclaimer.setVisibility(View.GONE);
		TextView days = (TextView) row.findViewById(R.id.reupcc_days);
		TextView rewards = (TextView) row.findViewById(R.id.reupcc_rewards);
		RelativeLayout rewardsLayout = (RelativeLayout) row.findViewById(R.id.reupcc_rewards_layout);
		ImageView rewardsHelp = (ImageView) row.findViewById(R.id.reupcc_rewards_help);
		LinearLayout planCardLayout = (LinearLayout) row.findViewById(R.id.plan_card_layout);

		// Rows are recycled, so the background, disclaimer, card, texts and days view are reset
		// before any conditional styling.
		row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		TextView mViewBbFacts = (TextView) row.findViewById(R.id.reupp_view_bb_facts);
		mViewBbFacts.setPaintFlags(mViewBbFacts.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The broadband facts link is hidden for add-on plans and for the UNLIMITED_NO_DATA group,
		// and shown for every other plan.
		if (!CommonUIUtilities.isAddOnPlan(selectedPlan.getPlanGroup(),selectedPlan.getPlanType()) && !selectedPlan.getPlanGroup().equals("UNLIMITED_NO_DATA")){
			mViewBbFacts.setVisibility(View.VISIBLE);
		} else {
			mViewBbFacts.setVisibility(View.GONE);
		}

		Button mSelectPlanBtn = (Button) row.findViewById(R.id.btnSelectPlan);
		// Both taps go to the listener with this row's positions. The facts tap also passes the
		// row, the plan and the auto-ReUp flag.
		mSelectPlanBtn.setOnClickListener(v -> {
			bbFactsItemClickListener.onSelectPlanClick(groupPosition, childPosition);
		});

		mViewBbFacts.setOnClickListener(v -> {
			bbFactsItemClickListener.childClicked(row, selectedPlan, isAutoReUp, childPosition, groupPosition, parent);
		});

		// The card and its texts start unhighlighted. They get highlighted only when the deep link
		// is available and the rewards total covers the plan's points.
		setPlanCardBackground(planCardLayout, false);
		for (TextView text : new TextView[]{price, rewards, description1, description2, description3, description4}) {
			text.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTDarkGray_TRBlack_WFMBlack_TWBlack_GSBlack));
		}
		// The rewards line appears only when three things hold: redemption is not globally
		// blocked, the loyalty program is on with the customer enrolled, and the plan is
		// redeemable. The grey row and highlight styling also need the deep link to be available.
		if(!CommonUIGlobalValues.isBlockLoyaltyRewardsRedemption()) {
			if (prospectiveLRPPurchase() && servicePlanValidationForLRP(selectedPlan.getIsLrpRedeemable())) {
				rewardsLayout.setVisibility(View.VISIBLE);
				String lrpPoints = "(Or " + CommonUIUtilities.getFormatedInteger(selectedPlan.getLrpPoints()) + " rewards points)";
				rewards.setText(lrpPoints);
				rewards.setContentDescription(lrpPoints);

				if (isAugeoDeepLinkAvailable) {
					row.setBackgroundColor(ContextCompat.getColor(context, R.color.color_SMLTGray_STGray_NTLTGray_TRLTGray_WFMLTGray_TWLTGrey_GSLTGrey));
					// Highlights the plan when its points do not exceed the balance. With
					// rewardsTotal "1,250", a 1000-point plan gets the highlighted card and the
					// alternate text colors, while a 1500-point plan gets a white card and a theme
					// price color.
					if (selectedPlan.getLrpPoints() <= Integer.parseInt(rewardsTotal.replace(",", ""))) {
						setPlanCardBackground(planCardLayout, isAugeoDeepLinkAvailable);
						rewardsHelp.setImageResource(R.drawable.reward_help_btn_popup);

						price.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
						rewards.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
						description1.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
						description2.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
						description3.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
						description4.setTextColor(ContextCompat.getColor(context, R.color.color_SMBlack_STBlack_NTWhite_TRWhite_WFMWhite_TWWhite_GSWhite));
					} else {
						planCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
						price.setTextColor(ContextCompat.getColor(context, R.color.color_SMGreen_STBlack_NTBlue_TRBlue_WFMWhite_TWGreen_GSBlack));
					}
				}
			} else {
				rewardsLayout.setVisibility(View.GONE);
			}
		} else {
			rewardsLayout.setVisibility(View.GONE);
		}

		rewardsHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String lrpMessage;
				// The values are recomputed on every tap, so the dialog always describes the plan
				// of the tapped row.
				lrpAccuralPoints = CommonUIUtilities.getFormatedInteger(selectedPlan.getLrpAccrualPurchase());
				lrpAccuralAutorefillPoints = CommonUIUtilities.getFormatedInteger(selectedPlan.getLrpAccrualAutoRefill());
				lrpPoints = CommonUIUtilities.getFormatedInteger(selectedPlan.getLrpPoints());
				// NET10 fills only the points placeholder. Other brands also fill both accrual
				// placeholders and swap in the brand's auto refill wording.
				if (GlobalLibraryValues.getBrand().equals("NET10")) {
					lrpMessage = context.getResources().getString(R.string.rewards_enroll_help_dialog_msg).replace("XXX", lrpPoints);
				} else {
					lrpMessage = context.getResources().getString(R.string.rewards_enroll_help_dialog_msg).replace("XXX", lrpPoints).replace("YYY", lrpAccuralPoints).replace("ZZZ", lrpAccuralAutorefillPoints).replace("Auto Refill", context.getResources().getString(R.string.auto_refill));
				}
				// strip the accrual sentences that do not apply to this plan
				StringBuilder builder = new StringBuilder(lrpMessage);
				// The deletion offsets count from fixed words and placeholders in the resource
				// message, so any change to that message's wording must be matched here. The
				// second deletion searches text already shortened by the first.
				if (selectedPlan.getLrpAccrualPurchase() == 0 || lrpAccuralPoints == null) {
					builder.delete(builder.indexOf(lrpAccuralPoints) - 19, builder.indexOf("product") + 9);
					lrpMessage = builder.toString();
				}
				if (selectedPlan.getLrpAccrualAutoRefill() == 0 || lrpAccuralAutorefillPoints == null) {
					builder.delete(builder.indexOf("ct.") + 4, builder.indexOf("Refill") + 33);
					lrpMessage = builder.toString();
				}
				CustomDialogFragment cdf = new CustomDialogFragment(context.getResources().getString(R.string.rewards_enroll_help_dialog_title), lrpMessage,
						null, false,
						null, null,
						null, null,
						null, false, null, null, null, null,
						context.getResources().getString(R.string.close_button), null, null, -1);
				// The dialog cannot be cancelled, so only the close button, which goes to the
				// right-positive callback, dismisses it.
				cdf.setCancelable(false);
				cdf.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {

					@Override
					public void onDialogLeftNegativeClick(DialogFragment dialogFragment) {

					}

					@Override
					public void onDialogRightPositiveClick(DialogFragment dialogFragment) {
						dialogFragment.dismiss();
					}
				});

				cdf.setRewardsPopup(true);
				// The adapter's context must be a ReUpPlansListActivity, or this cast throws when
				// the help icon is tapped.
				FragmentManager fm = ((ReUpPlansListActivity) context).getSupportFragmentManager();
				cdf.show(fm, "Success Response");

			}
		});

		days.setVisibility(View.GONE);
		TextViewCustomFont promoPrice = (TextViewCustomFont) row.findViewById(R.id.reupcc_simpromoprice);
		LinearLayout downLayout = (LinearLayout) row.findViewById(R.id.reupcc_linearLayout_down);
        try {
			// Counts above 4 and below 9999 are capped at 4, and 0 or 9999 become 0. Any exception
			// while reading the count is caught here, so binding goes on.
			numberOfLines = selectedPlan.getNumberOfLines();
			if (numberOfLines > 4 && numberOfLines < 9999) {
				numberOfLines = 4;
			}
			if (numberOfLines == 0 || numberOfLines == 9999) {
				numberOfLines = 0;
			}

			if (numberOfLines > 1 && numberOfLines <= 4) {
				for (int i = 0; i < numberOfLines; i++) {
					ImageView lineLayoutImage = new ImageView(context);
					lineLayoutImage.setLayoutParams(new ViewGroup.LayoutParams((int) Utils.convertDpToPixel(32, context), (int) Utils.convertDpToPixel(32, context)));
					lineLayoutImage.requestLayout();
					lineLayoutImage.setImageResource(R.drawable.ic_multiline_weeble_22x31);
				}
			}
		} catch (Exception e) {
        }

		// The promo strip shows only for recurring plans with positive promo savings, outside the
		// PurchaseReUpGuest purchase type.
		if(selectedPlan.getPlanRecurring() && selectedPlan.getPromoSavings() > 0 && !purchaseType.equals("PurchaseReUpGuest")) {
			downLayout.setVisibility(View.VISIBLE);
			promoPrice.setVisibility(View.VISIBLE);
			// With auto-ReUp selected, the strip shows the regular price struck through, labelled
			// as the price without auto pay or refill. Otherwise it shows the enrollment promo
			// price with the matching with-auto wording.
			if (isAutoReUp) {
				String planPriceFixed = selectedPlan.getPlanPrice();
				promoPrice.setText("$" + planPriceFixed, TextView.BufferType.SPANNABLE);
				if (GlobalLibraryValues.getBrand().equalsIgnoreCase("SIMPLE_MOBILE")) {
					promoPrice.setText("$" + planPriceFixed + " " + context.getResources().getString(R.string.without_auto_pay), TextView.BufferType.SPANNABLE);
				} else {
					promoPrice.setText("$" + planPriceFixed + " " + context.getResources().getString(R.string.without_auto_refill), TextView.BufferType.SPANNABLE);
				}
				// The text was set as SPANNABLE, so this cast holds. Both spans cover only index
				// 0, the dollar sign, which is raised and drawn at half size.
				Spannable spn = (Spannable) promoPrice.getText();
				spn.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spn.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				promoPrice.addStrike = true;
				promoPrice.invalidate();
		    } else {
            	String planPromoPriceAutoPay = selectedPlan.getEnrollmentPromotion().getPlanPromoPrice();
            	promoPrice.setText("$" + planPromoPriceAutoPay, TextView.BufferType.SPANNABLE);
            	if (GlobalLibraryValues.getBrand().equalsIgnoreCase("SIMPLE_MOBILE")){
                	// Plan id 866 picks a different auto-pay string; every other plan uses the
                	// general one.
                	promoPrice.setText("$" + planPromoPriceAutoPay + " "+ context.getResources().getString(selectedPlan.getPlanId().equals("866") ? R.string.with_auto_pay_3_months : R.string.with_auto_pay));
                } else {
                	promoPrice.setText("$" + planPromoPriceAutoPay + " "+ context.getResources().getString(R.string.with_auto_refill));
                }

            	// A non-empty enrollment script message blanks and hides the promo text but leaves
            	// the strip itself visible.
            	if (selectedPlan.getEnrollmentARScriptMessage() != null && !TextUtils.isEmpty(selectedPlan.getEnrollmentARScriptMessage())){
            		promoPrice.setText("");
            		promoPrice.setVisibility(View.GONE);
            	}
            }
		} else {
			downLayout.setVisibility(View.GONE);
		}

		// This check runs last, so a customer who is not eligible never sees the promo strip,
		// whatever was decided above.
		if(!isEnrollmentEligible) {
			downLayout.setVisibility(View.GONE);
		}

		//Based on the selected radio button, change the visibility of the promo layout.
		//If the layout is visible, promo price layout is visible.
		//Else, the price layout is displayed.
		String planPrice = selectedPlan.getPlanPrice();
		// The promo price replaces the regular price only when auto-ReUp is on and the plan
		// carries an enrollment promotion.
		if (isAutoReUp && selectedPlan.getEnrollmentPromotion() != null){
			planPrice = selectedPlan.getEnrollmentPromotion().getPlanPromoPrice();
		}

		price.setText(context.getString(R.string.dollar_sign) + planPrice,TextView.BufferType.SPANNABLE);
		SpannableStringBuilder planPriceLabel = new SpannableStringBuilder(price.getText());
		String planPriceValue = planPriceLabel.toString();

		// Shrinks the cents. For "$12.50" the dot is at index 3, so both spans cover "50" at 0.4
		// size. The label is then rebuilt from the parts before and from the dot; subSequence
		// keeps their spans. planPriceValue stays the plain string read aloud.
		if (planPriceValue.contains(".")){
			planPriceLabel.setSpan(new CustomMetricAffectingSpan(0.4), planPriceValue.indexOf(".")+1, planPriceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			planPriceLabel.setSpan(new RelativeSizeSpan(0.4f), planPriceValue.indexOf(".")+1, planPriceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			planPriceLabel = ((SpannableStringBuilder) planPriceLabel.subSequence(0, planPriceValue.indexOf(".")))
					.append(planPriceLabel.subSequence(planPriceValue.indexOf("."), planPriceValue.length()));
		}
		price.setText(planPriceLabel);
		price.setContentDescription(planPriceValue);

		// From here each brand fills descriptions and days differently: SIMPLE_MOBILE, SELNONIA,
		// and a shared branch for all other brands.
		if("SIMPLE_MOBILE".equals(GlobalLibraryValues.getBrand())) {
			mSelectPlanBtn.setTextColor(context.getResources().getColor(R.color.Verizon_Black));

			String description1Text = selectedPlan.getPlanDescription();

			description1.setText(description1Text);

			String description2Text = selectedPlan.getPlanDescription2();
			if(description2Text !=null && !TextUtils.isEmpty(description2Text.trim())) {
				description2.setVisibility(View.VISIBLE);
				description2.setText(description2Text);
			} else {
				description2.setVisibility(View.GONE);
			}

			String description3Text = selectedPlan.getPlanDescription3();
			Log.d("scriptType",  selectedPlan.getScriptType()+"");

			 // Descriptions 1 and 3 and the service days are read with isEmpty, so the plan must
			 // supply them as non-null here; descriptions 2 and 4 are null-checked.
			 description3.setText(CommonUIUtilities.fromHtml(selectedPlan.getPlanDescription3()));

			if (selectedPlan.getPlanDescription().isEmpty()) {
				description1.setVisibility(View.GONE);
			} else {
				description1.setVisibility(View.VISIBLE);
			}

			if (selectedPlan.getPlanDescription3().isEmpty()) {
				description3.setVisibility(View.GONE);
			} else {
				description3.setVisibility(View.VISIBLE);
			}

			if (selectedPlan.getPlanDescription4() == null || selectedPlan.getPlanDescription4().isEmpty()) {
				description4.setVisibility(View.GONE);
			} else {
				description4.setText(selectedPlan.getPlanDescription4());
				description4.setVisibility(View.VISIBLE);
			}

			//logic to show text instead of price when plan days is "zero days"
			String planServiceDays = selectedPlan.getPlanServiceDays();
			if (selectedPlan.getPlanServiceDays().isEmpty()) {
				days.setVisibility(View.GONE);
			} else {
				// Keeps only the digits of the service days, so "30 Days" gives "30". When that is
				// a positive number, "/30" plus the days text is appended to the price, unless the
				// service days equal N/A or the zero-days string.
				planPriceValue = selectedPlan.getPlanServiceDays().replaceAll("[^0-9]", "");
				if (!planPriceValue.isEmpty() && Integer.parseInt(planPriceValue) > 0) {

					price.setVisibility(View.VISIBLE);
					days.setVisibility(View.GONE);
					planPriceValue = planPriceValue + context.getResources().getString(R.string.days_text);

					if (!planServiceDays.equals("N/A")) {
						if (planServiceDays.equals(context.getResources().getString(R.string.zero_days))) {
							planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel);
						} else {
							// Appending to a builder keeps the smaller-cents spans on the price
							// part of the label.
							planPriceLabel = new SpannableStringBuilder(planPriceLabel).append("/").append(planPriceValue);
						}
					}
					price.setText(planPriceLabel);
					price.setContentDescription(planPriceLabel);
				}
			}
		} else if ("SELNONIA".equals(GlobalLibraryValues.getBrand())) {
			days.setVisibility(View.GONE);
			String voiceText = selectedPlan.getPlanVoiceUnits();
			String dataText = selectedPlan.getPlanDataUnits();
			String smsText = selectedPlan.getPlanSmsUnits();
			String timeValidity = selectedPlan.getPlanServiceDays();
			String category = selectedPlan.getPlanGroup();
			String planBenefits = "";
			// Home internet plans list no voice, text or data benefits, so planBenefits stays
			// empty for them.
			if (category.equalsIgnoreCase("HOMEINTERNET")) {
				voiceText = ""; dataText = ""; smsText = "";
			}

			// The block runs if at least one count is not N/A. For UNL_CAP_DATA and
			// UNLIMITED_NO_DATA, description4 goes to the disclaimer instead of a benefit list.
			if(!voiceText.equals("N/A") || !smsText.equals("N/A") || !dataText.equals("N/A")) {
				if (selectedPlan.getPlanGroup().equalsIgnoreCase("UNL_CAP_DATA") || selectedPlan.getPlanGroup().equalsIgnoreCase("UNLIMITED_NO_DATA")){
					if (selectedPlan.getPlanDescription4() != null && !selectedPlan.getPlanDescription4().isEmpty()) {
						disclaimer.setVisibility(View.VISIBLE);
						disclaimer.setText(selectedPlan.getPlanDescription4());
					}
				} else {
					try {
						// A non-numeric count, such as "N/A" or "", counts as zero, so only the
						// numeric counts are listed. For HOMEINTERNET all three counts were
						// blanked above, so planBenefits stays empty.
						if (parseCount(voiceText) > 0 || parseCount(smsText) > 0 || parseCount(dataText) > 0) {
							// Example: voice "500", sms "1000" and data "N/A" give the benefits
							// heading, then 500 with the short voice label (lengths 3+4+3 = 10 is
							// not under 10), then "- 1000" with the texts label, and data is
							// skipped.
							planBenefits = planBenefits + context.getResources().getString(R.string.benefits) + "\n";
						}
						boolean isAdded = false;
						if (parseCount(voiceText) > 0) {
							// When the three count strings together are shorter than 10
							// characters, the longer voice-minutes label is used; otherwise the
							// shorter one.
							if ((voiceText.length() + smsText.length() + dataText.length()) < 10) {
								planBenefits = planBenefits + voiceText + context.getResources().getString(R.string.voice_minutes);
							} else {
								planBenefits = planBenefits + voiceText + context.getResources().getString(R.string.voice_mins);
							}
							isAdded = true;
						}
						if (parseCount(smsText) > 0) {
							if (isAdded) {
								planBenefits = planBenefits + "- " + smsText + context.getResources().getString(R.string.sms_texts);
							} else {
								planBenefits = planBenefits + smsText + context.getResources().getString(R.string.sms_texts);
							}
							isAdded = true;
						}
						if (parseCount(dataText) > 0) {
							if (isAdded) {
								planBenefits = planBenefits + "- " + dataText + context.getResources().getString(R.string.data_units);
							} else {
								planBenefits = planBenefits + dataText + context.getResources().getString(R.string.data_units);
							}
						}
					} catch (Exception e) {
					}
				}
			}

			String description1Text = selectedPlan.getPlanDescription();

			// The price set here is overwritten by the plan description when one exists, and
			// hidden otherwise.
			description1.setText("$" + planPrice,TextView.BufferType.SPANNABLE);

			if(planPrice != null && !TextUtils.isEmpty(planPrice.trim())) {
				description1.setVisibility(View.VISIBLE);
			} else {
				description1.setVisibility(View.GONE);
			}

			// Only the group HOME_INTERNET leaves description4 untouched; every other group gets
			// planBenefits, which may be empty.
			if (!selectedPlan.getPlanGroup().equalsIgnoreCase("HOME_INTERNET")) {
				description4.setText(planBenefits);
			}

			if(description1Text !=null && !TextUtils.isEmpty(description1Text.trim())) {
				description1.setVisibility(View.VISIBLE);
				description1.setText(description1Text);
			} else {
				description1.setVisibility(View.GONE);
			}

			description2.setText(selectedPlan.getPlanDescription2());
			description3.setText(CommonUIUtilities.fromHtml(selectedPlan.getPlanDescription3()));

			if (selectedPlan.getPlanDescription2().isEmpty()) {
				description2.setVisibility(View.GONE);
			} else {
				description2.setVisibility(View.VISIBLE);
			}

			if (selectedPlan.getPlanDescription3().isEmpty()) {
				description3.setVisibility(View.GONE);
			} else {
				description3.setVisibility(View.VISIBLE);
			}

			String contentDesc = selectedPlan.getPlanDescription3();
			// Builds the spoken text for screen readers: line breaks become commas, hyphens become
			// spaces, and " ILD " is read letter by letter.
			if (contentDesc.contains("<br />")){
				contentDesc = contentDesc.replaceAll("<br />", " , ");
			}
			if (contentDesc.contains("-")){
				contentDesc = contentDesc.replaceAll("-", " ");
			}
			if (contentDesc.contains(" ILD ")) {
				contentDesc = contentDesc.replaceAll(" ILD ", " I L D ");
			}
			description3.setContentDescription(contentDesc);

			// Visibility is checked again after HTML rendering, so markup that renders to blank
			// text hides description3.
			if (description3 == null || description3.getText() == null || TextUtils.isEmpty(description3.getText().toString().trim())) {
				description3.setVisibility(View.GONE);
			} else {
				description3.setVisibility(View.VISIBLE);
			}

			// The service days are empty in this branch, so nothing is appended and the price
			// keeps its formatted label.
			if (selectedPlan.getPlanServiceDays().isEmpty()){
				days.setVisibility(View.GONE);
				if (!timeValidity.equals("N/A")) {
					String planServiceDays = selectedPlan.getPlanServiceDays();
					if (planServiceDays.equals(context.getResources().getString(R.string.zero_days))) {
						planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel);
					} else if (!planServiceDays.isEmpty()) {
						planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel + "/" + planServiceDays);
					}
				}
				price.setText(planPriceLabel);
				price.setContentDescription(planPriceLabel);
			} else {
				// The digits of the service days are appended, so "30 Days" on a "$25.00" plan
				// gives "$25.00/30" plus the days text.
				planPriceValue = selectedPlan.getPlanServiceDays().replaceAll("[^0-9]", "");
				if (!planPriceValue.isEmpty() && Integer.parseInt(planPriceValue) > 0){
					planPriceValue = planPriceValue + context.getResources().getString(R.string.days_text);
					if (!timeValidity.equals("N/A")){
						days.setVisibility(View.GONE);
						if (timeValidity.equals(context.getResources().getString(R.string.zero_days))){
							planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel);
						} else {
							// Joining with + turns the label into plain text, so the smaller-cents
							// spans are not carried into this string.
							planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel + "/" + planPriceValue);
						}
					}
					price.setText(planPriceLabel);
					price.setContentDescription(planPriceLabel);
				}
			}
		} else {
			String description1Text = selectedPlan.getPlanDescription();

			if(description1Text !=null && !TextUtils.isEmpty(description1Text.trim())) {
				description1.setVisibility(View.VISIBLE);
				description1.setText(description1Text);
			} else {
				description1.setVisibility(View.GONE);
			}

			description2.setText(selectedPlan.getPlanDescription2());
			description3.setText(CommonUIUtilities.fromHtml(selectedPlan.getPlanDescription3()));

			if (selectedPlan.getPlanDescription2().isEmpty()) {
				description2.setVisibility(View.GONE);
			} else {
				description2.setVisibility(View.VISIBLE);
			}

			if (selectedPlan.getPlanDescription3().isEmpty()) {
				description3.setVisibility(View.GONE);
			} else {
				description3.setVisibility(View.VISIBLE);
			}

			// Description4 is shown only in multi-line mode and only when the plan supplies one.
			if (!CommonUIGlobalValues.isMultiLine() || selectedPlan.getPlanDescription4() == null || selectedPlan.getPlanDescription4().isEmpty()) {
				description4.setVisibility(View.GONE);
			} else {
				description4.setText(selectedPlan.getPlanDescription4());
				description4.setVisibility(View.VISIBLE);
			}

			//logic to show text instead of price when plan days is "zero days"
			String planServiceDays = selectedPlan.getPlanServiceDays();
			// NET10 always takes this path and appends the raw service days text, such as
			// "$25.00/30 Days". Other brands reach it only when the service days are empty, and
			// then the price is left unchanged.
			if (selectedPlan.getPlanServiceDays().isEmpty() || "NET10".equals(GlobalLibraryValues.getBrand())){
				days.setVisibility(View.GONE);
				if (!planServiceDays.equals("N/A")) {
					String planServiceDays1 = selectedPlan.getPlanServiceDays();
					if (planServiceDays1.equals(context.getResources().getString(R.string.zero_days))) {
						planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel);
					} else if (!planServiceDays1.isEmpty()) {
						planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel + "/" + planServiceDays1);
					}
				}
				price.setText(planPriceLabel);
				price.setContentDescription(planPriceLabel);
			} else {
				// As in the other branches, only a positive day count extracted from the service
				// days is appended to the price.
				planPriceValue = selectedPlan.getPlanServiceDays().replaceAll("[^0-9]", "");
				if (!planPriceValue.isEmpty() && Integer.parseInt(planPriceValue) > 0){
					price.setVisibility(View.VISIBLE);
					planPriceValue = planPriceValue + context.getResources().getString(R.string.days_text);
					if (!planServiceDays.equals("N/A")){
						days.setVisibility(View.GONE);
						if (planServiceDays.equals(context.getResources().getString(R.string.zero_days))){
							planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel);
						} else {
							planPriceLabel = SpannableStringBuilder.valueOf(planPriceLabel + "/" + planPriceValue);
						}
					}
					price.setText(planPriceLabel);
					price.setContentDescription(planPriceLabel);
				}
			}
		}
	}

	/**
	 * The parameter shadows the field of the same name. The caller passes false to reset to the
	 * plain card, or the field's value to highlight.
	 */
	private void setPlanCardBackground(LinearLayout planCardLayout, boolean isAugeoDeepLinkAvailable) {
		if (isAugeoDeepLinkAvailable) {
			planCardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.border_highlighted_plan_card));
		} else {
			planCardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.plan_card_background));
		}
	}

	/**
	 * True only when the loyalty program is enabled globally and this customer is enrolled.
	 */
	private boolean prospectiveLRPPurchase(){
		return CommonUIGlobalValues.isLoyaltyRewards() && isLoyaltyRewardsEnrolled;
	}

	/**
	 * Scans every category and keeps the descriptions of the last one whose name equals the
	 * header's friendly name. It returns null when none matches, and getGroupView then shows no
	 * panel.
	 */
	private List<String> getCategoryDescriptions(String categoryFriendlyName, List<ServicePlanCategories> allPlanCategoryDescriptions){
		List<String> planCategoryDescriptions = null;
		for (int i=0; i<allPlanCategoryDescriptions.size(); i++){
			if (allPlanCategoryDescriptions.get(i).getName() != null && allPlanCategoryDescriptions.get(i).getName().equals(categoryFriendlyName)){
				planCategoryDescriptions = allPlanCategoryDescriptions.get(i).getDescriptions();
			}
		}
		return planCategoryDescriptions;
	}

	/**
	 * Passes the plan's redeemable flag through unchanged.
	 */
	private boolean servicePlanValidationForLRP(boolean isRedeemable){
		return isRedeemable;
	}

	/**
	 * Turns a count string into an int; input that is not a number, including "N/A", "" and null,
	 * gives 0, so callers can compare counts without catching.
	 */
	private int parseCount(String count) {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
