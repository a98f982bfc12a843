/*
 * Turns a template's server description into an editable DraftAlbum and stores drafts in three
 * tables: one album row, one page row per page, and one item row per photo, text or decoration.
 * saveDraftAlbum runs as a single transaction. It deletes an existing album's items and pages,
 * inserts everything again and writes the row id back onto the album. getDraftAlbum rebuilds the
 * same shape, reading pages in position order and sorting items into lists by mime_type. The cover
 * is stored as a flagged page at position 0, and the other pages follow from position 1.
 */
package dotc.shop.sdk.modules.draft.repository;

import android.content.Context;

import dotc.shop.sdk.draft.DraftPage;
import dotc.shop.sdk.draft.ImageItem;
import dotc.shop.sdk.draft.PhotoItem;
import dotc.shop.sdk.draft.TextItem;
import dotc.shop.sdk.http.dto.AlbumInfoDTO;
import dotc.shop.sdk.http.dto.PaperDTO;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.room.AppDatabase;
import dotc.shop.sdk.room.AppDatabaseManager;
import dotc.shop.sdk.room.entity.AlbumEntity;
import dotc.shop.sdk.room.entity.EditableItemEntity;
import dotc.shop.sdk.room.entity.PageEntity;

/**
 * Keeps draft albums in the local database (an album row, its page rows with the cover flagged,
 * and the pages' item rows by mime_type) and reads them back whole.
 */
public class DraftRepository {

    /**
     * Shared instance; the Context is used only on the first getInstance call.
     */
    private static DraftRepository instance;

    private final AppDatabaseManager manager;

    private DraftRepository(Context context) {
        manager = AppDatabaseManager.getInstance(context);
    }

