package com.selnonia.generic.myaccountcommonui;

/**
 * Constants shared by the common UI module.
 */
public class ConstantsUILib {

    // URLs that Airship's web views may load, open and give the JavaScript interface to.
    public static final String[] AIRSHIP_URL_ALLOW_LIST = {"https://*.selnonia.com"};

    // Id of the notification channel for service-ending alerts.
    public static final String SERVICE_ENDING_CHANNEL_ID = "service_ending";

    // Shown in place of a minutes, SMS or data amount that has no limit.
    public static final String UNLIMITED_TEXT = "Unlimited";
}
