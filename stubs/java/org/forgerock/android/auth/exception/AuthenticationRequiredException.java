// Stand-in for the ForgeRock SDK (not served): no signed-in user holds a token.
package org.forgerock.android.auth.exception;

public class AuthenticationRequiredException extends Exception {
    public AuthenticationRequiredException(String message) {
        super(message);
    }
}
