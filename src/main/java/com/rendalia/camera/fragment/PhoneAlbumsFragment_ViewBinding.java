/*
 * Binds PhoneAlbumsFragment's RecyclerView field to the view with id rv_fragment and clears it in
 * unbind, which throws IllegalStateException once the binding is already cleared.
 */
package com.rendalia.camera.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class PhoneAlbumsFragment_ViewBinding implements Unbinder {
  private PhoneAlbumsFragment target;

  @UiThread
  public PhoneAlbumsFragment_ViewBinding(PhoneAlbumsFragment target, View source) {
    this.target = target;

    // Fails with an exception if source has no rv_fragment view or that view is not a
    // RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_fragment, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAlbumsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
