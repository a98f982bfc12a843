/*
 * Maps the seek bar's progress to adjustment values with an offset of 100: show(value) sets the
 * progress to value + 100, and each progress change reports progress - 100 to the listener. Either
 * button hides the bar and ends the adjustment, which counts as confirmed only for the OK button.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.rendalia.camera.R;

/**
 * The bar of one adjustment: a slider from -100 to 100, cancel and done.
 */
public class AdjustBottomView extends LinearLayout implements View.OnClickListener {

    public interface OnAdjustListener {
        void onAdjust(int value);

        void onAdjustEnd(boolean confirmed);
    }

    private final SeekBar mSeekBar;
    private OnAdjustListener mListener;

    public AdjustBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.adjust_bottom_view, this);
        mSeekBar = findViewById(R.id.sb_adjust);
        findViewById(R.id.tv_adjust_cancel).setOnClickListener(this);
        findViewById(R.id.tv_adjust_ok).setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // fromUser is not checked, so progress set in code also reports. show() itself
                    // reports its starting value whenever the progress actually changes; for
                    // example, show(30) sets progress 130 and the listener gets onAdjust(30).
                    mListener.onAdjust(progress - 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnAdjustListener(OnAdjustListener listener) {
        mListener = listener;
    }

    public void show(int value) {
        // SeekBar clamps progress to its range, so a value outside that range is reported back as
        // the clamped value.
        mSeekBar.setProgress(value + 100);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The bar is hidden before the listener runs, so a listener that calls show again leaves
        // it visible.
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onAdjustEnd(v.getId() == R.id.tv_adjust_ok);
        }
    }
}
