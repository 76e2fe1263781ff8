/*
 * Records an accepted AutoRefill offer through PegaOutcomeRequest, then checks that the next offer
 * request answers with Rewards instead, and that an outcome for a line never given the offer
 * returns null.
 */
package com.selnonia.generic.myaccountlibrary.pega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.stubs.backend.PegaRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PegaOutcomeRequestTest {

    @Rule
    public PegaRule backend = new PegaRule();

    @Test
    public void anAcceptedOfferIsRecordedAndNotOfferedAgain() throws Exception {
        Offer autoRefill = new Offer();
        autoRefill.setAction("Enrollment");
        autoRefill.setSubAction("AutoRefill");
        PegaAccountOfferList list = new PegaAccountOfferList();
        // addOffer and then setOfferStatus build the outcome body from the same list, so the body
        // carries this line and the Accepted status.
        PegaUtilities.addOffer("3055550101", autoRefill, list);
        String body = new ObjectMapper().writeValueAsString(PegaUtilities.setOfferStatus("3055550101", "Accepted", list));

        assertNotNull(new PegaOutcomeRequest(body).loadDataFromNetwork());
        String offers = new PegaOfferRequest("{\"min\":\"3055550101\"}").loadDataFromNetwork();
        // Once AutoRefill is accepted, the first offer for the line becomes Rewards.
        assertEquals("Rewards", backend.store().mapper().readTree(offers).path("offers").get(0).path("subAction").asText());
        // An offer the line was never made is refused.
        assertNull(new PegaOutcomeRequest(body.replace("3055550101", "2125550177")).loadDataFromNetwork());
    }
}
