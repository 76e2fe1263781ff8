// Stand-in for the ForgeRock SDK (not served): the session token of a signed-in journey.
package org.forgerock.android.auth;

public class SSOToken {
    private final String value;

    SSOToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