    public static synchronized DraftRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DraftRepository(context);
        }
        return instance;
    }

    /** A new album from a template's pages; its photo slots are still empty. */
    public static DraftAlbum fromTemplate(String templateId, AlbumInfoDTO info) {
        DraftAlbum album = new DraftAlbum();
        album.templateId = templateId;
        album.name = info.name;
        album.version = info.version;
        album.width = info.width;
        album.height = info.height;
        // The cover is converted like any page but kept in its own field, not in pages.
        album.cover = fromPaper(info.cover);
        if (info.pages != null) {
            for (PaperDTO paper : info.pages) {
                album.pages.add(fromPaper(paper));
            }
        }
        return album;
    }

    /**
     * Copies one template page field by field. Image slots become PhotoItems with no srcFilePath
     * set, text boxes become TextItems with the template text and no edited text, and decorations
     * become ImageItems. A null list in the template leaves that list of the DraftPage untouched.
     */
    private static DraftPage fromPaper(PaperDTO paper) {
        DraftPage page = new DraftPage();
        page.id = paper.id;
        page.desc = paper.desc;
        page.background = paper.background;
        page.background_gq = paper.background_gq;
        if (paper.imageItems != null) {
            for (PaperDTO.ImageItem i : paper.imageItems) {
                PhotoItem p = new PhotoItem();
                p.id = i.id; p.left = i.left; p.top = i.top; p.width = i.width; p.height = i.height;
                p.url = i.url; p.maskUrl = i.maskUrl; p.maskUrl_gq = i.maskUrl_gq;
                page.imageItems.add(p);
            }
        }
        if (paper.textItems != null) {
            for (PaperDTO.TextItem i : paper.textItems) {
                TextItem t = new TextItem();
                t.id = i.id; t.left = i.left; t.top = i.top; t.width = i.width; t.height = i.height;
                t.size = i.size; t.limit = i.limit; t.gravity = i.gravity; t.color = i.color;
                t.font = i.font; t.text = i.text;
                page.textItems.add(t);
            }
        }
        if (paper.decorationItems != null) {
            for (PaperDTO.DecorationItem i : paper.decorationItems) {
                ImageItem d = new ImageItem();
                d.id = i.id; d.left = i.left; d.top = i.top; d.width = i.width; d.height = i.height;
                d.url = i.url; d.url_gq = i.url_gq;
                page.decorationItems.add(d);
            }
        }
        return page;
    }

    /** Writes the album over its earlier rows and returns its id. */
    public long saveDraftAlbum(final DraftAlbum album) {
        final AppDatabase db = manager.getDatabase();
        // One transaction covers the lookup, the deletes and every insert, so a failure part way
        // rolls back and leaves the album's earlier rows in place.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // An id of 0, or an id with no stored row, gives a fresh entity with a new
                // create_time. A loaded row keeps its create_time and the columns not set below,
                // such as status and identifier.
                AlbumEntity a = album.id != 0 ? manager.getAlbumDao().load(album.id) : null;
                if (a == null) {
                    a = new AlbumEntity();
                    a.create_time = now;
                } else {
                    // Items go first because their delete finds them through the album's page
                    // rows; deleting pages first would leave those items behind.
                    manager.getEditableItemDao().deleteByAlbum(album.id);
                    manager.getPageDao().deleteByAlbum(album.id);
                }
                a.data_id = album.templateId;
                a.name = album.name;
                // The draft box snapshot is the cover's background, or null when the album has no
                // cover.
                a.snapshot = album.cover != null ? album.cover.background : null;
                a.width = album.width;
                a.height = album.height;
                a.version = album.version;
                a.update_time = now;
                // With a loaded id the insert replaces that same row, and with id 0 the database
                // assigns one. The returned id is written back for the page rows and for the
                // caller.
                album.id = manager.getAlbumDao().insert(a);
                // The cover goes at position 0 and the pages at 1, 2 and on, so with three pages
                // the positions are 0, 1, 2, 3 and loadByAlbum returns the cover first, then the
                // pages in list order.
                savePage(album.cover, true, 0);
                for (int i = 0; i < album.pages.size(); i++) {
                    savePage(album.pages.get(i), false, i + 1);
                }
            }

            private void savePage(DraftPage page, boolean cover, int position) {
                // A null cover writes no page row, so the album reloads with no cover.
                if (page == null) {
                    return;
                }
                PageEntity p = new PageEntity();
                p.album_id = album.id;
                p.data_id = page.id;
                p.cover = cover;
                p.position = position;
                p.desc = page.desc;
                p.background = page.background;
                p.background_gq = page.background_gq;
                p.additional = page.additional;
                // The page id is never set here, so each save gets a new page id from the database
                // and this page's items are linked to it.
                long pageId = manager.getPageDao().insert(p);
                // Each kind's items are inserted in list order; loadByPage's ORDER BY id relies on
                // the new ids following that order.
                for (PhotoItem i : page.imageItems) {
                    EditableItemEntity e = item(pageId, EditableItemEntity.MIME_PHOTO, i.id, i.left, i.top, i.width, i.height);
                    e.url = i.url; e.maskUrl = i.maskUrl; e.maskUrl_gq = i.maskUrl_gq; e.srcFilePath = i.srcFilePath;
                    manager.getEditableItemDao().insert(e);
                }
                for (TextItem i : page.textItems) {
                    EditableItemEntity e = item(pageId, EditableItemEntity.MIME_TEXT, i.id, i.left, i.top, i.width, i.height);
                    e.size = i.size; e.limit = i.limit; e.gravity = i.gravity; e.color = i.color; e.font = i.font;
                    e.text = i.text; e.editedText = i.editedText; e.editedFont = i.editedFont;
                    manager.getEditableItemDao().insert(e);
                }
                for (ImageItem i : page.decorationItems) {
                    EditableItemEntity e = item(pageId, EditableItemEntity.MIME_DECORATION, i.id, i.left, i.top, i.width, i.height);
                    e.url = i.url; e.url_gq = i.url_gq;
                    manager.getEditableItemDao().insert(e);
                }
            }
        });
        return album.id;
    }

    /**
     * Builds the part of an item row that every kind shares. The caller fills in the fields of its
     * own kind, and the rest keep the entity's defaults.
     */
    private static EditableItemEntity item(long pageId, int mime, String id, float left, float top, float width, float height) {
        EditableItemEntity e = new EditableItemEntity();
        e.page_id = pageId; e.mime_type = mime; e.data_id = id;
        e.left = left; e.top = top; e.width = width; e.height = height;
        return e;
    }

    /** The kept album with the given id; an album with no rows comes back empty. */
    public DraftAlbum getDraftAlbum(long id) {
        // The requested id is kept even when no album row exists, so the caller gets an empty
        // album with that id rather than null.
        DraftAlbum album = new DraftAlbum();
        album.id = id;
        AlbumEntity a = manager.getAlbumDao().load(id);
        if (a != null) {
            album.templateId = a.data_id;
            album.name = a.name;
            album.width = a.width;
            album.height = a.height;
            album.version = a.version;
        }
        // Pages come in position order, so the cover at position 0 is read first and the other
        // pages are appended in their saved order.
        for (PageEntity p : manager.getPageDao().loadByAlbum(id)) {
            DraftPage page = new DraftPage();
            page.id = p.data_id;
            page.desc = p.desc;
            page.background = p.background;
            page.background_gq = p.background_gq;
            page.additional = p.additional;
            // Items are sorted back into the three lists by mime_type, and each list keeps its
            // insertion order through ORDER BY id.
            for (EditableItemEntity e : manager.getEditableItemDao().loadByPage(p.id)) {
                if (e.mime_type == EditableItemEntity.MIME_PHOTO) {
                    PhotoItem i = new PhotoItem();
                    i.id = e.data_id; i.left = e.left; i.top = e.top; i.width = e.width; i.height = e.height;
                    i.url = e.url; i.maskUrl = e.maskUrl; i.maskUrl_gq = e.maskUrl_gq; i.srcFilePath = e.srcFilePath;
                    page.imageItems.add(i);
                } else if (e.mime_type == EditableItemEntity.MIME_TEXT) {
                    TextItem i = new TextItem();
                    i.id = e.data_id; i.left = e.left; i.top = e.top; i.width = e.width; i.height = e.height;
                    i.size = e.size; i.limit = e.limit; i.gravity = e.gravity; i.color = e.color; i.font = e.font;
                    i.text = e.text; i.editedText = e.editedText; i.editedFont = e.editedFont;
                    page.textItems.add(i);
                } else {
                    // Any mime_type other than photo or text is read as a decoration.
                    ImageItem i = new ImageItem();
                    i.id = e.data_id; i.left = e.left; i.top = e.top; i.width = e.width; i.height = e.height;
                    i.url = e.url; i.url_gq = e.url_gq;
                    page.decorationItems.add(i);
                }
            }
            // The cover flag, not the position, decides whether a page becomes the cover.
            if (p.cover) {
                album.cover = page;
            } else {
                album.pages.add(page);
            }
        }
        return album;
    }
}
