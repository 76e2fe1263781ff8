/*
 * Compile-time constants for OAuth client credentials, service keys and balance thresholds. They
 * are read by other code as static fields.
 */
package com.selnonia.net10.myaccount;

public final class BrandConstants {

    public static final String CLIENT_ID_RO1 = "YOUR_CLIENT_ID_RO";
    public static final String CLIENT_SECRET_RO1 = "YOUR_CLIENT_SECRET_RO";
    public static final String CLIENT_ID_RO2 = "YOUR_CLIENT_ID_RO_NS";
    public static final String CLIENT_SECRET_RO2 = "YOUR_CLIENT_SECRET_RO_NS";
    public static final String CLIENT_ID_RO_LIMITED = "";
    public static final String CLIENT_SECRET_RO_LIMITED = "";
    public static final String CCP_CLIENT_ID = "YOUR_CCP_CLIENT_ID";
    public static final String CCU_CLIENT_ID = "YOUR_CCU_CLIENT_ID";

    /**
     * Each resource has a low and a very-low threshold, with the very-low value the smaller of the
     * two: 20 and 10 for data, SMS and minutes, and 14 and 7 for service days.
     */
    public static final int DATA_LOW_BALANCE_THRESHOLD = 20;
    public static final int DATA_VERY_LOW_BALANCE_THRESHOLD = 10;

    public static final int SMS_LOW_BALANCE_THRESHOLD = 20;
    public static final int SMS_VERY_LOW_BALANCE_THRESHOLD = 10;
    public static final int MINUTES_LOW_BALANCE_THRESHOLD = 20;
    public static final int MINUTES_VERY_LOW_BALANCE_THRESHOLD = 10;

    public static final int SERVICE_DAYS_LOW_THRESHOLD = 14;
    public static final int SERVICE_DAYS_VERY_LOW_THRESHOLD = 7;
    public static final String BXLIBRARY_KEY = "YOUR_BXLIBRARY_KEY";

    public static final String PULSE_UA_ID_ACCESS_KEY = "YOUR_PULSE_UA_ID_ACCESS_KEY";

}
