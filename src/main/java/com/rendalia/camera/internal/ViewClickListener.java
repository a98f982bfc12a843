package com.rendalia.camera.internal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the hand-written view bindings: ButterKnife's DebouncingOnClickListener.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
