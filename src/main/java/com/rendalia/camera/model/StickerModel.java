/*
 * Entry points from which the sticker selection can be opened.
 */
package com.rendalia.camera.model;

public class StickerModel {
    public static enum StickerSelectType {STORE, SEARCH, STICKER, COMMON, SETTINGS , RECOMMEND}//选择入口
}
