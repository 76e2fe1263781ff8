/*
 * Holds one deferred campaign's stored values as plain fields with a getter and a setter each. The
 * boxed fields stay null until their setters run, and each of those setters takes a primitive.
 */
package com.callator.mobile.model;

import com.callator.mobile.sdk.model.DataObject;

/**
 * A campaign queued for later display, with the trigger that first asked for it.
 */
public class DeferredCampaignInfo extends DataObject {
    /**
     * Null until setAdCampaignId runs, so callers must check for null before they unbox it.
     */
    private Long adCampaignId;
    /**
     * A primitive long that reads 0 until setAddedTime runs.
     */
    private long addedTime;
    private boolean delayed;
    private Long deferralTimeout;
    /**
     * The trigger is kept as a raw number and not as an AdTriggerType. It is null when not yet
     * set, and originalTriggerId is tracked separately.
     */
    private Integer originalTrigger;
    private String originalTriggerId;

    public Long getAdCampaignId() {
        return adCampaignId;
    }

    public void setAdCampaignId(long adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public Long getDeferralTimeout() {
        return deferralTimeout;
    }

    public void setDeferralTimeout(long deferralTimeout) {
        this.deferralTimeout = deferralTimeout;
    }

    public Integer getOriginalTrigger() {
        return originalTrigger;
    }

    public void setOriginalTrigger(int originalTrigger) {
        this.originalTrigger = originalTrigger;
    }

    public String getOriginalTriggerId() {
        return originalTriggerId;
    }

    public void setOriginalTriggerId(String originalTriggerId) {
        this.originalTriggerId = originalTriggerId;
    }
}
