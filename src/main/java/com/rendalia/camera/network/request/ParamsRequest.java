/*
 * A Volley request that sends a ready-made byte body under a JSON content type and hands the raw
 * reply to the callback as a UTF-8 string. Volley errors go to the callback's onError in the
 * error's string form, and successful replies go to onResult when Volley delivers them.
 */
package com.rendalia.camera.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rendalia.camera.internal.ResultCallback;

import java.nio.charset.StandardCharsets;

/**
 * A request to the app's config or feedback server: sends the body as JSON and hands the answer's
 * text to the callback. The servers' encryption types are passed through unchanged.
 */
public class ParamsRequest extends Request<String> {

    public enum EncryptType {
        DERIPTYCONFIG, DERIPTYPUBAPI
    }

    private final byte[] body;
    private final ResultCallback callback;

    public ParamsRequest(int method, String url, byte[] body, final ResultCallback callback) {
        // The error listener captures the constructor's callback parameter, because the field
        // cannot be used before super returns.
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(String.valueOf(error));
            }
        });
        this.body = body;
        this.callback = callback;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // The body is sent exactly as given, with no encoding here, so callers must pass bytes
        // that are already JSON.
        return body;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes as UTF-8 whatever charset the response header names, and passes the parsed cache
        // headers so that Volley's cache can store the reply.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(String response) {
        callback.onResult(response);
    }
}
