package dotc.shop.sdk.draft;

import dotc.shop.sdk.http.dto.PaperDTO;

/**
 * A decoration image of a page, not editable: the template's decoration item as it is.
 */
public class ImageItem extends PaperDTO.DecorationItem {
}
