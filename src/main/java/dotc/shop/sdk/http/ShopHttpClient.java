/*
 * Builds and holds, once per process, the Retrofit clients for the shop and user APIs. Both share
 * one OkHttpClient that runs every request through HeaderInterceptor and gives up connecting after
 * 30 seconds. Both parse replies with Gson through GsonFactory and adapt calls to RxJava2. Their
 * base URLs come from ShopUrls, passed through ServerOverride.apply.
 */
package dotc.shop.sdk.http;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.rendalia.camera.ServerOverride;

import dotc.shop.sdk.ShopUrls;
import dotc.shop.sdk.http.core.GsonFactory;
import dotc.shop.sdk.http.core.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ShopHttpClient {

    private static ShopHttpClient instance;

    private Context context;

    private Retrofit shopRetrofit;
    private Retrofit userRetrofit;
    private OkHttpClient okHttpClient;

    private final String tag = this.getClass().getSimpleName();

    private ShopHttpClient(Context context) {
        this.context = context;
        okHttpClient = new OkHttpClient
                .Builder()
                .addInterceptor(new HeaderInterceptor(context))
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();

        shopRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonFactory.create(new GsonBuilder().create()))
                .baseUrl(ServerOverride.apply(ShopUrls.API_URL))
                .client(okHttpClient)
                .build();

        userRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonFactory.create(new GsonBuilder().create()))
                .baseUrl(ServerOverride.apply(ShopUrls.CPP_URL))
                .client(okHttpClient)
                .build();
    }

    /**
     * The first call fixes the context, and later calls return that same instance whatever context
     * they pass. Only the application context is stored, so the singleton does not keep an
     * activity alive.
     */
    public static ShopHttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ShopHttpClient.class) {
                if (instance == null) {
                    instance = new ShopHttpClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates a new ShopApi proxy, while the Retrofit and OkHttp clients underneath stay
     * shared.
     */
    public ShopApi getShopApi() {
        return shopRetrofit.create(ShopApi.class);
    }

    public UserApi getUserApi() {
        return userRetrofit.create(UserApi.class);
    }

}
