/*
 * Plain holder with a getter and setter for each field of the fees-by-location request. No field
 * has a default, so anything left unset stays null. The two lists are kept as the same objects the
 * caller passed, not copies, so changes the caller makes afterwards show up here.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanDetail;

import java.util.ArrayList;

/**
 * Body of the fees-by-location request: the plans to price for a billing zip code and state.
 */
public class RequestZipCodeFees {

    /**
     * Both the zip code and the state are kept, and nothing here checks that they agree.
     */
    private String billingZipCode;
    private String state;
    private String language;
    private String brand;
    private String sourceSystem;
    /**
     * Prices are kept as strings, so their format is whatever the caller puts in, and nothing here
     * checks that this list lines up with planDetailsList.
     */
    private ArrayList<String> airtimePriceList;
    private ArrayList<PlanDetail> planDetailsList;

    public String getBillingZipCode() {
        return billingZipCode;
    }

    public void setBillingZipCode(String billingZipCode) {
        this.billingZipCode = billingZipCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public ArrayList<String> getAirtimePriceList() {
        return airtimePriceList;
    }

    public void setAirtimePriceList(ArrayList<String> airtimePriceList) {
        this.airtimePriceList = airtimePriceList;
    }

    public ArrayList<PlanDetail> getPlanDetailsList() {
        return planDetailsList;
    }

    public void setPlanDetailsList(ArrayList<PlanDetail> planDetailsList) {
        this.planDetailsList = planDetailsList;
    }

}
