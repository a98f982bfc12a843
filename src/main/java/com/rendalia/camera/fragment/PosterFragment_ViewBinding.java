/*
 * Binds PosterFragment's MyComplexLayout and RecyclerView fields to the complexLayout and
 * rv_posterFragment views, and sets both back to null in unbind. A repeated unbind throws instead
 * of clearing again.
 */
package com.rendalia.camera.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.MyComplexLayout;
import butterknife.internal.Utils;

public class PosterFragment_ViewBinding implements Unbinder {
  private PosterFragment target;

  @UiThread
  public PosterFragment_ViewBinding(PosterFragment target, View source) {
    this.target = target;

    target.mComplexLayout = Utils.findRequiredViewAsType(source, R.id.complexLayout, "field 'mComplexLayout'", MyComplexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_posterFragment, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterFragment target = this.target;
    // This null check is the only guard against double unbinding, because target is set to null
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplexLayout = null;
    target.mRecyclerView = null;
  }
}
