/*
 * Connects the activity's view fields to views in its inflated layout and sends clicks on the
 * select label and the select-all row to onClickSelect and onClickSelected. The constructor looks
 * up each view by id and throws if one is missing or of the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind nulls every field and throws if called a
 * second time.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StorePosterDetailListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StorePosterDetailListActivity target;

  /**
   * Held only so unbind can remove the click listeners set on these views.
   */
  private View selectView;
  private View selectAllView;

  @UiThread
  public StorePosterDetailListActivity_ViewBinding(StorePosterDetailListActivity target, View source) {
    this.target = target;

    // Every field is looked up by id; the quoted text names the field in the exception thrown when
    // the view is absent or has another type.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mIvChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mIvChange'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    View view;
    // The view is found first and cast separately because the same view is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.textview_selected, "field 'mTvSelect' and method 'onClickSelect'");
    target.mTvSelect = Utils.castView(view, R.id.textview_selected, "field 'mTvSelect'", TextView.class);
    selectView = view;
    // The click is delivered through DebouncingOnClickListener.doClick, not onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect();
      }
    });
    target.mPosterSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.poster_selected, "field 'mPosterSelectRecyclerView'", RecyclerView.class);
    target.mLLNameChange = Utils.findRequiredViewAsType(source, R.id.ll_nameChange, "field 'mLLNameChange'", LinearLayout.class);
    target.mPosterRecyclerView = Utils.findRequiredViewAsType(source, R.id.poster_list, "field 'mPosterRecyclerView'", RecyclerView.class);
    target.mBottomProgressView = Utils.findRequiredViewAsType(source, R.id.bottom_progress_view, "field 'mBottomProgressView'", DownLoadBottomProgressView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'mLinearLayoutAll' and method 'onClickSelected'");
    target.mLinearLayoutAll = Utils.castView(view, R.id.ll_all, "field 'mLinearLayoutAll'", LinearLayout.class);
    selectAllView = view;
    // The select-all row uses the same debounced listener, so rapid repeated taps are not all
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelected();
      }
    });
    target.mImageViewSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mImageViewSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePosterDetailListActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mIvChange = null;
    target.mIvBack = null;
    target.mTvToolbarName = null;
    target.mTvSelect = null;
    target.mPosterSelectRecyclerView = null;
    target.mLLNameChange = null;
    target.mPosterRecyclerView = null;
    target.mBottomProgressView = null;
    target.mLinearLayoutAll = null;
    target.mImageViewSelected = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // already null.
    selectView.setOnClickListener(null);
    selectView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
