/*
 * The editor sets photoUrl only when photoPath is null, so at the start at most one of the two is
 * set.
 */
package dotc.shop.sdk.model;

/**
 * The editor's photo slot: the local photo, else the photo at the url, under the mask.
 */
public class PhotoItem implements Item {
    public String photoPath;
    public String photoUrl;
    public String maskImage;
}
