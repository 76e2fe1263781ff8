/*
 * Collects call-log entries keyed by an integer and merges each repeated key into the stored
 * entry. After every accumulate call it publishes the whole current table as rows of key, first
 * value and second value.
 */
package com.callator.mobile.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CallLogAccumulator extends AccumulatorBase {

    private transient Map<Integer, CallLogEntry> entries = new HashMap<>();

    public CallLogAccumulator(CallLogSpec spec) {
        super(spec.getName(), "Call_Log", spec.getType());
    }

    /**
     * A known key is replaced by the result of merging the stored entry with the new entry's two
     * values; publish receives a freshly built list each time.
     */
    public void accumulate(CallLogEntry entry) {
        int key = entry.getKey();
        if (entries.containsKey(key)) {
            CallLogEntry existing = entries.get(key);
            CallLogEntry newOne = existing.merge(
                    entry.getFirstValue(), entry.getSecondValue());
            entries.put(key, newOne);
            publish(toPairList(entries));
        } else {
            entries.put(key, entry);
            publish(toPairList(entries));
        }
    }

    private List<Integer[]> toPairList(Map<Integer, CallLogEntry> entries) {
        List<Integer[]> list = new ArrayList<>();
        for (Integer key : entries.keySet()) {
            Integer[] integers = {key, entries.get(key).getFirstValue(), entries.get(key).getSecondValue()};
            list.add(integers);
        }
        return list;
    }
}
