/*
 * Connects BuyVipFailedDialogActivity's cancel and yes text fields to views found in a given root
 * and clears them again. unbind drops its target reference first, and a second call throws
 * IllegalStateException.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class BuyVipFailedDialogActivity_ViewBinding implements Unbinder {
    private BuyVipFailedDialogActivity target;

    @UiThread
    public BuyVipFailedDialogActivity_ViewBinding(BuyVipFailedDialogActivity target, View source) {
        this.target = target;

        // These are optional lookups, so a missing tv_cancel or tv_yes view leaves that field null
        // instead of failing.
        target.mTvCancle = Utils.findOptionalViewAsType(source, R.id.tv_cancel, "field 'mTvCancle'", TextView.class);
        target.mTvYes = Utils.findOptionalViewAsType(source, R.id.tv_yes, "field 'mTvYes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyVipFailedDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancle = null;
        target.mTvYes = null;
    }
}
