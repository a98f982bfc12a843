/*
 * Connects a color-detail header row's three view fields to the views with matching ids under the
 * row's root view, and sets them back to null on unbind. The constructor must run before the
 * header's bindData touches these fields. unbind can run only once: the first call drops the
 * target reference, so a second call throws.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class StoreColorDetailAdapter$HeaderVH_ViewBinding implements Unbinder {
  private StoreColorDetailAdapter.HeaderVH target;

  @UiThread
  public StoreColorDetailAdapter$HeaderVH_ViewBinding(StoreColorDetailAdapter.HeaderVH target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another class.
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    target.mTvColorDescribe = Utils.findRequiredViewAsType(source, R.id.tv_color_describe, "field 'mTvColorDescribe'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_colordetail_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreColorDetailAdapter.HeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvColorName = null;
    target.mTvColorDescribe = null;
    target.mLlContainer = null;
  }
}
