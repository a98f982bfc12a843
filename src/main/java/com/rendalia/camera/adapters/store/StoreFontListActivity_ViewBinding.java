/*
 * Assigns the font list screen's back button, state view and grid list from the given root view,
 * and nulls all three on unbind. Each lookup is optional, so an id absent from the layout leaves
 * the field null.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.Utils;

public class StoreFontListActivity_ViewBinding implements Unbinder {
    private StoreFontListActivity target;

    @UiThread
    public StoreFontListActivity_ViewBinding(StoreFontListActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mStateView = Utils.findOptionalViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.font_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFontListActivity target = this.target;
        // Clearing the stored target first makes any later unbind throw, so the fields are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mStateView = null;
        target.mRecyclerView = null;
    }
}
