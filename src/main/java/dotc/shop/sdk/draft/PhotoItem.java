package dotc.shop.sdk.draft;

import java.io.Serializable;

/**
 * A photo slot of a page: its place, the uploaded photo's url, the mask, and the chosen local photo.
 */
public class PhotoItem implements Serializable {
    public String id;
    public float left;
    public float top;
    public float width;
    public float height;
    public String url;
    public String maskUrl;
    public String maskUrl_gq;
    public String srcFilePath;
}
