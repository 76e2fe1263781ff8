// Stand-in for the ForgeRock SDK (not served): the signed-in user and its tokens.
package org.forgerock.android.auth;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.forgerock.android.auth.exception.AuthenticationRequiredException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class FRUser {
    static FRUser current;

    private AccessToken accessToken;

    FRUser(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized FRUser getCurrentUser() {
        return current;
    }

    /** Ends the session on this device: the user and the session are forgotten. */
    public void logout() {
        // Only memory is cleared here; the SDK's logout also asks the server to end the session
        // and revoke tokens.
        synchronized (FRUser.class) {
            current = null;
            FRSession.current = null;
        }
    }

    public synchronized AccessToken getAccessToken() throws AuthenticationRequiredException {
        if (accessToken == null) {
            throw new AuthenticationRequiredException("No token held");
        }
        return accessToken;
    }

    /** Refreshes the token at the token endpoint. */
    public void getAccessToken(FRListener<AccessToken> listener) {
        // This stub refreshes on every call; the SDK returns the stored token until it expires.
        SignInClient.async(() -> {
            AccessToken token = SignInClient.refresh(getAccessToken());
            synchronized (this) {
                accessToken = token;
            }
            return token;
        }, listener);
    }

    public static Browser browser() {
        return new Browser();
    }

    /**
     * Browser sign-in: opens the service's sign-in page (BrowserSignInActivity) for the user name
     * of the authorization request; the page's outcome goes to the listener.
     */
    public static class Browser {
        private static FRListener<FRUser> pending;
        private static Map<String, String> pendingParameters = new HashMap<>();

        private final Map<String, String> parameters = new HashMap<>();

        public AppAuthConfigurer appAuthConfigurer() {
            return new AppAuthConfigurer();
        }

        /**
         * Unlike the SDK, which opens the authorization endpoint in a Custom Tab through AppAuth,
         * this stub starts an in-app activity and passes it only the username parameter.
         */
        public void login(FragmentActivity activity, FRListener<FRUser> listener) {
            synchronized (Browser.class) {
                pending = listener;
                pendingParameters = new HashMap<>(parameters);
            }
            activity.startActivity(new Intent(activity, BrowserSignInActivity.class)
                    .putExtra(BrowserSignInActivity.EXTRA_USERNAME, parameters.get("username")));
        }

        /**
         * The page's sign-in: journey with the entered credentials, then the user's tokens. For
         * the "createaccount" flow the registration journey makes the account first.
         */
        static void complete(String username, String password) {
            Map<String, String> request;
            synchronized (Browser.class) {
                request = pendingParameters;
            }
            FRListener<FRUser> listener = take();
            if (listener != null) {
                SignInClient.async(() -> {
                    if ("createaccount".equals(request.get("flow"))) {
                        SignInClient.register(username, password, request.get("accountId"));
                    }
                    FRSession session = FRSession.start(SignInClient.authenticate("login", username, password));
                    FRUser user = new FRUser(SignInClient.authorize(session.getSessionToken()));
                    synchronized (FRUser.class) {
                        current = user;
                    }
                    return user;
                }, listener);
            }
        }

        static void cancel() {
            FRListener<FRUser> listener = take();
            if (listener != null) {
                listener.onException(new Exception("\"User cancelled flow\""));
            }
        }

        private static synchronized FRListener<FRUser> take() {
            FRListener<FRUser> listener = pending;
            pending = null;
            return listener;
        }

        public class AppAuthConfigurer {
            public AppAuthConfigurer authorizationRequest(Consumer<AuthorizationRequestBuilder> consumer) {
                consumer.accept(new AuthorizationRequestBuilder());
                return this;
            }

            public AppAuthConfigurer customTabsIntent(Consumer<CustomTabsIntentBuilder> consumer) {
                consumer.accept(new CustomTabsIntentBuilder());
                return this;
            }

            public Browser done() {
                return Browser.this;
            }
        }

        public class AuthorizationRequestBuilder {
            public AuthorizationRequestBuilder setAdditionalParameters(Map<String, String> values) {
                parameters.putAll(values);
                return this;
            }
        }

        public static class CustomTabsIntentBuilder {
            /**
             * The flag is ignored here; the androidx builder shows the page title when true.
             */
            public CustomTabsIntentBuilder setShowTitle(boolean showTitle) {
                return this;
            }
        }
    }
}
