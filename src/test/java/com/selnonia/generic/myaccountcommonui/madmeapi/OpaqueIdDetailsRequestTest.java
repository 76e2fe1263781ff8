/*
 * Checks that the opaque id returned by the details request, run against the stubbed backend,
 * repeats for the same account and channel and differs when only the channel changes. An unknown
 * account instead yields the given status code.
 */
package com.selnonia.generic.myaccountcommonui.madmeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class OpaqueIdDetailsRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The request takes no arguments, so account and channel must be put into global state before
     * it is built and loaded.
     */
    private JsonNode request(String accountId, String channelId) throws Exception {
        GlobalOauthValues.setAccountId(accountId);
        GlobalLibraryValues.setChannelId(channelId);
        return new ObjectMapper().readTree(new OpaqueIdDetailsRequest().loadDataFromNetwork());
    }

    @Test
    public void opaqueIdIsKeptPerAccountAndChannel() throws Exception {
        // The id is read from the first extension of the first external reference, and the same
        // path is used in the next two calls so the values compare like for like.
        String first = request("100200300", "channel-a").at("/customer/externalReferences/0/extension/0/value").asText();
        assertEquals(first, request("100200300", "channel-a").at("/customer/externalReferences/0/extension/0/value").asText());
        assertNotEquals(first, request("100200300", "channel-b").at("/customer/externalReferences/0/extension/0/value").asText());
        assertEquals("10200", request("999", "channel-a").at("/status/responseCode").asText());
    }
}
