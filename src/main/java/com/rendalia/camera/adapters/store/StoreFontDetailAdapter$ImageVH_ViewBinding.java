/*
 * Binds the single rounded image view of an image row holder from its item view and clears it on
 * unbind. The lookup is optional, so a layout without that id leaves the field null. The target
 * reference is dropped first, so a repeated unbind throws instead of running twice.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.RoundCornerImageView;
import butterknife.internal.Utils;

public class StoreFontDetailAdapter$ImageVH_ViewBinding implements Unbinder {
    private StoreFontDetailAdapter.ImageVH target;

    @UiThread
    public StoreFontDetailAdapter$ImageVH_ViewBinding(StoreFontDetailAdapter.ImageVH target, View source) {
        this.target = target;

        target.mCornerImageView = Utils.findOptionalViewAsType(source, R.id.rciv_fontdetail, "field 'mCornerImageView'", RoundCornerImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFontDetailAdapter.ImageVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCornerImageView = null;
    }
}
