/*
 * Camera preview view; the only code here is a constructor that passes to MagicBaseView.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GL view of the camera screen's preview.
 */
public class MagicCameraView extends MagicBaseView {

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
