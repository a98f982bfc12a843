/*
 * Robolectric tests that run the shop SDK against a StandInServer whose files live in a temporary
 * directory. setUp starts the server and points the ServerOverride system property at the address
 * it returns. It then clears ShopHttpClient's cached instance by reflection, so the next
 * getInstance builds a client for that address; tearDown puts the property back. Each test writes
 * JSON fixtures into the server's data directory, runs SDK code or activities, and uses await to
 * poll until background work shows a result. The tests cover registration and tokens, order-list
 * rendering, turning a template into a saved draft, and caching of the category config.
 */
package dotc.shop.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import android.content.Intent;
import android.widget.LinearLayout;

import dotc.shop.sdk.config.bean.CategoryBean;
import dotc.shop.sdk.config.core.BaseConfigLoader;
import dotc.shop.sdk.http.ShopHttpClient;
import dotc.shop.sdk.modules.album.AlbumEditActivity;
import dotc.shop.sdk.modules.style.TemplateStyleListActivity;
import dotc.shop.sdk.room.AppDatabaseManager;
import dotc.shop.sdk.room.dao.AlbumDao;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import dotc.shop.sdk.http.body.OrderBody;
import dotc.shop.sdk.http.body.RegisterBody;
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

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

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
        // A fixed ANDROID_ID gives every run the same device identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SdkModuleManager.logout();
    }

    @After
    public void tearDown() {
        // JUnit builds a new instance for each test, so setting was read before this test's setUp
        // overwrote it; it is cleared or restored to match.
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    /**
     * Polls up to 250 times, each round idling the main looper, then calling value, then sleeping
     * 20 ms so background threads can progress: about five seconds in all. A final call's result
     * is returned even if it is null, so callers fail on their asserts.
     */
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
        // Waits until a token is saved, then reads the uid; the first registration is expected to
        // get uid "1".
        String uid = await(() -> SharedPrefs.getString("token") != null ? SharedPrefs.getString("uid") : null);
        assertEquals("1", uid);
        String token = SharedPrefs.getString("token");

        // A second init with a valid token is given 300 ms; an unchanged token and uid show it did
        // not register again.
        SdkModuleManager.getInstance(app).init();
        Thread.sleep(300);
        assertEquals(token, SharedPrefs.getString("token"));
        assertEquals("1", SharedPrefs.getString("uid"));

        // A token the server refuses forces init to register anew; the await waits until the token
        // differs from "stale", and uid "2" shows a second user was created.
        SharedPrefs.putString("token", "stale");
        SdkModuleManager.getInstance(app).init();
        assertNotEquals("stale", await(() -> "stale".equals(SharedPrefs.getString("token")) ? null : SharedPrefs.getString("token")));
        assertEquals("2", SharedPrefs.getString("uid"));
        // Two new user objects must get different passwords.
        assertNotEquals(RegisterBody.newUserObject("a").password, RegisterBody.newUserObject("b").password);
    }

    @Test
    public void theOrderListShowsTheUsersOrdersWithTheirProductsAndTotals() throws Exception {
        // The fixture uses single quotes for readability, turned into double quotes before
        // writing.
        Files.write(new File(server.getDataDir(), "shop/catalog.json").toPath(), ("{'products':{'count':2,'list':["
                + "{'productId':'1','productName':'Photo Book','variants':[{'id':'v1','price':'9.90'},{'id':'v2','price':'19.90'}]},"
                + "{'productId':'2','productName':'Calendar','variants':[{'id':'v3','price':'12.50'}]}]}}").replace('\'', '"').getBytes("UTF-8"));
        SdkModuleManager.getInstance(app).init();
        assertNotNull(await(() -> SharedPrefs.getString("token")));
        OrderBody order = new OrderBody();
        order.line_items = Collections.singletonList(new OrderBody.LineItem("v1", 3));
        // blockingFirst finishes each order before the next starts, so they are created in a fixed
        // order, matching SO1 and SO2 below.
        ShopHttpClient.getInstance(app).getShopApi().createOrder(order).blockingFirst();
        order.line_items = java.util.Arrays.asList(new OrderBody.LineItem("v2", 1), new OrderBody.LineItem("v3", 2));
        ShopHttpClient.getInstance(app).getShopApi().createOrder(order).blockingFirst();

        OrdersListActivity activity = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Photo Book", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // 3 × 9.90 gives 29.7 for the first order; 1 × 19.90 + 2 × 12.50 gives 44.9 for the
        // second.
        assertEquals("SO1  29.7  #0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        // Product names appear in line-item order, joined by a comma and a space.
        assertEquals("Photo Book, Calendar", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("SO2  44.9  #0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aTemplateOpensInTheEditorAndIsKeptAsADraft() throws Exception {
        File shop = new File(server.getDataDir(), "shop");
        // One page layout with a %s id, reused for the cover "c" and the single page "p1".
        String page = "{'id':'%s','background':'','imageItems':[{'id':'i1','left':50,'top':50,'width':500,'height':400,'url':'','maskUrl':''}],"
                + "'textItems':[{'id':'t1','left':50,'top':480,'width':500,'height':60,'color':'#333333','text':'My book','size':40,'gravity':'center','font':'none.ttf'}],'decorationItems':[]}";
        Files.write(new File(shop, "catalog.json").toPath(), ("{'styles':{'count':1,'styles':[{'name':'Classic','id':'3','sort':1}]},"
                + "'templates':[{'id':11,'name':'Square book','cover':'','category_id':3,'info':{'name':'Square book','version':1,'width':600,'height':600,"
                + "'cover':" + String.format(page, "c") + ",'pages':[" + String.format(page, "p1") + "]}}]}").replace('\'', '"').getBytes("UTF-8"));

        TemplateStyleListActivity styles = Robolectric.buildActivity(TemplateStyleListActivity.class).setup().get();
        RecyclerView list = styles.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("Classic", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The first click opens the style's template list; the await waits until its first row
        // reads "Square book", and the second click starts the editor.
        list.getChildAt(0).performClick();
        await(() -> "Square book".equals(rowTitle(list)) ? list : null);
        list.getChildAt(0).performClick();
        Intent edit = await(() -> shadowOf(styles).getNextStartedActivity());
        assertEquals(AlbumEditActivity.class.getName(), edit.getComponent().getClassName());

        AlbumEditActivity editor = Robolectric.buildActivity(AlbumEditActivity.class, edit).setup().get();
        LinearLayout pages = editor.findViewById(R.id.pages);
        // The fixture defines a cover and one page, and the editor is expected to show two page
        // views.
        assertEquals(2, pages.getChildCount());
        editor.findViewById(R.id.btn_save).performClick();
        DraftAlbum kept = await(() -> {
            // Both queries run on the io scheduler because Room refuses queries on the main thread
            // unless allowed. The draft is found by template name, then loaded in full.
            for (AlbumDao.AlbumSummary draft : AppDatabaseManager.getInstance(app).getAlbumDao().loadAll().subscribeOn(Schedulers.io()).blockingFirst()) {
                if ("Square book".equals(draft.name)) {
                    return Single.fromCallable(() -> DraftRepository.getInstance(app).getDraftAlbum(draft.id)).subscribeOn(Schedulers.io()).blockingGet();
                }
            }
            return null;
        });
        // The numeric template id 11 is kept as the string "11".
        assertEquals("11", kept.templateId);
        assertEquals("My book", kept.cover.textItems.get(0).editedText);
        assertEquals(1, kept.pages.size());
    }

    /**
     * Lays out the list and returns the first row's title, or null while there are no rows, so
     * await keeps polling.
     */
    private static String rowTitle(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Each call builds a new loader with minimum version "1" and update interval 0.
     */
    private BaseConfigLoader<CategoryBean> categoryLoader() {
        return new BaseConfigLoader<CategoryBean>(app, CategoryBean.class, "shopsdk_category", "category") {
            public String getMinVersion() { return "1"; }
            public long getUpdateInterval() { return 0; }
        };
    }

    @Test
    public void aFetchedCategoryConfigIsKeptForTheNextStart() throws Exception {
        File config = new File(server.getDataDir(), "shop/config/category.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "{\"version\":\"2\",\"imageRatio\":2,\"categories\":[{\"name\":\"Calendar\"}]}".getBytes("UTF-8"));
        // The first call returns three categories rather than the fixture's one, so the fetched
        // file is not used at once. Polling with fresh loaders until version "2" appears shows the
        // fetched config was stored for later starts.
        assertEquals(3, categoryLoader().getConfig().categories.size());
        CategoryBean kept = await(() -> {
            CategoryBean c = categoryLoader().getConfig();
            return "2".equals(c.version) ? c : null;
        });
        assertEquals("Calendar", kept.categories.get(0).name);
    }
}
