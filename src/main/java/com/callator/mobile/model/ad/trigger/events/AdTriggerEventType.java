package com.callator.mobile.model.ad.trigger.events;

/**
 * Kind of a trigger event, by its stored type number.
 */
public final class AdTriggerEventType {
    private final int value;

    private AdTriggerEventType(int value) {
        this.value = value;
    }

    public static AdTriggerEventType valueOf(int value) {
        return new AdTriggerEventType(value);
    }

    public int getValue() {
        return value;
    }
}
