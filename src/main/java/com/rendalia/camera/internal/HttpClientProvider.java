/*
 * Builds one shared OkHttpClient at class load and hands it out through getInstance().getClient().
 * The client has an 8 second connect timeout, a 5 MB disk cache under the app's external cache
 * directory, and an interceptor that resends an unsuccessful request. It also has an authenticator
 * that answers server challenges with Basic credentials read from system properties.
 */
package com.rendalia.camera.internal;

import android.os.Environment;
import android.support.annotation.Nullable;

import com.rendalia.camera.CameraApp;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClientProvider {
    private static OkHttpClient client;

    private static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cameracache";
    private static File cacheDir = new File(CameraApp.getAppContext().getExternalCacheDir(), "cache");
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes is the cache's maximum size.
     */
    private static Cache cache = new Cache(cacheDir, 1024 * 1024 * 5);
    // created after the cache so that the client is built with it
    private static HttpClientProvider instance = new HttpClientProvider();
    /**
     * An unsuccessful response gets one more attempt while retryCount, counted separately
     * for each request, is under 3.
     */
    private Interceptor retryInterceptor = new Interceptor() {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // retryCount starts at zero on every call, so the check passes for any unsuccessful
            // first response. chain.proceed runs at most twice per request, and the second
            // response is returned whatever its status.
            int retryCount = 0;
            Request request = chain.request();
            Response response = chain.proceed(request);
            System.out.println("retrycount: " + retryCount);
            if (!response.isSuccessful() && retryCount < 3) {
                retryCount++;
                // The first response is closed before proceeding again so that its body and
                // connection are released.
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }
    };

    private HttpClientProvider() {
        client = new OkHttpClient().newBuilder()
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(retryInterceptor)
                .cache(cache)
                .authenticator(new Authenticator() {
                    @Override
                    @Nullable
                    public Request authenticate(Route route, Response responses) throws IOException {
                        // The account comes from the settings rendalia.server.user and
                        // rendalia.server.password; with none set the challenge goes unanswered.
                        String user = System.getProperty("rendalia.server.user");
                        String password = System.getProperty("rendalia.server.password");
                        if (user == null || password == null) {
                            return null;
                        }
                        // Credentials.basic builds the "Basic " header value from user:password
                        // encoded in Base64.
                        String credential = Credentials.basic(user, password);
                        // If the rejected request already carried exactly these credentials,
                        // returning null stops OkHttp from repeating the same failed login.
                        if (credential.equals(responses.request().header("Authorization"))) {
                            return null;
                        }
                        // Returns a copy of the challenged request with the Authorization header
                        // set, and OkHttp sends that copy in its place.
                        return responses.request().newBuilder().header("Authorization", credential).build();
                    }
                })
                .build();
    }

    public static HttpClientProvider getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

}
