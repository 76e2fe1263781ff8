package com.callator.mobile.core;

import com.callator.mobile.model.ad.trigger.events.AdTriggerEventType;

/**
 * Number of trigger events of one type and time-zone offset within one UTC hour of one date.
 */
public class AdTriggerEventCount {
    private String date;
    private int hour;
    private AdTriggerEventType type;
    private int timeZoneOffset;
    private int count;

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setType(AdTriggerEventType type) {
        this.type = type;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
