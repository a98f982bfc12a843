/*
 * Serializable along with its album. The three item lists start empty rather than null, so a newly
 * built page can be looped over at once.
 */
package dotc.shop.sdk.draft;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of an album: the template page's id and background and its photo, text and
 * decoration items.
 */
public class DraftPage implements Serializable {
    public String id;
    public String desc;
    public String background;
    public String background_gq;
    public boolean additional;
    public ArrayList<PhotoItem> imageItems = new ArrayList<>();
    public ArrayList<TextItem> textItems = new ArrayList<>();
    public ArrayList<ImageItem> decorationItems = new ArrayList<>();
}
