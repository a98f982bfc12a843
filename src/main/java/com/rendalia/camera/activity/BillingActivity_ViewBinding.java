/*
 * Connects BillingActivity's two view fields to views found in a given root and clears them again.
 * unbind drops its target reference before nulling the fields, and a second call throws
 * IllegalStateException.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class BillingActivity_ViewBinding implements Unbinder {
    private BillingActivity target;

    @UiThread
    public BillingActivity_ViewBinding(BillingActivity target, View source) {
        this.target = target;

        // These are optional lookups, so a root without tv_buyvip or ib_close leaves that field
        // null instead of failing.
        target.mTvBuyVip = Utils.findOptionalViewAsType(source, R.id.tv_buyvip, "field 'mTvBuyVip'", TextView.class);
        target.mIbClose = Utils.findOptionalViewAsType(source, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBuyVip = null;
        target.mIbClose = null;
    }
}
