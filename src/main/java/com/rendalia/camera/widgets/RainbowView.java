/*
 * A ToolGroup whose cells come from edit_function_names, plus an enum of the editor's function
 * modes that the colour panel and the text tool pass around to pick their content.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.rendalia.camera.R;

/**
 * The editor's tool bar: one cell per function.
 */
public class RainbowView extends ToolGroup {

    public enum RainbowViewType {
        MODE_FUNCTION_EDIT, MODE_FUNCTION_FILTER, MODE_FUNCTION_GRAFFITI, MODE_FUNCTION_STICKER, MODE_FUNCTION_TEXT
    }

    public RainbowView(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.edit_function_names);
    }
}
