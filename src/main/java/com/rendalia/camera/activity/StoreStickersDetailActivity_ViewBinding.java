/*
 * Connects StoreStickersDetailActivity's fields to views in its layout and sends back-button
 * clicks to onBackClick through a debouncing listener. The constructor looks up each required view
 * by id and type, and Utils names the field or method in its error when a view is missing. unbind
 * sets the fields and the back listener to null and can run only once per binding.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreStickersDetailActivity_ViewBinding implements Unbinder {
  private StoreStickersDetailActivity target;

  /**
   * Kept so that unbind can remove the listener from the back view.
   */
  private View backView;

  @UiThread
  public StoreStickersDetailActivity_ViewBinding(final StoreStickersDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mStickersRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.stickers_recycler_view, "field 'mStickersRecyclerView'", RecyclerView.class);
    target.mToolBarTextView = Utils
        .findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mToolBarTextView'", TextView.class);
    target.progressBarView = Utils
        .findRequiredViewAsType(source, R.id.load_progress_view, "field 'progressBarView'", DownLoadBottomProgressView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreStickersDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStateView = null;
    target.mStickersRecyclerView = null;
    target.mToolBarTextView = null;
    target.progressBarView = null;
    target.mIvShare = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
