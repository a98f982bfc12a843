/*
 * The callback contract for a screen that follows a request's stages; onError receives the failure
 * as text.
 */
package com.rendalia.camera.network;

/**
 * A screen that shows one ApiRequester request: onPre, then onLoadMsg with the body and onSuccess,
 * or onError.
 */
public interface RequestView {
    void onPre();

    void onSuccess();

    void onError(String msg);

    void onLoadMsg(String msg);
}
