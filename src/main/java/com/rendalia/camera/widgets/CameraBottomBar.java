/*
 * Builds the camera screen's bottom bar by inflating its layout into this frame and keeping the
 * shutter button found in it. Callers attach their shutter handler through this bar rather than
 * reaching into the layout themselves.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rendalia.camera.R;

/**
 * The bar under the camera preview holding the shutter.
 */
public class CameraBottomBar extends FrameLayout {
    private final View shutter;

    public CameraBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this frame as its parent, so the shutter lookup on the next
        // line only succeeds after this step.
        LayoutInflater.from(context).inflate(R.layout.camera_bottom_bar, this);
        shutter = findViewById(R.id.btn_shutter);
    }

    /**
     * Forwards the listener straight to the shutter button; a later call replaces the earlier
     * handler.
     */
    public void setOnShutterClickListener(OnClickListener listener) {
        shutter.setOnClickListener(listener);
    }
}
