/*
 * Forms the top of the validate-email request body: one Customer and a list of related parties.
 * Neither field has a default, so both are null until set.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

import java.util.ArrayList;

/**
 * Body of the validate-email request.
 */
public class ValidateEmail {

    private Customer customer;
    private ArrayList<RelatedPartiesItem> relatedParties;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ArrayList<RelatedPartiesItem> getRelatedParties() {
        return relatedParties;
    }

    public void setRelatedParties(ArrayList<RelatedPartiesItem> relatedParties) {
        this.relatedParties = relatedParties;
    }

}
