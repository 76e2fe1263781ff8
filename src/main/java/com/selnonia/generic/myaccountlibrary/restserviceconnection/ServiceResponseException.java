package com.selnonia.generic.myaccountlibrary.restserviceconnection;

import java.io.IOException;

/**
 * Thrown by SetupHttpURLConnection.executeRequest when the server answers with a status outside
 * 2xx. RoboSpice hands it to a request listener as the cause of the SpiceException, so callers read
 * it with spiceException.getCause(). The HTTP status is always set; the service code and message
 * come from the "status" or "common" block of the error body when it has one, else they are -1 and
 * null.
 */
public class ServiceResponseException extends IOException {

    private final int httpStatus;
    private final int responseCode;
    private final String responseMessage;
    private final String responseBody;

    public ServiceResponseException(int httpStatus, int responseCode, String responseMessage, String responseBody) {
        super("HTTP " + httpStatus + (responseCode != -1 ? ", code " + responseCode : "")
                + (responseMessage != null ? ": " + responseMessage : ""));
        this.httpStatus = httpStatus;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseBody = responseBody;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * The service's own error code from the body, or -1 when the body carries none.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
