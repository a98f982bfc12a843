/*
 * Wraps a single full-width SeekBar and passes the caller's change listener straight to it.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The collage's slider for the gap between the photos.
 */
public class PuzzEditSeekBarGroup extends LinearLayout {
    private final SeekBar seekBar;

    public PuzzEditSeekBarGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        // Values run from 0 to 40 inclusive, and the listener receives them unscaled.
        seekBar.setMax(40);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
