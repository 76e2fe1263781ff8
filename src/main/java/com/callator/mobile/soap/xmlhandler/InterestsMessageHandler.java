/*
 * Parses the interests reply into the response object held by CommonMessageHandler.
 */
package com.callator.mobile.soap.xmlhandler;

import com.callator.mobile.soap.response.BaseSoapResponse;

/**
 * Parses the interests reply.
 */
public class InterestsMessageHandler extends CommonMessageHandler {
    public InterestsMessageHandler(BaseSoapResponse response) {
        super(response);
    }
}
