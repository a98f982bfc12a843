package dotc.shop.sdk.draft;

import java.io.Serializable;

/**
 * A decoration image of a page, not editable.
 */
public class ImageItem implements Serializable {
    public String id;
    public float left;
    public float top;
    public float width;
    public float height;
    public String url;
    public String url_gq;
}
