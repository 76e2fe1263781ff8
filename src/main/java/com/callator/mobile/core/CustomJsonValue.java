package com.callator.mobile.core;

/**
 * A value that is already JSON text; JsonUtils writes it into the output as it is.
 */
public class CustomJsonValue {
    private final String json;

    public CustomJsonValue(String json) {
        this.json = json;
    }

    public String getValueAsString() {
        return json;
    }
}
