package com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos;

/**
 * A plan to price: its part number and base price ("25.00").
 */
public class PlanDetail {

    private String partNumber;
    private String price;

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
