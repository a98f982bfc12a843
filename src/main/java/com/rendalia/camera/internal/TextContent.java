/*
 * Text layer fields filled by PuzzleParser. Defaults are 12 for fontSize, opaque red for fontColor
 * and -1, shown as left, for align.
 */
package com.rendalia.camera.internal;

public class TextContent extends LayerContent {
    public String text;
    public boolean editable;
    public String font;
    public int fontSize;
    public int fontColor;
    public int align;
    public boolean bold;
}
