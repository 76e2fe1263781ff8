/*
 * RoboSpice request that GETs the account's profile from URL 801. The account id is form-encoded
 * into the template's accountId slot, and the answer text comes back untouched for the caller to
 * map.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;


/**
 * Asks for the account's stored profile; returns the raw answer, which the caller maps to
 * ResponseCustomerProfile.
 */
public class ProfileRequest extends SpiceRequest<String> {

    private final String accountId;

    public ProfileRequest(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(801, GlobalLibraryValues.getBrand()), URLEncoder.encode(accountId, "UTF-8"));
        // A refused token fetch, or a second 401 after the retry, throws OauthTokenException
        // instead of returning.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, getClass().toString()).executeRequest();
    }
}
