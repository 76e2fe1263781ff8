package com.callator.mobile.soap.xmlhandler;

import com.callator.mobile.soap.response.BaseSoapResponse;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that parses a SOAP reply into its response object.
 */
public class CommonMessageHandler extends DefaultHandler {
    protected final BaseSoapResponse response;

    public CommonMessageHandler(BaseSoapResponse response) {
        this.response = response;
    }
}
