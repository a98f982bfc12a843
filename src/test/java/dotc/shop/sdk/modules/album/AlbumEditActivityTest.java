/*
 * Drives AlbumEditActivity end to end under Robolectric. An album with one page and one empty
 * photo slot is passed in, and the slot is filled by working through two list dialogs fed by a
 * fake media provider. The test then saves and reads the draft named "Trip" back from the
 * database. Media answers the activity's media queries, and choose works whichever dialog is open.
 * After saving, the test polls the database because the saved draft is looked for repeatedly
 * rather than being expected at once.
 */
package dotc.shop.sdk.modules.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import dotc.shop.sdk.R;
import dotc.shop.sdk.draft.DraftPage;
import dotc.shop.sdk.draft.PhotoItem;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;
import dotc.shop.sdk.room.AppDatabaseManager;
import dotc.shop.sdk.room.dao.AlbumDao;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumEditActivityTest {

    /** The device's images: two in "Camera", one in "Screenshots". */
    public static class Media extends ContentProvider {
        /**
         * Each row holds three values, and the first is what a selection argument is compared
         * with. Both Camera rows share "b1", so asking for that group yields /dcim/1.jpg and then
         * /dcim/3.jpg, in this order.
         */
        private static final String[][] ROWS = {{"b1", "Camera", "/dcim/1.jpg"}, {"b2", "Screenshots", "/shots/2.png"}, {"b1", "Camera", "/dcim/3.jpg"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and addRow fills them by
            // position. The projection must therefore name exactly three columns in row order,
            // because MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // The selection text and sort order are ignored. With no arguments every row is
                // returned; otherwise only rows whose first value equals the first argument are
                // returned.
                if (args == null || args[0].equals(row[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded, while the write methods below change
         * nothing and report nothing done.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Checks by its first entry that the newest dialog is the expected one, then clicks the entry
     * at position, passing position as the item id too.
     */
    private static void choose(String title, int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals(title, items.getAdapter().getItem(0));
        items.performItemClick(null, position, position);
    }

    @Test
    public void aPhotoPickedFromTheAppsAlbumsIsKeptInTheDraft() throws Exception {
        // Registers Media under the "media" authority, the one MediaStore content URIs use, so the
        // activity's media queries land here.
        Robolectric.buildContentProvider(Media.class).create("media");
        DraftAlbum album = new DraftAlbum();
        album.name = "Trip";
        album.width = 600;
        album.height = 600;
        DraftPage page = new DraftPage();
        PhotoItem slot = new PhotoItem();
        slot.width = 300;
        slot.height = 300;
        page.imageItems.add(slot);
        album.pages.add(page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumEditActivity.class).putExtra("extra_album", album);
        AlbumEditActivity editor = Robolectric.buildActivity(AlbumEditActivity.class, intent).setup().get();

        ViewGroup pageView = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.pages)).getChildAt(0);
        // Clicks the second child of the first page's view, which is expected to open the first
        // picker dialog that choose then reads.
        pageView.getChildAt(1).performClick();
        // "Camera (2)" is the Camera group with its two images, and position 0 selects it.
        choose("Camera (2)", 0);
        // The Camera list starts with /dcim/1.jpg, and position 1 picks /dcim/3.jpg, the path the
        // final assertion expects.
        choose("/dcim/1.jpg", 1);
        editor.findViewById(R.id.btn_save).performClick();

        DraftAlbum kept = null;
        // Polls up to 100 rounds of 20 ms. Each round sleeps, runs pending main-looper tasks, then
        // looks the draft up on an io thread and waits for it, since Room refuses queries on the
        // main thread the test runs on.
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            kept = Single.fromCallable(() -> {
                for (AlbumDao.AlbumSummary draft : AppDatabaseManager.getInstance(editor).getAlbumDao().loadAll().blockingFirst()) {
                    if ("Trip".equals(draft.name)) {
                        return DraftRepository.getInstance(editor).getDraftAlbum(draft.id);
                    }
                }
                // If no draft named "Trip" exists yet, an empty DraftAlbum is returned, and the
                // next line turns its empty page list into null so polling goes on.
                return new DraftAlbum();
            }).subscribeOn(Schedulers.io()).blockingGet();
            kept = kept.pages.isEmpty() ? null : kept;
        }
        assertEquals("/dcim/3.jpg", kept.pages.get(0).imageItems.get(0).srcFilePath);
    }
}
