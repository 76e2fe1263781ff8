package com.callator.mobile.core;

/**
 * A half-open span of epoch milliseconds, from start inclusive to end exclusive.
 */
public class TimeRange {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getSpan() {
        return end - start;
    }
}
