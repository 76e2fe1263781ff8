/*
 * Calls SetupHttpURLConnection with CCU OAuth against BackendRule's local server and counts the
 * tokens issued, to show that one token serves repeated calls until the server expires it. It also
 * checks that a rejected body and a refused client surface as ServiceResponseException and
 * OauthTokenException, with their HTTP and response codes.
 */
package com.selnonia.generic.myaccountlibrary.restserviceconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class SetupHttpURLConnectionTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private String validate() throws Exception {
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, RestfulURL.getUrl(134, "NET10"), "POST",
                "{\"customer\":{\"individualIdentification\":{\"username\":\"a@example.net\"}}}", "test").executeRequest();
    }

    @Test
    public void tokenIsKeptAndRenewedOnceTheServerExpiresIt() throws Exception {
        validate();
        validate();
        // Two calls use one token, because the second reuses the kept token.
        assertEquals(1, backend.store().tokensIssued());
        backend.store().expireTokens();
        validate();
        // After expiry the kept token is refused, a new one is fetched, and the count reaches 2.
        assertEquals(2, backend.store().tokensIssued());
    }

    @Test
    public void refusedClientAndFailedRequestBecomeTheirErrors() throws Exception {
        try {
            new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, RestfulURL.getUrl(134, "NET10"), "POST",
                    "not json", "test").executeRequest();
            fail();
        } catch (ServiceResponseException e) {
            assertEquals(400, e.getHttpStatus());
            assertEquals(20100, e.getResponseCode());
        }
        // The kept token is refused, and the client cannot get a new one.
        backend.store().expireTokens();
        // BackendRule.before sets the CCU client again before each test, so this change does not
        // carry into the next test.
        GlobalOauthValues.setCCU_CLIENT_ID("unknown-client");
        try {
            validate();
            fail();
        } catch (OauthTokenException e) {
            assertEquals(401, e.getHttpStatus());
            assertEquals(3001, e.getResponseCode());
        }
    }
}
