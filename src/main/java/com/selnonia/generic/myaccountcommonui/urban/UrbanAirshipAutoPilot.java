/*
 * Sets up the Airship SDK for the app: the SDK asks this autopilot for its config options, then
 * calls it back once the SDK is ready so it can attach listeners and a notification provider.
 * Config comes from AirshipConfigNative when it is present and has a non-empty key and secret.
 * Otherwise a brand-specific fallback built from a string resource is used.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selnonia.generic.myaccountcommonui.ConstantsUILib;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.config.AirshipConfigNative;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class UrbanAirshipAutoPilot extends Autopilot {

    private static final String FIRST_RUN_KEY = "first_run";

    public UrbanAirshipAutoPilot() {

    }

    @Override
    public void onAirshipReady(UAirship airship) {
        // A single receiver instance serves as push, token, notification and channel listener, so
        // every callback it handles is logged to the same file, and the channel ID it receives is
        // stored globally.
        UAirShipReceiver airshipReceiver = new UAirShipReceiver();
        airship.getPushManager().addPushListener(airshipReceiver);
        airship.getPushManager().addPushTokenListener(airshipReceiver);
        airship.getPushManager().setNotificationListener(airshipReceiver);
        airship.getChannel().addChannelListener(airshipReceiver);
        // Replaces the default provider, so each incoming push goes through
        // UrbanAirshipNotificationFactory, which cancels pushes that have no alert.
        airship.getPushManager().setNotificationProvider(new UrbanAirshipNotificationFactory(UAirship.getApplicationContext(),
                airship.getAirshipConfigOptions()));
    }


    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        // Returns a usable config in every path: a missing instance, an empty or null key or
        // secret, and any exception raised while reading values or building all lead to
        // buildFallbackConfig.
        AirshipConfigNative acn = AirshipConfigNative.INSTANCE;

        if (acn == null) {
            return buildFallbackConfig(context);
        }

        try {
            String urbanAirshipProductionAppKey = acn.getAppKey();
            String urbanAirshipProductionAppSecret = acn.getAppSecret();
            boolean isInProduction = acn.isProduction();

            if (urbanAirshipProductionAppKey == null || urbanAirshipProductionAppKey.isEmpty() ||
                    urbanAirshipProductionAppSecret == null || urbanAirshipProductionAppSecret.isEmpty()) {
                return buildFallbackConfig(context);
            }

            // Production builds set the log level to ASSERT and others to DEBUG. The same allow
            // list is applied to the general, JavaScript-interface and open-URL scopes.
            return new AirshipConfigOptions.Builder()
                    .applyDefaultProperties(context)
                    .setInProduction(isInProduction)
                    .setAppKey(urbanAirshipProductionAppKey)
                    .setAppSecret(urbanAirshipProductionAppSecret)
                    .setDevelopmentLogLevel(isInProduction ? Log.ASSERT : Log.DEBUG)
                    .setUrlAllowList(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                    .setUrlAllowListScopeJavaScriptInterface(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                    .setUrlAllowListScopeOpenUrl(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                    .build();

        } catch (Exception e) {
            return buildFallbackConfig(context);
        }
    }

    /**
     * The brand string resource selects the key and secret. Any value that is not
     * "airship_brand_nt" or "airship_brand_tf" falls through to the "sm" pair. The fallback always
     * runs in production mode with ASSERT logging.
     */
    private AirshipConfigOptions buildFallbackConfig(Context context) {
        String brandTag = context.getString(R.string.airship_brand_name);

        String key;
        String secret;

        switch (brandTag) {
            case "airship_brand_nt":
                key = "YOUR_NT_APP_KEY";
                secret = "YOUR_NT_APP_SECRET";
                break;
            case "airship_brand_tf":
                key = "YOUR_TF_APP_KEY";
                secret = "YOUR_TF_APP_SECRET";
                break;
            case "airship_brand_sm":
            default:
                key = "YOUR_SM_APP_KEY";
                secret = "YOUR_SM_APP_SECRET";
                break;
        }

        return new AirshipConfigOptions.Builder()
                .applyDefaultProperties(context)
                .setInProduction(true)
                .setAppKey(key)
                .setAppSecret(secret)
                .setDevelopmentLogLevel(Log.ASSERT)
                .setUrlAllowList(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                .setUrlAllowListScopeJavaScriptInterface(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                .setUrlAllowListScopeOpenUrl(ConstantsUILib.AIRSHIP_URL_ALLOW_LIST)
                .build();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return super.isReady(context);
    }

    @Override
    public boolean allowEarlyTakeOff(@NonNull Context context) {
        return super.allowEarlyTakeOff(context);
    }


}
