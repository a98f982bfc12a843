/*
 * Keeps the method, body, URL and callback, and turns them into a ParamsRequest on build,
 * serializing the body again on each build.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.network.request.ParamsRequest;

import java.nio.charset.StandardCharsets;

/**
 * Builds a server request of the handlers: the method (Volley's, 0 GET, 1 POST), the body object
 * sent as JSON, the URL and the callback the answer goes to.
 */
public class ApiRequestBuilder {

    private final int method;
    private final Object body;
    private final String url;
    private final ResultCallback callback;

    public ApiRequestBuilder(Context context, int method, Object body, String url, Class<?> responseType,
                             ParamsRequest.EncryptType encryptType, ResultCallback callback) {
        this.method = method;
        this.body = body;
        this.url = url;
        this.callback = callback;
    }

    public ApiRequestBuilder(Context context, int method, Object body, String url, Class<?> responseType,
                             boolean withBody, ParamsRequest.EncryptType encryptType, ResultCallback callback) {
        // With withBody false, the body is replaced by null, so build sends no payload even for a
        // POST.
        this(context, method, withBody ? body : null, url, responseType, encryptType, callback);
    }

    public Request build() {
        // Gson turns the body into JSON text, sent as UTF-8 bytes, and a null body gives a null
        // byte array. The URL goes through ServerOverride.apply on every build, not once at
        // construction.
        byte[] json = body == null ? null : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        return new ParamsRequest(method, ServerOverride.apply(url), json, callback);
    }
}
