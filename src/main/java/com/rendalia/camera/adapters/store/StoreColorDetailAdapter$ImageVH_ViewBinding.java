/*
 * Fills the single rounded image field of a color-detail image row from the view with that id
 * under the row's root, and clears it again on unbind. A missing or wrongly typed view fails at
 * lookup with an error naming the field.
 */
package com.rendalia.camera.adapters.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.RoundCornerImageView;
import butterknife.internal.Utils;

public class StoreColorDetailAdapter$ImageVH_ViewBinding implements Unbinder {
  private StoreColorDetailAdapter.ImageVH target;

  @UiThread
  public StoreColorDetailAdapter$ImageVH_ViewBinding(StoreColorDetailAdapter.ImageVH target,
      View source) {
    this.target = target;

    target.mCornerImageView = Utils.findRequiredViewAsType(source, R.id.iv_color_img, "field 'mCornerImageView'", RoundCornerImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreColorDetailAdapter.ImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the field is cleared, so any repeated unbind fails at the
    // null check above.
    this.target = null;

    target.mCornerImageView = null;
  }
}
