/*
 * Demographics SOAP request that carries the selected interests. Each NamedObject is wrapped as an
 * InterestItem and sent in a subsch:selectedAttributes list, and the reply goes through an
 * InterestsMessageHandler into a StatesResponse.
 */
package com.callator.mobile.core;

import com.callator.mobile.sdk.model.NamedObject;
import com.callator.mobile.soap.response.BaseSoapResponse;
import com.callator.mobile.soap.xmlhandler.CommonMessageHandler;
import com.callator.mobile.soap.xmlhandler.InterestsMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class InterestsRequest extends DemographicsRequest {
    private ArrayList<InterestItem> interests = new ArrayList<>();

    /**
     * Appends rather than replaces, so calling it twice sends both selections.
     */
    public void setInterests(List<NamedObject> selectedInterests) {
        for (NamedObject obj : selectedInterests) {
            interests.add(new InterestItem(obj));
        }
    }

    @Override
    protected String getOperationName() {
        return "getInterestsRequest";
    }

    @Override
    protected String getExtraParams(String margin) {
        // An empty list still yields a self-closing selectedAttributes element because the list is
        // mandatory; the list element sits three spaces inside margin.
        return xmlList("subsch", "selectedAttributes", "subsch", "attribute", interests, margin + "   ");
    }

    @Override
    public BaseSoapResponse createResponse() {
        return new StatesResponse();
    }

    @Override
    public CommonMessageHandler createHandler(BaseSoapResponse soapResponse) {
        return new InterestsMessageHandler(soapResponse);
    }
}
