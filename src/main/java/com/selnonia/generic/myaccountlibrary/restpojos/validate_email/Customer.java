/*
 * Holds the customer part of the validate-email request body: the user name identifier and a list
 * of contact media such as "email". ValidateEmail carries it next to the related parties.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

import java.util.ArrayList;

/**
 * The customer whose email is validated.
 */
public class Customer {

    private IndividualIdentification individualIdentification;
    /**
     * Has no default list, so it stays null until set.
     */
    private ArrayList<ContactMediumItem> contactMedium;

    public IndividualIdentification getIndividualIdentification() {
        return individualIdentification;
    }

    public void setIndividualIdentification(IndividualIdentification individualIdentification) {
        this.individualIdentification = individualIdentification;
    }

    public ArrayList<ContactMediumItem> getContactMedium() {
        return contactMedium;
    }

    public void setContactMedium(ArrayList<ContactMediumItem> contactMedium) {
        this.contactMedium = contactMedium;
    }

}
