/*
 * One template page: an id, a description, two backgrounds and three item lists. AlbumInfoDTO uses
 * it for the cover and for each page. AlbumMakeBody's item bodies extend its static nested
 * classes, so a field added here also appears in makeAlbum requests.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperDTO implements Serializable{

    public String id;
    public String desc;
    public String background;
    public String background_gq;

    public ArrayList<TextItem> textItems;
    public ArrayList<ImageItem> imageItems;
    public ArrayList<DecorationItem> decorationItems;

    /**
     * Text slot: float geometry plus gravity, color, font, text, size and an int limit.
     */
    public static class TextItem implements Serializable {
        public String id;
        public float left;
        public float top;
        public float width;
        public float height;
        public String gravity;
        public String color;
        public String font;
        public String text;
        public float size;
        public int limit;
    }

    public static class ImageItem implements Serializable {
        public String id;
        public float left;
        public float top;
        public float width;
        public float height;
        public String url;
        public String maskUrl;
        public String maskUrl_gq;
    }

    /**
     * A decoration keeps url and url_gq where ImageItem keeps mask urls.
     */
    public static class DecorationItem implements Serializable {
        public String id;
        public float left;
        public float top;
        public float width;
        public float height;
        public String url;
        public String url_gq;
    }

}
