/*
 * Builds a ColorMatrix for one adjustment index: 1 shifts brightness, 2 scales contrast around
 * 128, and 3 sets saturation. Any other index, CROP included, gives the identity matrix.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.util.AttributeSet;

import com.rendalia.camera.R;

/**
 * The edit panel: crop, then the adjustments brightness, contrast and saturation.
 */
public class AdjustView extends ToolGroup {
    public static final int CROP = 0;

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.adjust_names);
    }

    /**
     * The colour matrix of an adjustment at a value from -100 to 100.
     */
    public static ColorMatrix getColorMatrix(int index, int value) {
        ColorMatrix matrix = new ColorMatrix();
        if (index == 1) {
            // Brightness adds value × 1.27 to R, G and B, so 100 gives +127 and -100 gives -127 on
            // the 0–255 scale.
            float offset = value * 1.27f;
            matrix.set(new float[]{1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0});
        } else if (index == 2) {
            // Contrast scales by 1 + value/100 and offsets so that 128 stays fixed: value 50 gives
            // scale 1.5 and offset -64, so 200 maps to 236.
            float scale = 1 + value / 100f, offset = 128 * (1 - scale);
            matrix.set(new float[]{scale, 0, 0, 0, offset, 0, scale, 0, 0, offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0});
        } else if (index == 3) {
            // Saturation factor 1 + value/100: -100 gives 0, which is greyscale, and 100 doubles
            // the saturation.
            matrix.setSaturation(1 + value / 100f);
        }
        return matrix;
    }
}
