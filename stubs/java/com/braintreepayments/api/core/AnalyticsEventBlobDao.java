// Stand-in for the Braintree SDK's analytics event DAO (Braintree 5 is not on Maven Central).
package com.braintreepayments.api.core;

import java.util.List;

/**
 * Access to the analytics_event_blob table.
 */
public interface AnalyticsEventBlobDao {
    void insertEventBlob(AnalyticsEventBlob blob);

    List<AnalyticsEventBlob> getAllEventBlobs();
}
