/*
 * A full-frame overlay with a centred spinner, hidden when built and switched on and off by its
 * two methods. While it shows, it consumes touches so the screen beneath cannot be used.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a picture is being made or saved.
 */
public class CameraLoadingView extends FrameLayout {

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner keeps its natural size and is centred in the overlay.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // A clickable view consumes the touches that reach it, so taps on the overlay do not fall
        // through to the controls below.
        setClickable(true);
        // Starts hidden until showLoadingView is called.
        setVisibility(GONE);
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        setVisibility(GONE);
    }
}
