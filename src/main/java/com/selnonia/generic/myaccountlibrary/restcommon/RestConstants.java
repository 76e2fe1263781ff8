/*
 * Holds shared constants: record limits, string keys for individual request types, header names
 * with the values paired to them, and cache lifetimes as Integer milliseconds. Several lifetimes
 * are defined through another one. The payment sources and resource management values follow the
 * account details value, which follows the 600,000 ms device value. The de-enroll and client token
 * values follow the 3,600,000 ms plans value. Changing a base value therefore moves every value
 * chained to it. The longest lifetime, 24 * 60 * 60 * 1000 = 86,400,000 ms, is well within int
 * range.
 */
package com.selnonia.generic.myaccountlibrary.restcommon;

public class RestConstants {
    /**
     * The int, String and boolean fields here are compile-time constants that javac copies into
     * each class that uses them, so changing one needs those classes recompiled; the Integer
     * durations are not copied this way.
     */
    public static final int DEVICE_LIMIT = 200;
    public static final int TRANSACTION_HISTORY_LIMIT = 100;

    public static final String SERVICE_SOURCESYSTEM = "APP";
    public static final String VIEWFULL="FULL";
    public static final String HEADER_SECURITY_OBFUSCATION  ="X-PROC-VER";
    public static final String HEADER_SECURITY_OBFUSCATION_VALUE  ="true";
    public static final String HEADER_SECURITY_MIN_OBFUSCATION  ="X-Enc-Rid";

    /**
     * Each key below has the same text as its constant name except CREATE_ACCOUNT_FLOW, whose
     * value is mixed case; string comparison is case-sensitive.
     */
    public static final String AUGEO_TOKEN = "AUGEO_TOKEN";
    public static final String OTA_REQUEST = "OTA_REQUEST";
    public static final String SCRIPT_REQUEST = "SCRIPT_REQUEST";
    public static final String ACCOUNT_DETAILS = "ACCOUNT_DETAILS";
    public static final String PAYMENT_SOURCES = "PAYMENT_SOURCES";
    public static final String CREATE_ACCOUNT_FLOW = "Create_Account_Flow";
    public static final String AVAILABLE_PLANS = "AVAILABLE_PLANS";
    public static final String RESOURCE_MANAGEMENT_REQUEST = "RESOURCE_MANAGEMENT_REQUEST";
    public static final String RESOURCE_MANAGEMENT_DETAILS = "RESOURCE_MANAGEMENT_DETAILS";
    public static final String ILD_BALANCE_INQUIRY = "ILD_BALANCE_INQUIRY";
    public static final String UNIFIED_BALANCE_INQUIRY = "UNIFIED_BALANCE_INQUIRY";
    public static final String RETRIEVE_PAYMENT_SOURCE = "RETRIEVE_PAYMENT_SOURCE";
    public static final String DE_ENROLL_REASONS = "DE_ENROLL_REASONS";
    public static final String FETCH_CAPACITY = "FETCH_CAPACITY";
    public static final String VALIDATE_DEVICE = "VALIDATE_DEVICE";
    public static final String BB_FACTS_LIST = "BB_FACTS_LIST";
    public static final String BRAINTREE_CLIENT_TOKEN = "BRAINTREE_CLIENT_TOKEN";
    public static final String BRAINTREE_TOKEN_REQUEST = "BRAINTREE_TOKEN_REQUEST";


    /**
     * Most of the following constants come in pairs, a short name followed by a partner ending in
     * _VALUE; APP_CREATEACC_INFO_VALUE has no partner.
     */
    public static final String FLOW_HEADER_NAME = "X-Flowname";
    public static final String FLOW_UPGRADE = "Upgrade";
    public static final String FLOW_UPGRADE_VALUE = "APP_UPGRADE_CPNI";
    public static final String FLOW_INTERNAL_PORT = "InternalPort";
    public static final String FLOW_INTERNAL_PORT_VALUE = "APP_INTERNALPORT_CPNI";
    public static final String LINE_UNLOCK = "LineUnlock";
    public static final String LINE_UNLOCK_VALUE = "APP_LINE_UNLOCK_PSEUDO_CPNI";
    public static final String APP_ADDLINE_SECURITY = "App_Addline_Security";
    public static final String APP_ADDLINE_SECURITY_VALUE = "APP_ADDLINE_SECURITY";
    public static final String APP_REMOVELINE_SECURITY = "App_RemoveLine_Security";
    public static final String APP_REMOVELINE_SECURITY_VALUE = "APP_REMOVELINE_SECURITY";
    public static final String APP_MYACCOUNT_SECURITY = "app_MyAccount_Security";
    /**
     * The trailing space is part of this value, so any comparison against it has to include it.
     */
    public static final String APP_MYACCOUNT_SECURITY_VALUE = "APP_MYACCOUNT_SECURITY ";
    public static final String APP_CREATEACC_INFO_VALUE = "APP_CREATEACC_INFO";



    public static final String X_HEADER_VERIFIED = "X-Verified";

    public static final boolean NO_RETRY_POLICY = true;

    //durations are in milliseconds == min * 60 * 1000
    //cache expiration for AUGEO_TOKEN of 5 min
    public static final Integer AUGEO_TOKEN_CACHE_DURATION = 5 * 60 * 1000;
    //cache expiration for VALIDATED_DEVICE_CACHE of 10 min
    public static final Integer VALIDATED_DEVICE_CACHE_DURATION =  10 * 60 * 1000;
    //cache expiration for ACCOUNT_DETAILS of 10 min
    public static final Integer ACCOUNT_DETAILS_CACHE_DURATION = VALIDATED_DEVICE_CACHE_DURATION;
    //cache expiration for payment sources details 10 min
    public static final Integer PAYMENT_SOURCES_CACHE_DURATION = ACCOUNT_DETAILS_CACHE_DURATION;
    //cache expiration for awsrequest of 30 min
    public static final Integer AWSREQUEST_CACHE_DURATION = 30 * 60 * 1000;
    //cache expiration for available_plans of 1 hour
    public static final Integer PLANS_CACHE_DURATION = 60 * 60 * 1000;
    //cache expiration for DE_ENROLL_REASONS of 1 hour
    public static final Integer DE_ENROLL_REASONS_CACHE_DURATION = PLANS_CACHE_DURATION;
    //cache expiration for OTA_REQUEST of 15 min
    public static final Integer OTA_CACHE_DURATION = 15 * 60 * 1000;
    //cache expiration for BRAINTREE_CLIENT_TOKEN of 1 hour
    public static final Integer BRAINTREE_TOKEN_CACHE_DURATION = DE_ENROLL_REASONS_CACHE_DURATION;
    //cache expiration for RESOURCE MANAGEMENT of 10 min
    public static final Integer RESOURCE_MANAGEMENT_DURATION = PAYMENT_SOURCES_CACHE_DURATION;
    //cache expiration for fcc device list details 24 hour
    public static final Integer FCCLIST_REQUEST_CACHE_DURATION = 24 * 60 * 60 * 1000;

}
