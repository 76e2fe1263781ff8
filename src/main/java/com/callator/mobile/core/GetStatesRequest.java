/*
 * Demographics SOAP request for operation "getStatesRequest"; its StatesResponse is filled by an
 * item-list handler that collects "state" elements.
 */
package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;
import com.callator.mobile.soap.xmlhandler.CommonMessageHandler;

public class GetStatesRequest extends DemographicsRequest {
    @Override
    public BaseSoapResponse createResponse() {
        return new StatesResponse();
    }

    @Override
    protected String getOperationName() {
        return "getStatesRequest";
    }

    @Override
    public CommonMessageHandler createHandler(BaseSoapResponse response) {
        // The cast expects the response from createResponse; any other response type throws
        // ClassCastException.
        return new com.callator.mobile.soap.xmlhandler.ItemListMessageHandler("state", (StatesResponse) response);
    }


}
