package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Asks for a password reset of the account of an email address; the backend mails the new
 * password. The answer carries only a status block.
 */
public class PasswordResetRequest extends SpiceRequest<String> {

    private final String email;

    public PasswordResetRequest(String email) {
        super(String.class);
        this.email = email;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String body = new ObjectMapper().createObjectNode().put("email", email.trim()).toString();
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, RestfulURL.getUrl(602, GlobalLibraryValues.getBrand()),
                "POST", body, getClass().toString()).executeRequest();
    }
}
