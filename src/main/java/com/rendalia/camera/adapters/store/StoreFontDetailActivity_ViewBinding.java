/*
 * Populates a font detail screen's view fields from a root view and later clears them. The
 * constructor looks up each id under the given source view with ButterKnife's optional lookup, so
 * an id missing from the layout leaves its field null instead of failing. unbind nulls the same
 * six fields.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.Utils;

public class StoreFontDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as released.
     */
    private StoreFontDetailActivity target;

    @UiThread
    public StoreFontDetailActivity_ViewBinding(StoreFontDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_fontdetail, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvToolbarName = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
        target.mIvShare = Utils.findOptionalViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mDownLoadBottomProgress = Utils.findOptionalViewAsType(source, R.id.load_progress_view, "field 'mDownLoadBottomProgress'", DownLoadBottomProgressView.class);
        target.mStateView = Utils.findOptionalViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFontDetailActivity target = this.target;
        // A second unbind call lands here and throws, so each binding can be released just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mIvBack = null;
        target.mTvToolbarName = null;
        target.mIvShare = null;
        target.mDownLoadBottomProgress = null;
        target.mStateView = null;
    }
}
