package com.selnonia.generic.myaccountlibrary.restpojos;

/**
 * The answer to BiometricStatusRequest: a status block.
 */
public class ResponseBiometric {
    private ResponseStatus status;

    public ResponseStatus getStatus() {
        return status;
    }
}
