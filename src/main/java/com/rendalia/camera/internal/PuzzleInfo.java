/*
 * Result of PuzzleParser: canvas width and height, photo count, version, id and the parsed layers
 * in file order.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.complex.model.Layer;

import java.util.List;

public class PuzzleInfo {
    public int photoAmount;
    public int width;
    public int height;
    public List<Layer> layers;
    public int version;
    public long redId;

    @Override
    public String toString() {
        // The printed labels read "PuzzInfo" and "photoAmout", and layers are left out.
        return "PuzzInfo{" +
                "photoAmout=" + photoAmount +
                ", width=" + width +
                ", height=" + height +
                ", version=" + version +
                ", redId=" + redId +
                '}';
    }
}
