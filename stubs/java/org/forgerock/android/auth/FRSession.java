// Stand-in for the ForgeRock SDK (not served): a session started by a journey.
package org.forgerock.android.auth;

import android.content.Context;

public class FRSession {
    static FRSession current;

    private final SSOToken sessionToken;

    private FRSession(SSOToken sessionToken) {
        this.sessionToken = sessionToken;
    }

    public SSOToken getSessionToken() {
        return sessionToken;
    }

    /**
     * Runs the journey with the credentials the interceptors add, then gets the user's tokens for
     * the new session; the listener hears of either on the main thread.
     */
    /** Keeps a session that a journey opened as the current one. */
    static synchronized FRSession start(SSOToken token) {
        current = new FRSession(token);
        return current;
    }

    public static void authenticate(Context context, String journey, NodeListener<FRSession> listener) {
        SignInClient.async(() -> {
            FRSession session = new FRSession(SignInClient.authenticate(journey, null, null));
            AccessToken token = SignInClient.authorize(session.sessionToken);
            synchronized (FRSession.class) {
                current = session;
                FRUser.current = new FRUser(token);
            }
            return session;
        }, listener);
    }
}
