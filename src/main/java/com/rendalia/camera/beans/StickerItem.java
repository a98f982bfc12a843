/*
 * Models one cell of the sticker strip on top of BaseEntity's id and name. The select type says
 * what kind of cell it is, and the other fields carry the cell's state on screen: selection, the
 * store recommendation, download state and progress, ad loading, and the pack's images as Res
 * entries.
 */
package com.rendalia.camera.beans;

import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.model.StickerModel;

import java.util.List;

/**
 * One cell of the sticker strip: a sticker pack on disk (its folder is named by id), a pack
 * recommended by the store, or an entry cell (store, settings, ...).
 */
public class StickerItem extends BaseEntity {
    private String icon;
    /**
     * Defaults to STICKER, so the no-argument constructor makes a pack cell; the type of a cell
     * built with the other constructor cannot be changed later, since there is no setter.
     */
    private StickerModel.StickerSelectType stickerSelectType = StickerModel.StickerSelectType.STICKER;
    private boolean selected;
    private StoreItemBean recommend;
    /**
     * Stored as given; no values are defined here and neither this nor progress is range-checked.
     */
    private int downloadState;
    private int progress;
    private boolean loadingAd;
    /**
     * Null until setRes is called, so readers must check for null before iterating.
     */
    private List<Res> res;

    public StickerItem() {
    }

    public StickerItem(StickerModel.StickerSelectType stickerSelectType) {
        this.stickerSelectType = stickerSelectType;
    }

    /** One sticker image of a pack; the path is relative to the pack's folder. */
    public static class Res {
        private String path;

        public Res(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public StickerModel.StickerSelectType getStickerSelectType() {
        return stickerSelectType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public StoreItemBean getRecommend() {
        return recommend;
    }

    public void setRecommend(StoreItemBean recommend) {
        this.recommend = recommend;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLoadingAd() {
        return loadingAd;
    }

    public void setLoadingAd(boolean loadingAd) {
        this.loadingAd = loadingAd;
    }

    public List<Res> getRes() {
        return res;
    }

    public void setRes(List<Res> res) {
        this.res = res;
    }
}
