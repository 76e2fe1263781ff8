/*
 * On create and on each new intent it stores the login and deep-link extras, then loads the
 * account. Without a login or account id it hands off to LoginPopupActivity and finishes.
 * Otherwise it requests the account details and builds a GroupDeviceList and an
 * AccountDashboardRecycleAdapter from them. It then starts one balance request per master device.
 * Balance answers come back through a ResultReceiver on the main looper, are stored in
 * MyApplication and in the adapter, and redraw the cards. The activity is the adapter's
 * RecycleViewListener, but only the broadband-facts, favorite and balance callbacks act.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.GroupDeviceList;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ViewBroadBandFactsActivity;
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;
import com.selnonia.generic.myaccountlibrary.restrequest.AccountDetailsRequest;

/**
 * The account dashboard: one card per device or group of the logged-in account, each with its
 * usage balance. Without a logged-in account it opens the login screen.
 */
public class HomeActivity extends BaseUIActivity implements AccountDashboardRecycleAdapter.RecycleViewListener {

    /**
     * Shared by every parse; unknown fields in the account details are ignored instead of failing
     * the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RecyclerView recyclerView;
    private AccountDashboardRecycleAdapter adapter;
    /**
     * Replaced on each successful load; the adapter is built from it.
     */
    private GroupDeviceList groupDeviceList;
    private String nextActionUponLogin = "";
    private DeepLink deepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setActionBarToolBar(getString(R.string.home_title));
        recyclerView = findViewById(R.id.dashboard_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        readExtras(getIntent());
        loadAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readExtras(intent);
        loadAccount();
    }

    /**
     * The login's next step ("Next_Action_Upon_Login") and a deep link's action ("deep_link"). The
     * app has no screen reached from the dashboard by these actions, so they are only kept.
     */
    private void readExtras(Intent intent) {
        // Without extras, the values from an earlier intent are kept.
        if (intent.getExtras() != null) {
            nextActionUponLogin = intent.getExtras().getString("Next_Action_Upon_Login", "");
            deepLink = (DeepLink) intent.getSerializableExtra("deep_link");
        }
    }

