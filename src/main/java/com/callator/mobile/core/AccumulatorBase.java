package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An accumulator serialized to JSON with its name, value, type and the last published rows.
 */
public abstract class AccumulatorBase {
    private final String name;
    private final String value;
    private final String type;
    private List<Integer[]> rows = new ArrayList<>();

    protected AccumulatorBase(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    /**
     * Replaces the rows with a new snapshot.
     */
    protected void publish(List<Integer[]> rows) {
        this.rows = rows;
    }
}
