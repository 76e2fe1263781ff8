package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The event counts of one time range. The empty batch has no counts and a zero range.
 */
public class AdTriggerEventBatch {
    private final List<AdTriggerEventCount> counts;
    private final TimeRange range;

    public AdTriggerEventBatch() {
        this(new ArrayList<AdTriggerEventCount>(), new TimeRange(0, 0));
    }

    public AdTriggerEventBatch(List<AdTriggerEventCount> counts, TimeRange range) {
        this.counts = counts;
        this.range = range;
    }

    public TimeRange getRange() {
        return range;
    }
}
