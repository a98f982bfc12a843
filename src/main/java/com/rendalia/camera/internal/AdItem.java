package com.rendalia.camera.internal;

/** One ad entry of an AdGroup. */
public class AdItem {
}
