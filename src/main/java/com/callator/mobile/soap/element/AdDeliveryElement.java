package com.callator.mobile.soap.element;

import java.util.HashMap;

/**
 * An ad as delivered by the server: its campaign ids, content and terms, and the values it takes
 * over from a stored version of the same campaign.
 */
public class AdDeliveryElement {
    private final Long campaignId;
    private final Long realCampaignId;
    private final byte[] content;
    private final byte[] terms;
    private HashMap<String, Object> inheritedValues;

    public AdDeliveryElement(Long campaignId, Long realCampaignId, byte[] content, byte[] terms) {
        this.campaignId = campaignId;
        this.realCampaignId = realCampaignId;
        this.content = content;
        this.terms = terms;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getRealCampaignId() {
        return realCampaignId;
    }

    public byte[] getContent() {
        return content;
    }

    public byte[] getTerms() {
        return terms;
    }

    public void setInheritedValues(HashMap<String, Object> inheritedValues) {
        this.inheritedValues = inheritedValues;
    }
}
