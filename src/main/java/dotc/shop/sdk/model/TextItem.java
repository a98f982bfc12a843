/*
 * Filled by the editor, which prefers the user's edited text and font over the template's.
 */
package dotc.shop.sdk.model;

/**
 * The editor's text slot.
 */
public class TextItem implements Item {
    public String text;
    public String textColor;
    public String align;
    public String font;
    public float textSize;
}
