/*
 * Binds the font thumbnail image view of a font list row holder from its item view and clears it
 * on unbind. The optional lookup leaves the field null if the id is absent. A second unbind throws
 * because the target was already cleared.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class StoreFontListAdapter$FontListVH_ViewBinding implements Unbinder {
    private StoreFontListAdapter.FontListVH target;

    @UiThread
    public StoreFontListAdapter$FontListVH_ViewBinding(StoreFontListAdapter.FontListVH target, View source) {
        this.target = target;

        target.mIvFont = Utils.findOptionalViewAsType(source, R.id.iv_font, "field 'mIvFont'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFontListAdapter.FontListVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvFont = null;
    }
}
