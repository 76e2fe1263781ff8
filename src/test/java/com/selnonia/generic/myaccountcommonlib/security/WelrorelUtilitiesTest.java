/*
 * Checks that a request still passes through QueryParamsAndHeaderRequestInterceptor when no token
 * can be fetched. The protection server URL points at a port with no server, so getWelrorelToken
 * returns null. The intercepted request then carries Fr-Enabled set to true but no X-D-Token
 * header.
 */
package com.selnonia.generic.myaccountcommonlib.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountnsa.interceptors.QueryParamsAndHeaderRequestInterceptor;

import org.forgerock.android.auth.Action;
import org.forgerock.android.auth.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelrorelUtilitiesTest {

    @Test
    public void requestGoesOnWithoutTokenWhenTheProtectionServerIsDown() {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // Port 9 (discard) on this machine has no protection server.
        WelrorelUtilities.setProtectionServerUrl("http://localhost:9/");
        // With the server down, the token fetch returns null instead of throwing, and the
        // interceptor runs after it.
        assertNull(WelrorelUtilities.getWelrorelToken());

        Request request = new Request.Builder().url("http://localhost:9/am/json/sessions").build();
        Request sent = new QueryParamsAndHeaderRequestInterceptor("jane.doe@example.com", null, null, false)
                .intercept(request, new Action(Action.EXCHANGE_TOKEN));
        assertEquals("true", sent.header("Fr-Enabled"));
        assertNull(sent.header("X-D-Token"));
    }
}
