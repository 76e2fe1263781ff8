// Stand-in for the ForgeRock SDK (not served): the result callback.
package org.forgerock.android.auth;

public interface FRListener<T> {
    void onSuccess(T result);

    void onException(Exception e);
}
