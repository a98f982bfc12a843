package dotc.shop.sdk.http;

import android.content.Context;

import com.rendalia.camera.internal.apg;
import com.rendalia.camera.internal.bre;
import com.rendalia.camera.internal.bvt;
import com.rendalia.camera.internal.bwc;

import dotc.shop.sdk.ShopUrls;
import dotc.shop.sdk.http.core.GsonFactory;
import dotc.shop.sdk.http.core.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder of the shop and user API clients. Both are built on one shared HTTP client
 * instance.
 */
public class ShopHttpClient {

    private static ShopHttpClient instance;

    private Context context;

    private bvt shopRetrofit;
    private bvt userRetrofit;
    private bre okHttpClient;

    private final String tag = this.getClass().getSimpleName();

    private ShopHttpClient(Context context) {
        this.context = context;
        // Both builders below reuse this client, so the HeaderInterceptor and the 30000 ms setting
        // apply to shop and user calls alike.
        okHttpClient = new bre
                .a()
                .a(new HeaderInterceptor(context))
                .a(30000L, TimeUnit.MILLISECONDS)
                .a();

        shopRetrofit = new bvt.a()
                .a(bwc.a())
                .a(GsonFactory.create(new apg().a().b()))
                .a(ShopUrls.API_URL)
                .a(okHttpClient)
                .a();

        // Same converter setup as shopRetrofit; only the base URL differs.
        userRetrofit = new bvt.a()
                .a(bwc.a())
                .a(GsonFactory.create(new apg().a().b()))
                .a(ShopUrls.CPP_URL)
                .a(okHttpClient)
                .a();
    }

    public static ShopHttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ShopHttpClient.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton never holds an Activity. Any
                    // context passed on later calls is ignored.
                    instance = new ShopHttpClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ShopApi getShopApi() {
        return shopRetrofit.a(ShopApi.class);
    }

    public UserApi getUserApi() {
        return userRetrofit.a(UserApi.class);
    }

}
