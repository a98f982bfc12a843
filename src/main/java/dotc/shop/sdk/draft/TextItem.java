/*
 * A null editedText or editedFont means the slot is unedited, and the editor then falls back to
 * the template's text and font.
 */
package dotc.shop.sdk.draft;

import dotc.shop.sdk.http.dto.PaperDTO;

/**
 * A text slot of a page: the template's text item (text and style), and the user's edited text
 * and font.
 */
public class TextItem extends PaperDTO.TextItem {
    public String editedText;
    public String editedFont;
}
