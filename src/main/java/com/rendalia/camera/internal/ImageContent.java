/*
 * Layer content holding an image file path, which PuzzleParser builds from basePath and the
 * detail's "backgroundImage" name.
 */
package com.rendalia.camera.internal;

public class ImageContent extends LayerContent {
    public String path;
}
