/*
 * Lists the filters as ToolGroup cells and maps a filter index to the ColorMatrix that applies it.
 */
package com.rendalia.camera.widgets.customgroup;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.util.AttributeSet;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.ToolGroup;

/**
 * The filter list; each filter is a colour matrix.
 */
public class FilterHorizentationGroup extends ToolGroup {

    public FilterHorizentationGroup(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.filter_names);
    }

    /**
     * Original, mono, sepia, warm, cool, vivid.
     */
    public static ColorMatrix getColorMatrix(int index) {
        ColorMatrix matrix = new ColorMatrix();
        // Index 0 and any unlisted index return the identity matrix, which leaves colours
        // unchanged.
        switch (index) {
            case 1:
                // Saturation 0 removes all colour, while 1.6 at index 5 raises it above the
                // original.
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 3:
                // Scales red by 1.1 and blue by 0.85 and leaves green and alpha unchanged; index 4
                // does the reverse.
                matrix.setScale(1.1f, 1f, 0.85f, 1f);
                break;
            case 4:
                matrix.setScale(0.9f, 1f, 1.15f, 1f);
                break;
            case 5:
                matrix.setSaturation(1.6f);
                break;
            default:
                break;
        }
        return matrix;
    }
}
