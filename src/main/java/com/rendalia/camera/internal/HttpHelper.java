/*
 * Sends blocking GET requests through the shared client from HttpClientProvider, and checks
 * whether any network reports a connected state. get passes the URL through ServerOverride.apply,
 * copies a header map onto the request and executes it on the calling thread. It must therefore
 * not be called on the Android main thread.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import com.rendalia.camera.ServerOverride;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpHelper {

    private static OkHttpClient client = HttpClientProvider.getInstance().getClient();

    public static Response get(String url, @Nullable Map<String, String> headers) throws IOException {
        // A max-age of two hours lets a cached response up to two hours old answer the request
        // instead of the network.
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().maxAge(2, TimeUnit.HOURS).build());
        builder.url(ServerOverride.apply(url));
        addHeaders(headers, builder);
        Request request = builder.build();
        // The caller owns the returned Response and must read or close its body.
        Response response = client.newCall(request).execute();
        return response;
    }

    private static void addHeaders(Map<String, String> headers, Request.Builder builder) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // Entries with a null key or value are skipped rather than passed to the builder.
                if (key != null && value != null) {
                    builder.addHeader(key, value);
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                result = false;
            } else {
                // getAllNetworkInfo lists every network the system knows about, and any single one
                // in CONNECTED state makes the result true.
                NetworkInfo[] infoArr = connectivity.getAllNetworkInfo();
                if (infoArr != null && infoArr.length > 0) {
                    // stops at the first missing entry
                    for (int i = 0; i < infoArr.length && infoArr[i] != null; i++) {
                        if (infoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the network-state permission is
            // missing, yields false instead of propagating.
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
