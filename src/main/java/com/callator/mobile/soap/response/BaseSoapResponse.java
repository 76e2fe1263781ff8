package com.callator.mobile.soap.response;

/**
 * Base of the parsed SOAP responses; each handler fills its own response type.
 */
public class BaseSoapResponse {
}
