/*
 * Drives a home-screen app widget that shows a device's plan, balance or usage summary. Each
 * broadcast goes through onReceive to onUpdate, which builds a fresh RemoteViews and, when stored
 * display ids exist, enqueues a device validation job with this provider as listener. The
 * validation result is posted to the main thread and parsed by onResposeSuccess, which picks a
 * status branch and, for an active device, enqueues a balance fetch whose ResultReceiver reaches
 * updateUI through parseBalanceResponse. Every step edits the one static RemoteViews and pushes it
 * to all widget ids, so onUpdate must have set mContext, mCacheManager, views and thisWidget
 * before any callback arrives.
 */
package com.selnonia.generic.myaccountcommonui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.LruCacheStringObjectPersister;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPinFlowControlActivity;
import com.selnonia.generic.myaccountcommonui.intentservicejobs.ValidateDeviceJobIntentService;
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseValidatedDevice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Sim;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.RelatedService;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceCharacteristic;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ServiceSpecification;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts both as the widget provider and as the listener handed to the validation service, so the
 * validation callbacks arrive on the instance that enqueued the job. Instance fields such as
 * mContext, mCacheManager and appWidgetIds belong to that instance. The static fields are shared
 * by every instance, and the platform creates a new receiver instance for each broadcast, so
 * static state is what carries rendering state from one broadcast and its callbacks to the next.
 */
public class MyAccountWidget extends AppWidgetProvider implements ValidateDeviceJobIntentService.ValidateDeviceResponseListner {

    /**
     * Ids passed into the latest onUpdate call, stored so that update-button intents built later
     * in validateDeviceFailureViews can carry the same EXTRA_APPWIDGET_IDS that onUpdate put on
     * its own update intent.
     */
    protected int[] appWidgetIds;
    protected static boolean dataUsage;

    /**
     * Holds the last id visited by the loop in onUpdate. The 1015, 1016 and 1023 branches of
     * updateUI push an intermediate state to this one id only; every other push goes to all ids of
     * the component.
     */
    private static int curr_widget_id = 0;
    /**
     * Static so the asynchronous validation and balance callbacks, which receive no manager of
     * their own, can push views after onUpdate has returned; it stays null until the first
     * onUpdate.
     */
    private static AppWidgetManager appWidgetManager = null;

    private static final String TAG = "MyAccountWidget";
    /**
     * Acts both as the megabyte threshold and as the divisor for switching to gigabytes, e.g. 1536
     * MB is at least 1024, so it is shown as 1536 / 1024 = 1.5 GB.
     */
    private static final int DATA_CONVERSION = 1024;
    /**
     * Component that the asynchronous renderers use to look up every current widget id when they
     * push, so all instances receive the same views.
     */
    private static ComponentName thisWidget;
    /**
     * Created lazily in onUpdate and passed to the validation job; onResposeSuccess removes the
     * cached response under the request key on every failure path so the next validation is not
     * answered from the cache.
     */
    private CacheManager mCacheManager;
    /**
     * The single RemoteViews that all rendering methods edit; it is replaced in onUpdate and by
     * the setup-layout branches, so whichever object was assigned last is the one later callbacks
     * fill and push.
     */
    protected static RemoteViews views;

    /**
     * Nickname of the device or its group, filled during validation and put into the add-airtime
     * intent as its "Nickname" extra.
     */
    private String deviceOrGroupNickName = "";
    /**
     * Set true by a BOOT_COMPLETED broadcast and false by "updateActionFromApp"; other actions
     * leave it unchanged. While true, onUpdate paints the cached balance first, and validation
     * failures keep the main layout instead of switching to the setup layout.
     */
    private static boolean bootCompleteEvent = false;
    /**
     * The content sections toggled together by hideOtherLayoutExcept: the one matching id is made
     * visible and all others are hidden, and an id not in this list, such as -1, hides all ten.
     */
    public static final int[] layoutIds = {R.id.data_title, R.id.as_of_date, R.id.balance_layout, R.id.usage_layout,
            R.id.nodata_layout, R.id.device_data_ll, R.id.plan_title, R.id.bucket_layout, R.id.hotspot_layout, R.id.device_bal_instruction_layout};

    /**
     * Application context captured in onUpdate; it stays null until then, and every later callback
     * and renderer depends on it.
     */
    private Context mContext;

