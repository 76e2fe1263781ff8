// Stand-in for the ForgeRock SDK (not served): the registered request interceptors.
package org.forgerock.android.auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Holds the interceptors of the last register call; each request of the sign-in passes them. */
public class RequestInterceptorRegistry {
    private static final RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();

    private List<FRRequestInterceptor<Action>> interceptors = new ArrayList<>();

    public static RequestInterceptorRegistry getInstance() {
        return INSTANCE;
    }

    /** Replaces the registered interceptors (no argument clears them). */
    @SafeVarargs
    public final synchronized void register(FRRequestInterceptor<Action>... values) {
        interceptors = new ArrayList<>(Arrays.asList(values));
    }

    synchronized Request intercept(Request request, String actionType) {
        Action action = new Action(actionType);
        for (FRRequestInterceptor<Action> interceptor : interceptors) {
            request = interceptor.intercept(request, action);
        }
        return request;
    }
}
