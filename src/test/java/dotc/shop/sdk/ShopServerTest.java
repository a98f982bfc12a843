package dotc.shop.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendalia.camera.ServerOverride;
import com.rendalia.standin.ShopHandlers;
import com.rendalia.standin.StandInServer;

import dotc.shop.sdk.http.ShopHttpClient;
import dotc.shop.sdk.http.body.OrderBody;
import dotc.shop.sdk.modules.core.manager.SdkModuleManager;
import dotc.shop.sdk.modules.order.OrdersListActivity;
import dotc.shop.sdk.util.prefs.SharedPrefs;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        ShopHandlers.register(server);
        System.setProperty(ServerOverride.PROPERTY, server.start());
        // the API client is built once per process; build it again against the stand-in
        Field instance = ShopHttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SdkModuleManager.logout();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(20);
        }
        return value.call();
    }

    @Test
    public void registersOnceKeepsAnAcceptedTokenAndRegistersAgainWhenRefused() throws Exception {
        SdkModuleManager.getInstance(app).init();
        String uid = await(() -> SharedPrefs.getString("token") != null ? SharedPrefs.getString("uid") : null);
        assertEquals("1", uid);
        String token = SharedPrefs.getString("token");

        SdkModuleManager.getInstance(app).init();
        Thread.sleep(300);
        assertEquals(token, SharedPrefs.getString("token"));
        assertEquals("1", SharedPrefs.getString("uid"));

        SharedPrefs.putString("token", "stale");
        SdkModuleManager.getInstance(app).init();
        assertEquals("2", await(() -> "2".equals(SharedPrefs.getString("uid"))
                && !"stale".equals(SharedPrefs.getString("token")) ? "2" : null));
    }

    @Test
    public void theOrderListShowsTheUsersOrders() throws Exception {
        SdkModuleManager.getInstance(app).init();
        assertNotNull(await(() -> SharedPrefs.getString("token")));
        OrderBody order = new OrderBody();
        order.line_items = Collections.singletonList(new OrderBody.LineItem("v1", 1));
        ShopHttpClient.getInstance(app).getShopApi().createOrder(order).blockingFirst();

        OrdersListActivity activity = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("SO1  0.0  #0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
    }
}
