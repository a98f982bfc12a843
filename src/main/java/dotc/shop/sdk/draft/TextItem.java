package dotc.shop.sdk.draft;

import java.io.Serializable;

/**
 * A text slot of a page: the template's text and style, and the user's edited text and font.
 */
public class TextItem implements Serializable {
    public String id;
    public float left;
    public float top;
    public float width;
    public float height;
    public float size;
    public int limit;
    public String gravity;
    public String color;
    public String font;
    public String text;
    public String editedText;
    public String editedFont;
}
