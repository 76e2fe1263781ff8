/*
 * Groups one environment's server, OAuth, journey and endpoint-path settings. Only server and
 * oauth have setters; journeys and urlpath stay null unless they are filled by reflection.
 */
package com.selnonia.generic.myaccountnsa.model;

public class ForgeRockEnvConfig {

    ServerConfig server;
    OauthConfig oauth;
    Journeys journeys;
    CustomUrlPath urlpath;

    public void setServerConfig(ServerConfig server) {
        this.server = server;
    }

    public void setOauthConfig(OauthConfig oauth) {
        this.oauth = oauth;
    }

    public ServerConfig getServerConfig() {
        return server;
    }

    public OauthConfig getOauthConfig() {
        return oauth;
    }

    public Journeys getJourneys() {
        return journeys;
    }

    public CustomUrlPath getUrlPath() {
        return urlpath;
    }
}
