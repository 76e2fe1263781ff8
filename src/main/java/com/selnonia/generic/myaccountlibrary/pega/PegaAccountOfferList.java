package com.selnonia.generic.myaccountlibrary.pega;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Pega offers the app holds for an account, one entry per line (min), each stamped with the
 * time it was added.
 */
public class PegaAccountOfferList {

    private List<PegaOffer> pegaOfferList = new ArrayList<>();

    public List<PegaOffer> getPegaOfferList() {
        return pegaOfferList;
    }

    /**
     * The offer made to one line, when it was received, and what the user did with it.
     */
    public static class PegaOffer {

        private String min;
        private Offer offer;
        private Date timeStamp;
        private String offerStatus;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public Offer getOffer() {
            return offer;
        }

        public void setOffer(Offer offer) {
            this.offer = offer;
        }

        public Date getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(Date timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getOfferStatus() {
            return offerStatus;
        }

        public void setOfferStatus(String offerStatus) {
            this.offerStatus = offerStatus;
        }
    }
}
