package com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

import java.util.List;

/**
 * Answer to the fees-by-location request: one priced item per plan asked for, and the labels to
 * show next to the amounts.
 */
public class ResponseFeeByLocation {

    private ResponseStatus status;
    private Lablels labels;
    private List<PlanFeesByLocationItem> planFeesByLocation;

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public Lablels getLabels() {
        return labels;
    }

    public void setLabels(Lablels labels) {
        this.labels = labels;
    }

    public List<PlanFeesByLocationItem> getPlanFeesByLocation() {
        return planFeesByLocation;
    }

    public void setPlanFeesByLocation(List<PlanFeesByLocationItem> planFeesByLocation) {
        this.planFeesByLocation = planFeesByLocation;
    }
}
