package com.selnonia.generic.myaccountlibrary.restpojos;

/**
 * An answer that carries only a status block.
 */
public class ResponseEmpty {

    private ResponseStatus status;

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

}
