package com.alvivia.acloud.os.utils.callback;

/**
 * Receives the outcome of a background job: its result, or the error that stopped it.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
