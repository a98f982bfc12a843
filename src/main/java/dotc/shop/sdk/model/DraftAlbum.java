/*
 * Inherits the cover and pages and stays Serializable, so it can travel as an intent extra and be
 * read back as this type.
 */
package dotc.shop.sdk.model;

/**
 * An album in the editor: the made album, with its template, its name and its row in the draft
 * box (id 0 until it is first kept).
 */
public class DraftAlbum extends dotc.shop.sdk.draft.DraftAlbum {
    public long id;
    public String templateId;
    public String name;
}
