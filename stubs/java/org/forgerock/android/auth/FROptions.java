// Stand-in for the ForgeRock SDK (not served): the settings that FRAuth.start takes.
package org.forgerock.android.auth;

/** Server address, realm, OAuth client and endpoint paths of the sign-in service. */
public class FROptions {
    String url;
    String realm = "root";
    int timeout = 30;
    String cookieName = "iPlanetDirectoryPro";
    String oauthClientId;
    String oauthRedirectUri;
    String oauthScope;
    long oauthThresholdSeconds;
    String authenticateEndpoint;
    String authorizeEndpoint;
    String tokenEndpoint;
    String revokeEndpoint;
    String endSessionEndpoint;
    String userinfoEndpoint;
    String authServiceName;

    String endpoint(String custom, String standard) {
        String path = custom != null && !custom.isEmpty() ? custom : "/json/realms/" + realm + standard;
        return url + path;
    }
}
