package com.rendalia.camera.internal;

/**
 * The application context for code without one at hand; the same holder as
 * dotc.shop.sdk.AppContext, which CameraApp sets at start.
 */
public class AppContext extends dotc.shop.sdk.AppContext {
}
