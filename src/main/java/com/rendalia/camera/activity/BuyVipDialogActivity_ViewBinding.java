/*
 * Connects BuyVipDialogActivity's two text fields to views found in a given root and clears them
 * again. unbind drops its target reference first, and a second call throws IllegalStateException.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class BuyVipDialogActivity_ViewBinding implements Unbinder {
    private BuyVipDialogActivity target;

    @UiThread
    public BuyVipDialogActivity_ViewBinding(BuyVipDialogActivity target, View source) {
        this.target = target;

        // These are optional lookups, so a missing tv_no or tv_yes view leaves that field null
        // instead of failing.
        target.mTvNo = Utils.findOptionalViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
        target.mTvYes = Utils.findOptionalViewAsType(source, R.id.tv_yes, "field 'mTvYes'", TextView.class);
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
