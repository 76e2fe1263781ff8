/*
 * Application subclass that sets up app-wide services once in onCreate, in a set order. The order
 * runs from shared context, Firebase and remote-config defaults, through the singleton instance,
 * to Airship take-off followed by the inbox badge listener. After that come the notification
 * channel, the Callator host hooks, optional QuantumMetric, and last the RoboSpice SpiceManager
 * that activities use for requests. The class also holds a map of UBI responses keyed by device
 * key and a static login-refresh flag that other code reads and sets.
 */
package com.selnonia.generic.myaccountcommonui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.callator.mobile.sdk.DefaultHostApplication;
import com.callator.mobile.sdk.CallatorService;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.octo.android.robospice.SpiceManager;
import com.quantummetric.instrument.QuantumMetric;
import com.quantummetric.instrument.SessionCookieOnChangeListener;
import com.selnonia.generic.myaccountcommonui.constants.RemoteConfigConstants;
import com.selnonia.generic.myaccountcommonui.urban.UrbanAirshipAutoPilot;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.MyLibApplication;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.restcommon.CachedSpiceService;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.InboxListener;
import com.urbanairship.messagecenter.MessageCenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * <p>
 *  Custom Application wrapper.
 * </p>
 */
public class MyApplication extends MyLibApplication {

    /**
     * Built with the cached service class at construction; it only starts in startSpiceManager and
     * is asked to stop in onTerminate.
     */
    private SpiceManager spiceManager = new SpiceManager(CachedSpiceService.class);
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static MyApplication mInstance;       // For singleton pattern
    private FirebaseRemoteConfig mFirebaseRemoteConfig =  null;
    /**
     * Created in onCreate, so the UBI getters and adders need onCreate to have run first.
     */
    private Map<String, UBIGlobalResponse> ubiGlobalResponses;
    private static boolean isNewLoginRefreshRequired;
    /**
     * Mirrors the Message Center unread count onto the launcher icon badge; any failure is logged
     * to Crashlytics and not rethrown.
     */
    private InboxListener inboxListener = new InboxListener() {
        @Override
        public void onInboxUpdated() {

            int unReadCount;
            try {
                unReadCount = MessageCenter.shared().getInbox().getUnreadCount();
                ShortcutBadger.applyCount(MyApplication.getInstance(), unReadCount);

            } catch (Exception e) {
                // getClass() here is the anonymous listener class, not MyApplication.
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }
        }
    };

    // Device's default exception handler, kept so uncaught exceptions can be passed on to it
    final Thread.UncaughtExceptionHandler androidHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        super.onCreate();

        GlobalLibraryValues.setAppContext(this);
        FirebaseApp.initializeApp(this);
        MyAccountFirebaseLogs.initializeFirebaseAnalytics(this);
        SelnoniaLogger tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(getClass().toString(), "MyApplication", "Created");
        tfLogger.close();

        // Sets the default locale for the whole process, so default-locale formatting everywhere
        // follows US rules.
        Locale.setDefault(Locale.US);

