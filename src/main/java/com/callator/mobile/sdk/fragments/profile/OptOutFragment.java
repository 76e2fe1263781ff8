/*
 * Shows an opt-out control in one of two forms, chosen by a boolean resource and by whether a host
 * application is registered. The first is a checkbox wired to the opt-in and opt-out tasks. The
 * second is a text view that hands the opt-out to the host application. Checking the box never
 * opts out directly: the box is reset to the stored setting and a yes/no dialog decides, while
 * unchecking starts opt-in at once. Both tasks report through one callback that locks the box
 * while running and then resyncs it from the settings DAO.
 */
package com.callator.mobile.sdk.fragments.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callator.mobile.core.OptInTask;
import com.callator.mobile.core.OptOutTask;
import com.callator.mobile.core.ResultCallback;
import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.dao.SubscriberSettingsDao;
import com.callator.mobile.sdk.fragments.AbstractFragment;
import com.callator.mobile.sdk.service.TrackingService;
import com.callator.sdk.R;

/**
 * Wrapper for opt out/opt in checkbox
 */

public class OptOutFragment extends AbstractFragment {
	
	/**
	 * Returned by getCampaignId here and sent as "campaignId" in tracking bundles and to the host
	 * application; getCampaignId is public and not final, so a subclass can supply a real id.
	 */
	public static final Long NO_CAMPAIGN_ID = -1L;

    /**
     * Sent as "source" in every tracking bundle; nothing in this class assigns it, so it stays
     * null unless set elsewhere.
     */
    protected String parentFragmentSource;
    protected OptOutFragmentListener optOutFragmentListener;

    private boolean hostAppOptOut;
    private boolean hideCheckbox;

    private SubscriberSettingsDao settingsDao;
    private CheckBox checkBox;
    private TextView optOutTextView;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Shared by optIn and optOut, and created only in checkbox mode.
     */
    private ResultCallback<Boolean> optOutCallback;

    public Long getCampaignId() {
        return NO_CAMPAIGN_ID;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.callator_fragment_opt_out;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation the flag comes from the fragment arguments, which must then be
        // non-null; after recreation it comes from the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            hideCheckbox = getArguments().getBoolean("opt_out_hide_checkbox");
        } else {
            hideCheckbox = savedInstanceState.getBoolean("opt_out_hide_checkbox");
        }

        settingsDao = new SubscriberSettingsDao();
        // Host-app mode needs both the resource flag and a non-null host application; if either is
        // missing, the checkbox mode is used.
        hostAppOptOut = getResources().getBoolean(R.bool.callator_host_app_opt_out)
                && CallatorService.getHostApplication() != null;

        checkBox = (CheckBox) view.findViewById(R.id.callator_opt_out_checkbox);
        optOutTextView = (TextView) view.findViewById(R.id.callator_opt_out_textview);

        if (!hostAppOptOut) {
            optOutTextView.setVisibility(View.GONE);

            checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener gets the raw tap before it is reverted or confirmed, so
                    // isChecked true does not yet mean the user is opted out.
                    if(optOutFragmentListener != null) {
                        optOutFragmentListener.optOutCheckedChanged(isChecked);
                    }
                    if (isChecked) {
                        // Puts the box back to the stored value so it stays unchecked until the
                        // dialog is confirmed; refreshCheckBox detaches this listener first, so
                        // this does not fire it again.
                        refreshCheckBox();             // revert opt out changed
                        showOptOutConfirmDialog();   // user has to confirm his change
                    } else {
                        optIn();
                    }
                }
            };

            optOutCallback = new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    // Blocks further taps while a task runs.
                    checkBox.setEnabled(false);
                }

                @Override
                public void onSuccess(Boolean result) {
                    // Success and error both resync from the DAO, so the box shows the stored
                    // setting, not the last tap.
                    refreshCheckBox();
                    checkBox.setEnabled(true);
                }

                @Override
                public void onError(Exception exception) {
                    refreshCheckBox();
                    checkBox.setEnabled(true);
                }
            };

            // refreshCheckBox already reattaches checkedChangeListener, so the next line sets the
            // same listener again.
            refreshCheckBox();
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            checkBox.setVisibility(View.GONE);
            optOutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("campaignId", getCampaignId());
                    bundle.putString("source", parentFragmentSource);
                    bundle.putBoolean("acknowledged", true);
                    // In host-app mode each tap is tracked as acknowledged true, with no
                    // confirmation dialog.
                    TrackingService.track(getContext(), "optout_select", bundle);

                    optOutViaHostApp();
                }
            });
        }

        // Runs after either mode is set up and hides both views, whatever mode was chosen.
        if (hideCheckbox) {
            checkBox.setVisibility(View.GONE);
            optOutTextView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onViewCreated when the fragment is recreated.
        outState.putBoolean("opt_out_hide_checkbox", hideCheckbox);
    }

    public void setOptOutFragmentListener( OptOutFragmentListener optOutFragmentListener ) {
        this.optOutFragmentListener = optOutFragmentListener;
    }

    private void optOutViaHostApp() {
        // Reached only from the host-app mode click handler, which is set up only when
        // getHostApplication was non-null during onViewCreated.
        CallatorService.getHostApplication().onHostAppOptOut(getCampaignId());
    }
    
    private void optIn() {
        new OptInTask(optOutCallback, getActivity()).execute();
    }

    private void optOut() {
        new OptOutTask(optOutCallback, getActivity()).execute();
    }

    private void showOptOutConfirmDialog() {
        showYesNoDialog(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                //to be passed to the track method
                bundle.putLong("campaignId", getCampaignId());
                bundle.putString("source", parentFragmentSource);

                // The positive button starts the opt-out task; any other button resyncs the box
                // and is tracked as acknowledged false.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    optOut();
                    bundle.putBoolean("acknowledged", true);
                    TrackingService.track(getContext(), "optout_select", bundle);
                } else {
                    refreshCheckBox();
                    bundle.putBoolean("acknowledged", false);
                    TrackingService.track(getContext(), "optout_select", bundle);
                }
            }
        }, R.string.callator_opt_out_alert_message);
    }

    private void refreshCheckBox() {
        // The listener is detached during setChecked so a programmatic change does not run
        // onCheckedChanged, which would open the dialog or start an opt-in.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(settingsDao.isOptOut());
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }


}
