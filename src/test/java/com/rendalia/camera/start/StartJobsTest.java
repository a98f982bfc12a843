/*
 * Drives the app's start screens under Robolectric with native graphics, checking which activity
 * or dialog each click or result leads to. Before each test a local server is started with the
 * config and store handlers, and its address becomes the server setting. After each test the
 * earlier setting is put back and the server is stopped. The tests share three helpers: settle
 * pumps the main looper so background work can land, photo writes small one-colour PNG files, and
 * the nested Media provider serves whatever rows a test gives it as the media store.
 */
package com.rendalia.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.BillingActivity;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.activity.ShareActivity;
import com.rendalia.camera.activity.SimplePosterActivity;
import com.rendalia.camera.activity.SplashActivity;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity;
import com.rendalia.camera.notification.pushnotification.NotificationBean;
import com.rendalia.camera.widgets.MainTabLayout;
import com.rendalia.camera.widgets.setting.MaskActivity;
import com.rendalia.camera.widgets.setting.SettingsActivity;

import com.rendalia.camera.ServerOverride;
import com.rendalia.standin.ConfigHandlers;
import com.rendalia.standin.StandInServer;
import com.rendalia.standin.StoreHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The start's jobs through the app's own screens: the camera permission gate, the camera screen
 * and a capture, the photo picker, the collage saved to the share page, and the watermark choice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

    /** The device's media store, holding the photos a test puts in it. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Rows returned by every query, empty until a test sets them. Each row must have as many
         * values as the query's projection has columns, or MatrixCursor.addRow throws
         * IllegalArgumentException. The picker test gives rows of two values, a file path and an
         * album name.
         */
        String[][] rows = {};

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection names the columns, so the first column it asks for receives
            // each row's first value, the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not kept: insert returns no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Made anew for each test by startServer and stopped by stopServer.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each server gets its own new temporary data directory, so stored files don't carry from
        // one test to the next.
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        ConfigHandlers.register(server);
        StoreHandlers.register(server);
        // start() returns the server's address, which is made the server setting for this test.
        System.setProperty(ServerOverride.PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        // An absent setting is cleared rather than set, because System.setProperty throws
        // NullPointerException for a null value.
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs 15 rounds of idling the main looper and then sleeping 10 ms, about 150 ms in all. The
     * sleeps give work on other threads time to post results to the main looper, and the next
     * round runs them.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Writes a 40 by 30 PNG filled with one colour into the external cache directory and returns
     * its absolute path; a file of the same name is overwritten.
     */
    private static String photo(String name, int colour) throws Exception {
        File file = new File(app().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theGateAsksAgainThenSendsToTheSettingsAndGoesOnOnceAllowed() throws Exception {
        // Setting up the splash screen shows the permission prompt at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.btn_ok).performClick();
        // The first OK click requests permissions with request code 3.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        // After an answer of two denials, the screen asks again, seen here as a started activity
        // carrying the request-permissions action.
        splash.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        // The second OK click goes instead to the app's details page in the system settings,
        // started for a result.
        prompt.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The camera permission is granted before the settings result comes back, so the returning
        // screen finds it allowed and opens the camera screen.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraScreenHasItsTabsAndBarAndItsShutterOpensTheEditorOnThePhoto() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Opened in take-photo status with the camera permission already granted.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_TAKE_PHOTO)).setup().visible().get();
        settle();
        MainTabLayout bar = camera.findViewById(R.id.main_tab_layout);
        // The bar has three tabs, and the first is selected on entry.
        assertEquals(3, bar.tabLayout.getTabCount());
        assertEquals(0, bar.tabLayout.getSelectedTabPosition());

        bar.settingsView.performClick();
        assertEquals(SettingsActivity.class.getName(), Shadows.shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        bar.vipView.performClick();
        assertEquals(BillingActivity.class.getName(), Shadows.shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // Records which drawable the VIP icon was made from before the change, to show that it
        // differs from icon_vip afterwards.
        int notVip = Shadows.shadowOf(bar.vipView.getDrawable()).getCreatedFromResId();
        // isVip is a static field, so the test sets it only around this check and puts it back to
        // false for later tests.
        CameraApp.isVip = true;
        // The local broadcast action_update_view makes the bar redraw its VIP icon from the new
        // flag.
        LocalBroadcastManager.getInstance(camera).sendBroadcast(new Intent("action_update_view"));
        settle();
        assertEquals(R.drawable.icon_vip, Shadows.shadowOf(bar.vipView.getDrawable()).getCreatedFromResId());
        assertTrue(notVip != R.drawable.icon_vip);
        CameraApp.isVip = false;

        // The shutter shows the editor container and hides the tab bar.
        camera.findViewById(R.id.btn_shutter).performClick();
        settle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.fr_container).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.ll_tab_bar).getVisibility());

        // Feeds the camera screen the result that the share page sets when it returns, as checked
        // in the last test. The screen then asks for the overlay permission.
        camera.onActivityResult(ShareActivity.SaveReqeustCode, ShareActivity.DoSaveResultCode, null);
        ShadowActivity.IntentForResult overlay = Shadows.shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, returning from that request with its own request code shows a
        // dialog that has a yes button.
        camera.onActivityResult(overlay.requestCode, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn));
    }

    @Test
    public void theCameraScreenTakesAStatusOnReEntryAndANotificationDeepLink() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Kept as a controller so that later intents reach the same instance through newIntent.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_TAKE_PHOTO)).setup();
        MainTabLayout bar = controller.get().findViewById(R.id.main_tab_layout);
        // Each newIntent carrying a status switches the tab: print shop selects tab 2, store
        // selects tab 1, and sticker camera selects tab 0.
        controller.newIntent(new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_PRINT_SHOP));
        settle();
        assertEquals(2, bar.tabLayout.getSelectedTabPosition());
        controller.newIntent(new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_STORE));
        settle();
        assertEquals(1, bar.tabLayout.getSelectedTabPosition());
        controller.newIntent(new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_STICKER_CAMERA));
        settle();
        assertEquals(0, bar.tabLayout.getSelectedTabPosition());

        // An intent with noti_msg "clean" and a notification bean for "notiJunkClean" leads to the
        // junk-clean result screen.
        controller.newIntent(new Intent(app(), CameraActivity.class).putExtra("noti_msg", "clean")
                .putExtra("push_data", new NotificationBean("notiJunkClean")));
        Intent result = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FunctionResultJunkCleanActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void theShutterOpensTheEditorAfterTheCameraScreenIsRecreated() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class).putExtra(CameraActivity.STATUS, CameraActivity.STATUS_TAKE_PHOTO)).setup().visible();
        // Recreating destroys the first instance and builds a new one, so controller.get() now
        // returns the new activity, whose shutter is the one tested.
        controller.recreate();
        settle();
        controller.get().findViewById(R.id.btn_shutter).performClick();
        settle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.fr_container).getVisibility());
    }

    @Test
    public void thePickerPutsTheCameraAlbumsPhotosInTheCollageStrip() throws Exception {
        String red = photo("red.png", Color.RED);
        String blue = photo("blue.png", Color.BLUE);
        // Registers the Media provider under the media store authority and hands it two rows, red
        // then blue, both in the Camera album.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get().rows = new String[][]{{red, "Camera"}, {blue, "Camera"}};

        Intent intent = new Intent(app(), PhotoSelectActivity.class).putExtra("from", PhotoSelectActivity.FROM_COLLAGE);
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().visible().get();
        settle();
        RecyclerView grid = picker.findViewById(R.id.rv_fragment);
        // Measuring and laying out the grid at a fixed 1080 by 1600 makes it bind view holders;
        // without that, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Cell 1 holds the second row, blue, and its image must be laid out taller than 100 px.
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).getHeight() > 100);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, picker.getSeletedPhotos().size());

        // Start passes the selection to the poster composer in the selectphotos bundle, whose
        // photos list begins with the blue path picked above.
        picker.findViewById(R.id.tv_start).performClick();
        Intent poster = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(SimplePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(blue, poster.getBundleExtra("selectphotos").getStringArrayList("photos").get(0));
    }

    @Test
    public void aCollageIsSavedWithTheChosenWatermarkAndSharedFromTheSharePage() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The watermark row opens the watermark screen, which is then built from that same intent.
        settings.findViewById(R.id.settings_watermark).performClick();
        Intent mask = Shadows.shadowOf(settings).getNextStartedActivity();
        MaskActivity marks = Robolectric.buildActivity(MaskActivity.class, mask).setup().visible().get();
        RecyclerView list = marks.findViewById(R.id.water_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // Choosing item 3 is stored on the application object and read back through getPosition.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, ((CameraApp) app()).getPosition());

        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", Color.GREEN));
        photos.add(photo("b.png", Color.YELLOW));
        Intent intent = new Intent(app(), SimplePosterActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putStringArrayList("photos", photos);
        // Builds the same selectphotos bundle shape that the picker test sees the composer
        // receive, with toSimple also set.
        bundle.putBoolean("toSimple", true);
        intent.putExtra("selectphotos", bundle);
        SimplePosterActivity composer = Robolectric.buildActivity(SimplePosterActivity.class, intent).setup().visible().get();
        settle();
        composer.findViewById(R.id.iv_save).performClick();
        settle();
        // Saving starts the share page for a result; its bitmapName extra names the JPEG written
        // under DCIM_PATH.
        Intent share = Shadows.shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Constants.Storage.DCIM_PATH, share.getStringExtra("bitmapName") + ".jpg");
        assertTrue(saved.isFile());

        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share).setup().visible().get();
        settle();
        // Moves the main looper's clock five seconds ahead so that delayed posts run; after that
        // the secend view is visible.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.secend).getVisibility());
        RecyclerView cards = page.findViewById(R.id.ad_recycler_view);
        // A 20000 px tall layout lets the card list bind its last item, whose OK button asks for
        // the overlay permission.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 20000);
        cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(page).getNextStartedActivity().getAction());
        // The take-photo button sends the user back to the camera in take-photo status and sets
        // DoSaveResultCode as the result. The camera test feeds that same code to its own
        // onActivityResult.
        page.findViewById(R.id.iv_takephoto).performClick();
        Intent camera = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(CameraActivity.STATUS_TAKE_PHOTO, camera.getIntExtra(CameraActivity.STATUS, -1));
        assertEquals(ShareActivity.DoSaveResultCode, Shadows.shadowOf(page).getResultCode());
    }
}
