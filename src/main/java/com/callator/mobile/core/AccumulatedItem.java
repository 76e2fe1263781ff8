package com.callator.mobile.core;

/**
 * A count under an integer key. Merging adds the counts.
 */
public class AccumulatedItem {
    private final int key;
    private final int value;

    public AccumulatedItem(int key, int value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public Integer getValue() {
        return value;
    }

    public AccumulatedItem merge(int other) {
        return new AccumulatedItem(key, value + other);
    }
}
