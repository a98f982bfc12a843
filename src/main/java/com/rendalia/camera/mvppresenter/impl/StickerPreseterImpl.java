/*
 * Requests the sticker configuration through DownloadStats and, if a view is still attached when
 * the list arrives, saves the items with the application context and shows them on the
 * StickerMVPView.
 */
package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.mvppresenter.StickerPresenter;
import com.rendalia.camera.mvpview.StickerMVPView;
import com.rendalia.camera.internal.DownloadStats;

import java.util.List;

public class StickerPreseterImpl extends BasePresenter<StickerMVPView> implements StickerPresenter {

        public static final String DEFAULT_CHARSET = "UTF-8";

        @Override
        public void attachView(StickerMVPView mvpView) {
                super.attachView(mvpView);
        }

        @Override
        public void loadStickerConfig() {
                DownloadStats.loadStickerConfig(new DownloadStats.DownloadListener() {
                        @Override
                        public void loadComplete(List<StickerItem> list) {
                                // A result that arrives after detachView is dropped: it is neither
                                // saved nor shown.
                                if (mMvpView != null) {
                                        DownloadStats.saveStickerItems(CameraApp.getAppContext(), list);
                                        mMvpView.showTempleteItems(list);
                                }
                        }
                });
        }
}
