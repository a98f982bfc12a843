/*
 * Connects a ColorListAdapter.ColorItemVH to its views. The constructor looks up the color name
 * text and the swatch container by id under the source view and stores them in the holder's
 * fields, and unbind clears them again. The lookups are optional, so an absent id leaves that
 * field null instead of throwing.
 */
package com.rendalia.camera.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class ColorListAdapter$ColorItemVH_ViewBinding implements Unbinder {
  private ColorListAdapter.ColorItemVH target;

  @UiThread
  public ColorListAdapter$ColorItemVH_ViewBinding(ColorListAdapter.ColorItemVH target,
      View source) {
    this.target = target;

    target.mTvColorName = Utils.findOptionalViewAsType(source, R.id.color_name, "field 'mTvColorName'", TextView.class);
    target.mLlColorListContainer = Utils.findOptionalViewAsType(source, R.id.ll_colorlist_container, "field 'mLlColorListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorListAdapter.ColorItemVH target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvColorName = null;
    target.mLlColorListContainer = null;
  }
}
