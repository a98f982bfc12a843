/*
 * Assigns the color list screen's back button, toolbar title, state view and RecyclerView fields
 * from the views under the given root, and nulls them on unbind. onCreate uses all four right
 * after binding, so each must be present in the layout. A second unbind throws because the first
 * call clears the target reference.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.Utils;

public class StoreColorListActivity_ViewBinding implements Unbinder {
  private StoreColorListActivity target;

  @UiThread
  public StoreColorListActivity_ViewBinding(StoreColorListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with an error that names the field.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mColorRecyclerview = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'mColorRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreColorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvToolbarName = null;
    target.mStateView = null;
    target.mColorRecyclerview = null;
  }
}