    /**
     * Rebuilds the views for each placed widget and starts the refresh chain. The ids parameter is
     * only stored for later intents; the loop works on ids queried afresh from the manager for
     * this component. With stored display ids it enqueues validation, whose result arrives
     * asynchronously. Without them it switches to the setup layout and pushes it straight to that
     * widget. When the skip check succeeds, nothing is rebuilt and the widgets keep their last
     * views.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The application context is kept rather than the receiver's context, because the
        // validation and balance callbacks use it after this broadcast has been handled.
        mContext = context.getApplicationContext();

        MyAccountWidget.appWidgetManager = appWidgetManager;

        this.appWidgetIds = appWidgetIds;

        // The cache is created only when this instance has none. Its one persister is an in-memory
        // LRU store, so cached validation responses live only in memory.
        if (mCacheManager == null) {
            mCacheManager = new CacheManager();
            LruCacheStringObjectPersister inMemorySpiceCache = new LruCacheStringObjectPersister(500000);
            mCacheManager.addPersister(inMemorySpiceCache);
        }

        // When this shared helper reports true the update stops here. The manager, ids and cache
        // have already been stored, but no views are rebuilt or pushed.
        if (CommonUIUtilities.checkToSkipClick()) {
            return;
        }

        thisWidget = new ComponentName(mContext, MyAccountWidget.class);

        // Ids are read from the manager for this component rather than taken from the parameter,
        // so every placed instance is rebuilt even when the broadcast named only some of them.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // Every pass of this loop replaces the static views and curr_widget_id. The async validate
        // and UBI callbacks therefore render into whatever RemoteViews were set last, and they
        // push them to every instance of this widget.
        for (int widgetId : allWidgetIds) {

            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            views = new RemoteViews(mContext.getPackageName(), R.layout.myaccount_widget);
            // Each pass starts from a loading baseline: the toast texts and all content sections
            // are hidden, the add-airtime button is invisible so it still takes up its space, and
            // only the update button can be tapped until a renderer decides what to show.
            views.setViewVisibility(R.id.widget_toast_msg, View.GONE);
            views.setViewVisibility(R.id.widget_toast_msg_instructions, View.GONE);
            views.setViewVisibility(R.id.balance_layout, View.GONE);
            views.setViewVisibility(R.id.usage_layout, View.GONE);
            views.setViewVisibility(R.id.nodata_layout, View.GONE);
            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
            views.setViewVisibility(R.id.bucket_layout, View.GONE);
            views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
            views.setViewVisibility(R.id.update_button, View.VISIBLE);
            views.setViewVisibility(R.id.openinapp_button, View.GONE);

            //to differentiate the widgets for multiple widget support
            curr_widget_id = widgetId;

            // Tapping update sends a broadcast back to this provider carrying the Manual_update
            // flag. onReceive logs that flag as an analytics event and then runs onUpdate again.
            Intent update_intent = new Intent(mContext.getApplicationContext(), MyAccountWidget.class);
            update_intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            update_intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            update_intent.putExtra("Manual_update", true);

            PendingIntent pendingIntent;
            // From Android S on, only FLAG_IMMUTABLE is passed. Older versions also get
            // FLAG_UPDATE_CURRENT so an existing PendingIntent takes these extras. Request code 0
            // makes every widget share one update PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, update_intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, update_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            views.setOnClickPendingIntent(R.id.update_button, pendingIntent);

            // Right after boot, the balance response saved in preferences under the default device
            // key is painted before validation, so the widget is not empty while the network call
            // runs. updateUI gets a null validated device, so no plan end date is shown in this
            // first paint.
            if (bootCompleteEvent) {
                UBIGlobalResponse ubiGlobalResponse = UBIRetryJobIntentService.getUBIResponseFromPrefs(UBIRetryJobIntentService.getDefaultDeviceKey(mContext), mContext);
                if (ubiGlobalResponse != null) {
                    showProgress(true);
                    updateUI(ubiGlobalResponse, null);
                }
            }

            // Validation needs a MIN or an ESN. The ESN is passed only when it is non-empty,
            // otherwise null, and the MIN is passed as stored even when empty. With both empty,
            // the widget shows the setup layout.
            if (!CommonUIGlobalValues.getDefaultDisplayIds().getDeviceMin().isEmpty() || !CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn().isEmpty()) {

                if (!CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn().isEmpty()) {
                    performValidateDeviceRequest(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceMin(), CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn());
                } else {
                    performValidateDeviceRequest(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceMin(), null);
                }
            } else {

                // The setup layout replaces the shared views entirely, so any async callback still
                // pending from an earlier pass will fill this setup layout instead of the main
                // one.
                views = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.myaccount_widget_setup);
                Intent setup_intent = new Intent(mContext, PreLaunchActivity.class);
                PendingIntent setupPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setupPendingIntent = PendingIntent.getActivity(mContext, 0, setup_intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    setupPendingIntent = PendingIntent.getActivity(mContext, 0, setup_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                views.setOnClickPendingIntent(R.id.setup_button, setupPendingIntent);

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(widgetId, views);
            }

        }
    }

    // Refreshes all widget instances on app, boot and manual update broadcasts
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only two actions change the boot flag. Every other action, including the provider's own
        // update broadcasts, leaves it as the last broadcast set it.
        if (intent.getAction().equals("updateActionFromApp")) {
            bootCompleteEvent = false;
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            bootCompleteEvent = true;
        }

        // Only the update-button intent carries this extra, so the analytics event counts taps on
        // refresh and not system-driven updates.
        if (intent.getBooleanExtra("Manual_update", false)) {
            MyAccountFirebaseLogs.setEventLogs("Usage_Request_Widget", "", "", "");
        }

        // Every broadcast, whatever its action, re-queries the ids for this component and runs the
        // full onUpdate, so enabling, deleting and resizing also trigger a refresh.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), MyAccountWidget.class.getName());

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

            onUpdate(context, appWidgetManager, appWidgetIds);
        } catch (Exception e) {
            setWidgetToastMsg(context.getResources().getString(R.string.bi_error));
            if (views != null) {
                AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
                manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, MyAccountWidget.class)), views);
            }
        }
        // The base class still dispatches the standard widget actions. An ACTION_APPWIDGET_UPDATE
        // broadcast that carries ids, such as the update button's, therefore reaches onUpdate a
        // second time through this call.
        super.onReceive(context, intent);
    }

    /**
     * Runs when the first instance of the widget is placed. It only records an analytics event,
     * and any failure while logging is swallowed so enabling cannot throw.
     */
    @Override
    public void onEnabled(Context context) {
        try {
            MyAccountFirebaseLogs.setEventLogs("Widget Enabled", "", "", "");
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Shows the message line on the shared views. It does nothing when no views exist yet, and the
     * caller must still push the views for the change to appear.
     */
    public void setWidgetToastMsg(String toastMsg) {
        if (views != null) {
            views.setViewVisibility(R.id.widget_toast_msg, View.VISIBLE);
            views.setTextViewText(R.id.widget_toast_msg, toastMsg);
        }
    }

    /**
     * Shows the spinner and resets the buttons to the loading state. With forceToProgress true it
     * also hides every content section and the toast. With false it leaves content already painted
     * from a cached balance in place under the spinner.
     */
    public void showProgress(boolean forceToProgress) {
        Log.i(TAG, "in showProgress()");
        if (views != null) {
            if (forceToProgress) {
                views.setViewVisibility(R.id.balance_layout, View.GONE);
                views.setViewVisibility(R.id.usage_layout, View.GONE);
                views.setViewVisibility(R.id.nodata_layout, View.GONE);
                views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                views.setViewVisibility(R.id.bucket_layout, View.GONE);
                views.setViewVisibility(R.id.widget_toast_msg, View.GONE);
            }
            views.setViewVisibility(R.id.fetch_bal_progress, View.VISIBLE);
            views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
            views.setViewVisibility(R.id.update_button, View.VISIBLE);
            views.setViewVisibility(R.id.openinapp_button, View.GONE);
        }
    }

    /**
     * Only hides the spinner; the sections and message around it stay as the caller left them.
     */
    public void hideProgress() {
        if (views != null) {
            views.setViewVisibility(R.id.fetch_bal_progress, View.GONE);
        }
    }

    /**
     * Logs the MIN, then packs MIN and ESN, where the ESN may be null, into an intent for the
     * validation job. This provider and its cache manager are passed along, so the outcome returns
     * through onRequestSuccess or onRequestFailure.
     */
    public void performValidateDeviceRequest(String min, String esn) {
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        logger.add(TAG, "performValidateDeviceRequest", "min: " + min);
        logger.close();

        Intent intent = new Intent();
        intent.putExtra("min", min);
        intent.putExtra("esn", esn);
        ValidateDeviceJobIntentService.enqueueWork(mContext, intent, this, mCacheManager);
    }

    /**
     * The failure is posted to the main looper, so rendering runs on the main thread whatever
     * thread the service calls back on. Marking the account cache invalid and passing false to
     * validateDeviceFailureViews keeps the main layout with a not-available message.
     */
    @Override
    public void onRequestFailure(Exception spiceException, String requestCacheKey) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUIGlobalValues.isAccountCacheValid(false);
                validateDeviceFailureViews(false);
            }
        });
    }

    /**
     * Hands the raw JSON to onResposeSuccess on the main looper, which keeps all edits of the
     * shared views on one thread.
     */
    @Override
    public void onRequestSuccess(String result, String requestCacheKey) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResposeSuccess(result, requestCacheKey);
            }
        });
    }

    /**
     * Parses the validation JSON and renders the account state. A null result, a missing common
     * block, a non-success type or any exception all lead to validateDeviceFailureViews(false),
     * with the cached response removed where a key applies. The two listed response codes lead to
     * validateDeviceFailureViews(true). On success it stores the validated ids, shows nickname and
     * service text, picks one status branch, may enqueue the balance fetch, and always wires the
     * add-airtime button before pushing to every instance.
     */
    public void onResposeSuccess(String result, String requestCacheKey) {
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        // A null body has no cache key to clear; it only invalidates the account cache and shows
        // the not-available state.
        if (result == null) {
            logger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
            CommonUIGlobalValues.isAccountCacheValid(false);
            validateDeviceFailureViews(false);
            logger.close();
            return;
        } else {
            logger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);

            // Unknown JSON properties are ignored, so extra server fields do not make an otherwise
            // valid response fail to parse.
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseValidatedDevice finalValidatedDeviceResponse = mapper.readValue(result.toString(), ResponseValidatedDevice.class);
                if (finalValidatedDeviceResponse.getCommon() != null) {
                    if (finalValidatedDeviceResponse.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        // A non-numeric response code throws NumberFormatException here, which the
                        // catch below turns into the generic failure view.
                        int responseCode = Integer.parseInt(finalValidatedDeviceResponse.getCommon().getResponseCode());
                        // Either code removes the cached response and calls
                        // validateDeviceFailureViews(true). That shows the setup layout with its
                        // own text, unless the boot flag is set, in which case the main layout
                        // shows not-available.
                        if (responseCode == 10100 || responseCode == 10200) {
                            mCacheManager.removeDataFromCache(String.class, requestCacheKey);
                            CommonUIGlobalValues.isAccountCacheValid(false);
                            validateDeviceFailureViews(true);
                            logger.close();
                            return;
                        } else {
                            // Any exception thrown by this check or by the reads after it lands in
                            // the catch below, which clears the cached response and shows the
                            // failure view.
                            finalValidatedDeviceResponse.validateValidatedDevice();

                            // The group id is copied only for group members; for a single device
                            // it stays at the DeviceIds default.
                            CommonUIGlobalValues.DeviceIds deviceIds = new CommonUIGlobalValues.DeviceIds();
                            deviceIds.setDeviceMin(finalValidatedDeviceResponse.getResponse().getDeviceMin());
                            deviceIds.setDeviceEsn(finalValidatedDeviceResponse.getResponse().getDeviceEsn());
                            deviceIds.setDeviceNickName(finalValidatedDeviceResponse.getResponse().getDeviceNickName());
                            if (finalValidatedDeviceResponse.getResponse().isInGroup()) {
                                deviceIds.setDeviceGroupId(finalValidatedDeviceResponse.getResponse().getGroup().getGroupId());
                            }
                            CommonUIGlobalValues.setValidatedIds(deviceIds);

                            String currPlanService = finalValidatedDeviceResponse.getResponse().getLastDayService();
                            Device device = finalValidatedDeviceResponse.getResponse();
                            deviceOrGroupNickName = CommonUIUtilities.getNickname(device, device.isInGroup());

                            String deviceEsn = finalValidatedDeviceResponse.getResponse().getDeviceEsn();
                            String deviceMin = finalValidatedDeviceResponse.getResponse().getDeviceMin();
                            // The balance response cached for this ESN is the one painted
                            // immediately, before any new fetch completes.
                            UBIGlobalResponse ubiResponse = UBIRetryJobIntentService.getUBIResponseFromPrefs(deviceEsn, mContext);

                            views.setTextViewText(R.id.nick_name, deviceOrGroupNickName);
                            views.setTextViewText(R.id.service_text1, currPlanService);
                            // Text color changes only for the two levels the helper reports; for
                            // any other result the color stays as set by the freshly inflated
                            // layout.
                            if (CommonUIUtilities.checkServiceExpiry(currPlanService).equals("low")) {
                                views.setTextColor(R.id.service_text1, ContextCompat.getColor(mContext, R.color.color_Warning_Yellow));
                            }
                            if (CommonUIUtilities.checkServiceExpiry(currPlanService).equals("very low")) {
                                views.setTextColor(R.id.service_text1, ContextCompat.getColor(mContext, R.color.color_Error));
                            }

                            // The cached balance is painted only when the validated MIN is the
                            // default display MIN. A cached status code of -1 counts as having no
                            // usable data, so the spinner is forced over an empty layout instead.
                            // A non-numeric code throws and reaches the catch below.
                            if (deviceMin != null && deviceMin.equals(CommonUIGlobalValues.getDefaultDisplayIds().getDeviceMin()) && ubiResponse != null) {
                                logger.add(getClass().toString(), "onResposeSuccess()", "" + ubiResponse);
                                int ubiResponseCode = Integer.parseInt(ubiResponse.getStatus().getResponseCode());
                                if (ubiResponseCode != -1) {
                                    showProgress(false);
                                    updateUI(ubiResponse, finalValidatedDeviceResponse);
                                } else {
                                    showProgress(true);
                                }
                            } else {
                                showProgress(true);
                            }

                            // Group members get only groupStatus and single devices only
                            // deviceStatus, so at most one of the two status checks below can fire
                            // for a given device.
                            String groupStatus = null;
                            String deviceStatus = null;

                            if (finalValidatedDeviceResponse.getResponse().isInGroup()) {
                                groupStatus = finalValidatedDeviceResponse.getResponse().getGroup().getMasterEsnStatus();
                            } else {
                                deviceStatus = finalValidatedDeviceResponse.getResponse().getDeviceStatus();
                            }

                            String devicePartNumber = finalValidatedDeviceResponse.getResponse().getDeviceType();
                            Sim sim = finalValidatedDeviceResponse.getResponse().getSim();
                            String ICCID = null;
                            if (sim != null) {
                                ICCID = sim.getIccid();
                            }

                            // Without the token the widget shows the login-required text and hides
                            // the update button; no balance fetch is enqueued on this path, but
                            // the add-airtime setup below still runs.
                            if (!GlobalOauthValues.isTokenRONSPresent()) {
                                views.setViewVisibility(R.id.balance_layout, View.GONE);
                                views.setViewVisibility(R.id.usage_layout, View.GONE);
                                views.setViewVisibility(R.id.nodata_layout, View.GONE);
                                views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                                views.setViewVisibility(R.id.bucket_layout, View.GONE);
                                views.setViewVisibility(R.id.update_button, View.GONE);

                                hideProgress();
                                setWidgetToastMsg("MY ACCOUNT LOGIN REQUIRED");
                            } else
                            // For Groups, check if member is Active. For Single Devices, check if the device service is active
                            if (groupStatus != null && !groupStatus.equals("DEVICE_ACTIVE")) {

                                // An inactive group leaves the usage section visible with the
                                // message, while the balance, hotspot, bucket and no-data sections
                                // are hidden.
                                views.setViewVisibility(R.id.balance_layout, View.GONE);
                                views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
                                views.setViewVisibility(R.id.usage_layout, View.VISIBLE);
                                views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                                views.setViewVisibility(R.id.nodata_layout, View.GONE);
                                views.setViewVisibility(R.id.bucket_layout, View.GONE);

                                hideProgress();
                                setWidgetToastMsg(mContext.getResources().getString(R.string.widget_inactive_group_error));
                            } else if (deviceStatus != null && !deviceStatus.equals("DEVICE_ACTIVE")) {
                                // Every non-active single-device status hides all content
                                // sections. Statuses not named in the checks below get no message,
                                // so the widget is left showing only buttons.
                                hideProgress();
                                views.setViewVisibility(R.id.balance_layout, View.GONE);
                                views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                                views.setViewVisibility(R.id.bucket_layout, View.GONE);
                                views.setViewVisibility(R.id.nodata_layout, View.GONE);
                                views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
                                views.setViewVisibility(R.id.usage_layout, View.GONE);

                                // Status strings are grouped to three message texts; e.g.
                                // DEVICE_PASTDUE shows the service error, while DEVICE_OTA_PENDING
                                // shows the pending message.
                                if (deviceStatus.equals("DEVICE_NEW") || deviceStatus.equals("DEVICE_REFURBISH") || deviceStatus.equals("DEVICE_USED") || deviceStatus.equals("DEVICE_PASTDUE")) {
                                    hideProgress();
                                    setWidgetToastMsg(mContext.getResources().getString(R.string.widget_service_error));
                                } else if (deviceStatus.equals("DEVICE_OTA_PENDING") || deviceStatus.equals("DEVICE_ACTIVATION_PROGRESS")) {
                                    hideProgress();
                                    setWidgetToastMsg(mContext.getResources().getString(R.string.widget_service_pending_error));
                                } else if (deviceStatus.equals("DEVICE_INACTIVE")) {
                                    hideProgress();
                                    setWidgetToastMsg(mContext.getResources().getString(R.string.widget_inactive_error));
                                }
                            }
                            // Check if Hot Flash Message is enabled.
                            else if (deviceStatus != null && finalValidatedDeviceResponse.getResponse().getDeviceFlashMessage() != null
                                    && finalValidatedDeviceResponse.getResponse().getDeviceFlashMessage().getFlashHot()) {
                                // The flash check applies only to single devices that passed the
                                // status check, because deviceStatus is null for group members. It
                                // swaps the update button for an open-in-app button that launches
                                // HomeActivity.
                                views.setViewVisibility(R.id.balance_layout, View.GONE);
                                views.setViewVisibility(R.id.usage_layout, View.GONE);
                                views.setViewVisibility(R.id.nodata_layout, View.GONE);
                                views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                                views.setViewVisibility(R.id.bucket_layout, View.GONE);

                                hideProgress();
                                setWidgetToastMsg(mContext.getResources().getString(R.string.widget_service_hot_flash));
                                views.setViewVisibility(R.id.update_button, View.GONE);
                                views.setViewVisibility(R.id.openinapp_button, View.VISIBLE);

                                Intent openinapp_intent = new Intent(mContext, HomeActivity.class);
                                PendingIntent pendingIntent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getActivity(mContext, 0, openinapp_intent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getActivity(mContext, 0, openinapp_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                }
                                views.setOnClickPendingIntent(R.id.openinapp_button, pendingIntent);
                            } else if (device != null && "DEVICE_ACTIVE".equals(device.getDeviceStatus())) {

                                // Only an active device reaches the balance fetch. The cache
                                // duration, four retry delays and retry count come from shared
                                // settings, and the ESN is passed in two positions. The
                                // ResultReceiver runs on the main looper, so parseBalanceResponse
                                // renders on the main thread and keeps the validated response for
                                // the plan end date.
                                UBIRetryJobIntentService.enqueueWork(mContext, CommonUIGlobalValues.getUbiCacheDuration(),
                                        CommonUIGlobalValues.getUbiRetryOneDelay(), CommonUIGlobalValues.getUbiRetryTwoDelay(),
                                        CommonUIGlobalValues.getUbiRetryThreeDelay(), CommonUIGlobalValues.getUbiRetryFourDelay(),
                                        CommonUIGlobalValues.getUbiRetryCount(), deviceMin, deviceEsn, deviceEsn, true, false,
                                        new ResultReceiver(new Handler(Looper.getMainLooper())) {
                                            @Override
                                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                                parseBalanceResponse(resultCode, resultData, finalValidatedDeviceResponse);
                                            }
                                        });
                            }

                            // Runs after every status branch, so the add-airtime button is made
                            // visible and wired even when one of the branches above has just shown
                            // a message.
                            views.setViewVisibility(R.id.add_airtime_button, View.VISIBLE);
                            //onClick intent for add_airtime button
                            Intent add_airtime_intent = new Intent(mContext, RedemptionPinFlowControlActivity.class);
                            add_airtime_intent.putExtra("Nickname", deviceOrGroupNickName);
                            add_airtime_intent.putExtra("PARENT_CLASS", HomeActivity.class.getName());
                            add_airtime_intent.putExtra("Calling_Activity", "Login_Activity");
                            add_airtime_intent.putExtra("REDEMPTION_FLOW_ENTRY_POINT", 1);

                            // The purchase flow receives one order item holding the validated
                            // device and a fixed purchase type.
                            RedemptionRequestDataHolder requestDataHolder = new RedemptionRequestDataHolder();
                            ArrayList<RedemptionRequestOrderItem> orderItems = new ArrayList<>();

                            RedemptionRequestOrderItem orderItem = new RedemptionRequestOrderItem();
                            orderItem.setDevice(finalValidatedDeviceResponse.getResponse());
                            orderItems.add(orderItem);
                            requestDataHolder.setOrderItems(orderItems);
                            requestDataHolder.setPurchaseType("PurchasePinCard");

                            add_airtime_intent.putExtra("DATA_HOLDER", requestDataHolder);

                            // if MIN is used to valid the device
                            if (deviceMin != null && !deviceMin.isEmpty()) {
                                add_airtime_intent.putExtra("Entered MIN or ESN", "Min");
                            } else if (deviceEsn != null && !deviceEsn.isEmpty()) {
                                add_airtime_intent.putExtra("Entered MIN or ESN", "Esn");
                            }
                            // Intent equality ignores extras, so a fixed request code could match
                            // an existing immutable PendingIntent and keep its old DATA_HOLDER. A
                            // random code makes a match with an earlier one unlikely.
                            Random random = new Random();
                            int requestCode = random.nextInt();

                            PendingIntent add_airtime_pendingIntent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                add_airtime_pendingIntent = PendingIntent.getActivity(mContext, requestCode, add_airtime_intent, PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                add_airtime_pendingIntent = PendingIntent.getActivity(mContext, requestCode, add_airtime_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            }
                            views.setOnClickPendingIntent(R.id.add_airtime_button, add_airtime_pendingIntent);

                            // Instruct the widget manager to update the widget
                            appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);

                        }

                    } else {
                        // A response whose type is not SUCCESS is handled the same way as a
                        // missing common block: the cached entry is removed so the next attempt
                        // reaches the service again, and the not-available view is shown.
                        mCacheManager.removeDataFromCache(String.class, requestCacheKey);
                        if (finalValidatedDeviceResponse.getCommon() != null) {
                            logger.add(TAG, " performValidateDeviceRequest: onRequestSuccess",
                                    "Response Type: " + finalValidatedDeviceResponse.getCommon().getResponseType());
                        }
                        CommonUIGlobalValues.isAccountCacheValid(false);
                        validateDeviceFailureViews(false);
                    }
                } else {
                    mCacheManager.removeDataFromCache(String.class, requestCacheKey);
                    if (finalValidatedDeviceResponse.getCommon() != null) {
                        logger.add(TAG, " performValidateDeviceRequest: onRequestSuccess",
                                "Response Type: " + finalValidatedDeviceResponse.getCommon().getResponseType());
                    }
                    CommonUIGlobalValues.isAccountCacheValid(false);
                    validateDeviceFailureViews(false);
                }


            } catch (Exception e) {
                // Any parse or rendering exception clears the cached response for the key, so the
                // same body is not served again, and then shows the not-available view.
                CommonUIGlobalValues.isAccountCacheValid(false);
                mCacheManager.removeDataFromCache(String.class, requestCacheKey);
                logger.add(TAG, "onRequestSuccess", e.toString());
                validateDeviceFailureViews(false);
            }
        }
        logger.close();
    }

    /**
     * Picks one of two failure layouts. With deviceNotFound false, or after boot, the main layout
     * stays: its sections are hidden, it shows not-available and the update button works.
     * Otherwise the setup layout replaces the views with the device-not-found text and a button to
     * PreLaunchActivity, e.g. boot false with deviceNotFound true gives the setup layout.
     */
    public void validateDeviceFailureViews(boolean deviceNotFound) {
        if (bootCompleteEvent || !deviceNotFound) {
            views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
            views.setViewVisibility(R.id.title_date_layout, View.INVISIBLE);
            views.setViewVisibility(R.id.usage_layout, View.GONE);
            views.setViewVisibility(R.id.nodata_layout, View.GONE);
            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
            views.setViewVisibility(R.id.bucket_layout, View.GONE);
            setWidgetToastMsg(mContext.getResources().getString(R.string.not_available));
            views.setViewVisibility(R.id.widget_toast_msg_instructions, View.INVISIBLE);

            //Updating Button press
            Intent update_intent = new Intent(mContext, MyAccountWidget.class);
            update_intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            update_intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            update_intent.putExtra("Manual_update", true);

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(mContext, 0, update_intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(mContext, 0, update_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            views.setOnClickPendingIntent(R.id.update_button, pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
        } else {
            // Replacing the shared views means later callbacks in this cycle fill the setup layout
            // until the next onUpdate builds the main layout again.
            views = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.myaccount_widget_setup);
            views.setTextViewText(R.id.setup_text, mContext.getResources().getString(R.string.device_not_found_in_account));
            Intent setup_intent = new Intent(mContext, PreLaunchActivity.class);
            PendingIntent setupPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setupPendingIntent = PendingIntent.getActivity(mContext, 0, setup_intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                setupPendingIntent = PendingIntent.getActivity(mContext, 0, setup_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            views.setOnClickPendingIntent(R.id.setup_button, setupPendingIntent);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
        }
    }

    /**
     * Receives the balance-fetch outcome on the main thread. The response is read from the result
     * bundle, the spinner is hidden, a result code of -1 leads to the error view with instructions
     * based on the display config, and any other code goes to updateUI. The final push covers
     * every instance.
     */
    public void parseBalanceResponse(int resultCode, Bundle resultData, ResponseValidatedDevice finalValidatedDeviceResponse) {
        UBIGlobalResponse ubiGlobalResponse = resultData.getParcelable("ResponseUbiData");
        hideProgress();
        if (resultCode == -1) {
            showErrorMessage(ubiGlobalResponse, false, finalValidatedDeviceResponse);
        } else {
            updateUI(ubiGlobalResponse, finalValidatedDeviceResponse);
        }
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
    }

    /**
     * Fills the main layout from a balance response by switching on its display config id. The
     * validated response may be null, as on the boot path, in which case end dates are left out. A
     * status code of -1 shows the generic error. An unlisted id or a BI_STATUS other than
     * Completed shows the error with instructions for that config id. Any exception, including a
     * missing plan service or a missing value that cannot be parsed, shows the generic error. The
     * result is always pushed to all instances.
     */
    private void updateUI(UBIGlobalResponse ubiGlobalResponse, ResponseValidatedDevice finalValidatedDeviceResponse) {
        try {
            // A status code of -1 marks a response with no usable balance, so the generic error
            // text is used; a non-numeric code throws and reaches the same message through the
            // catch.
            int responseCode = Integer.parseInt(ubiGlobalResponse.getStatus().getResponseCode());
            if (responseCode != -1) {
                views.setViewVisibility(R.id.widget_toast_msg, View.GONE);
                views.setViewVisibility(R.id.widget_toast_msg_instructions, View.GONE);

                //Get all services from response object
                List<RelatedService> servicesList = ubiGlobalResponse.getResponse().getCustomerAccount().get(0).getService().getProducts().get(0).getRelatedServices();
                RelatedService dataAddOnService = null;
                RelatedService planService = null;
                boolean dataAddonPresent = false;
                // If several services share a category, the last one in the list wins; without a
                // plan service, the read of its characteristics below throws.
                for (RelatedService service : servicesList) {
                    if ("SERVICE_PLAN".equalsIgnoreCase(service.getCategory())) {
                        planService = service;
                    }
                    if ("DATA_ADDON".equalsIgnoreCase(service.getCategory())) {
                        dataAddOnService = service;
                        dataAddonPresent = true;
                    }
                }
                String brContext = "";
                List<ServiceCharacteristic> brContextList = planService.getServiceCharacteristics();
                for (ServiceCharacteristic characteristic : brContextList) {
                    if ("BI_STATUS".equalsIgnoreCase(characteristic.getName())) {
                        brContext = characteristic.getValue();
                    }
                }

                // Balances are shown only once the plan's BI_STATUS equals Completed, ignoring
                // case. Any other value, or a missing entry that leaves it empty, shows the
                // config-based error message instead.
                if (null != brContext && brContext.equalsIgnoreCase("Completed")) {

                    views.setViewVisibility(R.id.title_date_layout, View.VISIBLE);
                    // Values are rounded to two decimals and parsed back, so trailing zeros drop
                    // when shown, e.g. 1536 MB / 1024 = 1.5 is formatted as 1.50, read back as 1.5
                    // and displayed as 1.5.
                    DecimalFormat decimalFormat = CustomizeLocaleManager.LocalizeNumberFormat("####0.00");
                    String displayConfigId = ubiGlobalResponse.getResponse().getConfiguration().getDisplayConfigId();
                    // Each listed id selects its own set of sections. An id not listed falls to
                    // the default error, and a null id makes the switch throw, which the catch
                    // shows as the generic error.
                    switch (displayConfigId) {
                        //Data Plans
                        case "1001":
                        case "1012":
                        case "1014": {
                            // Usage and balance start as "--". If the response has no usage value,
                            // the parseDouble below throws and the catch shows the generic error.
                            String totalPlanMBUsage = "--";
                            String currentMBBalance = "--";
                            long totalMBPlanLimit = 0;
                            List<ServiceSpecification> serviceSpecList = planService.getServiceSpecification();
                            for (ServiceSpecification serviceSpec : serviceSpecList) {
                                if ("SERVICE_PLAN_DATA".equalsIgnoreCase(serviceSpec.getName())) {
                                    // A byte quota is converted to whole megabytes with integer
                                    // division, e.g. 5368709120 / 1048576 = 5120 MB; a quota in
                                    // any other unit is taken as it stands.
                                    totalMBPlanLimit = Long.parseLong(serviceSpec.getValue());
                                    if (serviceSpec.getValueType().equalsIgnoreCase("bytes")) {
                                        totalMBPlanLimit = totalMBPlanLimit / (1024 * 1024);  //Bytes to MB
                                    }
                                }
                            }
                            List<ServiceCharacteristic> serviceCharList = planService.getServiceCharacteristics();
                            for (ServiceCharacteristic characteristic : serviceCharList) {
                                if ("SERVICE_PLAN_DATA_USAGE".equalsIgnoreCase(characteristic.getName())) {
                                    totalPlanMBUsage = characteristic.getValue();
                                    if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        // Byte values become megabyte strings through double
                                        // division, e.g. 1572864 bytes gives "1.5", so later
                                        // parsing works on megabytes.
                                        totalPlanMBUsage = (Double.parseDouble(totalPlanMBUsage)) / (1024 * 1024) + "";
                                    }
                                }
                                if ("DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                    currentMBBalance = characteristic.getValue();
                                    if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        currentMBBalance = (Double.parseDouble(currentMBBalance)) / (1024 * 1024) + "";
                                    }
                                }
                            }
                            // The add-on balance stays empty unless an add-on service exists, and
                            // it is parsed only in that case.
                            String totalAddOnDataBalance = "";
                            if (dataAddonPresent) {
                                List<ServiceCharacteristic> dataAddOnCharList = dataAddOnService.getServiceCharacteristics();
                                for (ServiceCharacteristic characteristic : dataAddOnCharList) {
                                    if ("ADDON_DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        totalAddOnDataBalance = characteristic.getValue();
                                        if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                            totalAddOnDataBalance = (Double.parseDouble(totalAddOnDataBalance)) / (1024 * 1024) + "";
                                        }
                                    }
                                }
                            }

                            views.setViewVisibility(R.id.data_title, View.VISIBLE);
                            views.setViewVisibility(R.id.as_of_date, View.VISIBLE);
                            views.setTextViewText(R.id.data_title, mContext.getResources().getString(R.string.label_data_summary));
                            views.setTextViewText(R.id.as_of_date, mContext.getString(R.string.as_of_text_small) + " " + ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                            views.setViewVisibility(R.id.balance_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                            views.setViewVisibility(R.id.usage_layout, View.VISIBLE);
                            views.setViewVisibility(R.id.nodata_layout, View.GONE);
                            views.setViewVisibility(R.id.data_title, View.VISIBLE);
                            views.setViewVisibility(R.id.as_of_date, View.VISIBLE);
                            views.setViewVisibility(R.id.device_data_ll, View.VISIBLE);
                            views.setViewVisibility(R.id.plan_title, View.VISIBLE);

                            // The percentage truncates toward zero, e.g. 1536 MB used of 5120 MB
                            // gives 153600 / 5120 = 30. A zero limit leaves 0 and avoids dividing
                            // by zero.
                            int data_percentage = 0;
                            if (totalMBPlanLimit != 0) {
                                data_percentage = (int) ((Double.parseDouble(totalPlanMBUsage) * 100) / totalMBPlanLimit);
                            }

                            // Usage of 1024 MB or more is shown in gigabytes, e.g. 2560 MB gives
                            // 2.5 GB; below that the megabyte figure is shown with two decimals.
                            if (Double.parseDouble(totalPlanMBUsage) >= DATA_CONVERSION) {
                                Double data_value = Double.valueOf(totalPlanMBUsage);
                                data_value = data_value / DATA_CONVERSION;
                                Double roundData = Double.valueOf(decimalFormat.format(data_value));
                                views.setTextViewText(R.id.used_data, String.format(mContext.getString(R.string.gb_used), String.valueOf(roundData)));
                            } else {
                                String roundData = decimalFormat.format(Double.parseDouble(totalPlanMBUsage));
                                String mb_data = String.format(mContext.getResources().getString(R.string.mb_used), String.valueOf(roundData));
                                views.setTextViewText(R.id.used_data, mb_data);
                            }

                            // The plan size uses the same switch between units, e.g. 5120 MB is
                            // shown as 5.0 GB, and 512 MB is formatted as 512.00 in the megabyte
                            // string.
                            if (totalMBPlanLimit >= DATA_CONVERSION) {
                                double planSize = totalMBPlanLimit;
                                planSize = planSize / DATA_CONVERSION;
                                Double roundData = Double.valueOf(decimalFormat.format(planSize));
                                views.setTextViewText(R.id.data_remaining, String.format(mContext.getString(R.string.balance_gb), String.valueOf(roundData)));
                            } else {
                                String balance_mb = String.format(mContext.getResources().getString(R.string.balance_mb), String.valueOf(decimalFormat.format(totalMBPlanLimit)));
                                views.setTextViewText(R.id.data_remaining, balance_mb);
                            }

                            String prepayMessage;
                            // Config ids 1014 and 1012, and one configured brand, use the
                            // plan-data-balance label; all other data configs use the high-speed
                            // usage label.
                            if ("1014".equals(displayConfigId) || GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS") || "1012".equals(displayConfigId)) {
                                prepayMessage = mContext.getString(R.string.plan_data_balance);
                            } else {
                                prepayMessage = mContext.getResources().getString(R.string.plantype_high_speed_data_usage);
                            }

                            // Unlimited data
                            if (totalMBPlanLimit >= Long.parseLong(UBIRetryJobIntentService.UNLIMITED_DATA)) {
                                int usedProgress = Double.parseDouble(totalPlanMBUsage) > 20480 ? 50 : (int) (((Double.parseDouble(totalPlanMBUsage)) * 100) / 40960);
                                views.setProgressBar(R.id.data_progress, 100, usedProgress, false);
                                views.setViewVisibility(R.id.data_progress, View.VISIBLE);
                                views.setTextViewText(R.id.data_remaining, mContext.getResources().getString(R.string.unlimited_data));
                            }
                            // No plan data usage
                            else if (totalMBPlanLimit == 0) {
                                views.setProgressBar(R.id.data_progress, 100, 0, false);
                                views.setViewVisibility(R.id.data_progress, View.VISIBLE);
                            }
                            // Plan data usage available
                            else {
                                views.setProgressBar(R.id.data_progress, 100, data_percentage, false);
                                views.setViewVisibility(R.id.data_progress, View.VISIBLE);
                            }

                            // The end date is reformatted from dashes to slashes. With no
                            // validated response, or no end date, only the plan label is shown.
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                            String currentPlanServiceEndDate = null;
                            if(finalValidatedDeviceResponse != null && finalValidatedDeviceResponse.getResponse().getCurrentPlanEndDate() != null) {
                                currentPlanServiceEndDate = CommonUIUtilities.ReformatDate(finalValidatedDeviceResponse.getResponse().getCurrentPlanEndDate(), inputDateFormat, outputDateFormat);
                            }
                            if (currentPlanServiceEndDate == null) {
                                views.setTextViewText(R.id.plan_title, prepayMessage);
                            } else {
                                // The label is bold and followed by the expiry text. Config 1014
                                // uses the smaller expiry string and all other data configs use
                                // the regular one.
                                SpannableStringBuilder dateString = new SpannableStringBuilder();
                                SpannableString spannableEndDate = new SpannableString(prepayMessage);
                                spannableEndDate.setSpan(new StyleSpan(Typeface.BOLD), 0, prepayMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dateString.append(spannableEndDate).append(" ");
                                if ("1014".equals(displayConfigId)) {
                                    dateString.append(String.format(mContext.getString(R.string.expires_on_small), currentPlanServiceEndDate));
                                } else {
                                    dateString.append(String.format(mContext.getString(R.string.expires_on), currentPlanServiceEndDate));
                                }
                                views.setTextViewText(R.id.plan_title, dateString);
                            }

                            // The add-on line follows the same unit rule as usage, e.g. a balance
                            // of 3072 MB reads as 3.0 GB.
                            if (dataAddonPresent) {

                                views.setViewVisibility(R.id.data_add_on_layout, View.VISIBLE);
                                if (Double.parseDouble(totalAddOnDataBalance) >= DATA_CONVERSION) {
                                    Double data_value = Double.valueOf(totalAddOnDataBalance);
                                    data_value = data_value / DATA_CONVERSION;
                                    Double roundData = Double.valueOf(decimalFormat.format(data_value));

                                    views.setTextViewText(R.id.data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.gb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
                                } else {
                                    String roundData = decimalFormat.format(Double.parseDouble(totalAddOnDataBalance));
                                    views.setTextViewText(R.id.data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.mb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
                                }
                            }
                            break;
                        }
                        // Only the instruction section stays visible. setBalanceInstructions
                        // receives null when no validated response exists, which leaves the expiry
                        // date in its text empty.
                        case "1008":
                            hideOtherLayoutExcept(R.id.device_bal_instruction_layout);
                            hideProgress();
                            setBalanceInstructions(finalValidatedDeviceResponse != null ? finalValidatedDeviceResponse.getResponse() : null, displayConfigId);
                            break;
                        // Shows only the no-data section; no values from the response are read.
                        case "1013":
                            views.setViewVisibility(R.id.data_title, View.GONE);
                            views.setViewVisibility(R.id.as_of_date, View.GONE);
                            views.setViewVisibility(R.id.balance_layout, View.GONE);
                            views.setViewVisibility(R.id.usage_layout, View.GONE);
                            views.setViewVisibility(R.id.device_data_ll, View.GONE);
                            views.setViewVisibility(R.id.plan_title, View.GONE);
                            views.setViewVisibility(R.id.bucket_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                            views.setViewVisibility(R.id.nodata_layout, View.VISIBLE);
                            break;
                        // Add-on data only
                        case "1011": {
                            String addOnDataBalance = "";
                            if (dataAddonPresent) {
                                List<ServiceCharacteristic> dataAddOnCharList = dataAddOnService.getServiceCharacteristics();
                                for (ServiceCharacteristic characteristic : dataAddOnCharList) {
                                    if ("ADDON_DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        addOnDataBalance = characteristic.getValue();
                                        if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                            addOnDataBalance = (Double.parseDouble(addOnDataBalance)) / (1024 * 1024) + "";
                                        }
                                    }
                                }
                            }
                            views.setViewVisibility(R.id.data_title, View.GONE);
                            views.setViewVisibility(R.id.as_of_date, View.GONE);
                            views.setViewVisibility(R.id.balance_layout, View.GONE);
                            views.setViewVisibility(R.id.usage_layout, View.VISIBLE);
                            views.setViewVisibility(R.id.nodata_layout, View.GONE);
                            views.setViewVisibility(R.id.device_data_ll, View.GONE);
                            views.setViewVisibility(R.id.plan_title, View.GONE);
                            views.setViewVisibility(R.id.bucket_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                            if (dataAddonPresent) {
                                views.setViewVisibility(R.id.data_add_on_layout, View.VISIBLE);
                                if (Double.parseDouble(addOnDataBalance) >= DATA_CONVERSION) {
                                    Double data_value = Double.valueOf(addOnDataBalance);
                                    data_value = data_value / DATA_CONVERSION;
                                    Double roundData = Double.valueOf(decimalFormat.format(data_value));

                                    views.setTextViewText(R.id.data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.gb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
                                } else {
                                    String roundData = decimalFormat.format(Double.parseDouble(addOnDataBalance));
                                    views.setTextViewText(R.id.data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.mb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
                                }
                            }
                            break;
                        }
                        // Plan and hotspot data
                        case "1003": {
                            views.setViewVisibility(R.id.title_date_layout, View.GONE);
                            List<ServiceSpecification> planServiceSpecList = planService.getServiceSpecification();
                            long planDataQuota = 0;
                            for (ServiceSpecification serviceSpecification : planServiceSpecList) {
                                if ("SERVICE_PLAN_DATA".equalsIgnoreCase(serviceSpecification.getName())) {
                                    planDataQuota = Long.parseLong(serviceSpecification.getValue());
                                    if (serviceSpecification.getValueType().equalsIgnoreCase("bytes")) {
                                        planDataQuota = planDataQuota / (1024 * 1024);  //Bytes to MB
                                    }
                                }
                            }
                            String totalDataUsage = "--";
                            String dataBalance = "--";
                            String tetheredDataUsage = "--";
                            String tetheredDataBalance = "--";
                            long tetheredDataQuota = 0;
                            List<ServiceCharacteristic> planServiceCharacteristicList = planService.getServiceCharacteristics();
                            for (ServiceCharacteristic serviceCharacteristic : planServiceCharacteristicList) {
                                if ("SERVICE_PLAN_DATA_USAGE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                    totalDataUsage = serviceCharacteristic.getValue();
                                    if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        totalDataUsage = (Double.parseDouble(totalDataUsage)) / (1024 * 1024) + "";
                                    }
                                }
                                if ("DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                    dataBalance = serviceCharacteristic.getValue();
                                    if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        dataBalance = (Double.parseDouble(dataBalance)) / (1024 * 1024) + "";
                                    }
                                }
                                if ("TETHERED_DATA_USAGE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                    tetheredDataUsage = serviceCharacteristic.getValue();
                                    if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        tetheredDataUsage = (Double.parseDouble(tetheredDataUsage)) / (1024 * 1024) + "";
                                    }
                                }
                                if ("TETHERED_DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                    tetheredDataBalance = serviceCharacteristic.getValue();
                                    if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        tetheredDataBalance = (Double.parseDouble(tetheredDataBalance)) / (1024 * 1024) + "";
                                    }
                                }
                                if ("TETHERED_DATA".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                    // Unlike the usage values, the tethered quota is parsed as a
                                    // long, and bytes are cut to whole megabytes, e.g. 2147483648
                                    // bytes gives 2048 MB.
                                    tetheredDataQuota = Long.parseLong(serviceCharacteristic.getValue());
                                    if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                        tetheredDataQuota = tetheredDataQuota / (1024 * 1024);  //Bytes to MB
                                    }
                                }
                            }

                            String hotSpotAddOnDataBalance = "";
                            if (dataAddonPresent) {
                                List<ServiceCharacteristic> dataAddOnCharList = dataAddOnService.getServiceCharacteristics();
                                for (ServiceCharacteristic characteristic : dataAddOnCharList) {
                                    if ("ADDON_DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        hotSpotAddOnDataBalance = characteristic.getValue();
                                        if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                            hotSpotAddOnDataBalance = (Double.parseDouble(hotSpotAddOnDataBalance)) / (1024 * 1024) + "";
                                        }
                                    }
                                }
                            }

                            views.setViewVisibility(R.id.data_title, View.VISIBLE);
                            views.setViewVisibility(R.id.as_of_date, View.VISIBLE);
                            views.setTextViewText(R.id.data_title, mContext.getResources().getString(R.string.label_data_summary));
                            views.setTextViewText(R.id.as_of_date, mContext.getString(R.string.as_of_text_small) + " " + ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                            views.setViewVisibility(R.id.balance_layout, View.GONE);
                            views.setViewVisibility(R.id.bucket_layout, View.GONE);
                            views.setViewVisibility(R.id.usage_layout, View.GONE);
                            views.setViewVisibility(R.id.nodata_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.VISIBLE);

                            if (tetheredDataQuota != 0 && GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE")) {

                                views.setViewVisibility(R.id.hotspot_main_layout, View.VISIBLE);
                                // The first call fills the plan section, since isDataSection is
                                // false, and the second fills the hotspot section with the
                                // tethered figures.
                                setHotspotData(false, planDataQuota, totalDataUsage, decimalFormat, dataBalance, finalValidatedDeviceResponse, false, null, ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                                setHotspotData(true, tetheredDataQuota, tetheredDataUsage, decimalFormat, tetheredDataBalance, finalValidatedDeviceResponse, dataAddonPresent, hotSpotAddOnDataBalance, ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                            } else {
                                views.setViewVisibility(R.id.hotspot_main_layout, View.GONE);
                                setHotspotData(false, planDataQuota, totalDataUsage, decimalFormat, dataBalance, finalValidatedDeviceResponse, dataAddonPresent, hotSpotAddOnDataBalance, ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                            }
                            break;
                        }
                        // Voice balance
                        case "1006": {
                            String minutesBalance = "--";
                            List<ServiceCharacteristic> serviceCharList = planService.getServiceCharacteristics();
                            for (ServiceCharacteristic characteristic : serviceCharList) {
                                if ("TOTAL_VOICE_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                    minutesBalance = characteristic.getValue();
                                }
                            }
                            views.setViewVisibility(R.id.data_title, View.VISIBLE);
                            views.setViewVisibility(R.id.as_of_date, View.VISIBLE);
                            views.setTextViewText(R.id.data_title, mContext.getResources().getString(R.string.label_balance_summary));
                            views.setTextViewText(R.id.as_of_date, mContext.getString(R.string.as_of_text_small) + " " + ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());
                            views.setViewVisibility(R.id.bucket_layout, View.VISIBLE);
                            views.setViewVisibility(R.id.balance_layout, View.GONE);
                            views.setViewVisibility(R.id.usage_layout, View.GONE);
                            views.setViewVisibility(R.id.nodata_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                            if (minutesBalance.isEmpty() || minutesBalance.equals("--")) {
                                // do not display any text
                            } else {
                                if ((long) Double.parseDouble(minutesBalance) <= CommonUIGlobalValues.getMinutesLowThreshold()) {
                                    if ((long) Double.parseDouble(minutesBalance) <= CommonUIGlobalValues.getMinutesVeryLowThreshold()) {
                                        views.setTextColor(R.id.minute_usage_text, ContextCompat.getColor(mContext, R.color.color_Error));
                                    } else {
                                        views.setTextColor(R.id.minute_usage_text, ContextCompat.getColor(mContext, R.color.color_Warning_Yellow));
                                    }
                                }
                                if ((long) Double.parseDouble(minutesBalance) < Long.parseLong("50000")) {
                                    views.setTextViewText(R.id.minute_usage_text, String.valueOf((int) Double.parseDouble(minutesBalance)));
                                } else {
                                    views.setTextViewText(R.id.minute_usage_text, mContext.getResources().getString(R.string.unlimited));
                                }
                            }
                            break;
                        }
                        //Balance Plans
                        case "1004":
                        case "1005":
                        case "1015":
                        case "1016":
                        case "1017":
                        case "1023": {
                            views.setViewVisibility(R.id.usage_layout, View.GONE);
                            views.setViewVisibility(R.id.nodata_layout, View.GONE);
                            views.setViewVisibility(R.id.bucket_layout, View.GONE);
                            views.setViewVisibility(R.id.hotspot_layout, View.GONE);
                            views.setViewVisibility(R.id.balance_layout, View.VISIBLE);
                            views.setViewVisibility(R.id.data_title, View.VISIBLE);
                            views.setViewVisibility(R.id.as_of_date, View.VISIBLE);
                            views.setViewVisibility(R.id.declaimer, View.GONE);

                            // The three balance colors are reset to the default before the
                            // threshold checks, so a warning color does not remain from an earlier
                            // render.
                            views.setTextColor(R.id.texts_bal, ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTBlack_TRBlack_WFMBlack_TWBlack_GSBlack));
                            views.setTextColor(R.id.minute_bal, ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTBlack_TRBlack_WFMBlack_TWBlack_GSBlack));
                            views.setTextColor(R.id.data_bal, ContextCompat.getColor(mContext, R.color.color_SMBlack_STBlack_NTBlack_TRBlack_WFMBlack_TWBlack_GSBlack));

                            // 1015, 1016, 1017 and 1023 use the short unlimited label; 1004 and
                            // 1005 use the regular one.
                            String unlimited_label = mContext.getResources().getString(R.string.unlimited);
                            String remainingDataBalance = "0";
                            String txtBal;
                            if (displayConfigId.equalsIgnoreCase("1015") || displayConfigId.equalsIgnoreCase("1016") || displayConfigId.equalsIgnoreCase("1017")) {
                                unlimited_label = mContext.getResources().getString(R.string.unlimited_small);
                                txtBal = "0";
                            } else {
                                txtBal = "--";
                            }
                            String minutesBalance = txtBal;
                            if (displayConfigId.equalsIgnoreCase("1023")) {
                                unlimited_label = mContext.getResources().getString(R.string.unlimited_small);
                                txtBal = "0";
                                minutesBalance = "0";
                            } else {
                                remainingDataBalance = txtBal;
                            }
                            if (displayConfigId.equalsIgnoreCase("1004") || displayConfigId.equalsIgnoreCase("1005")) {
                                views.setTextViewText(R.id.data_title, mContext.getResources().getString(R.string.label_balance_summary));
                            } else {
                                views.setTextViewText(R.id.data_title, mContext.getResources().getString(R.string.label_current_plan));
                            }
                            views.setTextViewText(R.id.as_of_date, mContext.getString(R.string.as_of_text_small) + " " + ubiGlobalResponse.getResponse().getConfiguration().getBalanceUpdatedOn());

                            String promo_expire_date = "";
                            List<ServiceCharacteristic> serviceCharList = planService.getServiceCharacteristics();
                            // The source keys depend on the id: 1016 reads DATA, VOICE and TEXT
                            // balances, 1023 reads the TRL_UNL keys, 1004 and 1005 read the TOTAL
                            // keys, and 1015 and 1017 read the UNL keys with the plan expiration
                            // date. In every case the last matching entry wins.
                            if (!displayConfigId.equalsIgnoreCase("1015") && !displayConfigId.equalsIgnoreCase("1017")) {
                                if (displayConfigId.equalsIgnoreCase("1016")) {
                                    // The disclaimer with a show-more link to HomeActivity is
                                    // wired, and the intermediate state is pushed only to the last
                                    // widget id; the full result reaches all instances at the end
                                    // of updateUI.
                                    views.setViewVisibility(R.id.declaimer, View.VISIBLE);
                                    views.setViewVisibility(R.id.current_plan_service_end_date, View.GONE);
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    PendingIntent pendingIntent;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    }
                                    views.setOnClickPendingIntent(R.id.show_more_text, pendingIntent);
                                    // Instruct the widget manager to update the widget
                                    appWidgetManager.updateAppWidget(curr_widget_id, views);

                                    for (ServiceCharacteristic serviceCharacteristic : serviceCharList) {
                                        if ("DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            remainingDataBalance = serviceCharacteristic.getValue();
                                            if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                                remainingDataBalance = (Double.parseDouble(remainingDataBalance)) / (1024 * 1024) + "";
                                            }
                                        }
                                        if ("VOICE_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            minutesBalance = serviceCharacteristic.getValue();
                                        }
                                        if ("TEXT_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            txtBal = serviceCharacteristic.getValue();
                                        }
                                        if ("UNL_DATA_EXPIRATION_DATE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            promo_expire_date = serviceCharacteristic.getValue();
                                        }
                                    }
                                } else if (displayConfigId.equalsIgnoreCase("1023")) {
                                    views.setViewVisibility(R.id.declaimer, View.VISIBLE);
                                    views.setViewVisibility(R.id.current_plan_service_end_date, View.GONE);
                                    Intent intent = new Intent(mContext, HomeActivity.class);

                                    PendingIntent pendingIntent;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    }
                                    views.setOnClickPendingIntent(R.id.show_more_text, pendingIntent);
                                    // Instruct the widget manager to update the widget
                                    appWidgetManager.updateAppWidget(curr_widget_id, views);

                                    String tetheredDataBalance = "0";
                                    String roamingDataBalance = "0";

                                    for (ServiceCharacteristic serviceCharacteristic : serviceCharList) {
                                        if ("TRL_UNL_DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            remainingDataBalance = serviceCharacteristic.getValue();
                                            if (serviceCharacteristic.getValueType().equalsIgnoreCase("bytes")) {
                                                remainingDataBalance = (Double.parseDouble(remainingDataBalance)) / (1024 * 1024) + "";
                                            }
                                        }
                                        if ("TRL_UNL_VOICE_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            minutesBalance = serviceCharacteristic.getValue();
                                        }
                                        if ("TRL_UNL_SMS_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            txtBal = serviceCharacteristic.getValue();
                                        }
                                        if ("INT_ROAMING_DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            roamingDataBalance = serviceCharacteristic.getValue();
                                            if ("bytes".equalsIgnoreCase(serviceCharacteristic.getValueType())) {
                                                // Convert bytes to GB
                                                roamingDataBalance = String.valueOf((Double.parseDouble(roamingDataBalance)) / (1024 * 1024 * 1024));
                                            }
                                        }
                                        if ("TETHERED_DATA_BALANCE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            tetheredDataBalance = serviceCharacteristic.getValue();
                                            if ("bytes".equalsIgnoreCase(serviceCharacteristic.getValueType())) {
                                                // Convert bytes to GB
                                                tetheredDataBalance = String.valueOf((Double.parseDouble(tetheredDataBalance)) / (1024 * 1024 * 1024));
                                            }

                                        }
                                        if ("UNL_DATA_EXPIRATION_DATE".equalsIgnoreCase(serviceCharacteristic.getName())) {
                                            promo_expire_date = serviceCharacteristic.getValue();
                                        }
                                    }
                                } else {
                                    for (ServiceCharacteristic characteristic : serviceCharList) {
                                        if ("TOTAL_DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                            remainingDataBalance = characteristic.getValue();
                                            if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                                remainingDataBalance = (Double.parseDouble(remainingDataBalance)) / (1024 * 1024) + "";
                                            }
                                        }
                                        if ("TOTAL_VOICE_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                            minutesBalance = characteristic.getValue();
                                        }
                                        if ("TOTAL_TEXT_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                            txtBal = characteristic.getValue();
                                        }
                                        if ("UNL_DATA_EXPIRATION_DATE".equalsIgnoreCase(characteristic.getName())) {
                                            promo_expire_date = characteristic.getValue();
                                        }
                                    }
                                }
                            } else {
                                // Only 1015 gets the disclaimer link; 1017 reads the same UNL keys
                                // without it.
                                if (displayConfigId.equalsIgnoreCase("1015")) {
                                    views.setViewVisibility(R.id.declaimer, View.VISIBLE);
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    PendingIntent pendingIntent;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    }
                                    views.setOnClickPendingIntent(R.id.show_more_text, pendingIntent);
                                    // Instruct the widget manager to update the widget
                                    appWidgetManager.updateAppWidget(curr_widget_id, views);
                                }
                                for (ServiceCharacteristic characteristic : serviceCharList) {
                                    if ("UNL_DATA_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        remainingDataBalance = characteristic.getValue();
                                        if (characteristic.getValueType().equalsIgnoreCase("bytes")) {
                                            remainingDataBalance = (Double.parseDouble(remainingDataBalance)) / (1024 * 1024) + "";
                                        }
                                    }
                                    if ("UNL_VOICE_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        minutesBalance = characteristic.getValue();
                                    }
                                    if ("UNL_TEXT_BALANCE".equalsIgnoreCase(characteristic.getName())) {
                                        txtBal = characteristic.getValue();
                                    }
                                    if ("UNL_PLAN_EXPIRATION_DATE".equalsIgnoreCase(characteristic.getName())) {
                                        promo_expire_date = characteristic.getValue();
                                    }
                                }
                            }
                            // An expiration line is shown only for 1015, and only when the plan
                            // expiration date was found; otherwise that line is hidden.
                            if (displayConfigId.equalsIgnoreCase("1015")) {
                                if (!promo_expire_date.isEmpty()) {
                                    views.setViewVisibility(R.id.current_plan_service_end_date, View.VISIBLE);
                                    views.setTextViewText(R.id.current_plan_service_end_date, mContext.getString(R.string.expiration_date).concat(" ").concat(promo_expire_date));
                                    views.setTextViewText(R.id.current_plan_service_end_date, mContext.getString(R.string.expiration_date).concat(" ").concat(promo_expire_date));
                                } else {
                                    views.setViewVisibility(R.id.current_plan_service_end_date, View.GONE);
                                }
                            }

                            // Low-data coloring applies only to 1004 and 1005 and compares
                            // megabytes, e.g. with a low threshold of 500 a balance of 300 MB is
                            // colored. "--", empty or non-numeric values are skipped.
                            if (remainingDataBalance.isEmpty() || remainingDataBalance.equals("--")) {
                                // do not display any text
                            } else if (!displayConfigId.equalsIgnoreCase("1016") && !displayConfigId.equalsIgnoreCase("1015") && !displayConfigId.equalsIgnoreCase("1023") && !displayConfigId.equalsIgnoreCase("1017") && isNumeric(remainingDataBalance) && Double.parseDouble(remainingDataBalance) <= CommonUIGlobalValues.getDataLowThreshold()) {
                                if (Double.parseDouble(remainingDataBalance) <= CommonUIGlobalValues.getDataVeryLowThreshold()) {
                                    views.setTextColor(R.id.data_bal, ContextCompat.getColor(mContext, R.color.color_Error));
                                } else {
                                    views.setTextColor(R.id.data_bal, ContextCompat.getColor(mContext, R.color.color_Warning_Yellow));
                                }
                            }

                            // Text-count coloring applies only to 1004 and 1005. The count is
                            // shown as an integer when it is numeric and below 99999; otherwise
                            // the unlimited label is shown, e.g. "250" shows 250 and a word shows
                            // unlimited.
                            if (txtBal.isEmpty() || txtBal.equals("--")) {
                                //do not display any text
                            } else {
                                if (!displayConfigId.equalsIgnoreCase("1016") && !displayConfigId.equalsIgnoreCase("1015") && !displayConfigId.equalsIgnoreCase("1023") && !displayConfigId.equalsIgnoreCase("1017")) {
                                    if (isNumeric(txtBal) && (int) Double.parseDouble(txtBal) <= CommonUIGlobalValues.getSMSLowThreshold()) {
                                        if ((int) Double.parseDouble(txtBal) <= CommonUIGlobalValues.getSMSVeryLowThreshold()) {
                                            views.setTextColor(R.id.texts_bal, ContextCompat.getColor(mContext, R.color.color_Error));
                                        } else {
                                            views.setTextColor(R.id.texts_bal, ContextCompat.getColor(mContext, R.color.color_Warning_Yellow));
                                        }
                                    }
                                }
                                if (isNumeric(txtBal) && (long) Double.parseDouble(txtBal) < Long.parseLong("99999")) {
                                    views.setTextViewText(R.id.texts_bal, String.valueOf((int) Double.parseDouble(txtBal)));
                                } else {
                                    views.setTextViewText(R.id.texts_bal, unlimited_label);
                                }
                            }

                            // Minutes follow the same rules as texts with a cap of 50000, e.g.
                            // "49999" shows 49999 and "50000" shows the unlimited label.
                            if (minutesBalance.isEmpty() || minutesBalance.equals("--")) {
                                // do not display any text
                            } else {

                                if (!displayConfigId.equalsIgnoreCase("1016") && !displayConfigId.equalsIgnoreCase("1015") && !displayConfigId.equalsIgnoreCase("1023") && !displayConfigId.equalsIgnoreCase("1017")) {
                                    if (isNumeric(minutesBalance) && (long) Double.parseDouble(minutesBalance) <= CommonUIGlobalValues.getMinutesLowThreshold()) {
                                        if ((long) Double.parseDouble(minutesBalance) <= CommonUIGlobalValues.getMinutesVeryLowThreshold()) {
                                            views.setTextColor(R.id.minute_bal, ContextCompat.getColor(mContext, R.color.color_Error));
                                        } else {
                                            views.setTextColor(R.id.minute_bal, ContextCompat.getColor(mContext, R.color.color_Warning_Yellow));
                                        }
                                    }
                                }
                                if (isNumeric(minutesBalance) && (long) Double.parseDouble(minutesBalance) < Long.parseLong("50000")) {
                                    views.setTextViewText(R.id.minute_bal, String.valueOf((int) Double.parseDouble(minutesBalance)));
                                } else {
                                    views.setTextViewText(R.id.minute_bal, unlimited_label);
                                }
                            }

                            if (remainingDataBalance.isEmpty() || remainingDataBalance.equals("--")) {
                                // do not display any text
                            } else {
                                // A numeric balance below the unlimited threshold is shown as a
                                // number with a unit. At 1024 MB or more it is divided into
                                // gigabytes and shown without decimals when the result is whole,
                                // e.g. 2048 MB gives 2 GB; smaller values stay in megabytes.
                                // Non-numeric values or values at or above the threshold show the
                                // unlimited label.
                                if (isNumeric(remainingDataBalance) && (Double.parseDouble(remainingDataBalance) < Double.parseDouble(UBIRetryJobIntentService.UNLIMITED_DATA))) {
                                    double data_value = 0d;

                                    if (remainingDataBalance != null && Float.parseFloat(remainingDataBalance) >= DATA_CONVERSION) {
                                        data_value = Double.valueOf(remainingDataBalance);
                                        data_value = data_value / DATA_CONVERSION;
                                        data_value = Double.valueOf(CommonUIUtilities.formatDecimalValue(data_value));

                                        if (data_value % 1 == 0) {
                                            views.setTextViewText(R.id.data_bal, String.valueOf((int) data_value));
                                        } else {
                                            String remainingGb = CommonUIUtilities.formatDecimalValue(data_value);
                                            views.setTextViewText(R.id.data_bal, remainingGb);
                                        }
                                        views.setTextViewText(R.id.data_bal_unit, mContext.getResources().getString(R.string.widget_data_gb));
                                    } else if (remainingDataBalance != null && Float.parseFloat(remainingDataBalance) < DATA_CONVERSION) {
                                        data_value = Double.parseDouble(remainingDataBalance);
                                        String remainingMb = CommonUIUtilities.formatDecimalValue(data_value);
                                        views.setTextViewText(R.id.data_bal, remainingMb);
                                        views.setTextViewText(R.id.data_bal_unit, mContext.getResources().getString(R.string.widget_data_mb));
                                    }
                                } else {
                                    views.setTextViewText(R.id.data_bal, unlimited_label);
                                }
                            }

                            break;
                        }
                        // An id not listed above falls to the error view, with instruction text
                        // chosen from the same id.
                        default:
                            showErrorMessage(ubiGlobalResponse, false, finalValidatedDeviceResponse);
                    }
                } else {
                    showErrorMessage(ubiGlobalResponse, false, finalValidatedDeviceResponse);
                }
            } else {
                showErrorMessage(ubiGlobalResponse, true, finalValidatedDeviceResponse);
            }
        } catch (Exception e) {
            showErrorMessage(ubiGlobalResponse, true, finalValidatedDeviceResponse);
        }

        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
    }


    /**
     * Builds the two instruction lines for the instruction-only section. The first line defaults
     * to the service-expiry text with the reformatted end date, which is empty when no device or
     * date is given. 1007 and any unlisted id replace it with the usage instructions and hide the
     * second line, while 1008 to 1010 add an HTML second line. updateUI calls it only with 1008.
     */
    private void setBalanceInstructions(Device device, String displayConfigId) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String finalExpriationDate = "";
        if (device != null && device.getCurrentPlanEndDate() != null && device.getCurrentPlanEndDate().length() > 0) {
            finalExpriationDate = CommonUIUtilities.ReformatDate(device.getCurrentPlanEndDate(), inputDateFormat, outputDateFormat);
        }
        String instruction1Message = String.format(mContext.getResources().getString(R.string.balance_instructions_service_expire_message), finalExpriationDate);
        SpannedString instruction2Message = new SpannedString("");

        switch (displayConfigId) {
            case "1007":
                instruction1Message = mContext.getResources().getString(R.string.ppe_usage_instructions);
                break;
            case "1008":
                instruction2Message = new SpannedString(CommonUIUtilities.fromHtml(mContext.getResources().getString(R.string.balance_instructions_1008_2)));
                break;
            case "1009":
                instruction2Message = new SpannedString(CommonUIUtilities.fromHtml(mContext.getResources().getString(R.string.balance_instructions_1009_2)));
                break;
            case "1010":
                instruction2Message = new SpannedString(CommonUIUtilities.fromHtml(mContext.getResources().getString(R.string.balance_instructions_1010_2)));
                break;
            default:
                instruction1Message = mContext.getResources().getString(R.string.ppe_usage_instructions);
                views.setViewVisibility(R.id.message_instruction_2, View.GONE);
                break;
        }

        views.setTextViewText(R.id.message_instruction_1, instruction1Message);
        views.setTextViewText(R.id.message_instruction_2, instruction2Message);
    }

    /**
     * Each id in layoutIds is set visible when it equals the argument and hidden otherwise, so an
     * id outside the list, such as -1, hides all ten sections.
     */
    private void hideOtherLayoutExcept(int id) {
        for (int layoutId : layoutIds) {
            if (id == layoutId) {
                views.setViewVisibility(layoutId, View.VISIBLE);
            } else {
                views.setViewVisibility(layoutId, View.GONE);
            }
        }
    }

    /**
     * Fills one of the two hotspot-layout sections, chosen by isDataSection: true targets the
     * hotspot_* views, false the hotspot_service_* views. Usage, limit, progress and the add-on
     * line follow the same unit and threshold rules as the data-plan branch, e.g. 2560 MB used
     * shows as 2.5 GB. A usage string that is not numeric throws to updateUI's catch.
     */
    private void setHotspotData(boolean isDataSection, long maxUsage, String currentUsage, DecimalFormat decimalFormat,
                                String promo_expire_date, ResponseValidatedDevice responseValidatedDevice, boolean isAddOnAvailable, String hotSpotAddOnDataBalance, String balanceUpdateDate) {


        int usedDataViewId = isDataSection ? R.id.hotspot_used_data : R.id.hotspot_service_used_data;
        int dataRemaining = isDataSection ? R.id.hotspot_data_remaining : R.id.hotspot_service_data_remaining;
        int progressId = isDataSection ? R.id.hotspot_data_progress : R.id.hotspot_service_data_progress;
        int planNameId = isDataSection ? R.id.hotspot_plan_title : R.id.hotspot_service_plan_title;
        int endDateId = isDataSection ? R.id.hotspot_end_data : R.id.hotspot_service_end_data;
        int balanceUpdateId = isDataSection ? R.id.hotspot_as_of : R.id.hotspot_service_as_of;

        int data_percentage = 0;
        // The percentage truncates, e.g. 700 MB used of a 2048 MB quota gives 70000 / 2048 = 34; a
        // zero quota leaves 0.
        if (maxUsage != 0) {
            data_percentage = (int) ((Double.parseDouble(currentUsage) * 100) / maxUsage);
        }

        if (Double.parseDouble(currentUsage) >= DATA_CONVERSION) {
            Double data_value = Double.valueOf(currentUsage);
            data_value = data_value / DATA_CONVERSION;
            Double roundData = Double.valueOf(decimalFormat.format(data_value));
            views.setTextViewText(usedDataViewId, String.format(mContext.getString(R.string.gb_used), String.valueOf(roundData)));
        } else {
            String roundData = decimalFormat.format(Double.parseDouble(currentUsage));
            String mb_data = String.format(mContext.getResources().getString(R.string.mb_used), String.valueOf(roundData));
            views.setTextViewText(usedDataViewId, mb_data);
        }
        if (maxUsage >= DATA_CONVERSION) {
            double planSize = maxUsage;
            planSize = planSize / DATA_CONVERSION;
            Double roundData = Double.valueOf(decimalFormat.format(planSize));
            views.setTextViewText(dataRemaining, String.format(mContext.getString(R.string.balance_gb), String.valueOf(roundData)));
        } else {
            String roundData = decimalFormat.format(maxUsage);
            String balance_mb = String.format(mContext.getString(R.string.balance_mb), String.valueOf(roundData));
            views.setTextViewText(dataRemaining, balance_mb);
        }
        String prepayMessage;

        if (isDataSection) {
            prepayMessage = mContext.getResources().getString(R.string.plantype_plan_hotspot_data_usage);
        } else {
            prepayMessage = mContext.getResources().getString(R.string.plantype_plan_data_usage);
        }
        // Unlimited data
        if (maxUsage >= Long.parseLong(UBIRetryJobIntentService.UNLIMITED_DATA)) {
            // Above the unlimited threshold the bar is nominal, the same as in the data plan:
            // usage over 20480 MB gives 50, otherwise usage * 100 / 40960, e.g. 4096 MB gives 10.
            int usedProgress = Double.parseDouble(currentUsage) > 20480 ? 50 : (int) (((Double.parseDouble(currentUsage)) * 100) / 40960);
            views.setProgressBar(progressId, 100, usedProgress, false);
            views.setViewVisibility(progressId, View.VISIBLE);
            views.setTextViewText(dataRemaining, mContext.getResources().getString(R.string.unlimited_data));
        }
        // No plan data usage
        else if (maxUsage == 0) {
            views.setProgressBar(progressId, 100, 0, false);
            views.setViewVisibility(progressId, View.VISIBLE);
        }
        // Plan data usage available
        else {
            views.setProgressBar(progressId, 100, data_percentage, false);
            views.setViewVisibility(progressId, View.VISIBLE);
        }


        SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String currentPlanServiceEndDate = null;
        // The end date and as-of lines are written only when an end date exists; without one only
        // the plan label is set, and those two views keep whatever text they had.
        if(responseValidatedDevice != null && responseValidatedDevice.getResponse().getCurrentPlanEndDate() != null) {
            currentPlanServiceEndDate = CommonUIUtilities.ReformatDate(responseValidatedDevice.getResponse().getCurrentPlanEndDate(), inputDateFormat, outputDateFormat);
        }
        if (currentPlanServiceEndDate == null) {
            views.setTextViewText(planNameId, prepayMessage);
        } else {
            SpannableStringBuilder dateString = new SpannableStringBuilder();
            SpannableString spannableEndDate = new SpannableString(prepayMessage);
            spannableEndDate.setSpan(new StyleSpan(Typeface.BOLD), 0, prepayMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateString.append(spannableEndDate).append(" ");

            views.setTextViewText(planNameId, dateString);
            views.setTextViewText(endDateId, mContext.getResources().getString(R.string.expiration_date) + " " + currentPlanServiceEndDate);
            views.setTextViewText(balanceUpdateId, mContext.getResources().getString(R.string.as_of_text_small) + " " + balanceUpdateDate);
        }

        // The add-on balance goes to the hotspot add-on line for the hotspot section and to the
        // service add-on line for the plan section. The parse throws on an empty string, which is
        // what the balance holds when no ADDON_DATA_BALANCE entry was found.
        if (isAddOnAvailable && isDataSection) {
            views.setViewVisibility(R.id.hotspot_data_add_on_layout, View.VISIBLE);
            if (Double.parseDouble(hotSpotAddOnDataBalance) >= DATA_CONVERSION) {
                Double data_value = Double.valueOf(hotSpotAddOnDataBalance);
                data_value = data_value / DATA_CONVERSION;
                Double roundData = Double.valueOf(decimalFormat.format(data_value));

                views.setTextViewText(R.id.hotspot_data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.gb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
            } else {
                String roundData = decimalFormat.format(Double.parseDouble(hotSpotAddOnDataBalance));
                views.setTextViewText(R.id.hotspot_data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.mb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
            }
        } else if (!isDataSection && isAddOnAvailable) {
            views.setViewVisibility(R.id.service_data_add_on_layout, View.VISIBLE);
            if (Double.parseDouble(hotSpotAddOnDataBalance) >= DATA_CONVERSION) {
                Double data_value = Double.valueOf(hotSpotAddOnDataBalance);
                data_value = data_value / DATA_CONVERSION;
                Double roundData = Double.valueOf(decimalFormat.format(data_value));

                views.setTextViewText(R.id.service_data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.gb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
            } else {
                String roundData = decimalFormat.format(Double.parseDouble(hotSpotAddOnDataBalance));
                views.setTextViewText(R.id.service_data_add_on_value, roundData + " " + mContext.getResources().getString(R.string.mb_data_used).concat(" ".concat(mContext.getString(R.string.balance))));
            }
        }
    }

    /**
     * Shows the generic error with a second instruction line. With createOwnMessage false, the
     * line is chosen by display config id: 1001 and 1003 get usage instructions, 1002, 1004, 1005,
     * 1006 and 1012 get balance instructions, 1014 gets none, and any other id keeps the generic
     * second message. With true, the generic second message is used.
     */
    private void showErrorMessage(UBIGlobalResponse ubiGlobalResponse, boolean createOwnMessage, ResponseValidatedDevice finalValidatedDeviceResponse) {
        String generic_message1 = mContext.getResources().getString(R.string.generic_error_message_1);
        String generic_message2 = mContext.getString(R.string.generic_error_message_2);
        if (!createOwnMessage && ubiGlobalResponse.getResponse() != null && ubiGlobalResponse.getResponse().getConfiguration() != null) {
            String displayID = ubiGlobalResponse.getResponse().getConfiguration().getDisplayConfigId();
            if (displayID != null && displayID.length() > 0) {
                switch (displayID) {
                    case "1001":
                    case "1003":
                        generic_message2 = mContext.getString(R.string.usage_message_instruction);
                        break;
                    case "1006":
                    case "1012":
                    case "1002":
                    case "1004":
                    case "1005":
                        generic_message2 = mContext.getString(R.string.balance_message_instruction);
                        break;
                    case "1014":
                        generic_message2 = "";
                        break;
                }
            }
        }
        // Devices that are not voice capable get no instruction line. If the capability check
        // throws, the message already chosen is kept.
        try {
            // Instructions are only shown for voice capable devices
            if (finalValidatedDeviceResponse != null && !CommonUIUtilities.isDeviceVoiceCapable(finalValidatedDeviceResponse.getResponse().getDeviceType())) {
                generic_message2 = "";
            }
        } catch (Exception e) {
            // keep the message as it is
        }
        setWidgetToastMsg(generic_message1);
        views.setViewVisibility(R.id.add_airtime_button, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_toast_msg_instructions, View.VISIBLE);
        views.setTextViewText(R.id.widget_toast_msg_instructions, generic_message2);
        views.setViewVisibility(R.id.title_date_layout, View.INVISIBLE);
        // Passing -1 matches no id in layoutIds, so every content section is hidden and only the
        // message lines stay visible.
        hideOtherLayoutExcept(-1);
    }

    /**
     * Accepts what Double.parseDouble accepts, e.g. "12.5" or " 3 " return true, while "--", ""
     * and null return false; callers use it before parsing balances that may hold placeholders.
     */
    private boolean isNumeric(String str) {
        if (str == null)
            return false;
        try {
            double d = Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
