/*
 * Holds one puzzle background choice: a type code, a full image resource id, a thumbnail resource
 * id and a selection flag. The constructor sets all four and setters can change them later.
 */
package com.rendalia.camera.beans;

/**
 * 拼图背景实体类
 */
public class PuzzBackGround {

    public PuzzBackGround(int type, int imgResId, int thumbnailImgResId, boolean isSelected) {
        backgroudnType = type;
        this.imgResId = imgResId;
        this.isSelected = isSelected;
        this.thumbnailImgResId = thumbnailImgResId;
    }

    /**
     * The -1 and false starting values never last, because the only constructor assigns every
     * field.
     */
    private int backgroudnType = -1;
    private int imgResId = -1;
    private int thumbnailImgResId = -1;
    private boolean isSelected = false;

    public int getBackgroudnType() {
        return backgroudnType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getThumbnailImgResId() {
        return thumbnailImgResId;
    }

    public void setThumbnailImgResId(int thumbnailImgResId) {
        this.thumbnailImgResId = thumbnailImgResId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBackgroudnType(int backgroudnType) {
        this.backgroudnType = backgroudnType;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
