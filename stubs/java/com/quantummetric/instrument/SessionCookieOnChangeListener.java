// Stand-in for the QuantumMetric SDK's session cookie listener.
package com.quantummetric.instrument;

public abstract class SessionCookieOnChangeListener {
    protected abstract void onChange(String sessionCookie, String userCookie);
}
