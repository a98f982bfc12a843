/*
 * Callbacks for the down, move and up phases of a touch, each given the StickerView and the raw
 * MotionEvent.
 */
package com.rendalia.sticker;

import android.view.MotionEvent;

/**
 * Touch event listener of icons
 *
 */

public interface StickerIconEvent {
  void onActionDown(StickerView stickerView, MotionEvent event);

  void onActionMove(StickerView stickerView, MotionEvent event);

  void onActionUp(StickerView stickerView, MotionEvent event);
}
