/*
 * Holds only the decoration's image, which the editor copies from the template item's url.
 */
package dotc.shop.sdk.model;

/**
 * The editor's decoration image.
 */
public class ImageItem implements Item {
    public String image;
}
