/*
 * Holds one card's error, part number and nested plan description, filled by Jackson through
 * setters with unknown keys ignored. Both the item and its nested PlanDescription implement
 * Parcelable. The item's writeToParcel writes the description inside its own parcel, so each class
 * must read its fields in the exact order it writes them.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.fccCards;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One FCC broadband facts card: the plan part number it belongs to, its description (name and
 * monthly price), and an error when the backend could not build the card. Screens pass it in
 * intents and purchase data holders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FccCardsItem implements Parcelable {

    public static final Creator<FccCardsItem> CREATOR = new Creator<FccCardsItem>() {
        @Override
        public FccCardsItem createFromParcel(Parcel source) {
            return new FccCardsItem(source);
        }

        @Override
        public FccCardsItem[] newArray(int size) {
            return new FccCardsItem[size];
        }
    };

    /**
     * Typed as Object, so Jackson stores whatever JSON shape arrives here, such as a string, map,
     * list or null. writeValue and readValue tag the value with its type so it can be rebuilt on
     * the other side.
     */
    private Object error;
    private String clfyPartNumber;
    private PlanDescription planDescription;

    public FccCardsItem() {
    }

    protected FccCardsItem(Parcel in) {
        // Reads in the order writeToParcel writes: error, part number, plan description. The class
        // loader lets readValue load any classes held inside the error value.
        error = in.readValue(getClass().getClassLoader());
        clfyPartNumber = in.readString();
        // readParcelable gives back null when writeParcelable was given a null description.
        planDescription = in.readParcelable(PlanDescription.class.getClassLoader());
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(error);
        dest.writeString(clfyPartNumber);
        // flags is passed on, so the nested description is written with the same flags as the
        // item.
        dest.writeParcelable(planDescription, flags);
    }

    /** The plan as the card describes it: its name and monthly price (e.g. "$35.00"). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PlanDescription implements Parcelable {

        /**
         * The nested class needs its own CREATOR, because readParcelable finds it on the class
         * whose name writeParcelable stored in the parcel.
         */
        public static final Creator<PlanDescription> CREATOR = new Creator<PlanDescription>() {
            @Override
            public PlanDescription createFromParcel(Parcel source) {
                return new PlanDescription(source);
            }

            @Override
            public PlanDescription[] newArray(int size) {
                return new PlanDescription[size];
            }
        };

        private String planName;
        private String monthlyPlanPriceValue;

        public PlanDescription() {
        }

        /**
         * Reads the name and then the price, matching the nested writeToParcel below.
         */
        protected PlanDescription(Parcel in) {
            planName = in.readString();
            monthlyPlanPriceValue = in.readString();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(planName);
            dest.writeString(monthlyPlanPriceValue);
        }
    }
}
