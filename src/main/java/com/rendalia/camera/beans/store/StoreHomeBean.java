/*
 * Holds the store home page lists of posters, banners and recommended items as Gson fills them,
 * with plain getters and setters over each.
 */
package com.rendalia.camera.beans.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreHomeBean {
    /**
     * Only posters carries an explicit serialized name. banners and recommended are matched by
     * their field names unless the Gson instance sets another naming policy.
     */
    @SerializedName("posters")
    private List<StoreItemBean> posters;
    private List<StoreItemBean> banners;
    private List<StoreItemBean> recommended;

    public List<StoreItemBean> getBanners() {
        return banners;
    }

    public void setBanners(List<StoreItemBean> banners) {
        this.banners = banners;
    }

    public List<StoreItemBean> getRecommended() {
        return recommended;
    }

    public void setRecommended(List<StoreItemBean> recommended) {
        this.recommended = recommended;
    }

    public List<StoreItemBean> getPosters() {
        return posters;
    }

    public void setPosters(List<StoreItemBean> posters) {
        this.posters = posters;
    }

    @Override
    public String toString() {
        return "StoreHomeBean{" +
                "banners=" + banners +
                ", recommended=" + recommended +
                '}';
    }
}
