package com.rendalia.camera.internal;

import android.os.Environment;
import android.support.annotation.Nullable;

import com.rendalia.camera.CameraApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClientProvider {
    private static bre client;

    private static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cameracache";
    private static File cacheDir = new File(CameraApp.d().getExternalCacheDir(), "cache");
    /**
     * Cache is capped at 1024 * 1024 * 5 = 5,242,880 bytes, in cacheDir.
     */
    private static bqj cache = new bqj(cacheDir, 1024 * 1024 * 5);
    // created after the cache so that the client is built with it
    private static HttpClientProvider instance = new HttpClientProvider();
    /**
     * An unsuccessful response gets one more attempt while retryCount, held in this single
     * instance, is under 3.
     */
    private brb retryInterceptor = new brb() {

        private int retryCount = 0;

        @Override
        public bri intercept(brb.a chain) throws IOException {
            brg request = chain.a();
            bri response = chain.a(request);
            System.out.println("retrycount: " + retryCount);
            if (!response.d() && retryCount < 3) {
                retryCount++;
                response = chain.a(request);
            }
            return response;
        }
    };

    private HttpClientProvider() {
        client = new bre().y()
                .a(8000, TimeUnit.MILLISECONDS)
                .a(true)
                .a(retryInterceptor)
                .a(cache)
                .a(new bqi() {
                    @Override
                    @Nullable
                    public brg a(brk route, bri responses) throws IOException {
                        String credential = bqu.a("username", "password1");
                        // Returns null when the previous request already carried this credential,
                        // so the same credential is not sent again and again.
                        if (credential.equals(responses.a().a("Authorization"))) {
                            return null;
                        }
                        return responses.a().e().a("Authorization", credential).a();
                    }
                })
                .a();
    }

    public static HttpClientProvider getInstance() {
        return instance;
    }

    public bre getClient() {
        return client;
    }

}
