/*
 * Holds one puzzle mode choice as a type code, an image resource id and a selection flag, all
 * given to the constructor and changeable later through setters.
 */
package com.rendalia.camera.beans;

/**
 * 拼图模式模型bean
 */
public class PuzzModelBean {

    public PuzzModelBean(int type, int imgResId, boolean isSelected) {
        modeType = type;
        ImgResId = imgResId;
        this.isSelected = isSelected;
    }

    /**
     * These defaults never survive construction, because the one constructor sets all three
     * fields.
     */
    private int modeType = -1;
    private int ImgResId = -1;
    private boolean isSelected = false;

    public int getModeType() {
        return modeType;
    }

    public int getImgResId() {
        return ImgResId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setImgResId(int imgResId) {
        ImgResId = imgResId;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
