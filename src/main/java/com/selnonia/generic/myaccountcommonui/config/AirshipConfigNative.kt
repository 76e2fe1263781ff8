/*
 * Reads Airship settings from the native airship_config library, choosing the production or
 * development key, secret and log level through isProduction. The library loads once, when the
 * object is first used, before any external call runs.
 */
package com.selnonia.generic.myaccountcommonui.config

/**
 * Bridge to access native configuration values.
 */
object AirshipConfigNative {
    init {
        System.loadLibrary("airship_config")
    }

    external fun getProductionAppKey(): String
    external fun getProductionAppSecret(): String
    external fun getProductionLogLevel(): String
    external fun getDevelopmentAppKey(): String
    external fun getDevelopmentAppSecret(): String
    external fun getDevelopmentLogLevel(): String
    external fun isProduction(): Boolean

    /**
     * isProduction is asked again on every call, so each getter follows whatever the native side
     * reports at that moment.
     */
    fun getAppKey(): String = if (isProduction()) getProductionAppKey() else getDevelopmentAppKey()
    fun getAppSecret(): String = if (isProduction()) getProductionAppSecret() else getDevelopmentAppSecret()
    fun getLogLevel(): String = if (isProduction()) getProductionLogLevel() else getDevelopmentLogLevel()
}
