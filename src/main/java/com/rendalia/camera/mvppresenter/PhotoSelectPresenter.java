/*
 * Presenter contract for loading the phone's albums into a view.
 */
package com.rendalia.camera.mvppresenter;

public interface PhotoSelectPresenter {
        void loadAlbums();
}
