/*
 * Read-only holder for the custom endpoint paths of the authenticate, authorize, token, revoke,
 * userinfo, session and end-session calls. It has no constructor or setters, so each field stays
 * null unless it is filled by reflection, for example by a JSON deserializer.
 */
package com.selnonia.generic.myaccountnsa.model;

public class CustomUrlPath {
    private String forgerock_authenticate_endpoint;
    private String forgerock_authorize_endpoint;
    private String forgerock_token_endpoint;
    private String forgerock_revoke_endpoint;
    private String forgerock_userinfo_endpoint;
    private String forgerock_session_endpoint;
    private String forgerock_endsession_endpoint;

    public String getForgerock_authenticate_endpoint() {
        return forgerock_authenticate_endpoint;
    }

    public String getForgerock_authorize_endpoint() {
        return forgerock_authorize_endpoint;
    }

    public String getForgerock_token_endpoint() {
        return forgerock_token_endpoint;
    }

    public String getForgerock_revoke_endpoint() {
        return forgerock_revoke_endpoint;
    }

    public String getForgerock_userinfo_endpoint() {
        return forgerock_userinfo_endpoint;
    }
    public String getForgerock_session_endpoint() {return forgerock_session_endpoint;}
    public String getForgerock_endsession_endpoint() {return forgerock_endsession_endpoint;}

}
