package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

/**
 * The user name that identifies a customer.
 */
public class IndividualIdentification {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
