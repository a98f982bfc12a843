/*
 * A request ends in exactly one of these methods.
 */
package com.rendalia.camera.internal;

/** Receives the answer of one server request. */
public interface ResultCallback<T> {
    void onResult(T result);

    void onError(String msg);
}
