package com.callator.mobile.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * Writes a CustomJsonValue as raw JSON rather than as a quoted string; reads any JSON value back
 * as its text.
 */
public class CustomJsonValueAdapter extends TypeAdapter<CustomJsonValue> {
    @Override
    public void write(JsonWriter out, CustomJsonValue value) throws IOException {
        if (value == null || value.getValueAsString() == null) {
            out.nullValue();
        } else {
            out.jsonValue(value.getValueAsString());
        }
    }

    @Override
    public CustomJsonValue read(JsonReader in) throws IOException {
        return new CustomJsonValue(JsonParser.parseReader(in).toString());
    }
}
