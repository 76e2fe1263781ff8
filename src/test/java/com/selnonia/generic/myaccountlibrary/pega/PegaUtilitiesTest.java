/*
 * Exercises PegaUtilities on an in-memory PegaAccountOfferList: offers are kept one per line with
 * the newest replacing the old, looked up by action and sub-action or by line with optional age
 * filtering, and turned into accept deep links that carry the brand prefix.
 */
package com.selnonia.generic.myaccountlibrary.pega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PegaUtilitiesTest {

    private static Offer offer(String action, String subAction) {
        Offer offer = new Offer();
        offer.setAction(action);
        offer.setSubAction(subAction);
        return offer;
    }

    @Test
    public void offersAreKeptOnePerLineAndExpireAfterThirtyMinutesWhenFiltered() {
        PegaAccountOfferList list = new PegaAccountOfferList();
        PegaUtilities.addOffer("3055550101", offer("Enrollment", "AutoRefill"), list);
        PegaAccountOfferList.PegaOffer latest = PegaUtilities.addOffer("3055550101", offer("Enrollment", "Rewards"), list);
        // The second addOffer for the same line replaces the first, which leaves one entry.
        assertEquals(1, list.getPegaOfferList().size());
        assertSame(latest, PegaUtilities.getActionPegaOffer("Enrollment", "Rewards", list));

        // Backdating by 30 × 60 × 1000 = 1,800,000 ms makes the offer at least 30 minutes old when
        // it is checked.
        latest.setTimeStamp(new Date(System.currentTimeMillis() - 30 * 60 * 1000L));
        assertNull(PegaUtilities.getMinPegaOffer("3055550101", true, list));
        // The unfiltered lookup still returns the old offer.
        assertSame(latest, PegaUtilities.getMinPegaOffer("3055550101", false, list));
    }

    @Test
    public void acceptDeepLinkUsesTheBrandPrefix() {
        GlobalLibraryValues.setBrand("NET10");
        // The brand set above, lowercased, becomes the scheme prefix, followed by the AutoRefill
        // path and the line as DEVICE_ID.
        assertEquals("net10.myaccount://uaship/enrolAutoRefill?DEVICE_ID=3055550101",
                PegaUtilities.getPegaAcceptDeeplink("3055550101", "Enrollment", "AutoRefill").getDataString());
        // An Engagement action gets no accept link.
        assertNull(PegaUtilities.getPegaAcceptDeeplink("3055550101", "Engagement", "Any"));
    }
}
