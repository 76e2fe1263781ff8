/*
 * Shows the plan a customer picked before payment, for a re-up, an auto-refill enrollment or
 * management, a guest re-up or an activation, and hands the chosen purchase type back to the
 * caller when the pay button is pressed. onCreate reads the plan and device details from the
 * launching intent, picks a layout and title from the purchase type, then initializePlanView fills
 * in the price, descriptions, rewards ribbon, promo and auto-refill controls and the BB facts
 * label. When a zip code and FCC card are known but fee labels are not, a marketing-segment lookup
 * resolves the state, and a fee-by-location lookup then refills the label and reruns initPlan.
 * Ticking the auto-refill box opens a disclosure dialog whose answer calls enableAutoRefill or
 * disableAutoRefill, which animate the price and rewrite purchaseType. Scrolling the label into
 * view with no zip code known opens a zip code entry dialog, which starts the same lookup chain.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.activation.GroupSummaryFragment;
import com.selnonia.generic.myaccountcommonui.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.MarketingSegmentResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardsItem;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.Lablels;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanDetail;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanFeesByLocationItem;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.ResponseFeeByLocation;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType;
import com.selnonia.generic.myaccountlibrary.restrequest.MarketingSegmentRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ZipCodeFeeRequest;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class ReUpWithSelectedPlanActivity extends BaseUIActivity implements GroupSummaryFragment.GroupSummaryNetworkHandlingListener {

    /**
     * Drives the layout, the title and the value returned on continue. It comes from the intent on
     * first creation and from saved state on recreation. enableAutoRefill and disableAutoRefill
     * rewrite it when the auto-refill box changes, so the saved value reflects the customer's
     * latest choice.
     */
    private String purchaseType;
    private String parentClass;
    private String deviceNickName;
    private String deviceGroupStatus;
    private Boolean isDeviceAutoRefillEnrolled;
    private String simMdn;
    private String esn;
    private String deviceSIM;
    private String deviceType;
    /**
     * Replaced by the "Selected_Plan" parcelable in onCreate. The rest of the screen reads the
     * plan's price, promotion and recurrence from here, including the animation handlers.
     */
    private ResponsePlanList.PlanList.Plan selectedPlan = new ResponsePlanList.PlanList.Plan();
    private TextView simPlnPrice;
    private TextView simPlnDays;
    private FrameLayout groupSummaryFrameLayout;
    private View rewardsLayout;
    private TextView rewardsTotalPoints;
    private boolean isLoyaltyRewardsEnrolled;
    private TextView promoBanner;
    private CustomProgressView pDialog;
    /**
     * Stays true unless the intent sends false. When false, the auto-refill promo row is hidden
     * after all other visibility rules have run.
     */
    private boolean isEnrollmentEligible = true;
    String promoBannerText;
    private Context context;
    private ActivationRequestDataHolder activationRequestDataHolder;
    private RedemptionRequestDataHolder redemptionRequestDataHolder;
    private String actionBarTitle;
    private View view;
    /**
     * Fee item and labels for the BB facts label, taken from whichever request data holder
     * arrived. Both stay null when no holder carries them, and a successful fee-by-location lookup
     * replaces them before initPlan runs again.
     */
    private PlanFeesByLocationItem planFeesByLocationItem;
    private Lablels labels;
    private TextView tvAllPlansLabel;
    private ScrollView scrollView;
    /**
     * Holds the network subscriptions so onDestroy can dispose them and stop their callbacks from
     * touching a finished screen.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * An empty value means no zip code is known. onCreate fills it from the stored value only when
     * that value has not expired, and the zip code dialog fills it from user input.
     */
    String zipcode = "";
    /**
     * The card that the BB facts label and the fee lookup need. When it is null, the label is
     * hidden, the fee lookup never starts, and the BB facts link shows a not-available dialog
     * instead.
     */
    private FccCardsItem selectedFccItem;
    private LinearLayout checkBoxLayout;
    private LinearLayout linearLayout_down;
    private  CheckBox promoPriceCheckbox;
    /**
     * Purchase type as it was when initializePlanView last ran; disableAutoRefill restores it. It
     * is captured again on each rerun, including the one after the fee lookup.
     */
    private  String originalPurchaseType;
    private String lrpAccuralPoints;
    private String lrpAccuralAutorefillPoints;
    private String lrpPoints;

    /**
     * Order matters here. Extras are read first, then the FCC card and fees are pulled from the
     * data holders, then the layout is chosen. Views can be looked up and the plan view built only
     * after setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The content root is captured before setContentView. Lookups through it in
        // initializePlanView still find the layout's views because they run after the layout is
        // set below.
        view = findViewById(android.R.id.content);
        Bundle restoreArgs = getIntent().getExtras();
        if (restoreArgs != null) {
            // On recreation the saved state overrides this value below, so the intent's type is
            // used only on first creation.
            if (savedInstanceState == null) {
                purchaseType = restoreArgs.getString("PurchaseType");
            }
            // Any failure while unpacking is printed. Fields already read keep their values and
            // the rest keep their defaults.
            try {
                selectedPlan = restoreArgs.getParcelable("Selected_Plan");
                parentClass = restoreArgs.getString("PARENT_CLASS");
                deviceNickName = restoreArgs.getString("Nickname");
                deviceGroupStatus = restoreArgs.getString("Device_Group_Status");
                isDeviceAutoRefillEnrolled = restoreArgs.getBoolean("Is_Device_Auto_Refill_Enrolled");
                simMdn = restoreArgs.getString("Min");
                esn = restoreArgs.getString("Esn");
                deviceSIM = restoreArgs.getString("Sim");
                deviceType = restoreArgs.getString("Device_Type");
                isLoyaltyRewardsEnrolled = restoreArgs.getBoolean("isLoyaltyRewardsEnrolled", false);
                activationRequestDataHolder = restoreArgs.getParcelable("DATA_HOLDER");
                isEnrollmentEligible = restoreArgs.getBoolean("ENROLLMENT_ELIGIBILITY", true);
                redemptionRequestDataHolder = restoreArgs.getParcelable("REDEMPTION_REQUEST_DATA_HOLDER");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // esn is passed to the device nickname helper, so a missing value becomes an empty
            // string.
            if (esn == null) {
                esn = "";
            }
        }
        // Must follow the unpacking above, since it reads the two data holders, and must precede
        // initPlan, which uses the card, fees and labels it sets.
        getSelectedBBFccCard();
        if (savedInstanceState != null) {
            purchaseType = savedInstanceState.getString("PurchaseType");
        }
        // purchaseType must be non-null by here, because switching on a null String throws. Only
        // the six listed values set a layout and title.
        switch (purchaseType) {
            case "PurchaseReUpCC":
                setContentView(R.layout.activity_reup_with_cc);
                actionBarTitle = getResources().getString(R.string.reupwithcc_activity_title);
                break;
            case "PurchaseManageReUp":
                setContentView(R.layout.activity_auto_reup_enroll);
                actionBarTitle = getResources().getString(R.string.autoreupmanage_activity_title);
                break;
            case "PurchaseEnrollReUp":
                setContentView(R.layout.activity_auto_reup_enroll);
                actionBarTitle = getResources().getString(R.string.autoreupenroll_activity_title);
                break;
            case "PurchaseReUpGuest":
                setContentView(R.layout.activity_reup_with_cc_guest);
                actionBarTitle = getResources().getString(R.string.reupwithcc_guest_title);
                break;
            // Both activation types fall through to the same layout and title; the guest layout is
            // reused for them.
            case "PurchaseActivation":
            case "PurchaseActivationEnroll":
                setContentView(R.layout.activity_reup_with_cc_guest);  //same layout as re-up with cc guest
                actionBarTitle = getResources().getString(R.string.checkout_title);
                break;
        }
        scrollView = findViewById(R.id.SelectedPlanScrollView);
        rewardsLayout = findViewById(R.id.id_rewards_layout_parent);
        rewardsTotalPoints = findViewById(R.id.id_rewards_total_points);
        tvAllPlansLabel = findViewById(R.id.tvAllPlansLabel);
        // The rewards balance shows only when redemption is not blocked, loyalty rewards are on
        // and the device is enrolled. Any exception, such as missing extras or a missing rewards
        // object, hides the layout instead.
        if (!CommonUIGlobalValues.isBlockLoyaltyRewardsRedemption()) {
            try {
                LoyaltyRewardsInfo loyaltyRewardsInfo = restoreArgs.getParcelable("loyaltyRewardsInfo");
                if (CommonUIGlobalValues.isLoyaltyRewards() && isLoyaltyRewardsEnrolled) {
                    String formattedTotalPoints = CommonUIUtilities.getFormatedInteger(loyaltyRewardsInfo.getAvailablePoints());
                    rewardsTotalPoints.setText(formattedTotalPoints);
                    rewardsLayout.setVisibility(View.VISIBLE);
                } else {
                    rewardsLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                rewardsLayout.setVisibility(View.GONE);
            }
        } else {
            rewardsLayout.setVisibility(View.GONE);
        }


        setActionBarToolBar(actionBarTitle);
        // The group summary and the plan view both need the layout set above. The device-name
        // lookups after them use ids present only in the re-up and auto-refill layouts, hence the
        // purchase type checks.
        displayGroupSummaryIfConditionsMet();
        initPlan();
        if (purchaseType.equals("PurchaseReUpCC")) {
            TextView tv = findViewById(R.id.reupcc_devicename);
            tv.setText(CommonUIUtilities.getDeviceNickName(deviceNickName, simMdn, esn, deviceSIM, deviceType));
        }
        if (purchaseType.equals("PurchaseEnrollReUp") || purchaseType.equals("PurchaseManageReUp")) {
            TextView tv = findViewById(R.id.enroll_autoreup_devicename);
            tv.setText(CommonUIUtilities.getDeviceNickName(deviceNickName, simMdn, esn, deviceSIM, deviceType));
        }
        // A stored zip code is reused only while it has not expired. Otherwise zipcode stays empty
        // and the scroll listener may ask for one later.
        if(!CommonUIUtilities.isZipCodeExpired() && CommonUIUtilities.isNotNullAndNonEmpty(CommonUIGlobalValues.getFCCZipCode())) {
            zipcode = CommonUIGlobalValues.getFCCZipCode();
        }
        // Runs after zipcode is set, so a stored zip code can start the fee lookup at once.
        checkZipCodeAndTax();
        setScrollviewListener();
    }

    /**
     * Enrollment and management types build the view in enroll mode. In that mode the promo price
     * becomes the headline price and the promo row shows the full price instead of a checkbox.
     */
    private void initPlan() {
        if (purchaseType.equals("PurchaseEnrollReUp") || purchaseType.equals("PurchaseManageReUp"))
            initializePlanView(view, selectedPlan, true);
        else {
            initializePlanView(view, selectedPlan, false);
        }
    }

    /**
     * Prefers the activation holder; the redemption holder is used only when no activation holder
     * was passed. With neither, all three fields stay null.
     */
    private void getSelectedBBFccCard() {
        if (activationRequestDataHolder != null) {
            selectedFccItem = activationRequestDataHolder.getSelectedBBFccCard();
            planFeesByLocationItem = activationRequestDataHolder.getPlanFeesByLocationItem();
            labels = activationRequestDataHolder.getLabels();
        } else if (redemptionRequestDataHolder != null) {
            selectedFccItem = redemptionRequestDataHolder.getSelectedBBFccCard();
            planFeesByLocationItem = redemptionRequestDataHolder.getPlanFeesByLocationItem();
            labels = redemptionRequestDataHolder.getLabels();
        }

    }


    /**
     * Restores the possibly changed purchase type. onCreate has already read the same key, so both
     * paths agree.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        purchaseType = savedInstanceState.getString("PurchaseType");
    }

    /**
     * Saves the current type, which may differ from the intent's once the auto-refill box has
     * changed. Recreation therefore keeps the customer's choice and the layout that goes with it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PurchaseType", purchaseType);
    }

    /**
     * Back returns result code 143 with no data, distinct from the 141 that the pay button
     * returns.
     */
    @Override
    public void onBackPressed() {
        setResult(143, null);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Disposing pending lookups before teardown keeps their main-thread callbacks from updating
     * the views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }


    /**
     * Builds the whole plan card and can run more than once: from onCreate, and again after a fee
     * lookup succeeds. Each pass resets texts, visibilities and listeners on the same views. It
     * branches by brand for the price and description layout, by loyalty state for the rewards
     * ribbon, and by recurrence, promo savings, group status and multi-line state for the
     * auto-refill row.
     */
    public void initializePlanView(View view, ResponsePlanList.PlanList.Plan plan, boolean isEnrollPurchase) {
        Button btn = findViewById(R.id.reupcc_continue_btn);
        btn.setText(getString(R.string.selected_plan_pay));
        simPlnPrice = view.findViewById(R.id.reupcc_simplanprice);
        TextView simPlnDesc1 = view.findViewById(R.id.reupcc_description1);
        TextView simPlnDesc2 = view.findViewById(R.id.reupcc_description2);
        TextView simPlnDesc3 = view.findViewById(R.id.reupcc_description3);
        TextView simPlnDesc4 = view.findViewById(R.id.reupcc_description4);
        TextView rewardsView = view.findViewById(R.id.reupcc_rewards);
        // Looked up on the activity rather than through view, and kept in a field because the
        // auto-refill handlers rewrite its text later.
        promoBanner = findViewById(R.id.reupcc_discounted_price);
        final RelativeLayout rewardRibbon = view.findViewById(R.id.reupcc_rewards_layout);
        final ImageView rewardHelpIcon = view.findViewById(R.id.reupcc_rewards_help);

        TextView bbFactsLink = view.findViewById(R.id.reupp_view_bb_facts);
        TextView backToSummary = view.findViewById(R.id.back_to_summary);
        TextView tvAllPlans = view.findViewById(R.id.tvAllPlansLabel);
        TextView tvLabelDescription = view.findViewById(R.id.tvLabelDescription);
        TextView bbplanName = view.findViewById(R.id.bbplanName);
        View layoutLabel = view.findViewById(R.id.layout_fcc_label);
        View bbfactslayout = view.findViewById(R.id.bbfactsLayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mScreenHeight = metrics.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The BB facts label is pushed down by 40 percent of the screen height. On a 2000 px tall
        // screen the top margin is 800 px, with any fraction dropped by the int cast.
        int margin = (int) (mScreenHeight * 0.4);
        layoutParams.setMargins(0, margin, 0, 0);
        layoutLabel.setLayoutParams(layoutParams);
        Button selectBB = view.findViewById(R.id.btnBroadbandSelect);
        bbplanName.setText(plan.getPlanName());
        // With an FCC card, the label and facts section are filled from the card, the fee item and
        // the labels. The fee item and labels may still be null until the fee lookup finishes.
        if (selectedFccItem != null) {
            layoutLabel.setVisibility(View.VISIBLE);
            bbfactslayout.setVisibility(View.VISIBLE);
            CommonUIUtilities.setBBFactData(context, view, selectedFccItem, planFeesByLocationItem, labels);
        } else {
            layoutLabel.setVisibility(View.GONE);
            bbfactslayout.setVisibility(View.GONE);
        }

        // Two brands, matched by exact name, get a dark text color on the plan name and the pay
        // button.
        if ("NET10".equals(GlobalLibraryValues.getBrand()) || "SIMPLE_MOBILE".equals(GlobalLibraryValues.getBrand())) {

            bbplanName.setTextColor(context.getResources().getColor(R.color.Verizon_Black));
            btn.setTextColor(context.getResources().getColor(R.color.Verizon_Black));

        }

        backToSummary.setText(getString(R.string.bbfacts_selected_plan));
        backToSummary.setPaintFlags(backToSummary.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        backToSummary.setContentDescription(getString(R.string.bbfacts_selected_plan_cd));
        bbFactsLink.setPaintFlags(backToSummary.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        tvAllPlans.setText(getString(R.string.bbfacts_selected_plan_title));
        tvLabelDescription.setText(getString(R.string.bbfacts_subheading));
        selectBB.setVisibility(View.GONE);
        bbplanName.setContentDescription(bbplanName.getText() + " " + context.getResources().getString(R.string.bbfacts_accessibility_heading));
        // Tapping the plan name does nothing unless accessibility is on. When it is on, the tap
        // scrolls to the first description and moves accessibility focus there. Posting defers
        // this work until the current event has been handled.
        bbplanName.setOnClickListener(v -> {
            if (CommonUIUtilities.isAccessibilityEnabled(context)) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        float y = simPlnDesc1.getY();
                        scrollView.smoothScrollTo(0, (int) y);
                        CommonUIUtilities.setAccessiblityFocus(context, simPlnDesc1);
                    }
                });

            }

        });
        // Add-on plans and the UNLIMITED_NO_DATA group get no facts link.
        if (CommonUIUtilities.isAddOnPlan(plan.getPlanGroup(), plan.getPlanType()) || plan.getPlanGroup().equals("UNLIMITED_NO_DATA")) {
            bbFactsLink.setVisibility(View.GONE);
        } else {
            bbFactsLink.setVisibility(View.VISIBLE);
        }
        // Without accessibility, the link jumps to the bottom of the scroll view. With
        // accessibility, it scrolls to the plan name's offset inside its parent, so focus lands on
        // the label heading. Without an FCC card, a not-available dialog shows instead.
        bbFactsLink.setOnClickListener(v -> {
            if (selectedFccItem != null) {
                if (!CommonUIUtilities.isAccessibilityEnabled(context)) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            float y = ((View) bbplanName.getParent()).getY() + bbplanName.getY();
                            scrollView.smoothScrollTo(0, (int) y);
                            bbplanName.getParent().requestChildFocus(bbplanName, bbplanName);
                            CommonUIUtilities.setAccessiblityFocus(context, bbplanName);
                        }
                    });

                }
            } else {
                // The dialog has only an OK button, and noRecordFoundDialogListener dismisses it
                // on either button.
                noRecordAvailableDialog = new CustomDialogFragment(getString(R.string.warning_title),
                        getResources().getString(R.string.content_not_available), null, false, null, null, null,
                        null, null, false, null, null, null, null, getResources().getString(R.string.ok), null,
                        null, null, null, null, null, -1);
                noRecordAvailableDialog.setCustomDialogFragmentListener(noRecordFoundDialogListener);
                noRecordAvailableDialog.show(getSupportFragmentManager(), null);
            }

        });
        // Mirrors the facts link in reverse: it returns to the top and, with accessibility on, to
        // the first description.
        backToSummary.setOnClickListener(v -> {
            if (!CommonUIUtilities.isAccessibilityEnabled(context)) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            } else {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                        float y = simPlnDesc1.getY();
                        scrollView.smoothScrollTo(0, (int) y);
                        CommonUIUtilities.setAccessiblityFocus(context, simPlnDesc1);
                    }
                });


            }
        });
        // Shown only when rewards are on, the device is enrolled and the plan's redeemable flag is
        // set; servicePlanValidationForLRP returns that flag unchanged. For example, a plan
        // costing 2000 points reads "Buy with ", the formatted 2000, then " Rewards Points".
        if (prospectiveLRPPurchase()) {
            if (servicePlanValidationForLRP(plan.getIsLrpRedeemable())) {
                rewardRibbon.setVisibility(View.VISIBLE);

                String formattedPoints = CommonUIUtilities.getFormatedInteger(plan.getLrpPoints());
                String text = "Buy with " + formattedPoints + " Rewards Points";
                rewardsView.setText(text);
            }
        }
        // Recurring plans with an enrollment promotion get a banner made of the dollar sign, the
        // promo price and a with-auto-pay or with-auto-refill phrase. One brand uses the auto-pay
        // wording.
        if (plan.getPlanRecurring() == true) {
            ResponsePlanList.PlanList.Plan.EnrollmentPromotion enrollmentPromotion = plan.getEnrollmentPromotion();
            if (!Objects.isNull(enrollmentPromotion)) {
                if(GlobalLibraryValues.getBrand().equalsIgnoreCase("SIMPLE_MOBILE")) {
                    promoBannerText= getResources().getString(R.string.dollar_sign) +" " + plan.getEnrollmentPromotion().getPlanPromoPrice() +" " + getResources().getString(R.string.with_auto_pay);
                } else {
                    promoBannerText = getResources().getString(R.string.dollar_sign) + " " + plan.getEnrollmentPromotion().getPlanPromoPrice() +" " + getResources().getString(R.string.with_auto_refill);
                }
                promoBanner.setText(promoBannerText);
            }
        }
        // Returns result code 141 and ends the screen. The current purchaseType, possibly changed
        // by the auto-refill box, goes into the result intent.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(141, returnIntent);
                returnIntent.putExtra("PurchaseType", purchaseType);
                finish();
            }
        });
        // Formats the plan's redemption and accrual point counts into the shared fields, then
        // fills the help message by replacing the XXX, YYY and ZZZ placeholders. One brand fills
        // only XXX.
        rewardHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrpAccuralPoints = CommonUIUtilities.getFormatedInteger(plan.getLrpAccrualPurchase());
                lrpAccuralAutorefillPoints = CommonUIUtilities.getFormatedInteger(plan.getLrpAccrualAutoRefill());
                lrpPoints = CommonUIUtilities.getFormatedInteger(plan.getLrpPoints());
                String lrpRedemptionPointsMessage = "";
                if (GlobalLibraryValues.getBrand().equals("NET10")) {
                    lrpRedemptionPointsMessage = context.getResources().getString(R.string.rewards_enroll_help_dialog_msg).replace("XXX", lrpPoints);
                } else {
                    lrpRedemptionPointsMessage = context.getResources().getString(R.string.rewards_enroll_help_dialog_msg).replace("XXX", lrpPoints).replace("YYY", lrpAccuralPoints).replace("ZZZ", lrpAccuralAutorefillPoints).replace("Auto Refill",context.getResources().getString(R.string.auto_refill));
                }
                // Cut the accrual sentences out of the message when they don't apply
                StringBuilder builder = new StringBuilder(lrpRedemptionPointsMessage);
                if (plan.getLrpAccrualPurchase() == 0 || lrpAccuralPoints == null) {
                    builder.delete((builder.indexOf(lrpAccuralPoints) - 19), (builder.indexOf("product") + 9));
                    lrpRedemptionPointsMessage = String.valueOf(builder);
                }
                if (plan.getLrpAccrualAutoRefill() == 0 || lrpAccuralAutorefillPoints == null) {
                    builder.delete(builder.indexOf("ct.") + 4, (builder.indexOf("Refill") + 33));
                    lrpRedemptionPointsMessage = String.valueOf(builder);
                }


                // Made non-cancelable, so only the close button, which dismisses it, can end it.
                // setRewardsPopup marks it as the rewards variant.
                CustomDialogFragment customDialogFragment = new CustomDialogFragment(getResources().getString(R.string.rewards_enroll_help_dialog_title),
                                                                                        lrpRedemptionPointsMessage, null, false, null, null,
                                                                                        null, null, null, false, null,
                                                                                        null, null, null,
                                                                                            getResources().getString(R.string.close_button),
                                                                                        null, null, -1);
                customDialogFragment.setCancelable(false);
                customDialogFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                    @Override
                    public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    }

                    @Override
                    public void onDialogRightPositiveClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                });
                customDialogFragment.setRewardsPopup(true);
                customDialogFragment.show(getSupportFragmentManager(), "Success Response");

            }
        });

        simPlnDays = view.findViewById(R.id.reupcc_days);
        TextView dialerAppLink = view.findViewById(R.id.reupcc_htmlLink);
        TextView ratesLink = view.findViewById(R.id.reupcc_htmlLink_check);
        checkBoxLayout = view.findViewById(R.id.checkbox_layout);
        linearLayout_down = view.findViewById(R.id.linearLayout_autorefil);
        final TextViewCustomFont planPromoPriceView = view.findViewById(R.id.reupcc_promoprice);
        final TextView planPromoDescView = view.findViewById(R.id.reupcc_promoDesc);
        // Also stored in promoPriceCheckbox so the disclosure dialog and the enable and disable
        // helpers can change its state and drawable.
        final CheckBox autoRefillCheckbox = promoPriceCheckbox = view.findViewById(R.id.reupcc_checkbox);
        originalPurchaseType = purchaseType;
        // Checking the box does not enroll at once; the disclosure dialog decides. Unchecking,
        // whether by the user or by the dialog's decline button, reverts through
        // disableAutoRefill.
        autoRefillCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checkStatus) {
                if (checkStatus) {
                    showAutoRefillDisclosureDialog();
                } else {
                    disableAutoRefill();
                }
            }
        });

        // The promo row shows only when all of these hold: the device is not yet enrolled, the
        // plan recurs, its promo savings are above zero, the purchase is not a guest re-up, the
        // group is neither inactive nor past due, and the account is not multi-line.
        // isDeviceAutoRefillEnrolled is unboxed and deviceGroupStatus is dereferenced here, so
        // both must be set.
        if (isDeviceAutoRefillEnrolled == false && plan.getPlanRecurring() == true && plan.getPromoSavings() > 0 && !(purchaseType.equals("PurchaseReUpGuest")) && !deviceGroupStatus.equals("GROUP_INACTIVE") && !deviceGroupStatus.equals("GROUP_PASTDUE") && !CommonUIGlobalValues.isMultiLine()) {
            linearLayout_down.setVisibility(View.VISIBLE);
            // In enroll mode the checkbox is hidden because enrollment is already chosen. The row
            // instead shows the full price, formatted by formatPriceText with addStrike set,
            // labelled as the price without auto refill.
            if (isEnrollPurchase) {
                autoRefillCheckbox.setVisibility(View.GONE);
                checkBoxLayout.setVisibility(View.GONE);
                String priceWithDollarSign = plan.getPlanPrice(); //Price withOut Discount
                planPromoPriceView.setText(getResources().getString(R.string.dollar_sign) + priceWithDollarSign, TextView.BufferType.SPANNABLE);
                SpannableStringBuilder spannable = CommonUIUtilities.formatPriceText(planPromoPriceView.getText(), true);
                planPromoPriceView.setText(spannable);
                // invalidate redraws the view after addStrike is set.
                planPromoPriceView.addStrike = true;
                planPromoPriceView.invalidate();
                planPromoDescView.setText(context.getResources().getString(R.string.without_auto_refill));
            } else {
                autoRefillCheckbox.setVisibility(View.VISIBLE);
                checkBoxLayout.setVisibility(View.VISIBLE);
                // Whole-number savings print with no decimals and others with two, through the
                // localized 0.00 pattern. For example, 5.0 becomes 5, and 2.5 becomes 2.50 in a
                // locale that uses a dot.
                Double discountedSavings = plan.getPromoSavings();
                String fullPriceText;
                if (discountedSavings % 1 == 0) {
                    fullPriceText = String.format(Locale.US, "%.0f", discountedSavings);
                } else {
                    fullPriceText = CustomizeLocaleManager.LocalizeNumberFormat("0.00").format(discountedSavings);
                }
                CustomizeLocaleManager.LocalizeNumberFormat("0.00");
                planPromoPriceView.setText(getResources().getString(R.string.dollar_sign) + fullPriceText, TextView.BufferType.SPANNABLE);
                SpannableStringBuilder spannable = CommonUIUtilities.formatPriceText(planPromoPriceView.getText(), true);
                planPromoPriceView.setText(spannable);
                planPromoDescView.setText(getResources().getString(R.string.auto_refill_discount));
                // A non-empty enrollment script message replaces the savings figure. The price
                // view is hidden and the description reads "$", the promo price, a space and the
                // message. This reads the enrollment promotion, so a plan with a script message
                // must also carry one.
                if (plan.getEnrollmentARScriptMessage() != null && !TextUtils.isEmpty(plan.getEnrollmentARScriptMessage())) {
                    planPromoPriceView.setVisibility(View.GONE);
                    planPromoDescView.setText("$" + plan.getEnrollmentPromotion().getPlanPromoPrice() +" " + plan.getEnrollmentARScriptMessage());
                } else {
                    planPromoDescView.setText(context.getResources().getString(R.string.auto_refill_discount));
                }
            }
        } else {
            linearLayout_down.setVisibility(View.GONE);

            // Handles plans that fail the promo test but are recurring, not yet enrolled, not in
            // enroll mode and in an active single-line group. They get only the
            // enroll-in-auto-refill text, with the price view hidden and the row kept hidden.
            if (isDeviceAutoRefillEnrolled == false && plan.getPlanRecurring() == true && !isEnrollPurchase && !deviceGroupStatus.equals("GROUP_INACTIVE") && !deviceGroupStatus.equals("GROUP_PASTDUE") && !CommonUIGlobalValues.isMultiLine()) {
                linearLayout_down.setVisibility(View.GONE);
                planPromoPriceView.setVisibility(View.GONE);
                planPromoDescView.setText(context.getResources().getString(R.string.enroll_in_autorefill));
            }
        }
        // Applied last, so ineligibility hides the row whatever the checks above decided.
        if(!isEnrollmentEligible)
        {
            linearLayout_down.setVisibility(View.GONE);
        }

        // ratesLink is bound to reupcc_htmlLink_check and dialerAppLink to reupcc_htmlLink. The
        // rates link shows only when a URL exists. The dialer-app link is always hidden.
        if (plan.isIldVasFlag() == true || plan.isIldSupportedFlag() == true) {
            if (plan.getIldRatesLink() != null && !plan.getIldRatesLink().isEmpty()) {
                ratesLink.setVisibility(View.VISIBLE);
                ratesLink.setPaintFlags(dialerAppLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                ratesLink.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.ratesLink)));
            } else {
                ratesLink.setVisibility(View.GONE);
            }
            // Opens the rates URL in WebViewActivity with its own action bar, passing this
            // activity's class name as the parent. The listener is attached even when the link is
            // hidden.
            ratesLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    webIntent.putExtra("PARENT_CLASS"
                            , context.getClass().getName());
                    webIntent.putExtra("Title", getResources().getString(R.string.ratesLink));
                    webIntent.putExtra("web view url", plan.getIldRatesLink());
                    webIntent.putExtra("WEBVIEW_ACTIONBAR", true);
                    startActivity(webIntent);

                }
            });

            dialerAppLink.setVisibility(View.GONE);
            dialerAppLink.setPaintFlags(dialerAppLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            dialerAppLink.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.dialerAppLink)));
            // Opens the store listing through a market URI built from the configured dialer app
            // id, in a new task.
            dialerAppLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent storeIntent = new Intent();
                    storeIntent.setAction(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("market://details?id=" + CommonUIGlobalValues.getDialerAppLink()));
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(storeIntent);
                }
            });
        } else {
            ratesLink.setVisibility(View.GONE);
            dialerAppLink.setVisibility(View.GONE);
        }
        //set the price
        String planPrice = plan.getPlanPrice();
        // In enroll mode with a promotion, the headline price is the promo price; otherwise it is
        // the plan's regular price. For example, a plan priced 40 with a promo of 35 shows the
        // dollar sign and 35 in enroll mode.
        if (isEnrollPurchase && plan.getEnrollmentPromotion() != null) {
            planPrice = plan.getEnrollmentPromotion().getPlanPromoPrice();
        }

        String priceWithDollarSign = getResources().getString(R.string.dollar_sign) + planPrice;
        simPlnPrice.setText(priceWithDollarSign, TextView.BufferType.SPANNABLE);
        // temp keeps the bare dollar-prefixed price so the last branch can fall back to it when
        // the service days are missing or N/A.
        SpannableStringBuilder spannable = new SpannableStringBuilder(simPlnPrice.getText());
        String temp = spannable.toString();
        // The three brand branches differ in how descriptions and the per-days suffix are built;
        // each one hides empty description lines.
        if ("SIMPLE_MOBILE".equals(GlobalLibraryValues.getBrand())) {
            simPlnDesc1.setText(plan.getPlanDescription());
            simPlnDesc2.setText(plan.getPlanDescription2());
            simPlnDesc3.setText(CommonUIUtilities.fromHtml(plan.getPlanDescription3()));
            simPlnDesc4.setText(plan.getPlanDescription4());

            if (simPlnDesc2.getText().toString().isEmpty()) {
                simPlnDesc2.setVisibility(View.GONE);
            } else {
                simPlnDesc2.setVisibility(View.VISIBLE);
            }
            if (simPlnDesc3.getText().toString().isEmpty()) {
                simPlnDesc3.setVisibility(View.GONE);
            } else {
                simPlnDesc3.setVisibility(View.VISIBLE);
            }

            if (simPlnDesc4.getText().toString().isEmpty()) {
                simPlnDesc4.setVisibility(View.GONE);
            } else {
                simPlnDesc4.setVisibility(View.VISIBLE);
            }


            if (plan.getPlanServiceDays() != null && !plan.getPlanServiceDays().isEmpty()) {

                String planServiceDaysFrespro = plan.getPlanServiceDays();
                // Only the digits of the service days are kept. "30 Days" gives 30, so the price
                // becomes the dollar price, "/", 30 and the days_text resource. A value equal to
                // the zero_days resource leaves the price bare, and a value with no digits, such
                // as N/A, leaves it as set above.
                String planServiceDays = plan.getPlanServiceDays().replaceAll("[^0-9]", "");
                if (!planServiceDays.isEmpty() && Integer.parseInt(planServiceDays) > 0) {
                    simPlnPrice.setVisibility(View.VISIBLE);
                    simPlnDays.setVisibility(View.GONE);
                    String days = planServiceDays + context.getResources().getString(R.string.days_text);
                    if (!planServiceDaysFrespro.equals("N/A")) {
                        if (planServiceDaysFrespro.equals(context.getResources().getString(R.string.zero_days))) {
                            spannable = SpannableStringBuilder.valueOf(spannable);
                        } else {
                            days = "/" + days;
                            spannable = SpannableStringBuilder.valueOf(spannable + days);
                        }
                    }
                    simPlnPrice.setText(spannable);
                    simPlnPrice.setContentDescription(spannable);
                }
            } else {
                simPlnDays.setVisibility(View.GONE);
            }

        } else if ("SELNONIA".equals(GlobalLibraryValues.getBrand())) {
            // This brand builds a benefits line from the voice, SMS and data unit counts in place
            // of description four. It also shows the first description where the other brands show
            // the price text.
            simPlnDays.setVisibility(View.GONE);
            String voiceUnits = plan.getPlanVoiceUnits();
            String dataUnits = plan.getPlanDataUnits();
            String smsUnits = plan.getPlanSmsUnits();
            String planBenefits = "";
            try {

                // No benefits line is built when all three counts are N/A or the plan group is
                // UNL_CAP_DATA or UNLIMITED_NO_DATA. Any other non-numeric count makes
                // Integer.valueOf throw, and the catch below keeps whatever planBenefits held at
                // that moment.
                if (voiceUnits.equals("N/A") && smsUnits.equals("N/A") && dataUnits.equals("N/A")) {
                    planBenefits = "";
                } else if (plan.getPlanGroup().equalsIgnoreCase("UNL_CAP_DATA") || plan.getPlanGroup().equalsIgnoreCase("UNLIMITED_NO_DATA")) {
                    planBenefits = "";
                } else {
                    // The heading is added only when at least one count is positive, so a plan
                    // with 0, 0 and 0 gets an empty line.
                    if (Integer.valueOf(voiceUnits) <= 0 && Integer.valueOf(smsUnits) <= 0 && Integer.valueOf(dataUnits) <= 0) {
                        planBenefits = "";
                    } else {
                        planBenefits = getResources().getString(R.string.benefits) + "\n";
                    }
                    boolean voiceFlag = false, smsFlag = false;
                    if (Integer.valueOf(voiceUnits) > 0) {
                        voiceFlag = true;
                        // Short totals use the long voice label. Counts "500", "1000" and "2" have
                        // 3 + 4 + 1 = 8 characters, under 10, so voice_minutes is used; "1500",
                        // "1500" and "10" total 10 and use voice_mins. Each later part gets a "- "
                        // prefix once an earlier part was added.
                        if (voiceUnits.length() + smsUnits.length() + dataUnits.length() < 10) {
                            planBenefits = planBenefits + voiceUnits + getResources().getString(R.string.voice_minutes);
                        } else {
                            planBenefits = planBenefits + voiceUnits + getResources().getString(R.string.voice_mins);
                        }
                    }
                    if (Integer.valueOf(smsUnits) > 0) {
                        smsFlag = true;
                        if (voiceFlag == true) {
                            planBenefits = planBenefits + "- " + smsUnits + getResources().getString(R.string.sms_texts);
                        } else {
                            planBenefits = planBenefits + smsUnits + getResources().getString(R.string.sms_texts);
                        }
                    }

                    if (Integer.valueOf(dataUnits) > 0) {
                        if (voiceFlag == true || smsFlag == true) {
                            planBenefits = planBenefits + "- " + dataUnits + getResources().getString(R.string.data_units);
                        } else {
                            planBenefits = planBenefits + dataUnits + getResources().getString(R.string.data_units);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String planDescOne = plan.getPlanDescription();
            // The price text is only a placeholder. The description check below overwrites it and
            // alone decides the final visibility, so an empty description hides the line even when
            // a price exists.
            simPlnDesc1.setText("$" + planPrice, TextView.BufferType.SPANNABLE);
            if (planPrice != null && !TextUtils.isEmpty(planPrice.trim())) {
                simPlnDesc1.setVisibility(View.VISIBLE);
            } else {
                simPlnDesc1.setVisibility(View.GONE);
            }
            if (planDescOne != null && !TextUtils.isEmpty(planDescOne.trim())) {
                simPlnDesc1.setVisibility(View.VISIBLE);
                simPlnDesc1.setText(planDescOne);
            } else {
                simPlnDesc1.setVisibility(View.GONE);
            }


            simPlnDesc2.setText(plan.getPlanDescription2());

            if (simPlnDesc2.getText().toString().isEmpty()) {
                simPlnDesc2.setVisibility(View.GONE);
            } else {
                simPlnDesc2.setVisibility(View.VISIBLE);
            }

            // For HOME_INTERNET the line keeps its layout text, but its visibility still follows
            // planBenefits.
            if (!plan.getPlanGroup().equalsIgnoreCase("HOME_INTERNET")) {
                simPlnDesc4.setText(planBenefits);
            }

            if (planBenefits.isEmpty()) {
                simPlnDesc4.setVisibility(View.GONE);
            } else {
                simPlnDesc4.setVisibility(View.VISIBLE);
            }
            String planDesc3 = plan.getPlanDescription3();

            // Description three is rewritten only for the content description, with hyphens turned
            // into spaces. The view's visible text is not set in this branch, and its visibility
            // below follows whatever text it already holds.
            if (planDesc3.contains("<br />")) {
                planDesc3 = planDesc3.replaceAll("<br />", " , ");   // a space is appended on both sides of comma to make accessbility read that as one word.
            }

            if (planDesc3.contains("-")) {
                planDesc3 = planDesc3.replaceAll("-", " ");
            }

            // Spacing the letters makes screen readers spell the term instead of reading it as a
            // word.
            if (planDesc3.contains(" ILD ")) {
                String contentDescriptionText = planDesc3.replaceAll(" ILD ", " I L D ");
                simPlnDesc3.setContentDescription(contentDescriptionText);
            } else {
                simPlnDesc3.setContentDescription(planDesc3);
            }

            if (simPlnDesc3 != null && simPlnDesc3.getText() != null && !TextUtils.isEmpty(simPlnDesc3.getText().toString().trim())) {
                simPlnDesc3.setVisibility(View.VISIBLE);
            } else {
                simPlnDesc3.setVisibility(View.GONE);
            }

            // Uses the same per-days suffix rule as the branch above. Here the service days are
            // read without a null check, so this brand needs a non-null value.
            String planServiceDaysFresPro = plan.getPlanServiceDays();
            if (plan.getPlanServiceDays().isEmpty()) {
                simPlnDays.setVisibility(View.GONE);
            } else {
                String planServiceDays = plan.getPlanServiceDays().replaceAll("[^0-9]", "");
                if (!planServiceDays.isEmpty() && Integer.parseInt(planServiceDays) > 0) {
                    simPlnPrice.setVisibility(View.VISIBLE);
                    simPlnDays.setVisibility(View.GONE);
                    String days = planServiceDays + context.getResources().getString(R.string.days_text);
                    if (!planServiceDaysFresPro.equals("N/A")) {
                        if (planServiceDaysFresPro.equals(context.getResources().getString(R.string.zero_days))) {
                            spannable = SpannableStringBuilder.valueOf(spannable);
                        } else {
                            days = "/" + days;
                            spannable = SpannableStringBuilder.valueOf(spannable + days);
                        }
                    }
                    simPlnPrice.setText(spannable);
                    simPlnPrice.setContentDescription(spannable);
                }
            }

        } else {
            // Remaining brands show all four descriptions as sent, with description three parsed
            // as HTML, and hide each empty one. These getters are dereferenced, so the
            // descriptions must be non-null.
            simPlnDesc1.setText(plan.getPlanDescription());
            simPlnDesc2.setText(plan.getPlanDescription2());
            simPlnDesc3.setText(CommonUIUtilities.fromHtml(plan.getPlanDescription3()));
            simPlnDesc4.setText(plan.getPlanDescription4());
            if (plan.getPlanDescription2().isEmpty()) {
                simPlnDesc2.setVisibility(View.GONE);
            } else {
                simPlnDesc2.setVisibility(View.VISIBLE);
            }
            if (plan.getPlanDescription3().isEmpty()) {
                simPlnDesc3.setVisibility(View.GONE);
            } else {
                simPlnDesc3.setVisibility(View.VISIBLE);
            }
            if (plan.getPlanDescription4().isEmpty()) {
                simPlnDesc4.setVisibility(View.GONE);
            } else {
                simPlnDesc4.setVisibility(View.VISIBLE);
            }
            String planServiceDaysFrespro = plan.getPlanServiceDays();
            // One brand always skips this path and uses the raw service days below. Here "30 Days"
            // gives "/30" plus days_text; the N/A check matters only when the value contains
            // digits.
            if (plan.getPlanServiceDays() != null && !plan.getPlanServiceDays().isEmpty() && !"NET10".equals(GlobalLibraryValues.getBrand())) {
                String planServiceDays = plan.getPlanServiceDays().replaceAll("[^0-9]", "");
                if (!planServiceDays.isEmpty() && Integer.parseInt(planServiceDays) > 0) {
                    simPlnPrice.setVisibility(View.VISIBLE);
                    String days = planServiceDays + context.getResources().getString(R.string.days_text);
                    if (!planServiceDaysFrespro.equals("N/A")) {
                        simPlnDays.setVisibility(View.GONE);
                        spannable = SpannableStringBuilder.valueOf(spannable + "/" + days);
                    }
                    simPlnPrice.setText(spannable);
                    simPlnPrice.setContentDescription(spannable);
                }

            } else {
                // Reached by that brand, or when the service days are null or empty. The raw value
                // is appended after a slash unless it equals the zero_days resource, so "30 Days"
                // gives the price followed by "/30 Days". A null or N/A value falls back to the
                // bare price kept in temp.
                simPlnDays.setVisibility(View.GONE);
                if (planServiceDaysFrespro != null && !planServiceDaysFrespro.equals("N/A")) {
                    String actualDays = plan.getPlanServiceDays();
                    if (!actualDays.equals(context.getResources().getString(R.string.zero_days))) {
                        priceWithDollarSign = priceWithDollarSign + "/" + actualDays;
                    }
                } else {
                    priceWithDollarSign = temp;
                }
                simPlnPrice.setText(priceWithDollarSign);
                simPlnPrice.setContentDescription(priceWithDollarSign);
            }

        }
    }

    /**
     * This reverts to the purchase type captured in initializePlanView. For recurring plans with
     * savings it fades the price out and back in, showing the full price. The fadeOut animation
     * runs alpha 1 to 0, which hides the views, and fadeIn runs 0 to 1, which shows them again.
     * Each fade lasts 500 ms.
     */
    private void disableAutoRefill() {
        promoPriceCheckbox.setButtonDrawable(R.drawable.ic_checkbox_default_unselected);

        purchaseType = originalPurchaseType;
        // Only recurring plans with savings, outside guest re-ups, get the animation. For other
        // plans only the drawable and the purchase type change. The banner goes back to
        // advertising the promo price with auto pay or auto refill.
        if (selectedPlan.getPlanRecurring() && selectedPlan.getPromoSavings() > 0 && !purchaseType.equals("PurchaseReUpGuest")) {
            if(GlobalLibraryValues.getBrand().equalsIgnoreCase("SIMPLE_MOBILE")) {
                promoBannerText = getResources().getString(R.string.dollar_sign) + " " + selectedPlan.getEnrollmentPromotion().getPlanPromoPrice() + " " + getResources().getString(R.string.with_auto_pay);
            } else {
                promoBannerText = getResources().getString(R.string.dollar_sign) + " " + selectedPlan.getEnrollmentPromotion().getPlanPromoPrice() + " " + getResources().getString(R.string.with_auto_refill);
            }
            promoBanner.setText(promoBannerText);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            simPlnPrice.startAnimation(fadeOut);
            simPlnDays.startAnimation(fadeOut);
            promoBanner.startAnimation(fadeOut);
            final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the fade-out ends, the headline switches to the regular plan price and
                    // fades back in, so the swap happens while the views are invisible.
                    if (animation == fadeOut) {
                        String priceWithDollarSign = selectedPlan.getPlanPrice();
                        priceWithDollarSign = getResources().getString(R.string.dollar_sign) + priceWithDollarSign;
                        simPlnPrice.setText(priceWithDollarSign, TextView.BufferType.SPANNABLE);
                        SpannableStringBuilder spannable = CommonUIUtilities.formatPriceText(simPlnPrice.getText(), false);
                        simPlnPrice.setText(spannable);
                        simPlnPrice.startAnimation(fadeIn);
                        simPlnDays.startAnimation(fadeIn);
                        promoBanner.startAnimation(fadeIn);
                        // Announcement failures are swallowed so they cannot stop the price
                        // update.
                        try {
                            CommonUIUtilities.fireAccessibilityEvent(context, String.format(getResources().getString(R.string.plan_price_before_enrolling), priceWithDollarSign));
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Shown only for activation purchases of one brand whose group has an id, at least one add and
     * more than one line. The data holder is read only after the first two tests pass, so other
     * purchase types do not need one.
     */
    public void displayGroupSummaryIfConditionsMet() {
        if ((purchaseType.equals("PurchaseActivation") || purchaseType.equals("PurchaseActivationEnroll")) &&
                GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS") && !activationRequestDataHolder.getGroupGroupId().isEmpty() &&
                activationRequestDataHolder.getGroupNumberOfAdds() > 0 && activationRequestDataHolder.getGroupNumberOfLines() > 1) {

            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA_HOLDER", activationRequestDataHolder);
            GroupSummaryFragment groupSummaryFragment = new GroupSummaryFragment();
            groupSummaryFragment.setArguments(bundle);
            groupSummaryFrameLayout = (FrameLayout) findViewById(R.id.container);
            groupSummaryFrameLayout.setVisibility(View.VISIBLE);
            // replace keeps at most one summary fragment in the container, tagged groupSummaryTAG.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, groupSummaryFragment, "groupSummaryTAG").commit();
        }

    }

    /**
     * These four callbacks serve GroupSummaryFragment by forwarding to the base activity's helpers
     * and logger.
     */
    @Override
    public void handleGenericErrorDialogCommit(GenericErrorDialogFragment dialog, String dialogTitle) {
        genericErrorDialogCommit(dialog, dialogTitle);
    }

    @Override
    public void handleWriteToCrashLytics(String tag, Exception e) {
        writeToCrashlytics(tag, e);
    }

    @Override
    public int handleRequestFailureExceptionCheck(SpiceException spiceException) {
        return requestFailureExceptionCheck(spiceException);
    }

    @Override
    public SelnoniaLogger getTfLogger() {
        return tfLogger;
    }

    /**
     * Returns its argument unchanged; callers pass the plan's redeemable flag.
     */
    public boolean servicePlanValidationForLRP(boolean plan) {
        return plan;
    }

    /**
     * True only when the loyalty rewards feature is on and this device was sent as enrolled.
     */
    public boolean prospectiveLRPPurchase() {
        return CommonUIGlobalValues.isLoyaltyRewards() && isLoyaltyRewardsEnrolled;
    }

    /**
     * The lookup runs only when the fee labels or the fee item are missing and both a zip code and
     * an FCC card are known. Otherwise the label uses what the data holder carried, and the zip
     * code dialog may start the lookup later.
     */
    private void checkZipCodeAndTax(){

        if(labels == null || planFeesByLocationItem == null){
            if(CommonUIUtilities.isNotNullAndNonEmpty(zipcode) && selectedFccItem != null) {
                performMarketingSegmentRequest(selectedFccItem,zipcode);
            }
        }

    }

    /**
     * Created lazily and reused. Starting it only when it is not already showing keeps the two
     * chained lookups from stacking dialogs.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new CustomProgressView(this, false);
        }
        if (!pDialog.isShowing()) {
            pDialog.startCustomProgressDialog();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every end of the lookup chain
     * can call it.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * First step of the fee chain. It finds the state for the zip code, then either asks for fees
     * or just stores the zip code. On the path that continues to the fee request, the progress
     * dialog opened here stays up until that request finishes.
     */
    private void performMarketingSegmentRequest(FccCardsItem selectedItem, String zipCode) {
        tfLogger.add(getClass().toString(), "MarketingSegmentsRequest", "");

        MarketingSegmentRequest request = new MarketingSegmentRequest(zipCode);
        showProgressDialog();
        // Network errors are caught inside the callable and returned as an empty result with
        // source 3, so onSuccess rather than onError handles them. Source 2 marks a completed
        // load; the source value is not read here.
        Single<ResponseWithSourceType> marketingSegmentsSource = Single.fromCallable(() -> {
            String result = "";
            int source = 0;
            try {
                result = request.loadDataFromNetwork();
                source = 2;
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "MarketingSegments loadData", "  Exception: " + e.toString());
                source = 3;
            }
            return new ResponseWithSourceType(result, source);
        });

        // The request runs on an IO thread and its callbacks run on the main thread, where views
        // can be changed.
        marketingSegmentsSource.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseWithSourceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseWithSourceType responseWithSourceType) {
                        String result = responseWithSourceType.getResult();
                        tfLogger.add(getClass().toString(), "MarketingSegmentsResult", "  Result = " + result);

                        // An empty result, including one produced by a caught network error, ends
                        // the chain with only the progress dialog hidden.
                        if (result == null || result.trim().isEmpty()) {
                            tfLogger.add(getClass().toString(), "MarketingSegmentsResult onRequestSuccess", "BrainTree-Client  = null/empty");
                            hideProgressDialog();
                            return;
                        }

                        // Unknown JSON fields are ignored so extra fields in the response do not
                        // fail parsing.
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            MarketingSegmentResponse marketingSegmentResponse =
                                    objectMapper.readValue(result, MarketingSegmentResponse.class);
                            String stateName = marketingSegmentResponse.getLocation().getState();
                            // When isZipCodeExist accepts the state, the fee request follows with
                            // the same card and zip code. Otherwise the zip code is stored
                            // globally at once, with no fee data.
                            if(CommonUIUtilities.isZipCodeExist(stateName)) {
                                performZipCodeFeesRequest(selectedItem,zipCode,stateName);
                            } else {
                                CommonUIGlobalValues.setFCCZipCode(zipCode);
                                CommonUIGlobalValues.setPurchaseFCCZipCode(zipCode);
                                hideProgressDialog();
                            }
                        } catch (Exception e) {
                            hideProgressDialog();
                            tfLogger.add(getClass().toString(), "continuityOptionsResult onRequestSuccess", e.toString());

                            // The raw response is passed through AESHelper.encrypt before it
                            // reaches the crash log.
                            MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(result));
                            MyAccountFirebaseLogs.crashlyticsLogException(e);
                        }

                    }

                    // Reached only by errors outside the callable's own try, since network
                    // failures are already turned into an empty result.
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        tfLogger.add(getClass().toString(), "continuityOptionsResult onError", e.toString());

                        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                        String message = e.getMessage();
                        message = AESHelper.encrypt(message);
                        Exception exception = new Exception(e);
                        MyAccountFirebaseLogs.crashlyticsLog(message);
                        MyAccountFirebaseLogs.crashlyticsLogException(exception);
                    }
                });

    }

    /**
     * Second step of the chain. It asks for location fees for one plan, built from the card's
     * monthly price and part number. On success it stores the zip code, replaces the labels and
     * the fee item, and rebuilds the plan view.
     */
    public void performZipCodeFeesRequest(FccCardsItem feeFccCard, String zipCode, String mState) {
        tfLogger.add(getClass().toString(), "performZipCodeFeesRequest()", " ");
        String priceString = feeFccCard.getPlanDescription().getMonthlyPlanPriceValue();
        // The dollar sign is stripped so the request carries a bare number: "$40.00" becomes
        // "40.00".
        priceString = priceString.replaceAll("\\$", "");
        PlanDetail planDetail = new PlanDetail();
        planDetail.setPrice(priceString);
        planDetail.setPartNumber(feeFccCard.getClfyPartNumber());
        ArrayList<PlanDetail> plaList = new ArrayList<>();
        plaList.add(planDetail);

        ZipCodeFeeRequest request = new ZipCodeFeeRequest()
                .setBillingZipCode(zipCode)
                .setState(mState)
                .setPlaList(plaList);
        // Priority 50 and a null retry policy are set on the request object itself.
        request.setPriority(50);
        request.setRetryPolicy(null);
        // As in the segment lookup, failures are caught, logged to crash reporting and returned as
        // an empty result.
        Single<ResponseWithSourceType> zipCodeFeesSource = Single.fromCallable(() -> {
            String result = "";
            int source = 0;
            try {
                result = request.loadDataFromNetwork();
                source = 2;
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "performZipCodeFeesRequest()", "  Exception: " + e);
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                source = 3;
            }
            return new ResponseWithSourceType(result, source);
        });

        zipCodeFeesSource.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseWithSourceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseWithSourceType responseWithSourceType) {
                        String result = responseWithSourceType.getResult();
                        // The progress dialog is hidden first because this callback ends the chain
                        // on every path.
                        hideProgressDialog();
                        tfLogger.add(getClass().toString(), "performZipCodeFeesRequest()", "onSuccess() =\n setBBFactData() zipCode = " + zipCode + " \nstate = " + mState + " \n" + result);
                        if (result == null || result.trim().isEmpty()) {
                            tfLogger.add(getClass().toString(), "performZipCodeFeesRequest() onRequestSuccess", "Client  = null/empty");
                            return;
                        }

                        if (result == null) {
                            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                            return;
                        } else {
                            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);
                        }

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            ResponseFeeByLocation feeByLocation = objectMapper.readValue(result, ResponseFeeByLocation.class);
                            // Labels are taken from the response before the status check, so even
                            // a non-success response replaces them.
                            labels = feeByLocation.getLabels();
                            // On success the zip code is stored for later screens and purchases.
                            // Only the first fee item is used, and initPlan rebuilds the card with
                            // it so the label shows the location fees.
                            if (feeByLocation.getStatus().getResponseMessage().equalsIgnoreCase(ResponseStatus.SUCCESS)) {
                                CommonUIGlobalValues.setFCCZipCode(zipCode);
                                CommonUIGlobalValues.setPurchaseFCCZipCode(zipCode);

                                tfLogger.add(getClass().toString(), "performZipCodeFeesRequest()", "\n  feeByLocation.getStatus().getResponseMessage() = " + feeByLocation.getStatus().getResponseMessage());
                                if (feeByLocation.getPlanFeesByLocation() != null && feeByLocation.getPlanFeesByLocation().size() > 0) {
                                    planFeesByLocationItem = feeByLocation.getPlanFeesByLocation().get(0);
                                    initPlan();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            tfLogger.add(getClass().toString(), "performZipCodeFeesRequest() ->onRequestSuccess", "\n  Exception = " + e);
                            hideProgressDialog();
                        }

                    }

                    // Errors only log and hide the dialog; the label keeps its earlier data.
                    @Override
                    public void onError(Throwable e) {
                        tfLogger.add(getClass().toString(), "onRequestFailure", e.toString());
                        hideProgressDialog();
                    }
                });
    }

    /**
     * The current zip code dialog. Together with isDialoShowing, it prevents duplicate dialogs as
     * scroll events repeat.
     */
    FCCZipCodeEntryDialog fccZipCodeEntryDialog;
    private CustomDialogFragment noRecordAvailableDialog;

    /**
     * Runs on every scroll change, so the guard in showZipCodeDialog is what keeps the dialog from
     * opening repeatedly.
     */
    private void setScrollviewListener() {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                // getLocalVisibleRect overwrites scrollBounds with the label's visible part and
                // returns true when any of the label is on screen.
                if (tvAllPlansLabel.getLocalVisibleRect(scrollBounds)) {
                    showZipCodeDialog();
                }
            }

        });
    }

    private void showZipCodeDialog() {
        // Opens only when no zip code is known and no dialog is showing. isDialoShowing is set
        // before show, so the very next scroll event already sees it.
        if (!CommonUIUtilities.isNotNullAndNonEmpty(zipcode) && (fccZipCodeEntryDialog == null || !isDialoShowing)){
            fccZipCodeEntryDialog = new FCCZipCodeEntryDialog();
            isDialoShowing = true;
            fccZipCodeEntryDialog.setListener(new FCCZipCodeEntryDialog.FCCZipCodeEntryListener() {
                @Override
                public void onDialogDismissed() {
                    fccZipCodeEntryDialog.dismiss();
                    isDialoShowing = false;
                }

                @Override
                public void onDialogBackPressed() {
                    fccZipCodeEntryDialog.dismiss();
                    isDialoShowing = false;
                }

                @Override
                public void onZipCodeChangeSuccess(String input) {
                    fccZipCodeEntryDialog.dismiss();
                    isDialoShowing = false;
                    // Once a zip code is entered, zipcode is non-empty and the dialog cannot
                    // reopen; the lookup chain then fetches the fees.
                    zipcode = input;
                    performMarketingSegmentRequest(selectedFccItem,zipcode);
                }
            });
            fccZipCodeEntryDialog.show(getSupportFragmentManager(), null);

        }
    }

    /**
     * Set when the zip code dialog opens and cleared by each of its three listener callbacks.
     */
    boolean isDialoShowing = false;
    /**
     * Used by the not-available dialog; both buttons simply dismiss it.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener noRecordFoundDialogListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

    };

    /**
     * Shown when the box is ticked, and the box stays ticked while the dialog is open. The decline
     * button unticks the box and the accept button enrolls.
     */
    private void showAutoRefillDisclosureDialog() {
        ScrollTextDialog scrollTextDialog = new ScrollTextDialog();
        scrollTextDialog.init();
        scrollTextDialog.setTwoButtons();
        scrollTextDialog.setMaxLinesForBodyText();
        scrollTextDialog.setFields(getResources().getString(R.string.auto_refill_disclosure_heading), CommonUIGlobalValues.getAutoRefillDisclosure());
        scrollTextDialog.commitDialog(ReUpWithSelectedPlanActivity.this, "Account Dashboard");
        scrollTextDialog.setRightButtonText(getResources().getString(R.string.auto_refill_disclosure_accept));
        scrollTextDialog.setLeftButtonText(getResources().getString(R.string.auto_refill_disclosure_decline));

        // The left button carries the decline text set above, so this listener handles a decline.
        scrollTextDialog.setCustomDialogLeftButtonClickListener(new ScrollTextDialog.CustomDialogPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
                // Unchecking the box runs disableAutoRefill through its listener.
                promoPriceCheckbox.setChecked(false);
            }
        });
        // The right button carries the accept text; it keeps the box ticked and runs
        // enableAutoRefill.
        scrollTextDialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
                enableAutoRefill();
            }
        });
    }

    /**
     * Switches the purchase type to an enrolling one whatever the plan. The price animation runs
     * only for recurring plans with savings, outside guest re-ups.
     */
    private void enableAutoRefill() {
        promoPriceCheckbox.setButtonDrawable(R.drawable.ic_selected_check_box);
        if (selectedPlan.getPlanRecurring() && selectedPlan.getPromoSavings() > 0 && !purchaseType.equals("PurchaseReUpGuest")) {

            // The banner now shows the regular price labelled as without auto refill, since the
            // headline price becomes the promo price.
            promoBannerText = getResources().getString(R.string.dollar_sign) + " " + selectedPlan.getPlanPrice() + " " + getResources().getString(R.string.without_auto_refill);

            promoBanner.setText(promoBannerText);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            simPlnPrice.startAnimation(fadeOut);
            simPlnDays.startAnimation(fadeOut);
            promoBanner.startAnimation(fadeOut);
            final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

            fadeIn.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == fadeOut) {
                        // After the fade-out the headline shows the promotion price, so a plan
                        // with savings must carry an enrollment promotion.
                        String priceWithDollarSign = selectedPlan.getEnrollmentPromotion().getPlanPromoPrice();
                        priceWithDollarSign = getResources().getString(R.string.dollar_sign) + priceWithDollarSign;
                        simPlnPrice.setText(priceWithDollarSign, TextView.BufferType.SPANNABLE);
                        SpannableStringBuilder spannable = CommonUIUtilities.formatPriceText(simPlnPrice.getText(), false);
                        simPlnPrice.setText(spannable, TextView.BufferType.SPANNABLE);
                        simPlnPrice.startAnimation(fadeIn);
                        simPlnDays.startAnimation(fadeIn);
                        promoBanner.startAnimation(fadeIn);
                        try {
                            CommonUIUtilities.fireAccessibilityEvent(context, String.format(getResources().getString(R.string.plan_price_after_enrolling), priceWithDollarSign));
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            // Activation becomes activation with enrollment. Any other type becomes management
            // when the device is already enrolled, and enrollment otherwise. For example,
            // "PurchaseReUpCC" on an unenrolled device becomes "PurchaseEnrollReUp", which the pay
            // button then returns.
            if (purchaseType.equals("PurchaseActivation")) {
                purchaseType = "PurchaseActivationEnroll";
            } else if (isDeviceAutoRefillEnrolled) {
                purchaseType = "PurchaseManageReUp";
            } else {
                purchaseType = "PurchaseEnrollReUp";
            }
        } else {
            // Same mapping without the animation, so the returned type changes even when no promo
            // price is shown.
            if (purchaseType.equals("PurchaseActivation")) {
                purchaseType = "PurchaseActivationEnroll";
            } else if (isDeviceAutoRefillEnrolled) {
                purchaseType = "PurchaseManageReUp";
            } else {
                purchaseType = "PurchaseEnrollReUp";
            }
        }
    }
}
