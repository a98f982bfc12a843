/*
 * Looks up nine views in a SimplePosterActivity layout by resource id and writes each one into a
 * field of the activity, then nulls those fields again on unbind. The constructor does all the
 * lookups at once, and unbind is meant to run once after it. A second unbind call fails instead of
 * quietly doing nothing.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.CameraLoadingView;
import butterknife.internal.Utils;

public class SimplePosterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards is what marks the bindings as cleared.
   */
  private SimplePosterActivity target;

  @UiThread
  public SimplePosterActivity_ViewBinding(SimplePosterActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent from source or the view
    // is not of the given class. The quoted field name goes into that error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'mIvSave'", ImageView.class);
    target.mRgSimplePoster = Utils.findRequiredViewAsType(source, R.id.rg_simpleposter, "field 'mRgSimplePoster'", RadioGroup.class);
    target.mRbSimple = Utils.findRequiredViewAsType(source, R.id.rb_simple, "field 'mRbSimple'", RadioButton.class);
    target.mRbPoster = Utils.findRequiredViewAsType(source, R.id.rb_poster, "field 'mRbPoster'", RadioButton.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mIvRedLineLeft = Utils.findRequiredViewAsType(source, R.id.iv_redlineleft, "field 'mIvRedLineLeft'", ImageView.class);
    target.mIvRedLineRight = Utils.findRequiredViewAsType(source, R.id.iv_redlineright, "field 'mIvRedLineRight'", ImageView.class);
    target.mClvSimpleposter = Utils.findRequiredViewAsType(source, R.id.clv_simpleposter, "field 'mClvSimpleposter'", CameraLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePosterActivity target = this.target;
    // A repeated unbind reaches this check with a null target and throws rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.mIvBack = null;
    target.mIvSave = null;
    target.mRgSimplePoster = null;
    target.mRbSimple = null;
    target.mRbPoster = null;
    target.mFlContainer = null;
    target.mIvRedLineLeft = null;
    target.mIvRedLineRight = null;
    target.mClvSimpleposter = null;
  }
}