    private void loadAccount() {
        // Both a login and an account id are needed; without either, no request is made.
        if (!GlobalOauthValues.isLoggedIn() || !GlobalOauthValues.isAccountIdPresent()) {
            initiateLogin();
            return;
        }
        findViewById(R.id.dashboard_progress).setVisibility(View.VISIBLE);
        MyApplication.getInstance().getSpiceManager().execute(new AccountDetailsRequest(GlobalOauthValues.getAccountId()), new RequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                findViewById(R.id.dashboard_progress).setVisibility(View.GONE);
                // The failure check's result is not used here; the dashboard stays without cards.
                requestFailureExceptionCheck(spiceException);
            }

            @Override
            public void onRequestSuccess(String result) {
                findViewById(R.id.dashboard_progress).setVisibility(View.GONE);
                showAccount(result);
            }
        });
    }

    private void showAccount(String result) {
        try {
            ResponseAccountDetails details = MAPPER.readValue(result, ResponseAccountDetails.class);
            // A non-success status shows its own code and description. The code must parse as an
            // int; otherwise the catch below shows the generic error instead.
            if (!ResponseStatus.SUCCESS.equals(details.getStatus().getResponseType())) {
                doNothingErrorDialog(Integer.parseInt(details.getStatus().getResponseCode()), details.getStatus().getResponseDescription());
                return;
            }
            groupDeviceList = new GroupDeviceList(details.getResponse());
        } catch (Exception exception) {
            writeToCrashlytics("HomeActivity", exception);
            // Any parse failure returns before an adapter is set, so an earlier adapter, if there
            // is one, stays on screen.
            doNothingErrorDialog(NO_SPECIFIC_ERROR);
            return;
        }
        adapter = new AccountDashboardRecycleAdapter(this, this, groupDeviceList);
        recyclerView.setAdapter(adapter);
        // The lines' plans' broadband facts, for "View broadband facts".
        CommonUIUtilities.requestFccCards(() -> { });
        for (Device device : Utils.fetchMasterDeviceList(groupDeviceList)) {
            // Not forced on load; a card's retry passes true through onDataUsageBalanceRequest.
            requestBalance(device, false);
        }
    }

    /** Asks UBIRetryJobIntentService for the device's balance and redraws the cards when it answers. */
    private void requestBalance(Device device, boolean forceRequest) {
        // The ESN when present and non-empty, else the MIN: a device with ESN "" falls back to its
        // MIN. The same key tags the response below and decides isDefault.
        final String deviceKey = device.getDeviceEsn() != null && !device.getDeviceEsn().isEmpty() ? device.getDeviceEsn() : device.getDeviceMin();
        boolean isDefault = deviceKey.equals(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn());
        // The cache duration, the four retry delays and the retry count all come from
        // CommonUIGlobalValues.
        UBIRetryJobIntentService.enqueueWork(this, CommonUIGlobalValues.getUbiCacheDuration(),
                CommonUIGlobalValues.getUbiRetryOneDelay(), CommonUIGlobalValues.getUbiRetryTwoDelay(),
                CommonUIGlobalValues.getUbiRetryThreeDelay(), CommonUIGlobalValues.getUbiRetryFourDelay(),
                CommonUIGlobalValues.getUbiRetryCount(), device.getDeviceMin(), device.getDeviceEsn(), deviceKey, isDefault, forceRequest,
                new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // Runs on the main thread because the receiver's handler uses the main
                        // looper, which lets the adapter be changed here.
                        UBIGlobalResponse response = resultData.getParcelable(UBIRetryJobIntentService.RESPONSE_KEY);
                        // The response is tagged with the same key the request was made with
                        // before it is stored.
                        response.setDeviceKey(deviceKey);
                        MyApplication.getInstance().addUbiGlobalResponses(response);
                        adapter.updateUsageBalanceStore(response);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(int position, View view, Device device, Device groupDevice) {
        // The app has no device details screen; a tap on a card does nothing more.
    }

    @Override
    public void onViewBroadbandFactsClick(int position, View view, Device device, Device groupDevice) {
        Intent intent = new Intent(this, ViewBroadBandFactsActivity.class);
        intent.putExtra("ScreenHeading", getString(R.string.dashboard_view_bb_facts));
        intent.putExtra("ViewFccFactsDevice", device);
        // The facts card is chosen by the device's service plan id.
        intent.putExtra("SelectedBBFCC", CommonUIGlobalValues.getSelectedFccCardByPlanPartNumber(device.getServicePlanId()));
        startActivity(intent);
    }

    @Override
    public void onNetworkAffiliationClick(int position, View view, Device device, Device groupDevice) {
        // The app has no network information screen.
    }

    /** The tapped device becomes the favorite, which the widget and the retry button follow. */
    @Override
    public void onFavoriteIconClick(Device device, String deviceNickName) {
        CommonUIGlobalValues.DeviceIds ids = new CommonUIGlobalValues.DeviceIds();
        ids.setDeviceMin(device.getDeviceMin());
        ids.setDeviceEsn(device.getDeviceEsn());
        ids.setDeviceNickName(deviceNickName);
        // Stored globally, with the nickname the card passed in.
        CommonUIGlobalValues.setFavoriteDevice(ids);
        // Redraws the cards for the new favorite; the broadcast after it is limited by setPackage
        // to this app's own receivers.
        adapter.notifyDataSetChanged();
        // The home-screen widget shows the favorite device, so it refreshes (MyAccountWidget.onReceive).
        sendBroadcast(new Intent("updateActionFromApp").setPackage(getPackageName()));
    }

    @Override
    public void onDataUsageBalanceRequest(Device device) {
        // Forced, unlike the requests made on load.
        requestBalance(device, true);
    }

    @Override
    public void onClickOtaResolveButton(Device device) {
        // The app has no over-the-air update screen.
    }

    @Override
    public void initiateLogin() {
        // finish drops the dashboard, so it does not stay beneath the login screen.
        startActivity(new Intent(this, LoginPopupActivity.class).putExtra("Login_Full_Screen", true));
        finish();
    }

    @Override
    public void onItemMoreMenuClick(int position, View view, Device device, Device groupDevice, boolean popup) {
        // The app has no per-line menu (remove line is not part of it).
    }
}
