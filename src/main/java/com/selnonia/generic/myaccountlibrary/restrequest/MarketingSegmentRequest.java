package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Looks up the marketing segment of a zip code (URL id 903): the answer's location names the
 * zip code's state. The answer (a MarketingSegmentResponse) is returned unparsed.
 */
public class MarketingSegmentRequest extends SpiceRequest<String> {

    private final String zipCode;

    public MarketingSegmentRequest(String zipCode) {
        super(String.class);
        this.zipCode = zipCode;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(903, GlobalLibraryValues.getBrand()), java.net.URLEncoder.encode(zipCode, "UTF-8"));
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, getClass().toString()).executeRequest();
    }
}
