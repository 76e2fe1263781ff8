package com.callator.mobile.configuration;

/**
 * Name and version of the configuration the SDK runs with; both stay null until one is loaded.
 */
public class ConfigurationManager {
    private static final ConfigurationManager instance = new ConfigurationManager();

    private String name;
    private String version;

    public static ConfigurationManager getInstance() {
        return instance;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
