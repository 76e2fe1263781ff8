/*
 * Demographics SOAP request for the cities of one state; the reply is parsed into a StatesResponse
 * by a named-list handler reading city entries.
 */
package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;
import com.callator.mobile.soap.xmlhandler.CommonMessageHandler;
import com.callator.mobile.soap.xmlhandler.NamedListMessageHandler;

public class CitiesRequest extends DemographicsRequest {

    private Long state;

    public void setState(Long state) {
        this.state = state;
    }

    @Override
    protected String getOperationName() {
        return "getCitiesRequest";
    }

    @Override
    public BaseSoapResponse createResponse() {
        return new StatesResponse();
    }

    @Override
    protected String getExtraParams(String margin) {
        String xml = "   ";
        // A null state still emits the element with an empty body, because xmlElement treats it as
        // mandatory.
        xml += xmlElement("subsch", "state", state);
        return xml;
    }

    @Override
    public CommonMessageHandler createHandler(BaseSoapResponse soapResponse) {
        return new NamedListMessageHandler("city", (StatesResponse) soapResponse);
    }
}
