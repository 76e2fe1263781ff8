package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

/**
 * Names one check point, for example the SMS or EMAIL channel of a verification code.
 */
public class CheckPointValue {

    private String checkPointType;

    public String getCheckPointType() {
        return checkPointType;
    }

    public void setCheckPointType(String checkPointType) {
        this.checkPointType = checkPointType;
    }

}
