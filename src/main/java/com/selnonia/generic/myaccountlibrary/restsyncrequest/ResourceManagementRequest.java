package com.selnonia.generic.myaccountlibrary.restsyncrequest;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Looks up a resource (line, SIM card or handset) by its number, synchronously: the caller runs
 * loadDataFromNetwork on its own worker thread and caches the answer under cacheKey().
 */
public class ResourceManagementRequest {

    private final String category;
    private final String number;
    private final String view;

    public ResourceManagementRequest(String category, String number, String view) {
        this.category = category;
        this.number = number;
        this.view = view;
    }

    public String cacheKey() {
        return "ResourceManagement_" + category + "_" + number + "_" + view;
    }

    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(604, GlobalLibraryValues.getBrand()), category.isEmpty() ? "ANY" : category, number);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url + "&view=" + view, "GET", null,
                getClass().toString()).executeRequest();
    }
}
