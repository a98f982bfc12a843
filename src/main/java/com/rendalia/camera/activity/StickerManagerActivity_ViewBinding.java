/*
 * Finds five views in a StickerManagerActivity layout by id and assigns them to the activity's
 * fields. unbind nulls the same fields again. The target reference is the only state: it is set in
 * the constructor and cleared on the first unbind, so a second unbind throws. Each lookup requires
 * the view to exist with the named class, or the constructor fails.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class StickerManagerActivity_ViewBinding implements Unbinder {
  private StickerManagerActivity target;

  @UiThread
  public StickerManagerActivity_ViewBinding(StickerManagerActivity target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is missing or has a different view class; the field name
    // labels that error.
    target.rvStickerManager = Utils.findRequiredViewAsType(source, R.id.rv_sticker_manager, "field 'rvStickerManager'", RecyclerView.class);
    target.rlStickerMange = Utils.findRequiredViewAsType(source, R.id.rl_sticker_manage, "field 'rlStickerMange'", RelativeLayout.class);
    target.tvStickerManage = Utils.findRequiredViewAsType(source, R.id.tv_sticker_manage, "field 'tvStickerManage'", TextView.class);
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'tvToolbarName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerManagerActivity target = this.target;
    // A null target means unbind already ran, so calling it again is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStickerManager = null;
    target.rlStickerMange = null;
    target.tvStickerManage = null;
    target.tvToolbarName = null;
    target.ivBack = null;
  }
}
