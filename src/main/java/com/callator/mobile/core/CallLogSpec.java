package com.callator.mobile.core;

/**
 * What a call-log accumulator collects: its name and type.
 */
public class CallLogSpec {
    private final String name;
    private final String type;

    public CallLogSpec(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
