/*
 * Holds the server URL, realm, timeout and cookie name. forgerock_url is the only field with a
 * setter, so the URL can be replaced after the object is loaded.
 */
package com.selnonia.generic.myaccountnsa.model;

public class ServerConfig {
    String forgerock_url;
    String forgerock_realm;
    /**
     * As a primitive int, this is 0 when the field is never filled.
     */
    int forgerock_timeout;
    String forgerock_cookie_name;

    public String getForgerock_url() {
        return forgerock_url;
    }
    public void setForgerock_url(String forgerock_url) {
        this.forgerock_url = forgerock_url;
    }
    public String getForgerock_realm() {
        return forgerock_realm;
    }

    public int getForgerock_timeout() {
        return forgerock_timeout;
    }

    public String getForgerock_cookie_name() {
        return forgerock_cookie_name;
    }
}
