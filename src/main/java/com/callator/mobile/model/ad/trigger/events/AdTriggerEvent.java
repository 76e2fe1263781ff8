/*
 * Holds one trigger event as plain fields, with no checks in the getters or setters.
 */
package com.callator.mobile.model.ad.trigger.events;

import com.callator.mobile.sdk.model.DataObject;

import java.util.Date;
import java.util.Map;

/**
 * One recorded trigger event: when (UTC), the device's time-zone offset then, its kind and its
 * parameters.
 */
public class AdTriggerEvent extends DataObject {
    /**
     * The Date is kept by reference, so later changes to the passed object show up here.
     */
    private Date timestamp;
    /**
     * A plain int that defaults to 0, so an unset offset reads the same as an offset of 0.
     */
    private int timeZoneOffset;
    private AdTriggerEventType type;
    /**
     * The map is kept by reference and can be null until setParams runs.
     */
    private Map<String, String> params;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public AdTriggerEventType getType() {
        return type;
    }

    public void setType(AdTriggerEventType type) {
        this.type = type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
