package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

/**
 * Answer to the validate-email request; only its status is read.
 */
public class ResponseValidateEmail {

    private ResponseStatus status;

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

}
