/*
 * Sends changes to the account's login details as a JSON object POSTed to the brand's URL with id
 * 803 over the CCU OAuth connection, with the flow name passed on. It has the same shape as the
 * contact-information request; only the fields and the URL id differ.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;


/**
 * Saves the login information of the account (email, password, security question); the
 * current password confirms the change. Returns the raw answer (a status block).
 */
public class LoginInformationRequest extends SpiceRequest<String> {

    /**
     * Insertion order fixes the JSON key order. Jackson writes a null argument as a key with a
     * null value rather than dropping it, so the backend sees all seven fields.
     */
    private final Map<String, String> body = new LinkedHashMap<>();
    private final String flow;

    public LoginInformationRequest(String accountId, String email, String password, String newPassword, String confirmNewPassword, String securityQuestion, String securityAnswer, String flow) {
        super(String.class);
        body.put("accountId", accountId);
        body.put("email", email);
        body.put("password", password);
        body.put("newPassword", newPassword);
        body.put("confirmNewPassword", confirmNewPassword);
        body.put("securityQuestion", securityQuestion);
        body.put("securityAnswer", securityAnswer);
        this.flow = flow;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = RestfulURL.getUrl(803, GlobalLibraryValues.getBrand());
        String json = new ObjectMapper().writeValueAsString(body);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", json, getClass().toString(), flow).executeRequest();
    }
}
