/*
 * Serializes objects to JSON with Gson, building a newly configured Gson on every call. Both entry
 * points share the same builder setup and differ only in pretty printing.
 */
package com.callator.mobile.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

/**
 * JSON string representation of an object.
 *
 * Using Gson library com.google.gson.Gson.
 **/
public class JsonUtils {
    public static final String toJson(Object src) {

        GsonBuilder builder = createGsonBuilder();

        Gson gson = builder.create();

        // Serialization goes through the GsonInstrumentation wrapper instead of calling
        // gson.toJson directly.
        return GsonInstrumentation.toJson(gson, src);
    }

    public static final String toPrettyJson(Object src) {

        GsonBuilder builder = createGsonBuilder();

        Gson gson = builder.setPrettyPrinting().create();

        return GsonInstrumentation.toJson(gson, src);
    }

    private static final GsonBuilder createGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();

        // Characters such as <, > and & are written literally instead of as unicode escapes.
        builder.disableHtmlEscaping();

        // Custom serialization for CustomJsonValue.
        builder.registerTypeAdapter(CustomJsonValue.class, new CustomJsonValueAdapter());

        return builder;
    }
}
