/*
 * Robolectric tests that drive PhotoEditActivity through its tool strips and popups, using a real
 * photo file and native graphics. They check what the user would see: the decoded bitmap, panel
 * visibility, placed stickers and the saved picture's pixels. Helpers write solid-colour images,
 * open the activity with a chosen EXIF orientation, click tool buttons by child index and read
 * views from the newest popup, and each test starts with empty sticker and save folders. One test
 * starts a local StandInServer and points the app at it through a system property, which it
 * restores afterwards.
 */
package com.rendalia.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.adapters.store.StoreColorListActivity;
import com.rendalia.camera.adapters.store.StoreFontDetailActivity;
import com.rendalia.camera.adapters.store.StoreFontListActivity;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.fragment.photoedit.StickerFragment;
import com.rendalia.camera.internal.FileUtils;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.graffiti.GraffitiView;
import com.rendalia.sticker.StickerView;
import com.rendalia.standin.StandInServer;
import com.rendalia.standin.StoreHandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode makes Bitmap, Canvas and compression do real pixel work, which the pixel
 * assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

    @Before
    public void clearFolders() {
        FileUtils.delete(Constants.StickerPath.rootDir);
        FileUtils.delete(Constants.Paths.saveDir);
    }

    private static File png(File file, int width, int height, int color) throws Exception {
        // Writes a solid-colour image of the given size, as PNG for a .png name and JPEG
        // otherwise, after creating the parent folders.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private static PhotoEditActivity open(int color, int orientation) throws Exception {
        // Opens the activity on a 200x100 JPEG tagged with the given EXIF orientation, then drains
        // the main looper so that work posted during setup has run.
        File file = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 200, 100, color);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra(PhotoEditActivity.PHOTO_SELECT, file.getAbsolutePath());
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tool(PhotoEditActivity activity, int group, int index) {
        ((ViewGroup) activity.findViewById(group)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup(int id) {
        // Looks up the view in the most recently shown popup window, idling the looper before the
        // lookup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        return popup.getContentView().findViewById(id);
    }

    /** Saves and returns the centre pixel of the written picture. */
    private static int saveAndReadCentre(PhotoEditActivity activity) {
        activity.findViewById(R.id.edit_save).performClick();
        // The file is expected right after the click, with no looper idle; clearFolders emptied
        // the folder, so exactly one file must be there.
        File[] saved = new File(Constants.Paths.saveDir).listFiles();
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // A width equal to the source bitmap's shows that the save keeps full resolution.
        assertEquals(StickerFragment.sourceBitmap.getWidth(), bitmap.getWidth());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Each channel may differ by at most 23, which absorbs JPEG and filter rounding.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    @Test
    public void opensThePhotoUprightAndSwitchesPanels() throws Exception {
        // A 200x100 photo tagged ROTATE_90 must load as 100 wide and 200 high.
        PhotoEditActivity activity = open(Color.RED, ExifInterface.ORIENTATION_ROTATE_90);

        assertEquals(100, StickerFragment.sourceBitmap.getWidth());
        assertEquals(200, StickerFragment.sourceBitmap.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_group).getVisibility());
        // The third tool of the main strip shows the graffiti panel and hides the filter strip.
        tool(activity, R.id.rainbow_view, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.graffiti_edit_widget).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.filter_group).getVisibility());
    }

    @Test
    public void filterTurnsTheSavedPictureGrey() throws Exception {
        PhotoEditActivity activity = open(Color.RED, ExifInterface.ORIENTATION_NORMAL);
        // Applies the second filter; red and green ending within 8 of each other shows the red
        // pixel turned grey.
        tool(activity, R.id.filter_group, 1);

        int centre = saveAndReadCentre(activity);
        assertTrue(Math.abs(Color.red(centre) - Color.green(centre)) < 8);
        assertFalse(near(Color.RED, centre));
    }

    @Test
    public void doodleStrokeIsUndoneAndRedone() throws Exception {
        PhotoEditActivity activity = open(Color.GREEN, ExifInterface.ORIENTATION_NORMAL);
        tool(activity, R.id.rainbow_view, 2);
        GraffitiView graffiti = activity.findViewById(R.id.graffiti_view);
        float y = graffiti.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Draws a horizontal stroke across the middle, from the left edge to the right edge, with
        // every event at the same time.
        graffiti.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, graffiti.getWidth() / 2f, y, 0));
        graffiti.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, graffiti.getWidth(), y, 0));
        assertTrue(graffiti.hasStrokes());

        // Action bar child 0 must clear the stroke and child 1 bring it back; a red centre on the
        // green photo then shows the stroke is saved in red.
        tool(activity, R.id.photo_action_bar, 0);
        assertFalse(graffiti.hasStrokes());
        tool(activity, R.id.photo_action_bar, 1);
        assertTrue(near(Color.RED, saveAndReadCentre(activity)));
    }

    @Test
    public void stickerFromAPackOnDiskIsPlaced() throws Exception {
        // A pack folder 20009 with one image; the strip then holds three children, with the store
        // at index 0, the pack at 1 and the manager at 2.
        png(new File(Constants.StickerPath.rootDir, "20009/sticker-1.png"), 20, 20, Color.BLUE);
        PhotoEditActivity activity = open(Color.WHITE, ExifInterface.ORIENTATION_NORMAL);
        tool(activity, R.id.rainbow_view, 3);
        ViewGroup strip = activity.findViewById(R.id.sticker_edit_widget);
        assertEquals(3, strip.getChildCount());

        strip.getChildAt(1).performClick();
        ((ViewGroup) popup(R.id.rv_sticker_selected)).getChildAt(0).performClick();
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickers().size());
        // Releasing the remove icon at the sticker's top-left corner removes it.
        stickers.draw(new Canvas(Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888)));
        StickerView.Sticker placed = stickers.getCurrentSticker();
        // The corner's screen position: the drawable's bounds mapped through the sticker's matrix.
        RectF corner = new RectF(placed.drawable.getBounds());
        placed.matrix.mapRect(corner);
        long now = SystemClock.uptimeMillis();
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner.left, corner.top, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, corner.left, corner.top, 0));
        assertEquals(0, stickers.getStickers().size());

        strip.getChildAt(2).performClick();
        ShadowActivity.IntentForResult manage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerManagerActivity.class.getName(), manage.intent.getComponent().getClassName());
        // The manager and, below, the store are both opened for result with the same request code.
        assertEquals(StickerManagerActivity.REQUEST_CODE_EDIT, manage.requestCode);
        strip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StoreStickersListActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(StickerManagerActivity.REQUEST_CODE_EDIT, store.requestCode);
    }

    @Test
    public void stickerStatusOpensThePackTakenFromTheStore() throws Exception {
        png(new File(Constants.StickerPath.rootDir, "20019/sticker-1.png"), 20, 20, Color.BLUE);
        // Marks pack 20019 as the one just taken from the store, so opening with STATUS_STICKER
        // shows that pack's popup with no strip click.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "pre_key_store_sticker_id", "20019");
        File file = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 200, 100, Color.WHITE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra(PhotoEditActivity.PHOTO_SELECT, file.getAbsolutePath())
                .putExtra(PhotoEditActivity.STATUS, PhotoEditActivity.STATUS_STICKER);
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        // Advances 300 ms of looper time so that work delayed by up to that much has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_edit_widget).getVisibility());
        ((ViewGroup) popup(R.id.rv_sticker_selected)).getChildAt(0).performClick();
        assertEquals(1, ((StickerView) activity.findViewById(R.id.sticker_view)).getStickers().size());
    }

    @Test
    public void recommendedPackDownloadsIntoTheStripAndIsPlaced() throws Exception {
        StandInServer server = new StandInServer(Files.createTempDirectory("standin").toFile());
        StoreHandlers.register(server);
        File item = new File(server.getDataDir(), "store/items/30");
        png(new File(item, "files/sticker-1.png"), 20, 20, Color.BLUE);
        Files.write(new File(item, "item.properties").toPath(), "type=sticker\nname=Cats\ncount=1\n".getBytes());
        String base = server.start();
        // Points the app at the local server; the finally block puts the previous value back.
        System.setProperty(ServerOverride.PROPERTY, base);
        try (InputStream in = new URL(base + "/api/sticker/30").openStream()) {
            // Feeds the server's own JSON for item 30 into the config as the list of recommended
            // stickers.
            AppConfig.update(RuntimeEnvironment.getApplication(),
                    "{\"recommendStickers\":[" + new String(StandInServer.readAll(in), "UTF-8") + "]}");
            PhotoEditActivity activity = open(Color.WHITE, ExifInterface.ORIENTATION_NORMAL);
            tool(activity, R.id.rainbow_view, 3);
            ViewGroup strip = activity.findViewById(R.id.sticker_edit_widget);
            assertEquals(3, strip.getChildCount());

            // The first click on the recommended pack starts its download; the loop polls in real
            // time, for up to 10 seconds, until the usage preference contains "30,".
            strip.getChildAt(1).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (!PrefUtils.getString(activity, "Pre_Key_Sticker_Use_Recod", "").contains("30,")) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // After idling, a second click opens the popup of the downloaded pack.
            strip.getChildAt(1).performClick();
            ((ViewGroup) popup(R.id.rv_sticker_selected)).getChildAt(0).performClick();
            assertEquals(1, ((StickerView) activity.findViewById(R.id.sticker_view)).getStickers().size());
        } finally {
            // Restores or clears the property so that later tests use the setting this test found.
            if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
            server.stop();
        }
    }

    @Test
    public void typedTextIsPlacedInAFreeStoreColourAndEmptyTextRefused() throws Exception {
        // Two store colours: id 7 with no level and id 8 with level 1.
        AppConfig.update(RuntimeEnvironment.getApplication(), "{\"colorList\":[{\"id\":7,\"colors\":[{\"color\":\"#00FF00\"}]},"
                + "{\"id\":8,\"level\":1,\"colors\":[{\"color\":\"#0000FF\"}]}]}");
        PhotoEditActivity activity = open(Color.WHITE, ExifInterface.ORIENTATION_NORMAL);
        tool(activity, R.id.rainbow_view, 4);
        tool(activity, R.id.text_edit_widget, 6);
        ViewGroup colours = (ViewGroup) popup(R.id.ll_color_row);
        // The store cell, the tool's six colours and the free store colour; the paid one is for VIP users.
        assertEquals(8, colours.getChildCount());
        // Child 0 is the store cell and opens the colour store; child 7 is the free green colour.
        colours.getChildAt(0).performClick();
        assertEquals(StoreColorListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        colours.getChildAt(7).performClick();
        // Text tool child 0 opens the input popup.
        tool(activity, R.id.text_edit_widget, 0);
        EditText text = (EditText) popup(R.id.et_text_edit);
        StickerView stickers = activity.findViewById(R.id.sticker_view);

        text.setText("Hi");
        // "Hi" adds the first sticker; reopening and submitting at once must add nothing, so the
        // count stays at one until "Hello" adds the second.
        popup(R.id.rl_text_input_complete).performClick();
        tool(activity, R.id.text_edit_widget, 0);
        popup(R.id.rl_text_input_complete).performClick();
        assertEquals(1, stickers.getStickers().size());
        text.setText("Hello");
        popup(R.id.rl_text_input_complete).performClick();
        assertEquals(2, stickers.getStickers().size());
        Bitmap placed = ((BitmapDrawable) stickers.getCurrentSticker().drawable).getBitmap();
        int inked = 0;
        // Counts fully opaque, near-green pixels along the middle row of the rendered text,
        // proving the chosen colour was used.
        for (int x = 0; x < placed.getWidth(); x++) {
            int pixel = placed.getPixel(x, placed.getHeight() / 2);
            inked += Color.alpha(pixel) == 255 && near(Color.GREEN, pixel) ? 1 : 0;
        }
        assertTrue(inked > 0);

        // VIP is set only while the colour popup opens and is reset at once so it cannot leak into
        // other tests; the popup then also lists the paid colour, making 9 cells.
        CameraApp.isVip = true;
        tool(activity, R.id.text_edit_widget, 6);
        CameraApp.isVip = false;
        assertEquals(9, ((ViewGroup) popup(R.id.ll_color_row)).getChildCount());
    }

    @Test
    public void textToolOpensTheFontStoreAndUsesTheFontItSendsBack() throws Exception {
        // A monospaced font stored under recordDir/41, the item id that the broadcast below names.
        File font = new File(Constants.Paths.recordDir, "41/mono.ttf");
        font.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/DroidSansMono.ttf")) {
            Files.copy(in, font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PhotoEditActivity activity = open(Color.WHITE, ExifInterface.ORIENTATION_NORMAL);
        tool(activity, R.id.rainbow_view, 4);
        tool(activity, R.id.text_edit_widget, 5);
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StoreFontListActivity.class.getName(), store.intent.getComponent().getClassName());
        // The font store is opened for result with request code 13.
        assertEquals(13, store.requestCode);

        // Sends the font store's ACTION_EDIT_FONT broadcast for item 41, after which the next text
        // placed must use that font.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(StoreFontDetailActivity.ACTION_EDIT_FONT).putExtra("download_item_id", 41));
        tool(activity, R.id.text_edit_widget, 0);
        ((EditText) popup(R.id.et_text_edit)).setText("iiiiii");
        popup(R.id.rl_text_input_complete).performClick();
        Bitmap placed = ((BitmapDrawable) ((StickerView) activity.findViewById(R.id.sticker_view)).getCurrentSticker().drawable).getBitmap();
        // Six narrow letters are this wide only in the monospaced store font.
        assertTrue(placed.getWidth() > 2 * placed.getHeight());
    }

    @Test
    public void saveWritesTheAdjustedPictureAndOpensTheSharePage() throws Exception {
        PhotoEditActivity activity = open(Color.GRAY, ExifInterface.ORIENTATION_NORMAL);
        tool(activity, R.id.rainbow_view, 0);
        // Picks adjust tool child 1, sets its slider to 180 and confirms; the saved centre must
        // come out more than 40 red units above grey.
        tool(activity, R.id.adjust_view, 1);
        ((SeekBar) activity.findViewById(R.id.sb_adjust)).setProgress(180);
        activity.findViewById(R.id.tv_adjust_ok).performClick();

        int centre = saveAndReadCentre(activity);
        assertTrue(Color.red(centre) > Color.red(Color.GRAY) + 40);
        // Saving also opens the share page for result with code 102, passing a name whose .jpg
        // must exist in DCIM.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(102, share.requestCode);
        assertTrue(new File(Constants.Storage.DCIM_PATH, share.intent.getStringExtra("bitmapName") + ".jpg").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.load_view).getVisibility());

        // Result code 202 from the share page makes the editor finish.
        shadowOf(activity).receiveResult(share.intent, 202, null);
        assertTrue(activity.isFinishing());
    }
}
