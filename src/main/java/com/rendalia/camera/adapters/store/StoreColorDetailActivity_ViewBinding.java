/*
 * Connects the activity's annotated view fields to views found by id under the given root, and
 * releases them again. The constructor assigns each field using optional lookups, so an id missing
 * from the layout leaves that field null instead of failing, and unbind sets the same five fields
 * back to null.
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
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import butterknife.internal.Utils;

public class StoreColorDetailActivity_ViewBinding implements Unbinder {
  private StoreColorDetailActivity target;

  @UiThread
  public StoreColorDetailActivity_ViewBinding(StoreColorDetailActivity target, View source) {
    this.target = target;

    // Each lookup also casts to the given type; the quoted field name appears only in the error
    // raised when a found view has the wrong type.
    target.mIvBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvToolbarName = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    target.mIvShare = Utils.findOptionalViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mDownLoadBottomProgressView = Utils.findOptionalViewAsType(source, R.id.load_progress_view, "field 'mDownLoadBottomProgressView'", DownLoadBottomProgressView.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_colordetail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreColorDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity be released once the fields are cleared.
    this.target = null;

    target.mIvBack = null;
    target.mTvToolbarName = null;
    target.mIvShare = null;
    target.mDownLoadBottomProgressView = null;
    target.mRecyclerView = null;
  }
}
