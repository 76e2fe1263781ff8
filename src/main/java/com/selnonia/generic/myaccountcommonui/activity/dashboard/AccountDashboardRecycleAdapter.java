/*
 * Renders one dashboard card per master device taken from a GroupDeviceList, choosing among a
 * flash message, a status message or a usage/balance panel for each card. onBindViewHolder fills
 * the header fields (end date, network, nickname, number, favourite star), then routes to
 * setupCardLayout for active lines or initializeSpecialMessage for other statuses. setupCardLayout
 * reads a cached usage response for the device and picks a balance layout by its display config
 * id, falling back to showError through displayGenericOrErrorBasedOnConfigId. Row clicks and retry
 * buttons go back to the host through the static RecycleViewListener. The device list and group
 * data are replaced with getDevices or updateDeviceList, and neither of them triggers a redraw.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.GroupDeviceList;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.ButtonCustomFont;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Sim;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.RelatedService;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceCharacteristic;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The adapter has a single view type, and every row inflates layout_dashboard_card_row. All
 * per-status and per-config panels live inside that one layout and are switched on or off through
 * their visibility. Because RecyclerView recycles rows, each bind path has to reset every panel it
 * does not use; otherwise a panel left over from another device stays on screen.
 */
public class AccountDashboardRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to Log.i in showError.
     */
    static String TAG = "AccountDashboardRecycleAdapter";
    /**
     * Static, so it holds the listener from the most recently constructed adapter, and the click
     * handlers of every RowViewHolder call that one listener.
     */
    private static RecycleViewListener mListener;
    /**
     * Used for string and colour lookups and for loading a stored usage response in
     * setupCardLayout; the inner RowViewHolder reads it as well.
     */
    private Context mContext;
    /**
     * Rows are indexed straight into this list, so its size is getItemCount and adapter positions
     * map one to one onto its elements.
     */
    private List<Device> mListDevices;
    /**
     * Grows by one entry on each updateUsageBalanceStore call, and duplicates are kept.
     */
    private List<UBIGlobalResponse> ubiGlobalResponseList;
    /**
     * Shared scratch value, overwritten at the start of each bind. It only describes the row
     * currently being bound: empty for single devices, the computed group status for grouped ones.
     */
    private String virtualGroupStatus;
    private boolean twoLineDescriptions;
    /**
     * Kept next to mListDevices so bind can look up a device's group by group id and so the
     * more-button delete check can read the total number of groups and devices.
     */
    private GroupDeviceList groupDeviceList = null;

    /**
     * The listener is stored in the static field, so building a second adapter redirects the
     * callbacks of this one. The flattened device list is derived right away, which makes
     * getItemCount valid before any update call.
     */
    public AccountDashboardRecycleAdapter(Context mContext, RecycleViewListener recycleViewListener, GroupDeviceList groupDeviceList) {
        this.mContext = mContext;
        mListener = recycleViewListener;
        ubiGlobalResponseList = new ArrayList<>();
        this.groupDeviceList = groupDeviceList;
        // Utils.fetchMasterDeviceList turns the grouped structure into the flat per-row list, one
        // master device per card.
        this.mListDevices = Utils.fetchMasterDeviceList(groupDeviceList);
    }

    /**
     * Replaces both the group structure and the flattened list together, keeping the two in step.
     * It does not call any notify method, so the rows redraw only when the caller follows up with
     * one.
     */
    public void getDevices(GroupDeviceList groupDeviceList) {
        this.groupDeviceList = groupDeviceList;
        this.mListDevices = Utils.fetchMasterDeviceList(groupDeviceList);

    }

    /**
     * Thin alias that delegates to getDevices.
     */
    public void updateDeviceList(GroupDeviceList groupDeviceList) {
        getDevices(groupDeviceList);
    }


    /**
     * Only appends; nothing in this adapter reads the list, and no rows are rebound as a result.
     */
    public void updateUsageBalanceStore(UBIGlobalResponse ubiGlobalResponses) {
        ubiGlobalResponseList.add(ubiGlobalResponses);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout params are resolved.
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_dashboard_card_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe only because onCreateViewHolder always returns a RowViewHolder.
        final RowViewHolder rowHolder = (RowViewHolder) holder;
        final Device masterDevice = mListDevices.get(position);

        // Both formats are built on every bind and use a fixed US locale, so month and day order
        // does not change with the device locale. The API form uses dashes and the UI form uses
        // slashes, and ReformatDate converts between the two.
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat uiDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String formattedServiceEndDate;
        // A null or empty last service day leaves the field blank rather than passing an empty
        // string to the date reformatter.
        if (masterDevice.getLastDayService() != null && masterDevice.getLastDayService().length() > 0) {
            formattedServiceEndDate = CommonUIUtilities.ReformatDate(masterDevice.getLastDayService(), apiDateFormat, uiDateFormat);
        } else {
            formattedServiceEndDate = "";
        }
        rowHolder.serviceEndDate.setText(formattedServiceEndDate);
        Sim sim = masterDevice.getSim();
        // Clears the network text and hides its info icon when there is no SIM or no carrier. This
        // is needed because a recycled row may still show another device's network.
        if (sim == null || !CommonUIUtilities.isNotNullAndNonEmpty(sim.getCarrier())) {
            rowHolder.textNetworkTypeValue.setText("");
            rowHolder.imgNetworkInfo.setVisibility(View.GONE);
        }
        // A carrier is present, so the network-affiliation row gets an accessibility action and,
        // for one brand, a display label.
        if (sim != null) {
            if (CommonUIUtilities.isNotNullAndNonEmpty(sim.getCarrier())) {
                final String affiliation_accessibility_text = mContext.getString(R.string.network_affiliation_accessibility_text);
                // The delegate swaps the default click action for one whose spoken label comes
                // from network_affiliation_accessibility_text, so screen readers announce what
                // activating the row does.
                ViewCompat.setAccessibilityDelegate(rowHolder.include_network_affiliation, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // The generic click action is removed first so the node does not expose
                        // two click actions.
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, affiliation_accessibility_text));
                    }
                });
                String networkName = sim.getCarrier();
                // Only one brand value maps the carrier code to a label here. For all other brands
                // the text set by an earlier bind, or by the layout, is left in place.
                if (GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE") && Objects.equals(networkName, sim.getCarrier())) {
                    // The carrier code "VZW" gets its own network name and any other code shows
                    // "Other"; in both cases the info icon is made visible.
                    if (networkName != null && networkName.equals("VZW")) {
                        rowHolder.textNetworkTypeValue.setText("Verizon");
                        rowHolder.imgNetworkInfo.setVisibility(View.VISIBLE);
                    } else {
                        rowHolder.textNetworkTypeValue.setText("Other");
                        rowHolder.imgNetworkInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Reads the field into a local so the group lookup below uses the list that was current
        // when this bind started.
        GroupDeviceList groupDeviceList = this.groupDeviceList;
        if (masterDevice.isInGroup()) {
            // getGroupPosition turns the device's group id into an index into
            // getGroupOrDeviceList, and that entry is what getVirtualGroupStatus evaluates.
            int groupIndex = groupDeviceList.getGroupPosition(masterDevice.getGroup().getGroupId());
            virtualGroupStatus = CommonUIUtilities.getVirtualGroupStatus(groupDeviceList.getGroupOrDeviceList().get(groupIndex));
        } else {
            virtualGroupStatus = "";
        }
        // Grouped devices ask for the group form of the nickname and id (the true flag); single
        // devices ask for their own (the false flag).
        if (masterDevice.isInGroup()) {
            String nickName = CommonUIUtilities.getNickname(masterDevice, true);
            rowHolder.deviceNickName.setText(nickName);
            String deviceId = CommonUIUtilities.getDeviceId(masterDevice, true);
            rowHolder.deviceId.setText(nickName);
            // The id line is shown only when it differs from the nickname ignoring case. For
            // example, nickname "abc" and id "ABC" hides the id line, so the same text never
            // appears twice.
            if (!(nickName.equalsIgnoreCase(deviceId))) {
                rowHolder.deviceId.setText(deviceId);
                rowHolder.deviceId.setVisibility(View.VISIBLE);
            } else {
                rowHolder.deviceId.setVisibility(View.GONE);
            }
        } else {
            String nickName = CommonUIUtilities.getNickname(masterDevice, false);
            rowHolder.deviceNickName.setText(nickName);
            String deviceId = CommonUIUtilities.getDeviceId(masterDevice, false);
            rowHolder.deviceId.setText(deviceId);
            if (!(nickName.equalsIgnoreCase(deviceId))) {
                rowHolder.deviceId.setText(deviceId);
                rowHolder.deviceId.setVisibility(View.VISIBLE);
            } else {
                rowHolder.deviceId.setVisibility(View.GONE);
            }
        }

        // Done before the status routing so the disclaimer is set for every branch, including
        // flash and inactive cards.
        ShowHideACPDisclaimer(masterDevice, rowHolder);

        String deviceMin = masterDevice.getDeviceMin();
        // A number counts as a phone number only if the MIN has exactly 10 characters and the
        // device type is none of BYOT, HOTSPOT, HOME_ALERT or CAR_CONNECT. In every other case the
        // ESN is shown in the number slot.
        if ((deviceMin.length() == 10) && !masterDevice.getDeviceType().equals("BYOT") && !masterDevice.getDeviceType().equals("HOTSPOT") && !masterDevice.getDeviceType().equals("HOME_ALERT") && !masterDevice.getDeviceType().equals("CAR_CONNECT")) {
            // Splits the digits as 3/3/4, so MIN "1234567890" becomes "(123) 456-7890".
            deviceMin = "(" + deviceMin.substring(0, 3) + ") " + deviceMin.substring(3, 6) + "-" + deviceMin.substring(6);
            rowHolder.phoneNumber.setText(deviceMin);
        } else {
            rowHolder.phoneNumber.setText(masterDevice.getDeviceEsn());
        }
        // The status used for the action check is the group's computed status for grouped devices
        // and the device's own status otherwise. The account icon is switched in the same branch
        // so a recycled row never keeps the wrong icon.
        String status = "";
        if (masterDevice.isInGroup()) {
            status = virtualGroupStatus;
            rowHolder.deviceDetailsAccountIcon.setImageResource(R.drawable.csl_icn_editgroupname_66x66);
        } else {
            status = masterDevice.getDeviceStatus();
            rowHolder.deviceDetailsAccountIcon.setImageResource(R.drawable.ic_account_circle_24px);
        }
        // The favourite selection is global, so at most one card, the one whose ESN matches, shows
        // the filled star.
        CommonUIGlobalValues.DeviceIds favouriteDevice = CommonUIGlobalValues.getFavoriteDevice();
        // When actions are not allowed, the favourite star and profile icon become INVISIBLE
        // rather than GONE, which keeps their space so the header does not shift. The star is also
        // reset to "off" so it is correct if actions are allowed again later.
        if (!CommonUIUtilities.isActionsAllowed(status, masterDevice.getLifecycleStatus(), masterDevice.isInGroup(), masterDevice.isReservedLine(), masterDevice.getDeviceFlashMessage())) {
            rowHolder.favoriteButton.setVisibility(View.INVISIBLE);
            rowHolder.favoriteButton.setImageResource(R.drawable.ic_crd_favorite_off_21x21);
            rowHolder.acProfImage.setVisibility(View.INVISIBLE);
        } else {
            rowHolder.favoriteButton.setVisibility(View.VISIBLE);
            rowHolder.acProfImage.setVisibility(View.VISIBLE);
            // A null favourite ESN means nothing is chosen, so the star is off. This is checked
            // first because the equals call below is made on the favourite's ESN.
            if (favouriteDevice.getDeviceEsn() == null) {
                rowHolder.favoriteButton.setImageResource(R.drawable.ic_crd_favorite_off_21x21);
            } else if (favouriteDevice.getDeviceEsn().equals(mListDevices.get(position).getDeviceEsn())) {

                rowHolder.favoriteButton.setImageResource(R.drawable.ic_crd_favorite_on_21x21);
            } else {
                rowHolder.favoriteButton.setImageResource(R.drawable.ic_crd_favorite_off_21x21);
            }
        }

        // Flash messages apply only to single devices that carry a flash text; grouped devices
        // skip straight to the active/inactive routing below.
        if (masterDevice.getDeviceFlashMessage() != null && masterDevice.getDeviceFlashMessage().getFlashText() != null && !masterDevice.isInGroup()) {
            if (!masterDevice.getDeviceFlashMessage().getFlashContinued()) {
                // An unacknowledged flash takes over the card: the balance panels, every status
                // panel and the service end date are hidden, and only flashLayout remains.
                hideAllLayouts(rowHolder);
                rowHolder.deviceUsageLayout.setVisibility(View.GONE);
                rowHolder.deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                rowHolder.inactiveLayout.setVisibility(View.GONE);
                rowHolder.stolenLayout.setVisibility(View.GONE);
                rowHolder.inactiveLayout.setVisibility(View.GONE);
                rowHolder.riskAssessmentLayout.setVisibility(View.GONE);
                rowHolder.activationPendingLayout.setVisibility(View.GONE);
                // The flash text is rendered from HTML, and okContinue is first hidden and then
                // shown only for a message that is not "hot". A hot flash therefore offers no way
                // to dismiss it from the card.
                rowHolder.flashLayout.setVisibility(View.VISIBLE);
                rowHolder.okContinue.setVisibility(View.GONE);
                rowHolder.usageDetailsMissingLayout.setVisibility(View.GONE);
                rowHolder.serviceEndDateLayout.setVisibility(View.GONE);
                rowHolder.flashMessage.setText(CommonUIUtilities.fromHtml(masterDevice.getDeviceFlashMessage().getFlashText()));
                // Pressing okContinue sets flashContinued and calls notifyItemChanged (see
                // RowViewHolder.onClick). The rebind then goes through the else-if branches below
                // instead of this one.
                if (!masterDevice.getDeviceFlashMessage().getFlashHot()) {
                    rowHolder.okContinue.setVisibility(View.VISIBLE);
                }
            } else if (!(masterDevice.getDeviceStatus().equals("DEVICE_ACTIVE") || virtualGroupStatus.equals("GROUP_ACTIVE"))) {
                hideAllLayouts(rowHolder);
                initializeSpecialMessage(rowHolder.itemView, rowHolder.deviceUsageLayout, rowHolder.deviceOTAPendingMessageLayout, rowHolder.activationPendingLayout, rowHolder.inactiveLayout, rowHolder.stolenLayout, rowHolder.riskAssessmentLayout, rowHolder.flashLayout, rowHolder.serviceEndDateLayout, rowHolder.usageDetailsLayout, rowHolder.usageDetailsMissingLayout, masterDevice, virtualGroupStatus);
            } else {
                setupCardLayout(rowHolder, masterDevice);
            }
        } else if (!(masterDevice.getDeviceStatus().equals("DEVICE_ACTIVE") || virtualGroupStatus.equals("GROUP_ACTIVE"))) {
            hideAllLayouts(rowHolder);
            initializeSpecialMessage(rowHolder.itemView, rowHolder.deviceUsageLayout, rowHolder.deviceOTAPendingMessageLayout, rowHolder.activationPendingLayout, rowHolder.inactiveLayout, rowHolder.stolenLayout, rowHolder.riskAssessmentLayout, rowHolder.flashLayout, rowHolder.serviceEndDateLayout, rowHolder.usageDetailsLayout, rowHolder.usageDetailsMissingLayout, masterDevice, virtualGroupStatus);
        } else {
            setupCardLayout(rowHolder, masterDevice);
        }
    }

    /**
     * Shows the benefit disclaimer only when the device is enrolled and has a benefit type. Three
     * types each map to their own heading, compared ignoring case; for any other value the layout
     * is shown and the text view is left as it was.
     */
    private void ShowHideACPDisclaimer(Device masterDevice, RowViewHolder rowHolder) {
        String govtBenefitType = masterDevice.getGovtBenefitType();
        if (masterDevice.isACPEnrolled() && govtBenefitType != null) {
            rowHolder.acpDisclaimerLayout.setVisibility(View.VISIBLE);
            // The checks run in order, so "ACP_LIFELINE" does not match the "ACP" case, because
            // equalsIgnoreCase compares the whole string.
            if (govtBenefitType.equalsIgnoreCase("ACP"))
                rowHolder.acpDisclaimerText.setText(mContext.getResources().getString(R.string.acp_heading));
            else if (govtBenefitType.equalsIgnoreCase("ACP_LIFELINE"))
                rowHolder.acpDisclaimerText.setText(mContext.getResources().getString(R.string.acp_ll_heading));
            else if (govtBenefitType.equalsIgnoreCase("LIFELINE"))
                rowHolder.acpDisclaimerText.setText(mContext.getResources().getString(R.string.ll_heading));
        } else {
            rowHolder.acpDisclaimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the card for an active line and then fills exactly one balance panel from the usage
     * response. Each failure path ends with either the error panel (showError) or every panel
     * hidden, so a recycled row does not keep a stale balance.
     */
    private void setupCardLayout(RowViewHolder rowHolder, Device masterDevice) {
        // Clears all balance panels first, and then sets the status and flash panels individually
        // because hideAllLayouts does not cover them.
        hideAllLayouts(rowHolder);
        rowHolder.cardView.setVisibility(View.VISIBLE);
        rowHolder.deviceOTAPendingMessageLayout.setVisibility(View.GONE);
        rowHolder.inactiveLayout.setVisibility(View.GONE);
        rowHolder.stolenLayout.setVisibility(View.GONE);
        rowHolder.inactiveLayout.setVisibility(View.GONE);
        rowHolder.serviceEndDateLayout.setVisibility(View.VISIBLE);
        rowHolder.riskAssessmentLayout.setVisibility(View.GONE);
        rowHolder.flashLayout.setVisibility(View.GONE);
        rowHolder.activationPendingLayout.setVisibility(View.GONE);
        // The broadband facts link is shown only on the active-card path; the flash and status
        // branches never make it visible.
        rowHolder.viewBroadBandFactsText.setVisibility(View.VISIBLE);
        String device_id;
        // The ESN is the cache key, with the MIN used when the ESN is null or empty. The same key
        // is used for the stored fallback below.
        if (masterDevice.getDeviceEsn() != null && masterDevice.getDeviceEsn().length() > 0) {
            device_id = masterDevice.getDeviceEsn();
        } else {
            device_id = masterDevice.getDeviceMin();
        }
        // Looks first in the in-memory store kept by the application object.
        UBIGlobalResponse ubiGlobalResponses = MyApplication.getInstance().getUbiGlobalResponses(device_id);
        // The stored copy in preferences is consulted only for the default display device, so
        // other devices with no cached response end up with all panels hidden.
        if (ubiGlobalResponses == null && masterDevice.getDeviceEsn() != null && masterDevice.getDeviceEsn().equals(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn())) {
            ubiGlobalResponses = UBIRetryJobIntentService.getUBIResponseFromPrefs(device_id, mContext);
        }
        // Home internet devices that fail the brand-specific check have their response discarded
        // and show no balance at all.
        if (masterDevice.getDeviceType().equals("HOME_INTERNET") && !CommonUIUtilities.isHomeInternetTFBrandSpecific(masterDevice)) {
            ubiGlobalResponses = null;
        }
        if (ubiGlobalResponses != null) {
            try {
                // A response code of -1 goes straight to the error panel. If the code is missing
                // or not numeric, parseInt throws and the outer catch hides every layout instead.
                if (Integer.parseInt(ubiGlobalResponses.getStatus().getResponseCode()) == -1) {
                    displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                    return;
                }
                // Only the first customer account and its first product are read. A null or empty
                // level anywhere on this chain throws, which ends in the outer catch.
                List<RelatedService> relatedServices = ubiGlobalResponses.getResponse().getCustomerAccount().get(0).getService().getProducts().get(0).getRelatedServices();
                RelatedService planRelatedService = null;
                RelatedService dataAddOnRelatedService = null;
                // A linear scan over all related services. If several entries share a category,
                // the last one wins, and either result stays null when no entry matches.
                for (RelatedService relatedService : relatedServices) {
                    if ("SERVICE_PLAN".equalsIgnoreCase(relatedService.getCategory())) {
                        planRelatedService = relatedService;
                    }
                    if ("DATA_ADDON".equalsIgnoreCase(relatedService.getCategory())) {
                        dataAddOnRelatedService = relatedService;
                    }
                }
                // If no BI_STATUS characteristic exists the value stays empty and the else branch
                // shows the error. If planRelatedService is null, the loop throws and the outer
                // catch hides everything.
                String biStatusValue = "";
                for (ServiceCharacteristic serviceCharacteristic : planRelatedService.getServiceCharacteristics()) {
                    if ("BI_STATUS".equalsIgnoreCase(serviceCharacteristic.getName())) {
                        biStatusValue = serviceCharacteristic.getValue();
                        break;
                    }
                }
                // Balances are drawn only when BI_STATUS equals "Completed", ignoring case; a null
                // value also leads to the error panel.
                if (biStatusValue != null && biStatusValue.equalsIgnoreCase("Completed")) {
                    // The manual refresh button is decided before the switch, and it stays
                    // available on every balance panel.
                    setUbiUpdateButton(rowHolder, masterDevice);
                    String displayCodeId = ubiGlobalResponses.getResponse().getConfiguration().getDisplayConfigId();
                    // Each display config id has its own balance layout
                    switch (displayCodeId) {
                        // Both ids use usageDetailsLayout with its data title, plan title and data
                        // row shown. The two false flags passed to setDataUsageValues differ from
                        // case 1011, which passes true for the first one.
                        case "1012":
                        case "1014":
                            try {
                                rowHolder.usageDetailsLayout.setVisibility(View.VISIBLE);
                                rowHolder.usageDetailsLayout.findViewById(R.id.data_title_layout).setVisibility(View.VISIBLE);
                                rowHolder.usageDetailsLayout.findViewById(R.id.plan_title).setVisibility(View.VISIBLE);
                                rowHolder.usageDetailsLayout.findViewById(R.id.device_data_ll).setVisibility(View.VISIBLE);

                                CommonUIUtilities.setDataUsageValues(planRelatedService, dataAddOnRelatedService, masterDevice, mContext,
                                        rowHolder.planName, rowHolder.asOfDate,
                                        rowHolder.dataLabel, rowHolder.usedData, rowHolder.remainingData, rowHolder.addOnBalVal, rowHolder.dataAddOnLayout, rowHolder.addOnEndDate, rowHolder.dataProgress, displayCodeId,
                                        ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), false, false);
                            } catch (Exception exception) {
                                rowHolder.usageDetailsLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // This case does not set the panel visible itself; the layout and its
                        // scroll view are handed to the helper. On failure the panel is hidden and
                        // the generic error is shown instead.
                        case "1015":
                            try {
                                // The scroll view is looked up inside the panel, not the whole
                                // row, because several panels may contain a view with this same
                                // id.
                                NestedScrollView scrollView = (NestedScrollView) rowHolder.tfUnlPaygoLayout.findViewById(R.id.page_scroll_view);
                                CommonUIUtilities.setBalanceForUnlAndPayGo(rowHolder.tfUnlPaygoLayout, scrollView, planRelatedService, mContext, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), true);
                            } catch (Exception execption) {
                                rowHolder.tfUnlPaygoLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // Cases 1001 and 1003 share deviceAndHotspotLayout. The field name and the
                        // view id suffix (…_1003) do not follow the case labels, so trace the
                        // switch rather than the names.
                        case "1001":
                            try {
                                rowHolder.deviceAndHotspotLayout.setVisibility(View.VISIBLE);
                                CommonUIUtilities.updateDeviceAndHotspotUsage(mContext, masterDevice, rowHolder.deviceAndHotspotLayout, planRelatedService, dataAddOnRelatedService, false, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn());
                            } catch (Exception exception) {
                                rowHolder.deviceAndHotspotLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        case "1003":
                            try {
                                rowHolder.deviceAndHotspotLayout.setVisibility(View.VISIBLE);
                                CommonUIUtilities.updateDeviceAndHotspotUsage(mContext, masterDevice, rowHolder.deviceAndHotspotLayout, planRelatedService, dataAddOnRelatedService, false, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn());
                            } catch (Exception exception) {
                                rowHolder.deviceAndHotspotLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // Both ids render into deviceUsageLayout, whose view id ends in …_1004.
                        case "1004":
                        case "1005":
                            try {
                                rowHolder.deviceUsageLayout.setVisibility(View.VISIBLE);
                                CommonUIUtilities.updateDeviceUsages(mContext, rowHolder.deviceUsageLayout, planRelatedService, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), false);
                            } catch (Exception exception) {
                                rowHolder.deviceUsageLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // The same usageDetailsLayout as 1012/1014 but with its titles and data
                        // row hidden, and the first flag passed as true. Unlike the other cases, a
                        // failure here hides the whole card instead of showing the error panel.
                        case "1011":
                            rowHolder.usageDetailsLayout.setVisibility(View.VISIBLE);
                            rowHolder.usageDetailsLayout.findViewById(R.id.data_title_layout).setVisibility(View.GONE);
                            rowHolder.usageDetailsLayout.findViewById(R.id.plan_title).setVisibility(View.GONE);
                            rowHolder.usageDetailsLayout.findViewById(R.id.device_data_ll).setVisibility(View.GONE);
                            try {
                                CommonUIUtilities.setDataUsageValues(planRelatedService, dataAddOnRelatedService, masterDevice, mContext,
                                        rowHolder.planName, rowHolder.asOfDate,
                                        rowHolder.dataLabel, rowHolder.usedData, rowHolder.remainingData, rowHolder.addOnBalVal, rowHolder.dataAddOnLayout, rowHolder.addOnEndDate, rowHolder.dataProgress, displayCodeId,
                                        ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), true, false);
                            } catch (Exception exception) {
                                rowHolder.usageDetailsLayout.setVisibility(View.GONE);
                                rowHolder.cardView.setVisibility(View.GONE);
                            }
                            break;
                        // Minutes balance panel; a failure falls back to the generic error the
                        // same way as the data cases.
                        case "1006":
                            try {
                                rowHolder.deviceMinutesBalanceLayout.setVisibility(View.VISIBLE);
                                CommonUIUtilities.updateMinuteBalance(mContext, rowHolder.deviceMinutesBalanceLayout, planRelatedService, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), false);
                            } catch (Exception exception) {
                                rowHolder.deviceMinutesBalanceLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // These ids show static instructions chosen by the helper from the id and
                        // device, with no usage numbers parsed. Any exception from this case
                        // reaches the outer catch and hides all layouts.
                        case "1007":
                        case "1008":
                        case "1009":
                        case "1010":
                            rowHolder.balanceInstructionsLayout.setVisibility(View.VISIBLE);
                            CommonUIUtilities.updateBalanceInstructions(mContext, rowHolder.balanceInstructionsLayout, displayCodeId, masterDevice);
                            break;
                        // Shows the no-data panel and nothing else; no helper is called.
                        case "1013":
                            rowHolder.noDataLayout.setVisibility(View.VISIBLE);
                            break;
                        // The panel is filled without a scroll view, unlike 1015, 1016 and 1023.
                        case "1017":
                            try {
                                CommonUIUtilities.setBalanceforTfUnlPlan(rowHolder.tfUnlPlanLayout, planRelatedService, mContext, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn());
                            } catch (Exception exception) {
                                rowHolder.tfUnlPlanLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // Same shape as 1015: the panel's own scroll view is passed along with the
                        // plan service.
                        case "1016":
                            try {
                                NestedScrollView scrollView = (NestedScrollView) rowHolder.tfUnlDataCarryoverLayout.findViewById(R.id.page_scroll_view);
                                CommonUIUtilities.setBalanceTfPlanWithDataCarryover(rowHolder.tfUnlDataCarryoverLayout, scrollView, planRelatedService, mContext, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), true);
                            } catch (Exception exception) {
                                rowHolder.tfUnlDataCarryoverLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // The result of findViewById needs no cast here because its generic return
                        // type is inferred from the variable.
                        case "1023":
                            try {
                                NestedScrollView scrollView = rowHolder.tfUnlPlanHotspotLayout.findViewById(R.id.page_scroll_view);
                                CommonUIUtilities.setBalanceTfPlanWithInternationalHotspotData(rowHolder.tfUnlPlanHotspotLayout, scrollView, planRelatedService, mContext, ubiGlobalResponses.getResponse().getConfiguration().getBalanceUpdatedOn(), true);
                            } catch (Exception exception) {
                                rowHolder.tfUnlPlanHotspotLayout.setVisibility(View.GONE);
                                displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            }
                            break;
                        // Any display config id without a case, including a null one, gets the
                        // generic error with the default messages. Note that a null id would make
                        // the switch itself throw before reaching this point.
                        default:
                            displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                            break;
                    }
                } else {
                    // BI_STATUS is missing or not completed, so the usage data is treated as
                    // unavailable.
                    displayGenericOrErrorBasedOnConfigId(rowHolder, masterDevice, ubiGlobalResponses);
                }
            } catch (Exception execption) {
                // Any parsing or layout failure not handled above leaves the card with every
                // balance panel hidden rather than a partly filled one.
                hideAllLayouts(rowHolder);
            }
        } else {
            // No response from memory or preferences, or the response was dropped for home
            // internet, so nothing is shown in the balance area.
            hideAllLayouts(rowHolder);
        }
    }

    /**
     * Shows a manual refresh button only when automatic usage requests are turned off; otherwise
     * the button is hidden so a recycled row does not keep it.
     */
    private void setUbiUpdateButton(final RowViewHolder rowHolder, final Device positionDevice) {
        if (CommonUIGlobalValues.isUbiAutoRequestDiable()) {
            rowHolder.updateUbiButton.setVisibility(View.VISIBLE);
            rowHolder.updateUbiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panels are cleared before the spinner appears so the old balance is not
                    // shown while the request runs. The button is hidden last because
                    // hideAllLayouts already hid it and the request is now in flight.
                    hideAllLayouts(rowHolder);
                    rowHolder.dataRequesting.setVisibility(View.VISIBLE);
                    mListener.onDataUsageBalanceRequest(positionDevice);
                    rowHolder.updateUbiButton.setVisibility(View.GONE);
                }
            });
        } else {
            rowHolder.updateUbiButton.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the second error line from the display config id and then always calls showError. A
     * missing response, configuration or id keeps the defaults generic_error_message_1 and
     * generic_error_message_2.
     */
    private void displayGenericOrErrorBasedOnConfigId(RowViewHolder rowHolder, Device masterDevice, UBIGlobalResponse ubiGlobalResponses) {
        int errorMsgID = R.string.generic_error_message_1;
        int errorMsgID2 = R.string.generic_error_message_2;
        // The nested null checks only change which message ids are used; each of the three
        // branches reaches showError.
        if (ubiGlobalResponses.getResponse() != null) {
            if (ubiGlobalResponses.getResponse().getConfiguration() != null) {
                String displayCodeId = ubiGlobalResponses.getResponse().getConfiguration().getDisplayConfigId();
                if (displayCodeId != null && displayCodeId.length() > 0) {
                    switch (displayCodeId) {
                        // These ids get the balance instruction and 1001/1003 get the usage
                        // instruction. 1014 gets -1, which showError reads as "no second line".
                        // Any other id keeps generic_error_message_2.
                        case "1002":
                        case "1004":
                        case "1005":
                        case "1006":
                        case "1012":
                            errorMsgID2 = R.string.balance_message_instruction;
                            break;
                        case "1001":
                        case "1003":
                            errorMsgID2 = R.string.usage_message_instruction;
                            break;
                        case "1014":
                            errorMsgID2 = -1;
                            break;
                    }
                }
                // showError may still replace errorMsgID2 with -1 for devices that are not voice
                // capable.
                showError(rowHolder, masterDevice, errorMsgID, errorMsgID2);
            } else {
                showError(rowHolder, masterDevice, errorMsgID, errorMsgID2);
            }
        } else {
            showError(rowHolder, masterDevice, errorMsgID, errorMsgID2);
        }
    }

    /**
     * Hides every balance panel, the requesting spinner and the update button. The status, flash
     * and service-date panels are not in the array, so callers that need them hidden do it
     * separately.
     */
    private void hideAllLayouts(RowViewHolder rowHolder) {
        View[] allLayoutGroups = {rowHolder.deviceAndHotspotLayout, rowHolder.devicedataManagementLayout, rowHolder.deviceSafeLinkAndPurchaseLayout, rowHolder.deviceMinutesBalanceLayout, rowHolder.balanceInstructionsLayout, rowHolder.dataRequesting, rowHolder.deviceUsageLayout, rowHolder.usageDetailsLayout,
                rowHolder.usageDetailsMissingLayout, rowHolder.noDataLayout, rowHolder.updateUbiButton, rowHolder.tfUnlDataCarryoverLayout, rowHolder.tfUnlPaygoLayout, rowHolder.tfUnlPlanLayout, rowHolder.tfUnlPlanHotspotLayout};
        for (View layout : allLayoutGroups) {
            // Null entries are skipped, so a panel absent from the inflated layout does not stop
            // the loop.
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the error panel with a main message and an optional instruction, and wires the retry
     * area. An instruction id of -1, or any device type that is not voice capable, leaves the
     * instruction line empty.
     */
    private void showError(final RowViewHolder rowHolder, final Device positionDevice, int errorMsgID, int errorMsgID2) {
        Log.i(TAG, "showError to show ");
        hideAllLayouts(rowHolder);
        rowHolder.updateUbiButton.setVisibility(View.GONE);
        rowHolder.usageDetailsMissingLayout.setVisibility(View.VISIBLE);
        TextView error = (TextView) rowHolder.usageDetailsMissingLayout.findViewById(R.id.enquiry_failed_message);
        TextView errorInstruction = (TextView) rowHolder.usageDetailsMissingLayout.findViewById(R.id.error_instructions);
        if (GlobalLibraryValues.getBrand().equals("NET10")) {
            error.setTextColor(ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTWhite_TRBlack_WFMBlack_TWBlack_GSBlack));
            errorInstruction.setTextColor(ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTWhite_TRBlack_WFMBlack_TWBlack_GSBlack));
        }
        // Non-voice devices never get an instruction line, whatever the display config id chose.
        if (!CommonUIUtilities.isDeviceVoiceCapable(positionDevice.getDeviceType())) {
            errorMsgID2 = -1;
        }
        if (errorMsgID2 == -1) {
            error.setText(mContext.getResources().getString(errorMsgID));
            errorInstruction.setText("");
        } else {
            error.setText(mContext.getResources().getString(errorMsgID));
            String customerCarePhoneNumberInstruction = mContext.getResources().getString(errorMsgID2);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(customerCarePhoneNumberInstruction);
            // Bolds the text from the first double quote up to, but not including, the first "to".
            // For example, a quote at index 5 and "to" at index 20 makes characters 5 to 19 bold.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), customerCarePhoneNumberInstruction.indexOf("\""), customerCarePhoneNumberInstruction.indexOf("to"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            errorInstruction.setText(spannableStringBuilder);
        }
        // The retry area triggers a new usage request only for the default display device or the
        // favourite device; every other device's retry opens the card as a normal item click.
        CommonUIGlobalValues.DeviceIds favouriteDevice = CommonUIGlobalValues.getFavoriteDevice();
        // Compared by ESN, so a device with a null ESN throws here.
        if ((positionDevice.getDeviceEsn().equals(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn()) || positionDevice.getDeviceEsn().equals(favouriteDevice.getDeviceEsn()))) {
            rowHolder.tryAgain.setVisibility(View.VISIBLE);
            rowHolder.tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountFirebaseLogs.setEventLogs("Usage_Request_Dashboard", "ACCOUNT DASHBOARD", "", "");
                    hideAllLayouts(rowHolder);
                    rowHolder.dataRequesting.setVisibility(View.VISIBLE);
                    mListener.onDataUsageBalanceRequest(positionDevice);
                }
            });
        } else {
            // This branch does not change tryAgain's visibility, so it keeps whatever state the
            // layout or an earlier bind left it in.
            rowHolder.tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowHolder.onClick(rowHolder.cardView);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One card per master device; it throws if the list was never set.
        return this.mListDevices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which means a single view type for all rows.
        return super.getItemViewType(position);
    }

    /**
     * Shows the one status panel that matches the device or group status and hides the rest. The
     * layouts are passed in explicitly because they are the holder's private fields; view is the
     * row root, used to find the message text views.
     */
    private void initializeSpecialMessage(View view, LinearLayout deviceUsageLayout, LinearLayout deviceOTAPendingMessageLayout, LinearLayout activationPendingLayout, LinearLayout inactiveLayout, LinearLayout stolenLayout, LinearLayout riskAssessmentLayout, LinearLayout flashLayout, LinearLayout serviceEndDateLayout, LinearLayout usageDetailsLayout, LinearLayout usageDetailsMissingLayout, final Device masterDevice, String virtualGroupStatus) {
        // Single devices are routed by their own device status, and grouped devices only by the
        // computed group status.
        if (!masterDevice.isInGroup()) {
            // This comparison is case-sensitive, as are the activation, port, stolen and risk
            // checks below; the inactive, past-due, new, used and refurbished checks ignore case.
            if (masterDevice.getDeviceStatus().equals("DEVICE_OTA_PENDING")) {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.VISIBLE);
                inactiveLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
                Button otaResolveButton;
                // The resolve button is looked up in the row each time it is needed, and its click
                // hands the device to the listener.
                otaResolveButton = view.findViewById(R.id.ota_resolve_button);
                otaResolveButton.setVisibility(View.VISIBLE);
                otaResolveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onClickOtaResolveButton(masterDevice);
                    }
                });
            } else if (masterDevice.getDeviceStatus().equals("DEVICE_ACTIVATION_PROGRESS") || masterDevice.getDeviceStatus().equals("DEVICE_PORT IN PROGRESS") || (masterDevice.getGroup() != null && virtualGroupStatus.equals("GROUP_CARRIER_PENDING"))) {
                deviceUsageLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.VISIBLE);
                stolenLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                TextView carrierMessage;
                carrierMessage = view.findViewById(R.id.activation_pending_text);
                // The customer service number is inserted into the message format, and
                // phone-number auto-linking is requested for the text view.
                carrierMessage.setText(String.format(mContext.getResources().getString(R.string.activation_pending_message), CommonUIGlobalValues.getCustomerServicePhoneNumber()));
                carrierMessage.setAutoLinkMask(Linkify.PHONE_NUMBERS);

            } else if (masterDevice.getDeviceStatus().equals("DEVICE_STOLEN")) {
                deviceUsageLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.VISIBLE);
                usageDetailsLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                TextView lostStolen;
                lostStolen = view.findViewById(R.id.stolen_text);
                lostStolen.setText(String.format(mContext.getResources().getString(R.string.stolen_message), CommonUIGlobalValues.getCustomerServicePhoneNumber()));
                lostStolen.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            } else if (masterDevice.getDeviceStatus().equals("DEVICE_RISK ASSESMENT")) {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.VISIBLE);
                TextView riskAssessment;
                riskAssessment = view.findViewById(R.id.risk_assessment_text);
                riskAssessment.setText(String.format(mContext.getResources().getString(R.string.risk_assessment), CommonUIGlobalValues.getCustomerServicePhoneNumber()));
                riskAssessment.setAutoLinkMask(Linkify.PHONE_NUMBERS);

            } else if (masterDevice.getDeviceStatus().equalsIgnoreCase("DEVICE_INACTIVE") || (masterDevice.getDeviceStatus().equalsIgnoreCase("DEVICE_PASTDUE"))) {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.VISIBLE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
            } else if ((masterDevice.getDeviceStatus().equalsIgnoreCase("DEVICE_NEW") || masterDevice.getDeviceStatus().equalsIgnoreCase("DEVICE_USED") || masterDevice.getDeviceStatus().equalsIgnoreCase("DEVICE_REFURBISH"))) {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.VISIBLE);
                activationPendingLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
            } else {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.VISIBLE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            // A group that is carrier-pending shows the activation-pending message; every other
            // non-active group status shows the inactive panel.
            if (virtualGroupStatus.equals("GROUP_CARRIER_PENDING")) {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                serviceEndDateLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.VISIBLE);
                TextView carrierMessage;
                carrierMessage = view.findViewById(R.id.activation_pending_text);
                carrierMessage.setText(String.format(mContext.getResources().getString(R.string.activation_pending_message), CommonUIGlobalValues.getCustomerServicePhoneNumber()));
                carrierMessage.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            } else {
                deviceUsageLayout.setVisibility(View.GONE);
                deviceOTAPendingMessageLayout.setVisibility(View.GONE);
                stolenLayout.setVisibility(View.GONE);
                inactiveLayout.setVisibility(View.VISIBLE);
                serviceEndDateLayout.setVisibility(View.GONE);
                usageDetailsMissingLayout.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
                usageDetailsLayout.setVisibility(View.GONE);
                riskAssessmentLayout.setVisibility(View.GONE);
                activationPendingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks the host screen implements. Each one receives the bound device, and the row
     * handlers pass the same device as both device and groupDevice.
     */
    public interface RecycleViewListener {

        /**
         * Called for a card tap, for a retry tap on devices that are neither default nor
         * favourite, and from the more button when delete is not allowed or the device is in a
         * multi-line group.
         */
        void onItemClick(int position, View view, Device device, Device groupDevice);

        /**
         * Called when the broadband facts link is tapped.
         */
        void onViewBroadbandFactsClick(int position, View view, Device device, Device groupDevice);

        /**
         * Called only when the network text has more than two characters.
         */
        void onNetworkAffiliationClick(int position, View view, Device device, Device groupDevice);

        /**
         * Called from both the favourite star and the account icon, with the nickname currently
         * shown on the card.
         */
        void onFavoriteIconClick(Device device, String deviceNickName);

        /**
         * Called from the manual update button and from the retry area after the row has switched
         * to the requesting spinner.
         */
        void onDataUsageBalanceRequest(Device device);

        /**
         * Called from the resolve button on the OTA-pending panel.
         */
        void onClickOtaResolveButton(Device device);

        void initiateLogin();

        /**
         * Called with popup false when the more button is tapped on a device outside a multi-line
         * group and delete is allowed.
         */
        void onItemMoreMenuClick(int position, View view, Device device, Device groupDevice, boolean popup);
    }

    /**
     * A non-static inner class, so its click handlers read the adapter's current mListDevices and
     * groupDeviceList at click time instead of copies taken at bind time.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView serviceEndDate, phoneNumber, deviceNickName, deviceId;
        public CardView cardView;
        public TextView acpDisclaimerText;
        private ImageView deviceDetailsAccountIcon, favoriteButton, acProfImage, moreButton;
        private TextView addOnEndDate, remainingData, dataLabel, asOfDate, addOnBalVal, usedData, planName;
        private Button otaResolveButton, okContinue;
        /**
         * The status panels in this list are reset by initializeSpecialMessage and by the flash
         * branch, not by hideAllLayouts.
         */
        private LinearLayout usageDetailsLayout, usageDetailsMissingLayout, inactiveLayout, stolenLayout, deviceUsageLayout, activationPendingLayout, serviceEndDateLayout, riskAssessmentLayout, careerPendingLayout, flashLayout, deviceDataLayout, deviceDataProgressLayout, deviceOTAPendingMessageLayout, acpDisclaimerLayout;
        private TextView flashMessage;
        private RelativeLayout dataAddOnLayout, dataRequesting, tryAgain;
        private ProgressBar dataProgress;
        private LinearLayout deviceAndHotspotLayout, devicedataManagementLayout, deviceSafeLinkAndPurchaseLayout, deviceMinutesBalanceLayout, noDataLayout, tfUnlPaygoLayout, tfUnlDataCarryoverLayout, tfUnlPlanLayout, tfUnlPlanHotspotLayout, balanceInstructionsLayout;
        private TextViewCustomFont viewBroadBandFactsText;
        private TextView textNetworkTypeValue;
        private ImageView imgNetworkInfo;
        /**
         * The clickable network row; it is also the host of the accessibility delegate set during
         * bind.
         */
        private View include_network_affiliation;
        /**
         * Shown only when automatic requests are off (setUbiUpdateButton), and hidden by
         * hideAllLayouts.
         */
        private ButtonCustomFont updateUbiButton;

        /**
         * Looks up every view once per holder and attaches the listeners. Per-device data is
         * applied only in onBindViewHolder, so nothing here depends on a position.
         */
        public RowViewHolder(View itemView) {
            super(itemView);
            deviceDetailsAccountIcon = itemView.findViewById(R.id.device_ac_icon);
            serviceEndDate = itemView.findViewById(R.id.service_end_date);
            remainingData = itemView.findViewById(R.id.data_remaining);
            usedData = itemView.findViewById(R.id.used_data);
            phoneNumber = itemView.findViewById(R.id.phone_number_min);
            deviceNickName = itemView.findViewById(R.id.device_nickname);
            deviceId = itemView.findViewById(R.id.device_min);
            acpDisclaimerLayout = itemView.findViewById(R.id.acp_disclaimer_lay);
            acpDisclaimerText = itemView.findViewById(R.id.acp_disclaimer);
            inactiveLayout = itemView.findViewById(R.id.inactive_ll);
            riskAssessmentLayout = itemView.findViewById(R.id.risk_assessment_ll);
            deviceDataLayout = itemView.findViewById(R.id.device_data_ll);
            deviceDataProgressLayout = itemView.findViewById(R.id.device_data_progress);
            flashLayout = itemView.findViewById(R.id.flash_message_ll);
            okContinue = itemView.findViewById(R.id.flash_button_dashboard);
            flashMessage = itemView.findViewById(R.id.flash_text);
            dataProgress = itemView.findViewById(R.id.data_progress);
            cardView = itemView.findViewById(R.id.data_usage_details);
            deviceUsageLayout = itemView.findViewById(R.id.display_config_id_1004);
            usageDetailsLayout = itemView.findViewById(R.id.display_config_id_1001);
            deviceAndHotspotLayout = itemView.findViewById(R.id.display_config_id_1003);
            devicedataManagementLayout = itemView.findViewById(R.id.display_config_id_1002);
            deviceSafeLinkAndPurchaseLayout = itemView.findViewById(R.id.display_config_id_1005);
            deviceMinutesBalanceLayout = itemView.findViewById(R.id.display_config_id_1006);
            noDataLayout = itemView.findViewById(R.id.display_config_id_1013);
            tfUnlPaygoLayout = itemView.findViewById(R.id.display_config_id_1015);
            tfUnlDataCarryoverLayout = (LinearLayout) itemView.findViewById(R.id.display_config_id_1016);
            tfUnlPlanLayout = itemView.findViewById(R.id.display_config_id_1017);
            tfUnlPlanHotspotLayout = itemView.findViewById(R.id.display_config_id_1023);
            balanceInstructionsLayout = itemView.findViewById(R.id.device_bal_instruction_layout);
            usageDetailsMissingLayout = itemView.findViewById(R.id.data_usage_missing_dashboard);
            stolenLayout = itemView.findViewById(R.id.stolen_ll);
            serviceEndDateLayout = itemView.findViewById(R.id.service_end_date_ll);
            riskAssessmentLayout = itemView.findViewById(R.id.risk_assessment_ll);
            tryAgain = itemView.findViewById(R.id.data_usage_alert_button);
            asOfDate = itemView.findViewById(R.id.as_of_date);
            // Searched inside usageDetailsLayout rather than the whole row, so it binds that
            // panel's plan title. Because of this, usageDetailsLayout must already be assigned at
            // this point.
            planName = usageDetailsLayout.findViewById(R.id.plan_title);
            addOnBalVal = itemView.findViewById(R.id.data_add_on_value);
            dataLabel = itemView.findViewById(R.id.data_title);
            dataRequesting = itemView.findViewById(R.id.requesting_data);
            updateUbiButton = itemView.findViewById(R.id.update_button_dashboard);
            imgNetworkInfo = itemView.findViewById(R.id.imgNetworkInfo);
            // For one brand the requesting text gets a fixed colour once, at creation, which uses
            // the adapter's mContext.
            if (GlobalLibraryValues.getBrand().equals("NET10")) {
                TextView textRequesting = dataRequesting.findViewById(R.id.retriving_info_txt);
                textRequesting.setTextColor(ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTWhite_TRBlack_WFMBlack_TWBlack_GSBlack));
            }
            activationPendingLayout = itemView.findViewById(R.id.activation_pending_ll);
            dataAddOnLayout = itemView.findViewById(R.id.data_add_on_layout);
            addOnEndDate = itemView.findViewById(R.id.data_add_on_txt);
            deviceOTAPendingMessageLayout = itemView.findViewById(R.id.device_ota_pending_message);
            otaResolveButton = itemView.findViewById(R.id.ota_resolve_button);
            favoriteButton = itemView.findViewById(R.id.favorite_icon);
            // The position is read at click time, and NO_POSITION is skipped, which covers rows
            // being removed or rebound while the click is delivered.
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onFavoriteIconClick(mListDevices.get(getBindingAdapterPosition()), deviceNickName.getText().toString());
                    }
                }
            });
            // Reuses the same view id as deviceDetailsAccountIcon, so both fields point to the
            // same icon; its click also goes to onFavoriteIconClick.
            acProfImage = itemView.findViewById(R.id.device_ac_icon);
            acProfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onFavoriteIconClick(mListDevices.get(getBindingAdapterPosition()), deviceNickName.getText().toString());
                    }
                }
            });
            moreButton = itemView.findViewById(R.id.id_more_icon);
            viewBroadBandFactsText = itemView.findViewById(R.id.view_broadband_facts_text);
            include_network_affiliation = itemView.findViewById(R.id.include_network_affiliation);
            textNetworkTypeValue = itemView.findViewById(R.id.textNetworkTypeValue);
            imgNetworkInfo = itemView.findViewById(R.id.imgNetworkInfo);
            // These five views share this holder's onClick, which tells them apart by view id.
            moreButton.setOnClickListener(this);
            cardView.setOnClickListener(this);
            okContinue.setOnClickListener(this);
            viewBroadBandFactsText.setOnClickListener(this);
            include_network_affiliation.setOnClickListener(this);
            // SELNONIA and NET10 never show the network affiliation row.
            if (GlobalLibraryValues.getBrand().equals("SELNONIA") || (GlobalLibraryValues.getBrand().equals("NET10"))) {
                include_network_affiliation.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View view) {
            // Ignored while the row has no adapter position; otherwise the device is read fresh
            // from the current list.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                final Device clickedDevice = mListDevices.get(getBindingAdapterPosition());
                try {
                    // Comparison is by view id, so each id checked here must be unique within the
                    // row layout.
                    if (view.getId() == cardView.getId()) {
                        mListener.onItemClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice);
                    } else if (view.getId() == okContinue.getId()) {
                        clickedDevice.getDeviceFlashMessage().setFlashContinued(true);
                        notifyItemChanged(getBindingAdapterPosition());

                    } else if (view.getId() == moreButton.getId()) {
                        // The device counts as outside a multi-line group when it has no group,
                        // the group has one line or fewer, or the group id is null or empty.
                        if ((clickedDevice.getGroup() == null || clickedDevice.getGroup().getNumberOfLines() <= 1) || (clickedDevice.getGroup().getGroupId() == null || clickedDevice.getGroup().getGroupId().isEmpty())) {
                            // The delete check gets the group's device count (0 when there is no
                            // group) and the total number of groups and devices in
                            // groupDeviceList, as well as the device flags.
                            if (CommonUIUtilities.isDeleteActionAllowed(clickedDevice.getDeviceStatus(), clickedDevice.getLifecycleStatus(), clickedDevice.isReservedLine(), clickedDevice.isInGroup(), clickedDevice.getAccountDetailsDefaultDevice(), clickedDevice.getGroup() == null ? 0 : clickedDevice.getGroup().getGroupDeviceCount(), groupDeviceList.getGroupOrDeviceList().size(), clickedDevice.getLeaseStatus())) {
                                mListener.onItemMoreMenuClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice, false);
                            } else {
                                mListener.onItemClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice);
                            }

                        } else if (clickedDevice.getGroup() != null) {
                            // A device in a real group always opens its details from the more
                            // button instead of the menu.
                            mListener.onItemClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice);
                        }

                    } else if (view.getId() == viewBroadBandFactsText.getId()) {
                        mListener.onViewBroadbandFactsClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice);
                    } else if (view.getId() == include_network_affiliation.getId() && textNetworkTypeValue.getText().length() > 2) {
                        mListener.onNetworkAffiliationClick(getBindingAdapterPosition(), view, clickedDevice, clickedDevice);
                    }
                } catch (Exception exception) {
                    // Any exception from a listener or from a null flash object is logged with the
                    // device type and status and is not rethrown, so a failing click does not
                    // crash the list.
                    MyAccountFirebaseLogs.crashlyticsLog("More Button " + exception, "Device Type -" + clickedDevice.getDeviceType() + " Device Status -" + clickedDevice.getDeviceStatus());
                    MyAccountFirebaseLogs.crashlyticsLogException(exception);
                }
            }
        }
    }
}
