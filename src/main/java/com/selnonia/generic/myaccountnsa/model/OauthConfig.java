/*
 * Holds the OAuth client settings: client id and code, scope, redirect URI and a threshold. All
 * fields are read-only through getters and can only be filled by reflection.
 */
package com.selnonia.generic.myaccountnsa.model;

public class OauthConfig {
    String forgerock_oauth_client_id;
    String forgerock_oauth_client_code;
    String forgerock_oauth_scope;
    String forgerock_oauth_redirect_uri;
    /**
     * As a primitive int, this is 0 when the field is never filled.
     */
    int forgerock_oauth_threshold;

    public String getForgerock_oauth_client_id() {
        return forgerock_oauth_client_id;
    }
    public String getForgerock_oauth_client_code() {
        return forgerock_oauth_client_code;
    }

    public String getForgerock_oauth_scope() {
        return forgerock_oauth_scope;
    }
    public String getForgerock_oauth_redirect_uri() {
        return forgerock_oauth_redirect_uri;
    }

    public int getForgerock_oauth_threshold() {
        return forgerock_oauth_threshold;
    }
}
