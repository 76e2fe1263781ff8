/*
 * Sends the account's contact details as a JSON object POSTed to the brand's URL with id 802 over
 * the CCU OAuth connection, passing the flow name on to the connection. The body map is filled
 * once in the constructor and serialised only when RoboSpice calls loadDataFromNetwork, so the
 * values are fixed at construction.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;


/**
 * Saves the contact information of the account; the current password confirms the change.
 * Returns the raw answer (a status block).
 */
public class ContactInformationRequest extends SpiceRequest<String> {

    /**
     * A LinkedHashMap keeps fields in the order they were put, so the JSON lists them in that
     * order. Null arguments are written as JSON null, not left out, so every key always reaches
     * the backend.
     */
    private final Map<String, String> body = new LinkedHashMap<>();
    private final String flow;

    public ContactInformationRequest(String accountId, String firstName, String password, String lastName, String address1, String address2, String city, String state, String zip, String businessName, String businessType, String flow) {
        super(String.class);
        body.put("accountId", accountId);
        body.put("firstName", firstName);
        body.put("password", password);
        body.put("lastName", lastName);
        body.put("address1", address1);
        body.put("address2", address2);
        body.put("city", city);
        body.put("state", state);
        body.put("zip", zip);
        body.put("businessName", businessName);
        body.put("businessType", businessType);
        this.flow = flow;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = RestfulURL.getUrl(802, GlobalLibraryValues.getBrand());
        String json = new ObjectMapper().writeValueAsString(body);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", json, getClass().toString(), flow).executeRequest();
    }
}
