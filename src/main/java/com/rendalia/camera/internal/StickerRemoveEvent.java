/*
 * Sticker icon handler that removes the sticker view's current sticker when a touch on the icon is
 * released; down and move events do nothing.
 */
package com.rendalia.camera.internal;

import android.view.MotionEvent;

import com.rendalia.sticker.StickerIconEvent;
import com.rendalia.sticker.StickerView;

public class StickerRemoveEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
