/*
 * Connects StoreStickersListActivity's fields to its layout views and sends back-button clicks to
 * onClickBack through a debouncing listener. unbind sets the fields and the listener to null and
 * throws if called again.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreStickersListActivity_ViewBinding implements Unbinder {
  private StoreStickersListActivity target;

  /**
   * Kept so that unbind can remove the listener it set on the back view.
   */
  private View backView;

  @UiThread
  public StoreStickersListActivity_ViewBinding(final StoreStickersListActivity target, View source) {
    this.target = target;

    View view;
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mStickersRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.stickers_list, "field 'mStickersRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreStickersListActivity target = this.target;
    // target is set to null on the first unbind, so a second call is caught here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStateView = null;
    target.mStickersRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
