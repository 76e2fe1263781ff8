package com.selnonia.generic.myaccountlibrary.pega;

/**
 * An offer returned by Pega, named by its action and sub-action (for example Enrollment and
 * AutoRefill).
 */
public class Offer {

    private String action;
    private String subAction;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSubAction() {
        return subAction;
    }

    public void setSubAction(String subAction) {
        this.subAction = subAction;
    }
}
