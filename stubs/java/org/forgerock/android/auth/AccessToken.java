// Stand-in for the ForgeRock SDK (not served): the OAuth tokens of the signed-in user.
package org.forgerock.android.auth;

import java.util.HashSet;

public class AccessToken {
    private final String value;
    private final String tokenType;
    private final Scope scope = new Scope();
    private final long expiresIn;
    private final String idToken;
    private final String refreshToken;
    private final long expiresAt;

    AccessToken(String value, String tokenType, String scope, long expiresIn, String idToken, String refreshToken) {
        this.value = value;
        this.tokenType = tokenType;
        if (scope != null && !scope.isEmpty()) {
            for (String item : scope.split(" ")) {
                this.scope.add(item);
            }
        }
        this.expiresIn = expiresIn;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresAt = System.currentTimeMillis() + expiresIn * 1000;
    }

    public String getValue() {
        return value;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Scope getScope() {
        return scope;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    /** The granted scopes. */
    public static class Scope extends HashSet<String> {
    }
}
