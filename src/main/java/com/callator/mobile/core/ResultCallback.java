package com.callator.mobile.core;

/**
 * Progress of an asynchronous SDK task: started, then either a result or an error.
 */
public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onError(Exception exception);
}
