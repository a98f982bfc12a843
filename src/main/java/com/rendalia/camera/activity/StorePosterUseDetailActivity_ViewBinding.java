/*
 * Wires the activity's bound fields and its close and share clicks to views found in a source
 * view, and undoes all of it in unbind. The constructor fills the fields and attaches debounced
 * click listeners, and unbind clears them again so the views and activity can be released.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class StorePosterUseDetailActivity_ViewBinding implements Unbinder {
    private StorePosterUseDetailActivity target;

    private View closeView;
    private View shareView;

    @UiThread
    public StorePosterUseDetailActivity_ViewBinding(final StorePosterUseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mPagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'mPagerContainer'", PagerContainer.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.overlap_pager, "field 'mViewPager'", ViewPager.class);
        target.mTextViewNum = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTextViewNum'", TextView.class);
        target.mLoadButton = Utils.findRequiredViewAsType(source, R.id.btn_load, "field 'mLoadButton'", DownLoadBottomProgressView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
        closeView = view;
        // The debounced listener drops taps that come in while a previous click is still being
        // handled, and closing runs onBackPressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickSource) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
        shareView = view;
        // The clicked view is forwarded so that onShareClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickSource) {
                target.onShareClick(clickSource);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StorePosterUseDetailActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerContainer = null;
        target.mViewPager = null;
        target.mTextViewNum = null;
        target.mLoadButton = null;

        // Removes the listeners so these views no longer hold a reference to the activity through
        // the click callbacks.
        closeView.setOnClickListener(null);
        closeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
