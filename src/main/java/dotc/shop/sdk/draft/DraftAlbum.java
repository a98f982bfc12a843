/*
 * Serializable, so the whole album, pages included, can travel as an Intent extra; pages starts
 * empty and cover may stay null.
 */
package dotc.shop.sdk.draft;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album as made from a template: the cover and the pages, as AlbumMakeBody sends it.
 */
public class DraftAlbum implements Serializable {
    public int version;
    public int width;
    public int height;
    public DraftPage cover;
    public ArrayList<DraftPage> pages = new ArrayList<>();
}
