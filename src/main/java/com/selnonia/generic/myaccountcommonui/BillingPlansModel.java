package com.selnonia.generic.myaccountcommonui;

/**
 * One row of the billing summary's plan list: the plan (or add-on) description and its price.
 */
public class BillingPlansModel {

    private final String description;
    private final String price;

    public BillingPlansModel(String description, String price) {
        this.description = description;
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
