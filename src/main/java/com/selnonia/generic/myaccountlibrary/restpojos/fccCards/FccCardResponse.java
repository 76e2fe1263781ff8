package com.selnonia.generic.myaccountlibrary.restpojos.fccCards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The FCC broadband facts cards of the plans, as cached from the backend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FccCardResponse {

    private List<FccCardsItem> fccCards;

    public List<FccCardsItem> getFccCards() {
        return fccCards;
    }

    public void setFccCards(List<FccCardsItem> fccCards) {
        this.fccCards = fccCards;
    }
}
