package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;
import java.util.List;

/**
 * Asks for the texts of the named scripts (the info-icon texts); returns the raw answer, which the
 * caller maps to ResponseScript.
 */
public class ScriptRequest extends SpiceRequest<String> {

    private final List<String> scriptNames;

    public ScriptRequest(List<String> scriptNames) {
        super(String.class);
        this.scriptNames = scriptNames;
    }

    /** The cache key: the same scripts in the same brand and language share one entry. */
    public String createCacheKey() {
        return "scripts_" + GlobalLibraryValues.getBrand() + "_" + GlobalLibraryValues.getLanguage() + "_" + String.join(",", scriptNames);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(805, GlobalLibraryValues.getBrand()), URLEncoder.encode(String.join(",", scriptNames), "UTF-8"));
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, getClass().toString()).executeRequest();
    }
}
