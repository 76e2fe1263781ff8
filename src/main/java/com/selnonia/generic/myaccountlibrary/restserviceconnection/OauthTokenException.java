package com.selnonia.generic.myaccountlibrary.restserviceconnection;

/**
 * Thrown when the token endpoint refuses the client credentials, or when a request still answers
 * 401 after one retry with a fresh token. No request was served, so callers treat it as a sign-in
 * failure rather than a service error.
 */
public class OauthTokenException extends ServiceResponseException {

    public OauthTokenException(int httpStatus, int responseCode, String responseMessage, String responseBody) {
        super(httpStatus, responseCode, responseMessage, responseBody);
    }
}
