package com.selnonia.net10.myaccount;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.selnonia.generic.myaccountlibrary.restcommon.CachedSpiceService;

import org.robolectric.Robolectric;

/**
 * Robolectric runs this in place of MyAccountApplication (its "Test" + class name rule). It does
 * what Android does and Robolectric does not: it creates the manifest's CachedSpiceService and
 * hands its binder to bindService, so that the SpiceManager started at start runs requests.
 */
public class TestMyAccountApplication extends MyAccountApplication {

    @Override
    public void onCreate() {
        Intent intent = new Intent(this, CachedSpiceService.class);
        CachedSpiceService service = Robolectric.buildService(CachedSpiceService.class, intent).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, CachedSpiceService.class), service.onBind(intent));
        super.onCreate();
    }
}
