// Stand-in for the Airship SDK's AirshipConfigOptions: the app credentials and URL allow lists.
package com.urbanairship;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AirshipConfigOptions {

    public final String appKey;
    public final String appSecret;
    public final boolean inProduction;
    public final int logLevel;
    public final String[] urlAllowList;
    public final String[] urlAllowListScopeJavaScriptInterface;
    public final String[] urlAllowListScopeOpenUrl;

    private AirshipConfigOptions(Builder b) {
        appKey = b.appKey;
        appSecret = b.appSecret;
        inProduction = b.inProduction;
        logLevel = b.logLevel;
        urlAllowList = b.urlAllowList;
        urlAllowListScopeJavaScriptInterface = b.urlAllowListScopeJavaScriptInterface;
        urlAllowListScopeOpenUrl = b.urlAllowListScopeOpenUrl;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private boolean inProduction;
        private int logLevel = android.util.Log.INFO;
        private String[] urlAllowList = new String[0];
        private String[] urlAllowListScopeJavaScriptInterface = new String[0];
        private String[] urlAllowListScopeOpenUrl = new String[0];

        /** Applies appKey, appSecret and inProduction from assets/airshipconfig.properties, if present. */
        public Builder applyDefaultProperties(Context context) {
            try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
                Properties p = new Properties();
                p.load(in);
                // Only these three keys are read here, while the SDK's default properties also
                // take keys such as developmentAppKey, productionAppKey and the log levels.
                appKey = p.getProperty("appKey", appKey);
                appSecret = p.getProperty("appSecret", appSecret);
                inProduction = Boolean.parseBoolean(p.getProperty("inProduction", String.valueOf(inProduction)));
            } catch (Exception ignored) {
                // No properties file: the values set on the builder stand.
            }
            return this;
        }

        public Builder setInProduction(boolean value) {
            inProduction = value;
            return this;
        }

        public Builder setAppKey(String value) {
            appKey = value;
            return this;
        }

        public Builder setAppSecret(String value) {
            appSecret = value;
            return this;
        }

        /**
         * This stub uses the value whether or not inProduction is set, while the SDK keeps a
         * separate production log level and applies this one only in development.
         */
        public Builder setDevelopmentLogLevel(int value) {
            logLevel = value;
            return this;
        }

        public Builder setUrlAllowList(String[] value) {
            urlAllowList = value;
            return this;
        }

        public Builder setUrlAllowListScopeJavaScriptInterface(String[] value) {
            urlAllowListScopeJavaScriptInterface = value;
            return this;
        }

        public Builder setUrlAllowListScopeOpenUrl(String[] value) {
            urlAllowListScopeOpenUrl = value;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
