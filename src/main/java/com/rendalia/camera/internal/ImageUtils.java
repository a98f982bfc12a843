/*
 * Computes per-draw GL geometry. computeVertices starts from DrawCoords, turns and flips the
 * texture coordinates, then keeps the image's aspect ratio. CENTER_INSIDE does this by shrinking
 * the quad; other non-FIT_XY types crop the texture. It then writes both arrays into the caller's
 * buffers. computeSize reads the quad back to report how much of the surface it covers.
 */
package com.rendalia.camera.internal;

import com.ixnono.magicfilter.widget.MagicBaseView;

import java.nio.FloatBuffer;

/**
 * Fits an image into a GL surface: fills the vertex and texture buffers for a scale type, a
 * rotation and flips.
 */
public class ImageUtils {

    public static void computeVertices(int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight,
                                       MagicBaseView.ScaleType scaleType, FloatBuffer texture, FloatBuffer vertex,
                                       int rotation, boolean flipHorizontal, boolean flipVertical) {
        // Cloning keeps the shared DrawCoords arrays unchanged.
        float[] coords = DrawCoords.TEXTURE_COORDS.clone();
        // Each quarter turn moves every corner's texture coordinate one corner on.
        int[] order = {1, 3, 0, 2};
        // rotation counts whole quarter turns: 90 gives one pass and 270 gives three. 45 and
        // negative values give none.
        for (int r = 0; r < rotation / 90; r++) {
            float[] turned = new float[8];
            for (int i = 0; i < 4; i++) {
                turned[i * 2] = coords[order[i] * 2];
                turned[i * 2 + 1] = coords[order[i] * 2 + 1];
            }
            coords = turned;
        }
        // Flips are applied after the rotation, in texture space: a horizontal flip swaps u
        // between 0 and 1.
        for (int i = 0; i < 8; i += 2) {
            if (flipHorizontal) coords[i] = 1f - coords[i];
            if (flipVertical) coords[i + 1] = 1f - coords[i + 1];
        }
        float[] cube = DrawCoords.VERTICES.clone();
        // After a quarter turn the image lies on its side, so width and height swap before
        // fitting; a 1920x1080 frame turned 90 is fitted as 1080x1920.
        if (rotation == 90 || rotation == 270) {
            int t = imageWidth;
            imageWidth = imageHeight;
            imageHeight = t;
        }
        // FIT_XY, or any size of 0 or less, skips fitting and leaves the quad stretched over the
        // whole surface.
        if (scaleType != MagicBaseView.ScaleType.FIT_XY && surfaceWidth > 0 && surfaceHeight > 0
                && imageWidth > 0 && imageHeight > 0) {
            // Example: a 1080x1080 image on a 1080x1920 surface gives min(1, 1.778) = 1, while
            // CENTER_CROP takes max = 1.778.
            float ratio = Math.min(surfaceWidth / (float) imageWidth, surfaceHeight / (float) imageHeight);
            if (scaleType == MagicBaseView.ScaleType.CENTER_CROP) {
                ratio = Math.max(surfaceWidth / (float) imageWidth, surfaceHeight / (float) imageHeight);
            }
            // w and h are the drawn image's share of each surface side: 1 fills that side exactly
            // and above 1 overflows it. The example gives w=1, h=0.5625 for the min ratio, and
            // w=1.778, h=1 for CENTER_CROP.
            float w = imageWidth * ratio / surfaceWidth;
            float h = imageHeight * ratio / surfaceHeight;
            if (scaleType == MagicBaseView.ScaleType.CENTER_INSIDE) {
                for (int i = 0; i < 8; i += 2) {
                    // CENTER_INSIDE in the example shrinks y to ±0.5625, leaving empty bands above
                    // and below the image.
                    cube[i] *= w;
                    cube[i + 1] *= h;
                }
            } else {
                // Crops the texture so that the part that overflows the surface is not drawn.
                float dx = (1 - 1 / w) / 2, dy = (1 - 1 / h) / 2;
                for (int i = 0; i < 8; i += 2) {
                    // Every coordinate is exactly 0 or 1 at this point, so 0 moves in by dx and 1
                    // by the same amount from the other end. For CENTER_CROP in the example, dx =
                    // (1 - 0.5625) / 2 = 0.21875, so u runs from 0.21875 to 0.78125.
                    coords[i] = coords[i] == 0f ? dx : 1f - dx;
                    coords[i + 1] = coords[i + 1] == 0f ? dy : 1f - dy;
                }
            }
        }
        // Both buffers must hold at least 8 floats, or put throws. Rewinding to 0 after put lets
        // GL read from the first float.
        texture.clear();
        texture.put(coords).position(0);
        vertex.clear();
        vertex.put(cube).position(0);
    }

    /**
     * Writes the share of the surface the quad covers, in thousandths of its width and height, and
     * leaves both buffers rewound.
     */
    public static void computeSize(FloatBuffer texture, int textureLength, FloatBuffer vertex, int vertexLength, int[] size) {
        // The range starts inverted, so the first vertex sets both ends. Values are read by
        // absolute index, so the buffers' positions do not matter.
        float minX = 1, maxX = -1, minY = 1, maxY = -1;
        for (int i = 0; i < vertexLength; i += 2) {
            minX = Math.min(minX, vertex.get(i));
            maxX = Math.max(maxX, vertex.get(i));
            minY = Math.min(minY, vertex.get(i + 1));
            maxY = Math.max(maxY, vertex.get(i + 1));
        }
        // The full clip-space span is 2, so multiplying by 500 gives thousandths. The full width
        // gives 1000, and y from -0.5625 to 0.5625 gives 563. size needs at least two slots.
        size[0] = Math.round((maxX - minX) * 500);
        size[1] = Math.round((maxY - minY) * 500);
        texture.position(0);
        vertex.position(0);
    }
}
