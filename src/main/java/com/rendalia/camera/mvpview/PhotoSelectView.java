/*
 * View contract that receives loaded phone albums, plus loading indicator callbacks.
 */
package com.rendalia.camera.mvpview;

import com.rendalia.camera.beans.PhoneAlbumItem;

import java.util.ArrayList;

public interface PhotoSelectView extends LoadingView {
        public void showAlbums(ArrayList<PhoneAlbumItem> mItems);
}
