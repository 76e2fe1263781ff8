package com.callator.mobile.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.exception.ConnectionException;
import com.callator.mobile.sdk.utils.PackageManagerHelper;
import com.callator.mobile.sdk.utils.SdkConfiguration;
import com.callator.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Stores device identification information as static variables.
 */
public class DeviceIdentity {

    /** Debug tag */
    private static final String TAG = "DeviceIds";

    /** Package whose presence switches a debug build into emulator mode */
    private static final String EMULATOR_FALLBACK_PACKAGE = "com.callator.testing.emfb";

    /** Name for the SharedPreferences file */
    private static final String PREFS_NAME = "DeviceIds";

    /** Key for storing the installation UUID in SharedPreferences */
    private static final String KEY_INSTALLATION_UUID = "installationUuid";

    /** Key for storing the shared installation UUID in SharedPreferences */
    private static final String KEY_SHARED_INSTALLATION_UUID = "sharedInstallationUuid";

    /** Key for storing the mock subscriber ID in SharedPreferences */
    private static final String KEY_SUBSCRIBER_ID = "subsid";

    /** Key for storing the mock device ID in SharedPreferences */
    private static final String KEY_DEVICE_ID = "devid";

    /** Key for storing the mock manufacturer+model */
    private static final String KEY_MANUFACTURER_MODEL = "manufmodel";

    /** Sensing identifier used when global installation sensing is enabled */
    private static final String GLOBAL_INST_SENSING_ID = "510fb1b9-55db-43fc-9403-9d13a67440e7";

    /** Constants that all IDSNS receivers must understand to */
    public static final String EXTRA_KEY = "g";

    /** Timeout, in ms */
    public static final int TIMEOUT_MS = 60 * 1000;

    /** Application context */
    private static Context context;

    /** Telephony manager */
    private static TelephonyManager telephonyManager;

    /** Installation UUID - this is needed internally, so we can tell one installation from another */
    private static String installationUuid;

    /** Shared installation UUID */
    private static String sharedInstallationUuid;

    /** Indicates that we have to report mock data */
    private static boolean mockMode;

    /** Shared preferences that we're reading from */
    private static SharedPreferences prefs;

    /** Mock subscriber ID used in emulator mode */
    private static String mockSubscriberId;

    /** Mock device ID used in emulator mode */
    private static String mockDeviceId;

    /** Mock manufacturer and model used in emulator mode */
    private static String mockManufacturerModel;

    /** Identifier under which we announce ourselves to IDSNS */
    private static String sensingId;

    /** Group ID from the SDK configuration */
    private static String groupId;

    /** Lock passed to the IDSNS channel */
    private static Object lock = new Object();

    // New installation UUID generation methods

    private static void generateInstallationUuid(Context context) {
        installationUuid = UUID.randomUUID().toString();
    }

    // Testing mode methods

    private static void generateEmulatorIds(Context context) {
        mockSubscriberId = "emulator" + UUID.randomUUID().toString();
        mockDeviceId = "emulator" + UUID.randomUUID().toString();
        DisplayInfo displayInfo = DisplayInfo.from(context);
        mockManufacturerModel = String.format(Locale.US, "emulator%dx%d",
                displayInfo.getWidth(),
                displayInfo.getHeight());
    }

    // Meta data generation methods

    private static void generateSharedInstallationUuid(Context context) {
        sharedInstallationUuid = UUID.randomUUID().toString();
    }

    /**
     * Initialize the service.
     * @param context The context.
     */
    public static void init(Context context) {
        // Order matters: loadInstallationUuid assigns prefs, which
        // loadSharedInstallationUuidFromPrefs reads next. Every other static member depends on
        // init having run first.
        DeviceIdentity.context = context;
        DeviceIdentity.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        loadInstallationUuid(context);
        // Only reads a stored shared UUID and generates none, so getSharedInstallationUuid may
        // return null until one is fetched, created or set.
        loadSharedInstallationUuidFromPrefs();
        // Mock mode is decided after the UUIDs are loaded. It affects only the subscriber id,
        // device id, manufacturer and model.
        checkEmulatorFallbacks(context);
    }

    private static void loadInstallationUuid(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        loadInstallationUuidFromPrefs();
        if (TextUtils.isEmpty(installationUuid)) {
            generateInstallationUuid(context);
            saveInstallationUuid();
        }
    }

    private static void loadEmulatorIds(Context context) {
        // Set before the ids are loaded, so the getters switch to mock values from this point on.
        mockMode = true;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        loadMockIds();
        // Stored ids are reused across runs. New ones are generated and saved only when no
        // subscriber id is stored.
        if (TextUtils.isEmpty(mockSubscriberId)) {
            generateEmulatorIds(context);
            saveMockIds();
        }
    }

