/*
 * Layer content holding a mask path, built from basePath and the detail's "mask" value. The value
 * defaults to empty, which leaves basePath followed by a separator.
 */
package com.rendalia.camera.internal;

public class PhotoContent extends LayerContent {
    public String maskPath;
}
