package com.callator.mobile.model.ad.trigger;

import com.callator.mobile.core.AdValidator;

/**
 * What makes an ad show, by its stored type number, with whether it bypasses the daily limit and
 * the extra check it applies to candidate ads (null for none).
 */
public class AdTriggerType {
    private final int value;
    private final boolean ignoreDailyLimit;
    private final AdValidator adValidator;

    public AdTriggerType(int value, boolean ignoreDailyLimit, AdValidator adValidator) {
        this.value = value;
        this.ignoreDailyLimit = ignoreDailyLimit;
        this.adValidator = adValidator;
    }

    public int getValue() {
        return value;
    }

    public boolean getIgnoreDailyLimit() {
        return ignoreDailyLimit;
    }

    public AdValidator getAdValidator() {
        return adValidator;
    }
}
