// Stand-in for the QuantumMetric SDK (not on Maven Central): starts a local session with cookie ids.
package com.quantummetric.instrument;

import android.app.Application;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuantumMetric {

    private static final List<SessionCookieOnChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static String sessionCookie;
    private static String userCookie;

    private final String subscription;
    private final String uid;
    private String browserName;

    private QuantumMetric(String subscription, String uid) {
        this.subscription = subscription;
        this.uid = uid;
    }

    public static QuantumMetric initialize(String subscription, String uid, Application application) {
        return new QuantumMetric(subscription, uid);
    }

    public QuantumMetric withBrowserName(String name) {
        browserName = name;
        return this;
    }

    /** Starts a session: a new session cookie, and the user cookie from the given uid. */
    public void start() {
        sessionCookie = UUID.randomUUID().toString();
        userCookie = uid != null && !uid.isEmpty() ? uid : UUID.randomUUID().toString();
        for (SessionCookieOnChangeListener listener : listeners) {
            listener.onChange(sessionCookie, userCookie);
        }
    }

    /** The listener hears the cookies of the running session at once, and of each later one. */
    public static void addSessionCookieOnChangeListener(SessionCookieOnChangeListener listener) {
        listeners.add(listener);
        if (sessionCookie != null) {
            listener.onChange(sessionCookie, userCookie);
        }
    }
}
