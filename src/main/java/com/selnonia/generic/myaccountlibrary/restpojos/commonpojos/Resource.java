package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import java.util.ArrayList;

/**
 * A resource of a request: a line, handset or email address, with the check points to run on it.
 */
public class Resource {

    private String serialNumber;
    private String resourceCategory;
    private ArrayList<CheckPointValue> checkPoint;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getResourceCategory() {
        return resourceCategory;
    }

    public void setResourceCategory(String resourceCategory) {
        this.resourceCategory = resourceCategory;
    }

    public ArrayList<CheckPointValue> getCheckPoint() {
        return checkPoint;
    }

    public void setCheckPoint(ArrayList<CheckPointValue> checkPoint) {
        this.checkPoint = checkPoint;
    }

}
