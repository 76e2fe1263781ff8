/*
 * Collects items keyed by an integer and merges each repeated key's value into the stored item.
 * After every accumulate call it publishes the whole table as key/value pairs.
 */
package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAccumulator extends AccumulatorBase {
    private transient Map<Integer, AccumulatedItem> entries = new HashMap<>();

    public ItemAccumulator(AccumulatorSpec spec) {
        // The spec's value, as a string, fills the second constructor argument, which
        // CallLogAccumulator sets to a fixed "Call_Log".
        super(spec.getName(), spec.getValue().getValueAsString(), spec.getType());
    }

    public void accumulate(AccumulatedItem accumulatedItem) {
        int key = (accumulatedItem.getKey());
        if (entries.containsKey(key)) {
            AccumulatedItem existing = entries.get(key);
            AccumulatedItem newOne = existing.merge(
                    accumulatedItem.getValue());
            entries.put(key, newOne);
            publish(toPairList(entries));
        } else {
            entries.put(key, accumulatedItem);
            publish(toPairList(entries));
        }
    }

    /**
     * Row order follows HashMap iteration, not insertion order, so consumers cannot rely on it.
     */
    private List<Integer[]> toPairList(Map<Integer, AccumulatedItem> entries) {
        List<Integer[]> list = new ArrayList<>();
        for (Integer key : entries.keySet()) {
            Integer[] integers = {key, entries.get(key).getValue()};
            list.add(integers);
        }
        return list;
    }
}
