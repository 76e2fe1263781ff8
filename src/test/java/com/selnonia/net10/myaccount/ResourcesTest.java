package com.selnonia.net10.myaccount;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesLoadFromTheManifestPackage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.selnonia.net10.myaccount", context.getPackageName());
        assertEquals("My Account", context.getString(com.selnonia.generic.myaccountcommonui.R.string.app_name));
    }
}
