/*
 * Parses the demographics reply into the response object held by CommonMessageHandler.
 */
package com.callator.mobile.soap.xmlhandler;

import com.callator.mobile.soap.response.BaseSoapResponse;

/**
 * Parses the demographics reply.
 */
public class DemographicsHandler extends CommonMessageHandler {
    public DemographicsHandler(BaseSoapResponse response) {
        super(response);
    }
}
