package com.callator.mobile.core;

/**
 * Two counts under an integer key, e.g. calls and seconds. Merging adds each pair.
 */
public class CallLogEntry {
    private final int key;
    private final int firstValue;
    private final int secondValue;

    public CallLogEntry(int key, int firstValue, int secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public int getKey() {
        return key;
    }

    public Integer getFirstValue() {
        return firstValue;
    }

    public Integer getSecondValue() {
        return secondValue;
    }

    public CallLogEntry merge(int first, int second) {
        return new CallLogEntry(key, firstValue + first, secondValue + second);
    }
}
