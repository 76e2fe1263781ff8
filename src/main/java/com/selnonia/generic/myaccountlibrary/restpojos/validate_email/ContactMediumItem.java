package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

/**
 * One contact medium of a customer, named by its type ("email").
 */
public class ContactMediumItem {

    private String mediumType;

    public String getMediumType() {
        return mediumType;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }

}
