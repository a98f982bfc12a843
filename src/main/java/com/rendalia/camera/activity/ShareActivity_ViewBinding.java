/*
 * Binds the four annotated view fields of ShareActivity to views found by id in a source view,
 * each required to exist with the given type, and clears them again on unbind.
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
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.mTvSaveShare = Utils.findRequiredViewAsType(source, R.id.tv_saveshare, "field 'mTvSaveShare'", TextView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_takephoto, "field 'mIvTakePhoto'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSaveShare = null;
    target.mIvTakePhoto = null;
    target.mIvBack = null;
    target.mRecyclerView = null;
  }
}