        ubiGlobalResponses = new HashMap<>();
        // Firebase config
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The fetch interval comes from a constant and the defaults from R.xml.map; both calls
            // are async, and a failure here is only logged and startup goes on.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(RemoteConfigConstants.DEFAULT_CACHE_EXPIRATION_DURATION).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.map);
        } catch (Exception e) {
            SelnoniaLogger.writeLog(getClass().toString(), "MyApplication", "mFirebaseRemoteConfig", e.toString());
        }
        // Set before the inbox listener is added below, so the listener's getInstance() call sees
        // a non-null instance.
        mInstance = this;

        CommonUIGlobalValues.setPackageName(getPackageName());
        // Airship takes off here, before registerCallaTorService, whose push token callback reads
        // UAirship.shared().
        setUrbanAirShipTakeOff();
        // The Message Center exists only after take-off, so the badge listener is added here.
        try {
            // If the Message Center is not ready, the failure is logged and startup carries on
            // without badge updates.
            MessageCenter.shared().getInbox().addListener(inboxListener);
        } catch (Exception e) {
            tfLogger.add(getClass().toString(), "MyApplication: ", e.toString());

        }
        setNotificationChannel();

        /* Register callator service */
        registerCallaTorService();

        // QuantumMetric initialization
        if(GlobalLibraryValues.isFeatureQuantumMetricEnabled()){
            // Runs only when the feature flag is on.
            initQuantumMetricSDK();
        }

        // The activities run their requests through this manager.
        startSpiceManager();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Asks the spice manager to stop the service it started in startSpiceManager.
        spiceManager.shouldStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void startSpiceManager()
    {
        // The started check keeps repeated calls from starting the manager a second time.
        if(!spiceManager.isStarted())
            spiceManager.start(getApplicationContext());
    }

    public SpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    public UBIGlobalResponse getUbiGlobalResponses(String globalType) {
        // Returns null for a type that has not been added.
        return ubiGlobalResponses.get(globalType);
    }

    public void addUbiGlobalResponses(UBIGlobalResponse globalResponses) {
        // Keyed by the response's device key, so a later response with the same key replaces the
        // earlier one.
        this.ubiGlobalResponses.put(globalResponses.getDeviceKey(), globalResponses);

    }

    public void updateConfig(FirebaseRemoteConfig firebaseConfig) {
        mFirebaseRemoteConfig = firebaseConfig;
    }

    /*
     * Method to handle all uncaught exceptions
     */
    private void handleUncaughtException(Thread thread, final Throwable e) {
        if (androidHandler != null) {
            // If the Android Handler is not null, then pass it on to exit
            androidHandler.uncaughtException(thread, e);

        } else {

            // If Android Handler is null, exit the program
            System.exit(2);
        }
    }

    public static void requestManualPost() {
    }

    public static void isLoginRefreshRequired(boolean refreshRequired) {
        // Static, so the flag is shared across the process and not tied to the instance.
        isNewLoginRefreshRequired = refreshRequired;
    }

    public static boolean isLoginRefreshRequired() {
        return isNewLoginRefreshRequired;
    }

    private void setUrbanAirShipTakeOff() {
        UrbanAirshipAutoPilot autoPilot = new UrbanAirshipAutoPilot();
        // The autopilot supplies the config options and is also passed as the take-off callback.
        UAirship.takeOff(this, autoPilot.createAirshipConfigOptions(this), autoPilot);
    }

    private void setNotificationChannel() {
        // if api version is >= 26 otherwise the channel will be created automatically
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(ConstantsUILib.SERVICE_ENDING_CHANNEL_ID, "com.selnonia.generic.myaccountcommonui.notification.MyAccount", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void registerCallaTorService() {
        // Registers host hooks that Callator calls to get client ids and the current push token.
        CallatorService.setHostApplication(new DefaultHostApplication() {
            @Override
            public Map<String, String> onSupplyClientIds() {

                HashMap<String, String> clientIds = new HashMap<>();

                String opaqueId = CommonUIGlobalValues.getCallaTorOpaqueId();

                // The opaque id is sent under "uuid7" only when present; otherwise an empty map is
                // returned.
                if (opaqueId != null && !opaqueId.isEmpty()) {
                    clientIds.put("uuid7", opaqueId);
                }


                return clientIds;
            }

            @Override
            public void onExistingPushTokenRequired() {
                super.onExistingPushTokenRequired();

                // Reads the Airship push token, which depends on take-off in onCreate having
                // happened before this is called; only a non-empty token is registered.
                String token = UAirship.shared().getPushManager().getPushToken();

                if (!TextUtils.isEmpty(token)) {
                    CallatorService.registerPushToken(token);
                }
            }
        });
    }

    private void initQuantumMetricSDK(){
        try {
            String name = CommonUIGlobalValues.getQmBrowserName();
            String uuid = CommonUIGlobalValues.getQmUUID();
            String key = CommonUIGlobalValues.getQmSubscription();
            // Key, uuid and browser name all come from the shared global values; any exception in
            // setup is swallowed so app startup is not affected.
            QuantumMetric.initialize(key,uuid,this).withBrowserName(name).start();
            QuantumMetric.addSessionCookieOnChangeListener(new SessionCookieOnChangeListener() {
                @Override
                protected void onChange(String s, String s1) {
                    LogInstrumentation.d("QMIntegration", "sessionCookie = "+ s+ "   userCookie= "+s1);
                    //log additional keys for Firebase crash tracking
                    if(s != null){
                        FirebaseCrashlytics.getInstance().setCustomKey("QM_session_cookie", s);
                        CommonUIGlobalValues.setQmSessionId(s);
                        CommonUIGlobalValues.setQmUserCookieId(s1);
                    }
                    if(s1 != null){
                        FirebaseCrashlytics.getInstance().setCustomKey("QM_user_cookie", s1);
                    }
                }
            });

        }
        catch(Exception ignored){

        }

    }
}
