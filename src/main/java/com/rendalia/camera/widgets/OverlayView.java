/*
 * A plain FrameLayout that adds no behaviour; its children are placed and drawn by the standard
 * frame rules.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer laid over the picture, sized to it (the editor's doodles and stickers lie in it).
 */
public class OverlayView extends FrameLayout {

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
