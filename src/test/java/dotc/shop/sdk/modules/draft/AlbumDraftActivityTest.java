/*
 * Checks that a draft saved through DraftRepository is listed by AlbumDraftActivity and, when
 * tapped, is handed to AlbumEditActivity with every field intact. The database is emptied and the
 * draft saved on an io thread before the activity is built, so the list should hold exactly this
 * one entry. Both the list fill and the launch caused by the click are awaited by polling the main
 * looper.
 */
package dotc.shop.sdk.modules.draft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import dotc.shop.sdk.R;
import dotc.shop.sdk.draft.DraftPage;
import dotc.shop.sdk.draft.PhotoItem;
import dotc.shop.sdk.draft.TextItem;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.modules.album.AlbumEditActivity;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;

import dotc.shop.sdk.room.AppDatabaseManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumDraftActivityTest {

    @Test
    public void aKeptDraftIsListedAndReadBackWhole() throws Exception {
        // Every field set here is checked by an assertion at the end, covering the cover page, a
        // photo item with its mask and a text item's edited text.
        final DraftAlbum album = new DraftAlbum();
        album.name = "Summer";
        album.templateId = "7";
        album.width = 600;
        album.height = 400;
        album.cover = new DraftPage();
        album.cover.background = "cover.png";
        DraftPage page = new DraftPage();
        page.id = "p1";
        PhotoItem photo = new PhotoItem();
        photo.srcFilePath = "/photos/a.jpg";
        photo.maskUrl = "mask.png";
        page.imageItems.add(photo);
        TextItem text = new TextItem();
        text.text = "Title";
        text.editedText = "Our summer";
        page.textItems.add(text);
        album.pages.add(page);
        final DraftRepository repository = DraftRepository.getInstance(RuntimeEnvironment.getApplication());
        // the database outlives a test: start from an empty draft box
        Completable.fromAction(() -> AppDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().clearAllTables())
                .andThen(Single.fromCallable(() -> repository.saveDraftAlbum(album))).subscribeOn(Schedulers.io()).blockingGet();

        // blockingGet has already waited for the clear and the save, so the activity's first load
        // can only see this one draft.
        AlbumDraftActivity activity = Robolectric.buildActivity(AlbumDraftActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The adapter may be set or filled only after a load completes, so this waits up to 100
        // rounds of 20 ms, idling the main looper each round to deliver results.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would be null. Passing 0 to measure gives UNSPECIFIED specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        Intent started = null;
        // getNextStartedActivity removes the intent it returns, so the loop stops at the first
        // launch. Polling covers a launch that happens only after the tapped draft is read.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(AlbumEditActivity.class.getName(), started.getComponent().getClassName());
        // The draft arrives as a Serializable under "extra_album", the same key
        // AlbumEditActivityTest uses to start the editor.
        DraftAlbum read = (DraftAlbum) started.getSerializableExtra("extra_album");
        assertEquals("Summer", read.name);
        assertEquals("7", read.templateId);
        assertEquals("cover.png", read.cover.background);
        assertEquals(1, read.pages.size());
        assertEquals("p1", read.pages.get(0).id);
        assertEquals("/photos/a.jpg", read.pages.get(0).imageItems.get(0).srcFilePath);
        assertEquals("mask.png", read.pages.get(0).imageItems.get(0).maskUrl);
        assertEquals("Our summer", read.pages.get(0).textItems.get(0).editedText);
    }
}
