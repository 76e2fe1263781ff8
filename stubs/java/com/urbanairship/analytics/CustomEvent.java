// Stand-in for the Airship SDK (not served): a named analytics event, kept in the process's event log.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomEvent {
    private static final List<String> TRACKED = Collections.synchronizedList(new ArrayList<>());

    private final String name;

    private CustomEvent(String name) {
        this.name = name;
    }

    public static Builder newBuilder(String name) {
        return new Builder(name);
    }

    /** Adds the event to the log that the stand-in's analytics keeps. */
    public void track() {
        TRACKED.add(name);
    }

    /** The names of the events tracked so far, oldest first. */
    public static List<String> tracked() {
        return new ArrayList<>(TRACKED);
    }

    public static class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public CustomEvent build() {
            return new CustomEvent(name);
        }
    }
}