    /**
     * Mock mode needs all four conditions: not a customer app, the resource flag on, a debuggable
     * build, and the fallback package having a launch activity. If any check fails, the real
     * identifiers are used.
     */
    private static void checkEmulatorFallbacks(final Context context) {

        // CUSTOMER app is forbidden to run into emulator mode!
        if (CallatorService.isCustomerApp()) {
            return;
        }

        // Switch to emulator mode when
        // 1. emulator fallbacks are enabled at compile-time and
        // 2. this app is a debug build and
        // 3. the emulator fallback app is installed
        if (context.getResources().getBoolean(R.bool.callator_enable_emulator_fallbacks)) {
            int flags;
            try {
                flags = PackageManagerHelper.getApplicationInfo().flags;
            } catch (PackageManagerHelper.ApplicationInfoNotAvailableException ex) {
                CallatorLogger.logException(ex);
                return;
            }
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                if (isEmulatorFallbackInstalled(context)) {
                    DeviceIdentity.loadEmulatorIds(context);
                }
            }
        }
    }

    /**
     * Check whether the special package is installed to inform the SDK
     * of being run in an emulated environment.
     * @return True if installed, false otherwise.
     */
    private static boolean isEmulatorFallbackInstalled(Context context) {
        // Only a package with a launch intent counts as installed.
        return context.getPackageManager().getLaunchIntentForPackage(EMULATOR_FALLBACK_PACKAGE) != null;
    }

    /**
     * Returns shared installation UUID.
     * @return Shared installation UUID
     */
    public static String getSharedInstallationUuid() {
        return sharedInstallationUuid;
    }

    /**
     * Returns the current subscriber id.
     * @return The subscriber id.
     */
    public static String getSubscriberId() {
        String id = null;

        try {
            if (mockMode) {
                CallatorLogger.logDebug(TAG, String.format(Locale.US, "getSubscriberId: Using mock value %s", mockSubscriberId));
                id = mockSubscriberId;
            } else {
                // Any exception from TelephonyManager, such as a missing permission, is logged and
                // an empty string is returned. These getters never return null.
                id = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            CallatorLogger.logException(e);
        }

        return (id == null) ? "" : id;
    }

    private static void loadGroupId() throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        // Computed once and cached. If getGroupId gives null, both values are recomputed on every
        // call.
        if (groupId == null) {
            groupId = new SdkConfiguration().getGroupId();
            // The sensing id is the fixed global id when the resource flag is set, and the group
            // id otherwise.
            sensingId = context.getResources().getBoolean(R.bool.callator_global_inst_sensing)
                    ? GLOBAL_INST_SENSING_ID
                    : groupId;
        }
    }

    /**
     * Gets currently used shared installation UUID.
     * If it is empty (i.e. not generated yet) a new one is generated and stored.
     * @return Shared installation UUID
     */
    public static String getOrCreateSharedInstallationUuid() {
        // Reloads from preferences on every call, so a value saved since init wins over the cached
        // one. Needs init to have set the context.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        loadSharedInstallationUuidFromPrefs();
        if (TextUtils.isEmpty(sharedInstallationUuid)) {
            generateSharedInstallationUuid(context);
            saveSharedInstallationUuid();
        }
        return sharedInstallationUuid;
    }

    // SharedPreferences methods

    private static void saveInstallationUuid() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(KEY_INSTALLATION_UUID, installationUuid);
        // commit writes synchronously, so the value is on disk when the method returns.
        e.commit();
    }

    private static void saveMockIds() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(KEY_SUBSCRIBER_ID, mockSubscriberId);
        e.putString(KEY_DEVICE_ID, mockDeviceId);
        e.putString(KEY_MANUFACTURER_MODEL, mockManufacturerModel);
        e.commit();
    }

    private static void saveSharedInstallationUuid() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(KEY_SHARED_INSTALLATION_UUID, sharedInstallationUuid);
        e.commit();
    }

    private static void loadInstallationUuidFromPrefs() {
        // Read installation UUID from shared preferences
        installationUuid = prefs.getString(KEY_INSTALLATION_UUID, null);
    }

    private static void loadMockIds() {
        // Read mock subscriber and device IDs from shared preferences
        mockSubscriberId = prefs.getString(KEY_SUBSCRIBER_ID, null);
        mockDeviceId = prefs.getString(KEY_DEVICE_ID, null);
        mockManufacturerModel = prefs.getString(KEY_MANUFACTURER_MODEL, null);
    }

    private static void loadSharedInstallationUuidFromPrefs() {
        // Read shared installation UUID from shared preferences
        sharedInstallationUuid = prefs.getString(KEY_SHARED_INSTALLATION_UUID, null);
    }

    /**
     * Sets and stores the shared installation UUID.
     */
    public static void setSharedInstallationUuid(String sharedInstallationUuid) {
        // Updates both the cached copy and preferences. Needs prefs, which init sets.
        DeviceIdentity.sharedInstallationUuid = sharedInstallationUuid;
        saveSharedInstallationUuid();
    }

    /**
     * Fetch shared installation UUID from IDSNS
     * @return Shared installation UUID (may be null)
     */
    public static String fetchSharedInstallationUuid() throws ConnectionException {
        try {
            loadGroupId();
        } catch (PackageManagerHelper.ApplicationInfoNotAvailableException e) {
            // Missing package info is reported as a connection error, so callers handle one
            // exception type.
            throw new ConnectionException("Error APK");
        }
        // The sensing list holds only this app's sensing id.
        Bundle out = senseInstallationState("com.callator.idsns.U4",
                new ArrayList<String>(Arrays.asList(sensingId)));
        return out.getString("s");
    }

    public static String getGroupId2() throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        loadGroupId();
        return groupId;
    }

    public static String getHashNoneId() {
        return "";
    }

    /**
     * Returns the current device id.
     * @return The device id.
     */
    public static String getDeviceId() {
        String id = null;

        try {
            if (mockMode) {
                CallatorLogger.logDebug(TAG, String.format(Locale.US, "getDeviceId: Using mock value %s", mockDeviceId));
                id = mockDeviceId;
            } else {
                // Same fallback as getSubscriberId: an exception or null gives an empty string.
                id = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            CallatorLogger.logException(e);
        }

        return (id == null) ? "" : id;
    }

    /**
     * Returns the installation UUID for the current instance of the SDK.
     */
    public static String getInstallationUuid() {
        return installationUuid;
    }

    /**
     * Returns the device manufacturer, or the mock manufacturer and model in mock mode.
     */
    public static String getManufacturerModel() {
        if (mockMode) {
            CallatorLogger.logDebug(TAG, String.format(Locale.US, "getManufacturerModel: Using mock value %s", mockManufacturerModel));
            return mockManufacturerModel;
        } else {
            return Build.MANUFACTURER;
        }
    }

    public static String getSensingId() throws PackageManagerHelper.ApplicationInfoNotAvailableException {
        loadGroupId();
        return sensingId;
    }
    /**
     * Ask the external IDSNS module about the device identifiers.
     * This method must be called outside of the UI thread!
     * @param names Identifier names.
     * @return Device identification information.
     * @throws ConnectionException Connection error.
     */
    public static Bundle senseDeviceIds(ArrayList<String> names) throws ConnectionException {
        return senseInstallationState("com.callator.idsns.U3", names);
    }

    /**
     * Ask the external IDSNS module about installation state.
     * This method must be called outside of the UI thread!
     * @param names Identifier names.
     * @return The current installation state.
     * @throws ConnectionException Connection error.
     */
    private static Bundle senseInstallationState(String action, ArrayList<String> names)
            throws ConnectionException {
        CallatorLogger.logDebug(TAG, "senseInstallationState start");
        Intent intent = new Intent(action);
        intent.putStringArrayListExtra(EXTRA_KEY, names);
        // Lets the broadcast reach packages in the stopped state, such as ones installed but never
        // launched.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Bundle out = IdsnsClient.channel.send(DeviceIdentity.context, intent, lock);

        // A null or empty reply, or one whose "c" is below 1, is a failure, and nothing below
        // runs.
        if (out == null || out.isEmpty() || out.getInt("c", 0) < 1) {
            throw new ConnectionException("Error IDSNS");
        }

        if ("com.callator.idsns.U4".equals(action)) {
            // Keep a copy of the shared installation UUID in our own storage.
            boolean sharedInstallationUuidNeedsToBeSet = TextUtils.isEmpty(sharedInstallationUuid);
            if (out.containsKey("s")) {
                // Received it from the IDSNS
                CallatorLogger.logDebug(TAG, "senseInstallationState: Shared installation UUID was already set on the device");
                if (sharedInstallationUuidNeedsToBeSet) {
                    CallatorLogger.logDebug(TAG, "senseInstallationState: Copying the existing shared installation UUID into our storage");
                    // Taken from the reply only when no local copy exists. Otherwise the local
                    // copy is kept, while the returned bundle still carries the reply's value.
                    setSharedInstallationUuid(out.getString("s"));
                } else {
                    CallatorLogger.logDebug(TAG, "senseInstallationState: We already have a copy of the shared installation UUID in our storage");
                }
            } else {
                // Didn't receive anything - generate a new one (and put it into the bundle)
                CallatorLogger.logDebug(TAG, "senseInstallationState: Shared installation UUID is not set on the device yet");
                if (sharedInstallationUuidNeedsToBeSet) {
                    CallatorLogger.logDebug(TAG, "senseInstallationState: We don't have a shared installation UUID either. Generating a new one.");
                    getOrCreateSharedInstallationUuid();
                } else {
                    CallatorLogger.logDebug(TAG, "senseInstallationState: We already have a generated shared installation UUID in our storage");
                }
                // The caller reads "s" from the bundle, so a reply without it is filled with the
                // local UUID, created first if needed.
                out.putString("s", sharedInstallationUuid);
            }
        }

        // DEBUG
        for (String key : out.keySet()) {
            CallatorLogger.logDebug(TAG, String.format(Locale.US, "senseInstallationState returns %s=%s", key, out.get(key)));
        }
        // END DEBUG

        return out;
    }

    /**
     * Returns the current device model.
     * @return Device model.
     */
    public static String getDeviceModel() {
        // In mock mode this is the generated "emulator<width>x<height>" string rather than a model
        // name.
        return mockMode ? getManufacturerModel() : Build.MODEL;
    }

}
