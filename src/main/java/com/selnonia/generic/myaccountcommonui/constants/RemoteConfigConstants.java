/*
 * Holds the parameter names used to read remote configuration values, plus the default cache
 * expiration of one hour, which is 3600 seconds. That field is not final, so it can be reassigned
 * at run time.
 */
package com.selnonia.generic.myaccountcommonui.constants;

import java.util.concurrent.TimeUnit;

/**
 * This class maintains constants for Remote Config Variables
 */

public class RemoteConfigConstants {

    // Cache expiration for remote config fetches, in seconds
    public static long DEFAULT_CACHE_EXPIRATION_DURATION = TimeUnit.HOURS.toSeconds(1);

    /**
     * Each value is the literal parameter name used as a lookup key, so changing a string changes
     * which parameter gets read.
     */
    public static final String ANDROID_VERSION = "android_versions";

    public static final String APPLICATION_URLS = "application_urls";

    public static final String APPLICATION_CONTACT_NUMBERS = "application_contact_numbers";

    public static final String ANDROID_LEGAL_DISCLAIMER = "android_legal_disclaimer";

    public static final String QUANTUM_METRICS_CONFIG = "quantum_metrics_config";

    public static final String QM_LEGAL_DISCLAIMER = "android_qm_legal_disclaimer";

    public static final String SECURITY_INFO = "security_info";

    public static final String SYSTEM_PARAMETERS = "system_parameters";

    public static final String REMOTE_CONFIG_VERSION_NUMBER = "remote_config_version_number";

    public static final String SCRIPTS = "scripts";

    public static final String ANDROID_OCTOPUS_KEYS_DICT = "android_octopus_keys_dict";

    public static final String ANDROID_FEATURE_ENABLES = "android_feature_enables";

}
