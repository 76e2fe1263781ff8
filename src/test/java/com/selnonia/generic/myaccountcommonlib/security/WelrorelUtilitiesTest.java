package com.selnonia.generic.myaccountcommonlib.security;

import static org.junit.Assert.assertNull;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelrorelUtilitiesTest {

    @Test
    public void tokenIsNullWhenTheProtectionServerIsDown() {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // Port 9 (discard) on this machine has no protection server.
        WelrorelUtilities.setProtectionServerUrl("http://localhost:9/");
        assertNull(WelrorelUtilities.getWelrorelToken());
    }
}
