/*
 * Wires the six menu tiles of the store category row to their views, and later releases them. The
 * constructor runs once per holder through ButterKnife.bind and looks each view up by id in the
 * inflated row. unbind reverses this, and because it clears the target, a second unbind fails.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class StoreRecyclerAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private StoreRecyclerAdapter.CategoryViewHolder target;

  @UiThread
  public StoreRecyclerAdapter$CategoryViewHolder_ViewBinding(
      StoreRecyclerAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the layout or is not a
    // RelativeLayout, so the row layout must contain all six ids.
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_mall_edit, "field 'mRlEdit'", RelativeLayout.class);
    target.mRlCollage = Utils.findRequiredViewAsType(source, R.id.rl_mall_collage, "field 'mRlCollage'", RelativeLayout.class);
    target.mRlCamera = Utils.findRequiredViewAsType(source, R.id.rl_mall_camera, "field 'mRlCamera'", RelativeLayout.class);
    target.mRlBooster = Utils.findRequiredViewAsType(source, R.id.rl_mall_booster, "field 'mRlBooster'", RelativeLayout.class);
    target.mRlPoster = Utils.findRequiredViewAsType(source, R.id.rl_malll_poster, "field 'mRlPoster'", RelativeLayout.class);
    target.mRlCpuCooler = Utils.findRequiredViewAsType(source, R.id.rl_mall_cpucooler, "field 'mRlCpuCooler'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreRecyclerAdapter.CategoryViewHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlEdit = null;
    target.mRlCollage = null;
    target.mRlCamera = null;
    target.mRlBooster = null;
    target.mRlPoster = null;
    target.mRlCpuCooler = null;
  }
}
