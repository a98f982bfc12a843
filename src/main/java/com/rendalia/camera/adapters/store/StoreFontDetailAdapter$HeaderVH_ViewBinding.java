/*
 * Assigns the font name and description text views of a header row holder from its item view, and
 * unbind releases both fields again. Lookups are optional, so a missing id leaves the field null.
 * Calling unbind twice throws because the first call clears the stored target.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class StoreFontDetailAdapter$HeaderVH_ViewBinding implements Unbinder {
    private StoreFontDetailAdapter.HeaderVH target;

    @UiThread
    public StoreFontDetailAdapter$HeaderVH_ViewBinding(StoreFontDetailAdapter.HeaderVH target, View source) {
        this.target = target;

        target.mTvFontName = Utils.findOptionalViewAsType(source, R.id.tv_font_name, "field 'mTvFontName'", TextView.class);
        target.mTvFontDescribe = Utils.findOptionalViewAsType(source, R.id.tv_font_describe, "field 'mTvFontDescribe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFontDetailAdapter.HeaderVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFontName = null;
        target.mTvFontDescribe = null;
    }
}
