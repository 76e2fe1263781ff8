// Stand-in for the ForgeRock SDK (not served): an interceptor of the sign-in requests.
package org.forgerock.android.auth;

public interface FRRequestInterceptor<T extends Action> {
    Request intercept(Request request, T action);
}
