/*
 * RoboSpice request that GETs an account's stored payment methods. The URL-encoded account id
 * fills the accountId slot of the template, and SetupHttpURLConnection adds the bearer token and
 * retries once on a 401.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;

/**
 * Fetches an account's stored payment methods (URL id 905). The answer (a ResponsePaymentMethods)
 * is returned unparsed.
 */
public class PaymentMethodsRequest extends SpiceRequest<String> {

    private final String accountId;

    public PaymentMethodsRequest(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(905, GlobalLibraryValues.getBrand()), URLEncoder.encode(accountId, "UTF-8"));
        // The body is null, so no content is written and only headers go out; the CCU token kept
        // by SetupHttpURLConnection is shared with the other requests.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, getClass().toString()).executeRequest();
    }
}
