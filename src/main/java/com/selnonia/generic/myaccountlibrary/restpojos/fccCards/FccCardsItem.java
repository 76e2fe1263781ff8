package com.selnonia.generic.myaccountlibrary.restpojos.fccCards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One FCC broadband facts card: the plan part number it belongs to, its description, and an
 * error when the backend could not build the card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FccCardsItem {

    private Object error;
    private String clfyPartNumber;
    private String planDescription;

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public String getClfyPartNumber() {
        return clfyPartNumber;
    }

    public void setClfyPartNumber(String clfyPartNumber) {
        this.clfyPartNumber = clfyPartNumber;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }
}
