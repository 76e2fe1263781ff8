/*
 * RoboSpice request that GETs the lines of one payment from URL 806. It fills the account and
 * payment ids into the template, and SetupHttpURLConnection attaches the CCU client-credentials
 * token.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;


/**
 * Asks for the lines of one of the account's payments; returns the raw answer, which the caller maps to
 * ResponsePaymentDetailsHistory.
 */
public class PaymentDetailsHistoryRequest extends SpiceRequest<String> {

    private final String accountId;
    private final String paymentId;

    public PaymentDetailsHistoryRequest(String accountId, String paymentId) {
        super(String.class);
        this.accountId = accountId;
        this.paymentId = paymentId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The template carries two %s, filled in order: account id first, then payment id.
        // URLEncoder form-encodes each one, so an id like "a b&c" becomes "a+b%26c" and cannot
        // break the query.
        String url = String.format(RestfulURL.getUrl(806, GlobalLibraryValues.getBrand()), URLEncoder.encode(accountId, "UTF-8"), URLEncoder.encode(paymentId, "UTF-8"));
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, getClass().toString()).executeRequest();
    }
}
