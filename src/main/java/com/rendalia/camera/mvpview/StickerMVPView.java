/*
 * The sticker screen's view contract: the presenter hands it the sticker items to show.
 */
package com.rendalia.camera.mvpview;

import com.rendalia.camera.beans.StickerItem;

import java.util.List;

public interface StickerMVPView extends MVPBaseView {
    void showTempleteItems(List<StickerItem> items);
}
