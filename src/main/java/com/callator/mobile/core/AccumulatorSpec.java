package com.callator.mobile.core;

/**
 * What an item accumulator collects: its name, the JSON value it reports under, and its type.
 */
public class AccumulatorSpec {
    private final String name;
    private final CustomJsonValue value;
    private final String type;

    public AccumulatorSpec(String name, CustomJsonValue value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public CustomJsonValue getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
