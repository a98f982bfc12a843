/*
 * Copies a DraftAlbum and a template id into the request body that ShopApi.makeAlbum sends. The
 * constructor fills an AlbumBody with the album's version, width and height. It then converts the
 * cover and every page, in order, into a PageBody. Each PageBody converts its photo, text and
 * decoration items into the matching item bodies. The item bodies extend PaperDTO's item classes,
 * so they carry the same fields that template pages arrive with, plus edited fields.
 */
package dotc.shop.sdk.http.body;

import dotc.shop.sdk.draft.DraftAlbum;
import dotc.shop.sdk.draft.DraftPage;
import dotc.shop.sdk.draft.ImageItem;
import dotc.shop.sdk.draft.PhotoItem;
import dotc.shop.sdk.draft.TextItem;
import dotc.shop.sdk.http.dto.PaperDTO;
import dotc.shop.sdk.support.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 做相册时请求体
 */
public class AlbumMakeBody implements NoProguard {

    public AlbumBody albumdata;
    public String templateId;

    /**
     * album.pages and each page's three item lists must be non-null, because the for-each loops
     * dereference them; an empty list yields an empty array in the body. The cover goes through
     * the same PageBody code as the pages.
     */
    public AlbumMakeBody(DraftAlbum album, String tid) {
        this.templateId = tid;
        this.albumdata = new AlbumBody();
        albumdata.version = album.version;
        albumdata.width = album.width;
        albumdata.height = album.height;
        albumdata.cover = new PageBody(album.cover);
        albumdata.pages = new ArrayList<>();
        for (DraftPage page : album.pages) {
            albumdata.pages.add(new PageBody(page));
        }
    }

    public static class AlbumBody {
        public int version;
        public int width;
        public int height;

        public PageBody cover;
        public ArrayList<PageBody> pages;
    }

    /**
     * This is a non-static inner class, so it can only be built with an enclosing AlbumMakeBody,
     * which the constructor supplies implicitly.
     */
    public class PageBody implements Serializable{
        public String id;
        public String desc;
        public String background;
        public String background_gq;
        public String snapshot;
        public boolean additional;

        public ArrayList<ImageItemBody> imageItems;
        public ArrayList<TextItemBody> textItems;
        public ArrayList<DecorationItemBody> decorationItems;

        /**
         * Builds fresh lists of new item bodies, so changing the draft's lists after this point
         * does not alter the body.
         */
        public PageBody(DraftPage page) {
            this.id = page.id;
            this.desc = page.desc;
            this.background = page.background;
            this.background_gq = page.background_gq;
            this.additional = page.additional;
            this.imageItems = new ArrayList<>();
            for (PhotoItem item : page.imageItems) {
                imageItems.add(new ImageItemBody(item));
            }
            this.textItems = new ArrayList<>();
            for (TextItem item : page.textItems) {
                textItems.add(new TextItemBody(item));
            }
            this.decorationItems = new ArrayList<>();
            for (ImageItem item : page.decorationItems) {
                decorationItems.add(new DecorationItemBody(item));
            }
        }
    }

    public static class ImageItemBody extends PaperDTO.ImageItem {
        public String editedUrl;

        /**
         * Takes the position, size, url and both mask urls from a draft PhotoItem.
         */
        public ImageItemBody(PhotoItem item) {
            this.id = item.id;
            this.left = item.left;
            this.top = item.top;
            this.width = item.width;
            this.height = item.height;
            this.url = item.url;
            this.maskUrl = item.maskUrl;
            this.maskUrl_gq = item.maskUrl_gq;
        }
    }

    public class TextItemBody extends PaperDTO.TextItem {
        public String editedText;
        public String editedFont;

        /**
         * Copies the template text fields from the draft TextItem together with its editedText and
         * editedFont.
         */
        public TextItemBody(TextItem item) {
            this.id = item.id;
            this.left = item.left;
            this.top = item.top;
            this.width = item.width;
            this.height = item.height;
            this.gravity = item.gravity;
            this.color = item.color;
            this.font = item.font;
            this.limit = item.limit;
            this.text = item.text;
            this.size = item.size;
            this.editedText = item.editedText;
            this.editedFont = item.editedFont;
        }
    }

    public class DecorationItemBody extends PaperDTO.DecorationItem {
        /**
         * Converts a draft ImageItem, which the page keeps as a decoration, copying its geometry
         * and both urls.
         */
        public DecorationItemBody(ImageItem item) {
            this.id = item.id;
            this.left = item.left;
            this.top = item.top;
            this.width = item.width;
            this.height = item.height;
            this.url = item.url;
            this.url_gq = item.url_gq;
        }
    }
}
