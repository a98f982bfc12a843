/*
 * Single-method listener; onStartEdit takes no arguments and returns nothing.
 */
package com.rendalia.sticker;

public interface OnStickerEditStateChangeListener {
	void onStartEdit();
}
