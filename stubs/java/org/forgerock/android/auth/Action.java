// Stand-in for the ForgeRock SDK (not served): the kind of request an interceptor sees.
package org.forgerock.android.auth;

/**
 * The step of the sign-in that a request belongs to, by name (START_AUTHENTICATE, AUTHENTICATE,
 * AUTHORIZE, EXCHANGE_TOKEN, REVOKE_TOKEN, END_SESSION).
 */
public class Action {
    public static final String START_AUTHENTICATE = "START_AUTHENTICATE";
    public static final String AUTHORIZE = "AUTHORIZE";
    public static final String EXCHANGE_TOKEN = "EXCHANGE_TOKEN";
    public static final String END_SESSION = "END_SESSION";

    private final String type;

    public Action(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
