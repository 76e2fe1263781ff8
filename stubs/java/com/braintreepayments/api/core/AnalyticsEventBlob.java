// Stand-in for the Braintree SDK's analytics event row (Braintree 5 is not on Maven Central).
package com.braintreepayments.api.core;

/**
 * One queued analytics event as JSON text, with the session it belongs to.
 */
public class AnalyticsEventBlob {
    public final long id;
    public final String jsonString;
    public final String sessionId;

    public AnalyticsEventBlob(long id, String jsonString, String sessionId) {
        this.id = id;
        this.jsonString = jsonString;
        this.sessionId = sessionId;
    }
}
