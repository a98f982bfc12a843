/*
 * Covers a list with one of three looks chosen by setState: a centred spinner, a centred error
 * text, or nothing at all, in which case the whole view is gone. Both children overlap at the
 * centre, and only the one for the current state is visible.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.rendalia.camera.R;

/**
 * Loading / error cover over a list: a spinner while loading, a "tap to retry" text on error,
 * nothing once the content shows. Its click listener is the retry.
 */
public class StateView extends FrameLayout {

    public enum State {
        LOADING, ERROR, CONTENT
    }

    private final ProgressBar progressBar;
    private final TextView errorView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText(R.string.state_error_retry);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in LOADING, so the spinner shows until the caller reports a result.
        setState(State.LOADING);
    }

    public void setState(State state) {
        setVisibility(state == State.CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        // Clickable only in ERROR, so the retry listener cannot fire while loading or once the
        // content shows.
        setClickable(state == State.ERROR);
    }
}
