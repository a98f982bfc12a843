package com.rendalia.camera.internal;

/**
 * The app context for helpers that get none passed in: the same holder as the shop SDK's.
 */
public class AppContext extends dotc.shop.sdk.AppContext {
}
