/*
 * Presenter contract for loading the sticker configuration into a view.
 */
package com.rendalia.camera.mvppresenter;

public interface StickerPresenter{


        void loadStickerConfig();
}
