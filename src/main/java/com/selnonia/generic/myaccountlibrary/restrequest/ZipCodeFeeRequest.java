/*
 * Posts a fee lookup built from a billing zip code, a state, plan details and airtime prices, and
 * returns the raw response string. Callers fill the fields through chained setters before the
 * request runs. loadDataFromNetwork then copies them into a RequestZipCodeFees body, adding the
 * current language, the brand and source system "APP". It serializes the body with Jackson,
 * omitting default-valued properties, and POSTs it through SetupHttpURLConnection with the CCU
 * OAuth type.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestZipCodeFees;
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanDetail;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZipCodeFeeRequest extends SpiceRequest<String> {
    /**
     * These fields are read only when loadDataFromNetwork runs, so they must be set on this
     * instance before it executes. Any left null are not sent.
     */
    String billingZipCode;
    String state;
    private ArrayList<PlanDetail> plaList;
    private ArrayList<String> airtimePriceList;

    public ZipCodeFeeRequest() {
        super(String.class);
    }


    public ArrayList<PlanDetail> getPlaList() {
        return plaList;
    }

    /**
     * Each setter returns this so a request can be configured in one chain, for example new
     * ZipCodeFeeRequest().setBillingZipCode(zip).setState(st).
     */
    public ZipCodeFeeRequest setPlaList(ArrayList<PlanDetail> plaList) {
        this.plaList = plaList;
        return this;
    }

    public String getBillingZipCode() {
        return billingZipCode;
    }

    public ZipCodeFeeRequest setBillingZipCode(String billingZipCode) {
        this.billingZipCode = billingZipCode;
        return this;
    }

    public String getState() {
        return state;
    }

    public ZipCodeFeeRequest setState(String state) {
        this.state = state;
        return this;
    }

    public ArrayList<String> getAirtimePriceList() {
        return airtimePriceList;
    }

    public ZipCodeFeeRequest setAirtimePriceList(ArrayList<String> airtimePriceList) {
        this.airtimePriceList = airtimePriceList;
        return this;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {

        // build url
        String url = String.format(RestfulURL.getUrl(123, GlobalLibraryValues.getBrand()));

        // Language and brand come from GlobalLibraryValues at execution time, not when the request
        // object is built.
        RequestZipCodeFees plansFees = new RequestZipCodeFees();
        plansFees.setBillingZipCode(billingZipCode);
        plansFees.setAirtimePriceList(airtimePriceList);
        plansFees.setPlanDetailsList(plaList);
        plansFees.setState(state);
        plansFees.setLanguage(GlobalLibraryValues.getLanguage());
        plansFees.setBrand(GlobalLibraryValues.getBrand());
        plansFees.setSourceSystem("APP");

        ObjectMapper objectMapper = new ObjectMapper();
        // NON_DEFAULT drops properties left null, along with others Jackson treats as default, so
        // unset fields never reach the server.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT);
        String jsonString = objectMapper.writeValueAsString(plansFees);
        String jsonResponse = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", jsonString, this.getClass().toString()).executeRequest();

        // Log JSON request
        Log.d(getClass().toString(), "ZipCodeFeeRequest() jsonString -> " + jsonString);
        // Logging runs only after the POST returns, so if executeRequest throws, the request JSON
        // is never logged.
        Log.d(getClass().toString(), "ZipCodeFeeRequest() jsonString -> " + jsonString);
        // The response body is returned unparsed. Interpreting it is left to whoever receives the
        // RoboSpice result.
        return jsonResponse;
    }

}
