/*
 * Runs the store screens and the download code against a local store server, whose items the tests
 * write to disk, and checks the rows, downloads, unpacking and locks. setUp writes seven items
 * under store/items/<id>, starts the server and makes its address the server setting. It also
 * marks billing as unpaid and clears the static isVip flag, and tearDown restores the earlier
 * setting and stops the server. Screens load on other threads, so tests poll with waitFor,
 * re-measure layouts as they go, and look for labels with shows. fetch reads an item as the app's
 * StoreItemBean, and several tests poll its isDownLoaded after they drive a download.
 */
package com.rendalia.camera.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.activity.BillingActivity;
import com.rendalia.camera.activity.BuyVipDialogActivity;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.activity.StoreActivity;
import com.rendalia.camera.activity.StorePosterDetailListActivity;
import com.rendalia.camera.activity.StoreStickersDetailActivity;
import com.rendalia.camera.adapters.store.StoreColorDetailActivity;
import com.rendalia.camera.adapters.store.StoreColorListActivity;
import com.rendalia.camera.adapters.store.StoreFontDetailActivity;
import com.rendalia.camera.adapters.store.StoreFontListActivity;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.internal.AppPrefs;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.GsonUtils;
import com.rendalia.camera.internal.HttpHelper;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.ZipInfo;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.standin.BillingStandIn;
import com.rendalia.standin.StandInServer;
import com.rendalia.standin.StoreHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store against the stand-in store server: the home rows, a sticker pack's download, the MD5
 * check, and the purchase check that keeps paid packs locked.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

    /**
     * Made per test in setUp, each with a fresh temporary data directory.
     */
    private StandInServer server;
    /**
     * The address that start() returned; fetch builds its URLs on it, and the retry test switches
     * the server setting back to it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        StoreHandlers.register(server);
        // Items 8 and 9 form the recommended row. Of the two, only item 9 carries level=1, and it
        // is the paid pack of the purchase test. Items 7 and 11 are the two holiday posters, and
        // only 11 has a file.
        addItem(7, "type=poster\nname=Summer\ncategory=holiday\nposterType=2\nhome=banners\n");
        addItem(8, "type=sticker\nname=Cats\ncontext=Cats everywhere\ncount=2\nhome=recommended\n", "cat.png", "tabby");
        addItem(9, "type=sticker\nname=Dogs\nlevel=1\ncount=1\nhome=recommended\n", "dog.png", "pug");
        addItem(11, "type=poster\nname=Party\ncategory=holiday\nposterType=2\n", "party.json", "{}");
        // Item 12 is the only font, so the font list is expected to hold one row.
        addItem(12, "type=font\nname=Serif\ncontext=A serif\ncount=1\n", "serif.ttf", "glyphs");
        addItem(10, "type=sticker\nname=Birds\ncount=1\n", "bird.png", "robin");
        addItem(13, "type=sticker\nname=Fish\ncount=1\n", "fish.png", "carp");
        base = server.start();
        System.setProperty(ServerOverride.PROPERTY, base);
        BillingStandIn.setPaid(false);
        CameraApp.isVip = false;
    }

    @After
    public void tearDown() {
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    /**
     * Writes one item's folder: item.properties with the given text and, when file is given, one
     * file under files/ named file[0] with content file[1]. A single file argument throws
     * ArrayIndexOutOfBoundsException.
     */
    private void addItem(int id, String properties, String... file) throws Exception {
        File dir = new File(server.getDataDir(), "store/items/" + id);
        // files/ is made even for an item that has no file, such as item 7.
        new File(dir, "files").mkdirs();
        Files.write(new File(dir, "item.properties").toPath(), properties.getBytes(StandardCharsets.UTF_8));
        if (file.length > 0) {
            Files.write(new File(dir, "files/" + file[0]).toPath(), file[1].getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads /api/sticker/<id> from the server and parses the JSON into a StoreItemBean; each call
     * returns a new bean.
     */
    private StoreItemBean fetch(int id) throws Exception {
        try (InputStream in = new URL(base + "/api/sticker/" + id).openStream()) {
            return GsonUtils.fromJson(new String(StandInServer.readAll(in), StandardCharsets.UTF_8), StoreItemBean.class);
        }
    }

    /**
     * Polls done until it returns true and fails with "timed out" after 10 s. Between polls it
     * idles the main looper and sleeps 20 ms so posted results can arrive. A condition that is
     * already true returns without any idling.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text and returns true
     * when any such view is shown. A hidden match gives false for that branch only, so the search
     * goes on through its siblings.
     */
    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so styled CharSequence text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aServerAskingForALoginIsSentNoBuiltInAccount() throws Exception {
        // A concurrent list, since the server's handler adds the entries and the test reads them.
        final List<String> logins = new CopyOnWriteArrayList<>();
        server.handle("/private", r -> {
            logins.add(r.headers.get("authorization"));
            return StandInServer.Response.status(401);
        });
        // HttpHelper.get hands back the 401 as the response code.
        assertEquals(401, HttpHelper.get(base + "/private", null).code());
        // Two requests reached the handler, and neither carried an authorization header.
        assertEquals(Arrays.asList(null, null), logins);
    }

    @Test
    public void storeHomeShowsTheRecommendedPacksOfTheServer() throws Exception {
        final Activity store = Robolectric.buildActivity(StoreActivity.class).setup().visible().get();
        final View root = store.getWindow().getDecorView();
        // The store fills its rows after its load returns, so each poll re-measures a 1080 by 4000
        // layout before looking for the names of items 8 and 9.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return shows(root, "Cats") && shows(root, "Dogs");
        });
    }

    @Test
    public void aDownloadedPosterOfACategoryIsUnpackedForTheComposerAndUsedWithItsPhotoCount() throws Exception {
        Intent intent = new Intent(CameraApp.getAppContext(), StorePosterDetailListActivity.class)
                .putExtra("posterCategoryId", "holiday").putExtra("posterName", "Holiday");
        final StorePosterDetailListActivity list = Robolectric.buildActivity(StorePosterDetailListActivity.class, intent).setup().visible().get();
        final RecyclerView posters = list.findViewById(R.id.poster_list);
        waitFor(() -> {
            posters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            posters.layout(0, 0, 1080, 1600);
            // The holiday category holds items 7 and 11, so the list is ready at two rows.
            return posters.getAdapter() != null && posters.getAdapter().getItemCount() == 2;
        });
        // Row 1 is expected to be item 11, whose party.json is waited for below. Its progress bar
        // acts as the button: the first click downloads, and the second opens the picker.
        final View button = posters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.multi_progress_bar);
        button.performClick();
        final File template = new File(Constants.Paths.baseDir, "poster/11/party.json");
        waitFor(template::isFile);
        // One more idle lets the screen take in the finished download before the second click.
        ShadowLooper.idleMainLooper();
        button.performClick();
        Intent picker = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for 2 photos, matching posterType=2 of item 11, and is given the
        // poster id 11.
        assertEquals(2, picker.getIntExtra("number", 0));
        assertEquals(11, picker.getIntExtra("id", 0));
    }

    @Test
    public void aFontFromTheFontListDownloadsAndIsUsedOnAPickedPhoto() throws Exception {
        StoreFontListActivity fonts = Robolectric.buildActivity(StoreFontListActivity.class).setup().visible().get();
        final RecyclerView list = fonts.findViewById(R.id.font_list);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1600);
            return list.getAdapter().getItemCount() == 1;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(fonts).getNextStartedActivity();
        final StoreFontDetailActivity detail = Robolectric.buildActivity(StoreFontDetailActivity.class, open).setup().get();
        // The detail screen has loaded its item once the toolbar name has text.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_toolbar_name)).getText().length() > 0);
        detail.findViewById(R.id.load_progress_view).performClick();
        // The font lands under recordDir, in a folder named by the item id.
        waitFor(new File(Constants.Paths.recordDir, "12/serif.ttf")::isFile);
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.load_progress_view).performClick();
        Intent picker = Shadows.shadowOf(detail).getNextStartedActivity();
        // After the download, the same button opens the picker with the from value
        // FROM_FONT_STORE.
        assertEquals(PhotoSelectActivity.FROM_FONT_STORE, picker.getStringExtra("from"));
    }

    @Test
    public void aFreeColourIsUsedAndALockedOneLeadsToTheVipPromptStillLocked() throws Exception {
        // Level 0 makes this the free colour; the next bean, with level 1, is the locked one.
        ColorItemBean free = GsonUtils.fromJson("{'id':31,'name':'Warm','level':0,'colors':[{'color':'#FF8800'}],'photos':[]}", ColorItemBean.class);
        ColorItemBean locked = GsonUtils.fromJson("{'id':32,'name':'Cold','level':1,'colors':[{'color':'#0088FF'}],'photos':[]}", ColorItemBean.class);
        Intent intent = new Intent(CameraApp.getAppContext(), StoreColorDetailActivity.class).putExtra(StoreColorDetailActivity.COLOR_ITEM_BEAN, free);
        StoreColorDetailActivity detail = Robolectric.buildActivity(StoreColorDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.load_progress_view).performClick();
        // A free colour opens the picker at once, with FROM_FONT_STORE as its from value.
        assertEquals(PhotoSelectActivity.FROM_FONT_STORE, Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("from"));

        // putExtra replaces the bean in the same intent, and a new screen is built from it.
        intent.putExtra(StoreColorDetailActivity.COLOR_ITEM_BEAN, locked);
        detail = Robolectric.buildActivity(StoreColorDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.load_progress_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BuyVipDialogActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The locked colour leads to the VIP prompt and is not added to the colours in use.
        assertFalse(AppPrefs.getInstance().getUseColors().contains(32));
    }

    @Test
    public void theColourListShowsEveryColourOfTheConfig() throws Exception {
        // Sets a config with two colours, one without a level and one with level 1, before the
        // list screen is built.
        AppConfig.update(CameraApp.getAppContext(), "{'colorList':[{'id':31,'name':'Warm','colors':[{'color':'#FF8800'}]},"
                + "{'id':32,'name':'Cold','level':1,'colors':[{'color':'#0088FF'}]}]}");
        Activity colours = Robolectric.buildActivity(StoreColorListActivity.class).setup().visible().get();
        View root = colours.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(shows(root, "Warm") && shows(root, "Cold"));
        assertFalse(colours.findViewById(R.id.stateView).isShown());
    }

    @Test
    public void theHomeIsTakenFromACacheUnderTwoHoursOld() throws Exception {
        // Seeds the cached home JSON with one recommended item, Kept, which the server doesn't
        // have.
        PrefUtils.putString(CameraApp.getAppContext(), "KEY_MALL_JSON",
                "{'banners':[],'recommended':[{'id':40,'type':'sticker','name':'Kept'}],'posters':[]}");
        // The last visit is set 3600 × 1000 ms, one hour, in the past, which is under two hours.
        PrefUtils.putLong(CameraApp.getAppContext(), "KEY_MALL_LAST_VISIT_TIME", System.currentTimeMillis() - 3600 * 1000);
        final Activity store = Robolectric.buildActivity(StoreActivity.class).setup().visible().get();
        final View root = store.getWindow().getDecorView();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return shows(root, "Kept");
        });
        // Cats, a recommended item on the server, is absent, so the server's rows did not replace
        // the cached ones.
        assertFalse(shows(root, "Cats"));
    }

    @Test
    public void aFailedHomeLoadOffersARetryThatLoadsTheRows() throws Exception {
        // Points the server setting at a loopback address the test expects no answer from, before
        // the screen is built, so the first load fails and the retry text appears.
        System.setProperty(ServerOverride.PROPERTY, "http://127.0.0.1:9");
        final Activity store = Robolectric.buildActivity(StoreActivity.class).setup().visible().get();
        final StateView state = store.findViewById(R.id.stateView);
        final View root = store.getWindow().getDecorView();
        waitFor(() -> shows(root, store.getString(R.string.state_error_retry)));
        // The server's address is restored before the retry, so the click on the state view loads
        // from it.
        System.setProperty(ServerOverride.PROPERTY, base);
        state.performClick();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return shows(root, "Cats");
        });
        // After a successful retry the state view is gone.
        assertEquals(View.GONE, state.getVisibility());
    }

    /** Downloads a sticker pack from its detail screen; returns the screen. */
    private StoreStickersDetailActivity openPack(int id) throws Exception {
        // The screen has loaded once its toolbar name has text; the download starts only with the
        // caller's click on load_progress_view.
        Intent intent = new Intent(CameraApp.getAppContext(), StoreStickersDetailActivity.class)
                .putExtra(StoreStickersDetailActivity.STICKER_ID, id).putExtra("StartFrom", 13);
        final StoreStickersDetailActivity detail = Robolectric.buildActivity(StoreStickersDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_toolbar_name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void aFreePackDownloadsUnpacksAndReadsAsDownloaded() throws Exception {
        // The bean is fetched before any download and reads as not downloaded; the same bean is
        // later polled until it reads as downloaded.
        final StoreItemBean pack = fetch(8);
        assertFalse(pack.isDownLoaded());
        StoreStickersDetailActivity detail = openPack(8);
        detail.findViewById(R.id.load_progress_view).performClick();
        waitFor(pack::isDownLoaded);
        // The zip is unpacked under ringDir/8, and cat.png holds the content written in setUp.
        File unpacked = new File(Constants.Paths.ringDir, "8/cat.png");
        waitFor(unpacked::isFile);
        assertEquals("tabby", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aZipWhoseMd5DiffersIsRefused() throws Exception {
        StoreItemBean pack = fetch(10);
        // Replaces the pack's MD5 with a fixed value that the served zip is expected not to match.
        pack.setFileMd5("0123456789abcdef0123456789abcdef");
        String key = "sticker/10.zip";
        // result[0] marks that either callback ran, and result[1] marks success.
        final boolean[] result = new boolean[2];
        DownloadMgr.getInstance().startDownload(key, 1, PathUtils.buildPath(key),
                new ZipInfo(key, pack.getZipUrl(), pack.getFileMd5(), pack.getFileLength(), 0L, 0), false, false,
                new DownloadMgr.DownloadListener() {
                    @Override
                    public void onSuccess(DownloadMgr.DownloadItem item) {
                        result[0] = result[1] = true;
                    }

                    @Override
                    public void onFailed(DownloadMgr.DownloadItem item, boolean userCancel, String msg) {
                        result[0] = true;
                    }
                });
        // Waits on result[0] so that the test goes on after a failure too.
        waitFor(() -> result[0]);
        assertFalse(result[1]);
        assertFalse(pack.isDownLoaded());
        assertFalse(new File(Constants.Paths.ringDir, "10/bird.png").exists());
    }

    @Test
    public void aResumedDownloadAnsweredWithTheWholeZipRewritesThePartOnDisk() throws Exception {
        final StoreItemBean pack = fetch(13);
        String key = "sticker/13.zip";
        // Puts 10 zero bytes at the download's file path before starting, as a partial download.
        File part = new File(PathUtils.buildPath(key));
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[10]);
        // The same call as in the MD5 test, except that the fifth argument is true. The empty
        // listener compiles only because none of DownloadListener's methods has to be overridden.
        DownloadMgr.getInstance().startDownload(key, 1, part.getPath(),
                new ZipInfo(key, pack.getZipUrl(), pack.getFileMd5(), pack.getFileLength(), 0L, 0), true, false,
                new DownloadMgr.DownloadListener() {
                });
        // Passes once the pack reads as downloaded despite the 10 leftover bytes.
        waitFor(pack::isDownLoaded);
    }

    @Test
    public void withoutPayingThePurchaseFailsAndAPaidPackStaysLocked() throws Exception {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Buying starts a sign-in for a result. While billing is unpaid, answering OK with an
        // empty intent finishes the billing screen without granting VIP.
        billing.findViewById(R.id.tv_buyvip).performClick();
        Intent signIn = Shadows.shadowOf(billing).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(billing).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(billing.isFinishing());
        assertFalse(CameraApp.isVip);

        StoreItemBean paid = fetch(9);
        StoreStickersDetailActivity detail = openPack(9);
        // Pack 9 has level=1, so its button opens the VIP prompt instead of downloading.
        detail.findViewById(R.id.load_progress_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent prompt = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyVipDialogActivity.class.getName(), prompt.getComponent().getClassName());
        BuyVipDialogActivity dialog = Robolectric.buildActivity(BuyVipDialogActivity.class, prompt).setup().get();
        dialog.findViewById(R.id.tv_yes).performClick();
        // Twenty rounds of idling and a 20 ms sleep, about 400 ms, give the unpaid purchase time
        // to finish before the checks.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(CameraApp.isVip);
        assertFalse(paid.isDownLoaded());

        // Once billing reports paid, yes on a fresh prompt sets isVip before performClick returns,
        // and the pack then downloads.
        BillingStandIn.setPaid(true);
        Robolectric.buildActivity(BuyVipDialogActivity.class, prompt).setup().get().findViewById(R.id.tv_yes).performClick();
        assertTrue(CameraApp.isVip);
        waitFor(paid::isDownLoaded);
    }
}
