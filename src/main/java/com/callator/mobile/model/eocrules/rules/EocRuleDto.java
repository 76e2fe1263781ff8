/*
 * Holds one end-of-call rule as plain fields, with no checks between them.
 */
package com.callator.mobile.model.eocrules.rules;

import com.callator.mobile.sdk.model.DataObject;

import java.util.Date;

/**
 * A stored end-of-call rule for one dialled number. run records that a run-once rule has run.
 */
public class EocRuleDto extends DataObject {
    private String dialledNumber;
    /**
     * Uses EocRuleAction, which has SHOW_STANDARD_AD as its only constant, and stays null until
     * setAction runs.
     */
    private EocRuleAction action;
    private String parameter;
    /**
     * The start and end dates are set independently with no ordering check, and either can be
     * null.
     */
    private Date startDate;
    private Date endDate;
    private boolean runOnce;
    /**
     * Kept separate from runOnce. This class does not set run itself, so callers must flip it
     * after running a run-once rule.
     */
    private boolean run;

    public String getDialledNumber() {
        return dialledNumber;
    }

    public void setDialledNumber(String dialledNumber) {
        this.dialledNumber = dialledNumber;
    }

    public EocRuleAction getAction() {
        return action;
    }

    public void setAction(EocRuleAction action) {
        this.action = action;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isRunOnce() {
        return runOnce;
    }

    public void setRunOnce(boolean runOnce) {
        this.runOnce = runOnce;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
