/*
 * Asks the servers started by PegaRule for a line's offers and checks that the first one is a
 * supported AutoRefill, while a request for an unknown line returns null.
 */
package com.selnonia.generic.myaccountlibrary.pega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnonia.stubs.backend.PegaRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PegaOfferRequestTest {

    @Rule
    public PegaRule backend = new PegaRule();

    @Test
    public void offersOfTheLinesAccountAreAnsweredAndAnUnknownLineGetsNone() throws Exception {
        String json = new PegaOfferRequest("{\"min\":\"3055550101\"}").loadDataFromNetwork();
        // The first entry of "offers" is serialised again and parsed into an Offer, the way the
        // app's listeners do.
        Offer offer = backend.parse(backend.store().mapper().readTree(json).path("offers").get(0).toString(), Offer.class);
        assertEquals("AutoRefill", offer.getSubAction());
        assertTrue(PegaUtilities.isOfferSupported(offer));

        assertNull(new PegaOfferRequest("{\"min\":\"9995550000\"}").loadDataFromNetwork());
    }
}
