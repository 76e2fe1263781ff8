/*
 * Maps the account-details answer and skips unknown JSON fields. The body pairs the account id
 * with its device list.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Response to the account-details request: the status and the account with its devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAccountDetails {

    private ResponseStatus status;
    private AccountDetails response;

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public AccountDetails getResponse() {
        return response;
    }

    public void setResponse(AccountDetails response) {
        this.response = response;
    }

    /**
     * The account: its id and its devices (lines), in the backend's order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountDetails {
        private String accountId;
        /**
         * Starts as an empty list, so getDevices is non-null on an object built without JSON. A
         * JSON devices value of null, or a call to setDevices(null), still replaces the list with
         * null.
         */
        private List<Device> devices = new ArrayList<>();

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }
}
