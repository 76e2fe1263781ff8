package com.selnonia.generic.myaccountlibrary.restpojos.fccCards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One FCC broadband facts card: the plan part number it belongs to, its description (name and
 * monthly price), and an error when the backend could not build the card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FccCardsItem {

    private Object error;
    private String clfyPartNumber;
    private PlanDescription planDescription;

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

    public PlanDescription getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(PlanDescription planDescription) {
        this.planDescription = planDescription;
    }

    /** The plan as the card describes it: its name and monthly price (e.g. "35.00"). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PlanDescription {
        private String planName;
        private String monthlyPlanPriceValue;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getMonthlyPlanPriceValue() {
            return monthlyPlanPriceValue;
        }

        public void setMonthlyPlanPriceValue(String monthlyPlanPriceValue) {
            this.monthlyPlanPriceValue = monthlyPlanPriceValue;
        }
    }
}
