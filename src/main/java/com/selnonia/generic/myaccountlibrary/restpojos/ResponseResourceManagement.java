package com.selnonia.generic.myaccountlibrary.restpojos;

/**
 * The answer to ResourceManagementRequest, as far as its status block.
 */
public class ResponseResourceManagement {
    private ResponseStatus status;

    public ResponseStatus getStatus() {
        return status;
    }
}
