/*
 * srcFilePath stays null until a local photo is chosen; while it is set, the editor ignores the
 * url.
 */
package dotc.shop.sdk.draft;

import dotc.shop.sdk.http.dto.PaperDTO;

/**
 * A photo slot of a page: the template's image item (place, uploaded photo's url, mask) and the
 * chosen local photo.
 */
public class PhotoItem extends PaperDTO.ImageItem {
    public String srcFilePath;
}
