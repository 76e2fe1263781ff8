/*
 * Checks what MyAccountApplication's onCreate leaves behind when Robolectric starts the app from
 * the manifest, through TestMyAccountApplication, which binds CachedSpiceService first. The first
 * test covers global values, Firebase and Remote Config defaults, thresholds, saved preferences
 * and the Airship setup. A second test runs a request through the application's SpiceManager to
 * show that the binding works. A third calls UrbanAirshipAutoPilot directly to check that it falls
 * back to the brand keys when the native production key is empty.
 */
package com.selnonia.net10.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.callator.mobile.sdk.CallatorService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.urban.UAirShipReceiver;
import com.selnonia.generic.myaccountcommonui.urban.UrbanAirshipAutoPilot;
import com.selnonia.generic.myaccountcommonui.urban.UrbanAirshipNotificationFactory;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyAccountApplicationTest {

    @Test
    public void startFromManifestLeavesTheStateOfOnCreate() throws Exception {
        // The cast holds because the instance Robolectric created, TestMyAccountApplication,
        // extends MyAccountApplication.
        MyAccountApplication app = (MyAccountApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.getInstance());
        assertSame(app, GlobalLibraryValues.getAppContext());
        assertEquals("NET10", GlobalLibraryValues.getBrand());
        assertEquals("com.selnonia.net10.myaccount", GlobalLibraryValues.getClientAppName());
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        // Remote Config serves the defaults of R.xml.map (set in the background).
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults are applied in the background, so this polls up to 50 times at 100 ms each,
        // about 5 s, until the key is non-empty.
        for (int i = 0; i < 50 && remoteConfig.getString("android_qm_legal_disclaimer").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(remoteConfig.getString("android_qm_legal_disclaimer").contains("trigger_version"));
        assertEquals(10, CommonUIGlobalValues.getDataVeryLowThreshold());
        assertEquals(20, CommonUIGlobalValues.getMinutesLowThreshold());
        assertEquals(14, CommonUIGlobalValues.getServiceDaysLowThreshold());
        assertEquals(7, CommonUIGlobalValues.getServiceDaysVeryLowThreshold());
        SharedPreferences prefs = app.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE);
        // The default passed here is 0, so reading -1 proves that onCreate wrote the value.
        assertEquals(-1, prefs.getInt("SAVED_POSITION", 0));
        // In the same way, the null default shows that an empty string was stored.
        assertEquals("", prefs.getString("SAVE_POSITION_ESN", null));

        // Airship took off with the native config and the app's listeners and provider.
        UAirship airship = UAirship.shared();
        assertEquals("YOUR_PRODUCTION_APP_KEY", airship.getAirshipConfigOptions().appKey);
        assertTrue(airship.getPushManager().getNotificationListener() instanceof UAirShipReceiver);
        assertTrue(airship.getPushManager().getNotificationProvider() instanceof UrbanAirshipNotificationFactory);
        // The channel id that Airship assigned is copied into GlobalLibraryValues.
        assertEquals(airship.getChannel().getId(), GlobalLibraryValues.getChannelId());
        assertNotNull(CallatorService.getHostApplication());
    }

    @Test
    public void spiceManagerStartedAtStartRunsRequests() throws Exception {
        // A one-element array lets the anonymous listener write the outcome, since captured locals
        // must be effectively final.
        final String[] result = new String[1];
        MyApplication.getInstance().getSpiceManager().execute(new SpiceRequest<String>(String.class) {
            @Override
            public String loadDataFromNetwork() {
                return "done";
            }
        }, new RequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                // On failure the exception text is stored, so the final assertion shows the error
                // instead of null.
                result[0] = e.toString();
            }

            @Override
            public void onRequestSuccess(String s) {
                result[0] = s;
            }
        });
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(100);
            // Idling the main looper lets callbacks queued on it run; without it, result could
            // stay null until the wait runs out.
            ShadowLooper.idleMainLooper();
        }
        assertEquals("done", result[0]);
    }

    @Test
    public void airshipConfigFallsBackToTheBrandKeysWhenTheNativeKeyIsEmpty() {
        // An empty production key makes createAirshipConfigOptions use the brand's key and secret
        // in production mode.
        System.setProperty("airship.productionAppKey", "");
        try {
            AirshipConfigOptions options = new UrbanAirshipAutoPilot()
                    .createAirshipConfigOptions(RuntimeEnvironment.getApplication());
            assertEquals("YOUR_NT_APP_KEY", options.appKey);
            assertEquals("YOUR_NT_APP_SECRET", options.appSecret);
            assertTrue(options.inProduction);
        } finally {
            // The property is cleared in finally, so later tests read the native config again even
            // if an assertion fails.
            System.clearProperty("airship.productionAppKey");
        }
    }
}
