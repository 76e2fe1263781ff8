package com.selnonia.generic.myaccountlibrary.restrequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of the account backend's URLs, by the id that each request class passes. Every URL
 * ends in the brand query parameter; id 30 is a template whose %s takes the lookup path and an
 * "?action=login&" query. The base address is the system property "myaccount.backend.url", or
 * DEFAULT_BASE_URL (the backend stand-in on this machine) when it is not set. Later requests add
 * their ids here.
 */
public class RestfulURL {

    public static final String BASE_URL_PROPERTY = "myaccount.backend.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8480";

    // The receipt of a push message (PushMessageStatusService).
    public static final int SET_PUSH_MESSAGE_STATUS = 140;

    private static final Map<Integer, String> PATHS = new HashMap<>();

    static {
        PATHS.put(30, "/customer-mgmt/v1/account-recovery/status%s");
        PATHS.put(116, "/customer-mgmt/v1/two-step-verification/code?");
        PATHS.put(123, "/price-mgmt/v1/fees-by-location?");
        PATHS.put(124, "/customer-mgmt/v1/two-step-verification/email-code?");
        PATHS.put(127, "/customer-mgmt/v1/two-step-verification/code/email?");
        PATHS.put(128, "/customer-mgmt/v1/partner-account/callator?");
        PATHS.put(134, "/customer-mgmt/v1/email/validate?");
        // Login, account recovery, password reset (601-606).
        PATHS.put(601, "/customer-mgmt/v1/account-recovery/validate?");
        PATHS.put(602, "/customer-mgmt/v1/password/reset?");
        PATHS.put(603, "/customer-mgmt/v1/biometric/status?");
        PATHS.put(604, "/resource-mgmt/v1/resource/%s/%s?");
        PATHS.put(605, "/customer-mgmt/v1/email/verify?");
        PATHS.put(606, "/customer-mgmt/v1/account?");
        // Account details and usage balance.
        PATHS.put(701, "/customer-mgmt/v1/account/details?accountId=%s&");
        PATHS.put(702, "/customer-mgmt/v1/balance?deviceId=%s&");
        PATHS.put(703, "/customer-mgmt/v1/device/validate?deviceId=%s&");
        // Profile, payment history, scripts.
        PATHS.put(801, "/customer-mgmt/v1/profile?accountId=%s&");
        PATHS.put(802, "/customer-mgmt/v1/profile/contact-information?");
        PATHS.put(803, "/customer-mgmt/v1/profile/login-information?");
        PATHS.put(804, "/payment-mgmt/v1/payment-history?accountId=%s&");
        PATHS.put(806, "/payment-mgmt/v1/payment-history/details?accountId=%s&paymentId=%s&");
        PATHS.put(805, "/content-mgmt/v1/scripts?scriptIds=%s&");
        PATHS.put(901, "/order-mgmt/v1/product-order?");
        PATHS.put(903, "/customer-mgmt/v1/marketing-segment?zipCode=%s&");
        PATHS.put(904, "/product-mgmt/v1/service-plans?");
        PATHS.put(905, "/customer-mgmt/v1/payment-methods?accountId=%s&");
        PATHS.put(906, "/product-mgmt/v1/fcc-cards?");
        PATHS.put(SET_PUSH_MESSAGE_STATUS, "/customer-mgmt/v1/push-message/status?");
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The OAuth token endpoint of the same backend.
     */
    public static String getTokenUrl() {
        return getBaseUrl() + "/oauth/token";
    }

    public static String getUrl(int id, String brand) {
        String path = PATHS.get(id);
        if (path == null) {
            throw new IllegalArgumentException("No URL with id " + id);
        }
        return getBaseUrl() + path + "brand=" + brand;
    }
}
