package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.ViewFinder;

public class BuyVipDialogActivity_ViewBinding implements Unbinder {
    private BuyVipDialogActivity target;

    @UiThread
    public BuyVipDialogActivity_ViewBinding(BuyVipDialogActivity target, View source) {
        this.target = target;

        target.mTvNo = ViewFinder.findView(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
        target.mTvYes = ViewFinder.findView(source, R.id.tv_yes, "field 'mTvYes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyVipDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNo = null;
        target.mTvYes = null;
    }
}
