package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Response to the validate-device request: the status ("common") and the device as the account
 * holds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseValidatedDevice {

    private ResponseStatus common;
    private Device response;

    public ResponseStatus getCommon() {
        return common;
    }

    public void setCommon(ResponseStatus common) {
        this.common = common;
    }

    public Device getResponse() {
        return response;
    }

    public void setResponse(Device response) {
        this.response = response;
    }

    /** Throws when a successful answer carries no device with a MIN or an ESN. */
    public void validateValidatedDevice() {
        if (response == null || (isEmpty(response.getDeviceMin()) && isEmpty(response.getDeviceEsn()))) {
            throw new IllegalStateException("Validated device missing");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
