/*
 * Adds the session headers to each OkHttp request when both saved values exist. header() replaces
 * any header of the same name that the request already carries.
 */
package dotc.shop.sdk.http.core;

import android.content.Context;

import dotc.shop.sdk.util.prefs.SharedPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the shop user's session (headers "uid" and "token") with every call.
 */
public class HeaderInterceptor implements Interceptor {

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String uid = SharedPrefs.getString("uid");
        String token = SharedPrefs.getString("token");
        // If only one of the two values is saved, neither is sent and the request goes out
        // unchanged.
        if (uid != null && token != null) {
            builder.header("uid", uid).header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
