/*
 * Mutable holder for one graffiti font-size choice: a display name, a selection flag and an
 * integer size, all set by the constructor and changed through setters. The fields are
 * package-private, so code in the same package can also access them directly.
 */
package com.rendalia.camera.beans;

public class GraffitiFontSize {

    String fontName;
    boolean isSelected;
    int fontSize;

    public GraffitiFontSize(String fontName, boolean isSelected, int fontSize) {
        this.fontName = fontName;
        this.isSelected = isSelected;
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
