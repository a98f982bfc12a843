/*
 * Binds MallFragment's StateView and RecyclerView fields to their views by id in the constructor
 * and nulls them in unbind, which throws if the binding was already cleared.
 */
package com.rendalia.camera.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.Utils;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // Nulling target before clearing the fields makes any later unbind fail fast instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mRecyclerView = null;
  }
}
